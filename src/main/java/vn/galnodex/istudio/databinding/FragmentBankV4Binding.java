/*
 * Binds the fragment_bank_v4 layout to typed fields: a close image, a search EditText, a
 * RecyclerView, and the RelativeLayout root, exposed both as layoutRoot and through getRoot.
 * inflate builds the tree and passes its root to bind. bind looks up three children by ID and
 * throws naming the first missing one.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentBankV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final EditText editSearch;

  /**
   * Not looked up by ID: bind casts the root into this field, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBankV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull EditText editSearch, @NonNull RelativeLayout layoutRoot, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.editSearch = editSearch;
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the new root, not the parent, reaches bind; attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bank_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankV4Binding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here to the error path, with id holding the ID that failed; lookups
    // run in field order.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child lookup does not match the
      // root's own ID. The cast throws ClassCastException unless the root is a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentBankV4Binding((RelativeLayout) rootView, buttonClose, editSearch, layoutRoot, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
