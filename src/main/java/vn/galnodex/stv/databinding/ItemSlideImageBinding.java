/*
 * Binds the item_slide_image layout, a RelativeLayout root with one thumbnail image, to typed
 * fields. bind needs only imageThumbnail to be present. If it is absent, id still holds
 * R.id.imageThumbnail, and the thrown NullPointerException carries that id's resource name.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ItemSlideImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutRoot;

  /**
   * Private, so instances come only from bind, after the thumbnail lookup succeeded.
   */
  private ItemSlideImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageThumbnail, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the item root; attaching happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_slide_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      // The root doubles as layoutRoot, so rootView and layoutRoot hold the same RelativeLayout. A
      // root of another type fails here with ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new ItemSlideImageBinding((RelativeLayout) rootView, imageThumbnail, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
