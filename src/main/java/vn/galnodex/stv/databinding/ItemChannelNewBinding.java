/*
 * Binds the item_channel_new layout: a plain ImageView thumbnail inside a RelativeLayout root that
 * is also exposed as layoutRoot. It follows the same inflate-then-bind path as ItemChannelBinding;
 * the difference is that the thumbnail is an ImageView rather than a SimpleDraweeView.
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

public final class ItemChannelNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutRoot;

  private ItemChannelNewBinding(@NonNull RelativeLayout rootView,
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
  public static ItemChannelNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as the parent leaves the root without layout parameters from a container, and
    // false skips attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; if it is absent, id is R.id.imageThumbnail and the exception
      // names it.
      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new ItemChannelNewBinding((RelativeLayout) rootView, imageThumbnail, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
