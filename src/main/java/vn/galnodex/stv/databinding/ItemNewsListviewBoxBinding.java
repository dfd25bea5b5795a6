/*
 * Wraps one inflated item_news_listview_box layout whose root is a CardView, keeping direct
 * references to twenty of its descendant views so callers skip repeated id lookups. Both inflate
 * overloads funnel into bind. bind looks up every required id under the root in a fixed order,
 * then either builds the instance through the private constructor or throws, naming the first id
 * it could not find. An instance holds nothing but these final references, so each binding belongs
 * to the one view tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ItemNewsListviewBoxBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, cast to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView buttonComment;

  @NonNull
  public final TextView buttonLike;

  @NonNull
  public final TextView buttonShare;

  @NonNull
  public final TextView buttonShareFb;

  @NonNull
  public final TextView buttonView;

  @NonNull
  public final ImageView imagePlayThumbnail;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutInfoCategory;

  @NonNull
  public final LinearLayout layoutMainRoot;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * viewShadow and viewShadowImage are typed as plain View, so a view of any class carrying these
   * ids in the layout satisfies bind.
   */
  @NonNull
  public final View viewShadow;

  @NonNull
  public final View viewShadowImage;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; it stores references and performs no lookups of its own.
   */
  private ItemNewsListviewBoxBinding(@NonNull CardView rootView, @NonNull TextView buttonComment,
      @NonNull TextView buttonLike, @NonNull TextView buttonShare, @NonNull TextView buttonShareFb,
      @NonNull TextView buttonView, @NonNull ImageView imagePlayThumbnail,
      @NonNull ImageView imageThumbnail, @NonNull RelativeLayout layoutBottom,
      @NonNull LinearLayout layoutButton, @NonNull RelativeLayout layoutImage,
      @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutInfoCategory,
      @NonNull LinearLayout layoutMainRoot, @NonNull TextView textCategoryTitle,
      @NonNull TextView textDescription, @NonNull TextView textDuration, @NonNull TextView textTime,
      @NonNull TextView textTitle, @NonNull View viewShadow, @NonNull View viewShadowImage) {
    this.rootView = rootView;
    this.buttonComment = buttonComment;
    this.buttonLike = buttonLike;
    this.buttonShare = buttonShare;
    this.buttonShareFb = buttonShareFb;
    this.buttonView = buttonView;
    this.imagePlayThumbnail = imagePlayThumbnail;
    this.imageThumbnail = imageThumbnail;
    this.layoutBottom = layoutBottom;
    this.layoutButton = layoutButton;
    this.layoutImage = layoutImage;
    this.layoutInfo = layoutInfo;
    this.layoutInfoCategory = layoutInfoCategory;
    this.layoutMainRoot = layoutMainRoot;
    this.textCategoryTitle = textCategoryTitle;
    this.textDescription = textDescription;
    this.textDuration = textDuration;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.viewShadow = viewShadow;
    this.viewShadowImage = viewShadowImage;
  }

  /**
   * Narrows the return type to CardView, so callers can use card methods on the root without
   * casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout attributes are not resolved against any
   * container; use the three-argument form when the view will be placed in a list or other
   * ViewGroup.
   */
  @NonNull
  public static ItemNewsListviewBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsListviewBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and bind receives
    // the layout's own root rather than the parent; attaching, if asked for, happens separately
    // below.
    View root = inflater.inflate(R.layout.item_news_listview_box, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly;
    // with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether it was inflated here or elsewhere. Each
   * id is resolved with ViewBindings.findChildViewById, which searches beneath rootView. The order
   * of the lookups decides which id the error names when several are missing.
   */
  @NonNull
  public static ItemNewsListviewBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if the layout has buttonComment but no buttonLike, id still holds R.id.buttonLike
      // when the block is left, and the message ends with that id's name in package:id/buttonLike
      // form.
      id = R.id.buttonComment;
      TextView buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.buttonLike;
      TextView buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      TextView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.buttonShareFb;
      TextView buttonShareFb = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareFb == null) {
        break missingId;
      }

      id = R.id.buttonView;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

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

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutInfoCategory;
      LinearLayout layoutInfoCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoCategory == null) {
        break missingId;
      }

      id = R.id.layoutMainRoot;
      LinearLayout layoutMainRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainRoot == null) {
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

      id = R.id.textDuration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      id = R.id.viewShadowImage;
      View viewShadowImage = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowImage == null) {
        break missingId;
      }

      // The CardView cast runs only after all twenty lookups succeed; a root of another class then
      // fails with ClassCastException, not with the missing-view message.
      return new ItemNewsListviewBoxBinding((CardView) rootView, buttonComment, buttonLike,
          buttonShare, buttonShareFb, buttonView, imagePlayThumbnail, imageThumbnail, layoutBottom,
          layoutButton, layoutImage, layoutInfo, layoutInfoCategory, layoutMainRoot,
          textCategoryTitle, textDescription, textDuration, textTime, textTitle, viewShadow,
          viewShadowImage);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message. The exception thrown is a NullPointerException even though nothing was
    // dereferenced, so callers that catch it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
