/*
 * Binds a channel item made of a single SimpleDraweeView thumbnail inside a RelativeLayout root,
 * which is exposed both by getRoot and as layoutRoot. bind has one lookup, so the only id it can
 * report missing is the thumbnail's.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.stv.R;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutRoot;

  private ItemChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageThumbnail, @NonNull RelativeLayout layoutRoot) {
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
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the item. When attachToParent is true, the root is added to
    // parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageThumbnail;
      SimpleDraweeView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      // The root is reused directly because findChildViewById searches only below the root; this
      // cast cannot trigger the missing-id path.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new ItemChannelBinding((RelativeLayout) rootView, imageThumbnail, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
