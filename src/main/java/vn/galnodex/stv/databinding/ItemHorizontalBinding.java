/*
 * Binds the item_horizontal layout, whose root is a LinearLayout. inflate builds the tree and
 * passes the root to bind. bind looks up five children in a fixed order and stores them in final
 * public fields. The first child that is missing stops the lookups and leads to an exception
 * naming it, so a binding never holds a null view.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ItemHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagePlayThumbnail;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textTitle;

  private ItemHorizontalBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagePlayThumbnail, @NonNull ImageView imageThumbnail, @NonNull RelativeLayout layoutImage, @NonNull TextView textDuration, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imagePlayThumbnail = imagePlayThumbnail;
    this.imageThumbnail = imageThumbnail;
    this.layoutImage = layoutImage;
    this.textDuration = textDuration;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout params come from the parent here; attaching happens below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a break id names the failed view. For
    // example, if imagePlayThumbnail is found but imageThumbnail is not, id equals
    // R.id.imageThumbnail and the later three lookups never run.
    missingId: {
      id = R.id.imagePlayThumbnail;
      ImageView imagePlayThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayThumbnail == null) {
        break missingId;
      }

      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.textDuration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ItemHorizontalBinding((LinearLayout) rootView, imagePlayThumbnail, imageThumbnail, layoutImage, textDuration, textTitle);
    }
    // The resource name of the failing id becomes part of the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
