/*
 * Binds the item_suggest_v6 layout, whose root is a RelativeLayout, to typed references for its
 * button image and title text. inflate builds the tree and calls bind. bind finds the two required
 * children by ID and throws on the first one missing, so a returned binding always has both. The
 * root is exposed through getRoot and also as layoutRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class ItemSuggestV6Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btn;

  /**
   * Same object as the root returned by getRoot; bind takes it from the root view, not from an ID
   * lookup.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textTitle;

  private ItemSuggestV6Binding(@NonNull RelativeLayout rootView, @NonNull ImageView btn,
      @NonNull RelativeLayout layoutRoot, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.layoutRoot = layoutRoot;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestV6Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestV6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout's own view. When attachToParent is
    // true it is added to parent below, which then must not be null.
    View root = inflater.inflate(R.layout.item_suggest_v6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestV6Binding bind(@NonNull View rootView) {
    // Keeps the ID being checked, so the error message names whichever of btn or textTitle was
    // missing first.
    int id;
    missingId: {
      id = R.id.btn;
      ImageView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other type throws ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemSuggestV6Binding((RelativeLayout) rootView, btn, layoutRoot, textTitle);
    }
    // Example: if btn exists but textTitle does not, id is R.id.textTitle, and its full resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
