/*
 * Binds the item_video_box layout, whose root is a CardView, to nine typed child views: a frame
 * layout, two images, a relative layout, four text views and a plain view. inflate builds the
 * tree, and bind walks the nine ids in a fixed order. It stops at the first missing one with a
 * NullPointerException carrying that id's resource name. The root is kept only as rootView and
 * returned by getRoot(); there is no separate layoutRoot field. A returned binding therefore
 * always has every reference non-null.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ItemVideoBoxBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout frameLayoutPlayer;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final View viewDimmer;

  /**
   * Private. bind is its only caller and passes the cast root plus the nine children.
   */
  private ItemVideoBoxBinding(@NonNull CardView rootView,
      @NonNull FrameLayout frameLayoutPlayer, @NonNull ImageView imagePlay,
      @NonNull ImageView imageThumbnail, @NonNull RelativeLayout layoutImage,
      @NonNull TextView textCategoryTitle, @NonNull TextView textDescription,
      @NonNull TextView textName, @NonNull TextView textTime, @NonNull View viewDimmer) {
    this.rootView = rootView;
    this.frameLayoutPlayer = frameLayoutPlayer;
    this.imagePlay = imagePlay;
    this.imageThumbnail = imageThumbnail;
    this.layoutImage = layoutImage;
    this.textCategoryTitle = textCategoryTitle;
    this.textDescription = textDescription;
    this.textName = textName;
    this.textTime = textTime;
    this.viewDimmer = viewDimmer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater derive layout parameters for the card, while false keeps
    // the card unattached so that the returned view is the card itself. addView then attaches it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBoxBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so that at any break it identifies the missing view.
    // For example, a missing viewDimmer, the last check, leaves id equal to R.id.viewDimmer after
    // eight successful lookups.
    int id;
    missingId: {
      id = R.id.frameLayoutPlayer;
      FrameLayout frameLayoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPlayer == null) {
        break missingId;
      }

      id = R.id.imagePlay;
      ImageView imagePlay = ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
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

      id = R.id.textCategoryTitle;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.viewDimmer;
      View viewDimmer = ViewBindings.findChildViewById(rootView, id);
      if (viewDimmer == null) {
        break missingId;
      }

      // The CardView cast is applied only after all nine lookups pass, so a root of another type
      // surfaces as ClassCastException instead of the missing-view error.
      return new ItemVideoBoxBinding((CardView) rootView, frameLayoutPlayer, imagePlay,
          imageThumbnail, layoutImage, textCategoryTitle, textDescription, textName, textTime,
          viewDimmer);
    }
    // getResourceName converts the stored integer id into a readable package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
