/*
 * Binds the item_channel_dialog layout: a RelativeLayout root, also exposed as layoutRoot,
 * containing an item LinearLayout, an image container and a SimpleDraweeView thumbnail. bind
 * resolves the three children in the order thumbnail, image container, item layout. It throws a
 * NullPointerException naming the first one absent, so a layout missing all three reports only the
 * thumbnail.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.stv.R;

public final class ItemChannelDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutImage;

  /**
   * The view with this id must be a LinearLayout, or its assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final RelativeLayout layoutRoot;

  private ItemChannelDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageThumbnail, @NonNull RelativeLayout layoutImage,
      @NonNull LinearLayout layoutItem, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.layoutImage = layoutImage;
    this.layoutItem = layoutItem;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageThumbnail;
      SimpleDraweeView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      // The root is reused by cast because findChildViewById does not return the root itself. This
      // step comes after all three lookups, so it runs only once they have succeeded.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new ItemChannelDialogBinding((RelativeLayout) rootView, imageThumbnail, layoutImage,
          layoutItem, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
