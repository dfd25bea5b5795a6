/*
 * Binds an auction list item: a thumbnail image inside an image container, a live label text and
 * the RelativeLayout root, which is also exposed as layoutRoot. bind looks up the three child
 * views by id and reuses the root by cast for layoutRoot. It builds the binding only when all
 * lookups succeed; otherwise it throws a NullPointerException naming the first missing id in
 * lookup order.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.stv.R;

public final class ItemAuctionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutImage;

  /**
   * Refers to the same view as rootView, not to a separate child.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textLive;

  private ItemAuctionBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imageThumbnail, @NonNull RelativeLayout layoutImage,
      @NonNull RelativeLayout layoutRoot, @NonNull TextView textLive) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.layoutImage = layoutImage;
    this.layoutRoot = layoutRoot;
    this.textLive = textLive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionBinding bind(@NonNull View rootView) {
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

      // No lookup here: findChildViewById searches below the root, so the root is reused by cast.
      // id still holds R.id.layoutImage at this point, but this step never breaks, so that id
      // cannot be reported from here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      // If textLive is absent, id is R.id.textLive at the break and the message names it.
      id = R.id.textLive;
      TextView textLive = ViewBindings.findChildViewById(rootView, id);
      if (textLive == null) {
        break missingId;
      }

      return new ItemAuctionBinding((RelativeLayout) rootView, imageThumbnail, layoutImage,
          layoutRoot, textLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
