/*
 * Binds the fragment_action_item_user_bank_v4 layout to typed fields: an image, three
 * LinearLayouts and the RelativeLayout root. inflate creates the tree and passes its root to bind.
 * bind looks up the four children by ID, reuses the root itself for layoutRoot, and throws naming
 * the first missing ID if a lookup fails.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentActionItemUserBankV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutEdit;

  /**
   * The same object as rootView: bind casts the root instead of looking it up, so this field and
   * getRoot return one view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSetDefault;

  /**
   * Private and called only from bind. layoutDelete, layoutEdit and layoutSetDefault share a type,
   * so their argument order must match the fields.
   */
  private FragmentActionItemUserBankV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull LinearLayout layoutDelete, @NonNull LinearLayout layoutEdit, @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout layoutSetDefault) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutDelete = layoutDelete;
    this.layoutEdit = layoutEdit;
    this.layoutRoot = layoutRoot;
    this.layoutSetDefault = layoutSetDefault;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionItemUserBankV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionItemUserBankV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so bind receives the new root; a requested attach is
    // done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_action_item_user_bank_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionItemUserBankV4Binding bind(@NonNull View rootView) {
    int id;
    // Only four lookups run, in field order. id keeps the value of the last lookup attempted, so a
    // break reports exactly the view that was missing.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layoutDelete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layoutEdit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layoutSetDefault;
      LinearLayout layoutSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetDefault == null) {
        break missingId;
      }

      // The child lookup does not search the root for its own ID, so the root is cast directly
      // instead of being looked up. This throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentActionItemUserBankV4Binding((RelativeLayout) rootView, buttonClose, layoutDelete, layoutEdit, layoutRoot, layoutSetDefault);
    }
    // Reached only after a break. Builds a readable package:id/entry name from the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
