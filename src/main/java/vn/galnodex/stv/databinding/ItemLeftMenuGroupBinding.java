/*
 * Wraps the item_left_menu_group layout: a RelativeLayout root with an arrow image, an icon image
 * and a title text, exposed as typed fields. The inflate overloads inflate the layout, optionally
 * add it to a parent, then hand the root to bind. bind looks up the three children in a fixed
 * order and either builds the binding or throws.
 */
package vn.galnodex.stv.databinding;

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

import vn.galnodex.stv.R;

public final class ItemLeftMenuGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textLeftMenuGroupTitle;

  private ItemLeftMenuGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageArrow,
      @NonNull ImageView imageIcon, @NonNull TextView textLeftMenuGroupTitle) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageIcon = imageIcon;
    this.textLeftMenuGroupTitle = textLeftMenuGroupTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeftMenuGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftMenuGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only shapes layout params;
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_left_menu_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftMenuGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup records its id and jumps past the constructor call to the shared throw,
    // so id is read only on that path. Example: if imageIcon and textLeftMenuGroupTitle are both
    // absent, the message names imageIcon because it is checked first.
    missingId: {
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, R.id.imageArrow);
      if (imageArrow == null) {
        id = R.id.imageArrow;
        break missingId;
      }

      ImageView imageIcon = ViewBindings.findChildViewById(rootView, R.id.imageIcon);
      if (imageIcon == null) {
        id = R.id.imageIcon;
        break missingId;
      }

      TextView textLeftMenuGroupTitle = ViewBindings.findChildViewById(rootView, R.id.textLeftMenuGroupTitle);
      if (textLeftMenuGroupTitle == null) {
        id = R.id.textLeftMenuGroupTitle;
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException.
      return new ItemLeftMenuGroupBinding((RelativeLayout) rootView, imageArrow, imageIcon,
          textLeftMenuGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
