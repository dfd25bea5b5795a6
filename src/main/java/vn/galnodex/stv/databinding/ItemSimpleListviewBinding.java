/*
 * Binds the item_simple_listview layout, a RelativeLayout root holding a check image and a title,
 * to typed fields. The inflate methods create the tree and pass it to bind, which looks up
 * imageChecked and then textTitle. It builds the binding only when both exist and otherwise throws
 * a NullPointerException naming the missing id.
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

public final class ItemSimpleListviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageChecked;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textTitle;

  private ItemSimpleListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageChecked, @NonNull RelativeLayout layoutRoot,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageChecked = imageChecked;
    this.layoutRoot = layoutRoot;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated root, not the parent, comes back for bind.
    // Attaching is done by addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_simple_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleListviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageChecked;
      ImageView imageChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked == null) {
        break missingId;
      }

      // layoutRoot is the root view cast, so it and getRoot() are one object. A root of another
      // type fails here with ClassCastException, after imageChecked was found.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemSimpleListviewBinding((RelativeLayout) rootView, imageChecked, layoutRoot,
          textTitle);
    }
    // Reached only by breaking out of the block above, with id still set to the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
