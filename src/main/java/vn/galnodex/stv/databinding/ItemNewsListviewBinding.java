/*
 * Wraps the item_news_listview layout, a CardView root with five action text views, thumbnail and
 * play images, bottom, button, image and info layouts, and five text views for category, title,
 * description, duration and time. Inflating goes through the two inflate overloads and ends in
 * bind, which can also wrap a view inflated elsewhere. bind resolves all sixteen children in field
 * order and never builds a partial binding. The first absent id stops it with an exception, so
 * every public field of a returned instance is non-null.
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

public final class ItemNewsListviewBinding implements ViewBinding {
  /**
   * The CardView root, returned by getRoot; unlike the layouts below, it is not looked up by id
   * but cast from the view passed to bind.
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

  /**
   * Typed as RelativeLayout here, unlike ItemNewsBinding where layoutInfo is a LinearLayout, so
   * each layout's view with this id must match its own binding's class.
   */
  @NonNull
  public final RelativeLayout layoutInfo;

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

  private ItemNewsListviewBinding(@NonNull CardView rootView, @NonNull TextView buttonComment,
      @NonNull TextView buttonLike, @NonNull TextView buttonShare, @NonNull TextView buttonShareFb,
      @NonNull TextView buttonView, @NonNull ImageView imagePlayThumbnail,
      @NonNull ImageView imageThumbnail, @NonNull RelativeLayout layoutBottom,
      @NonNull LinearLayout layoutButton, @NonNull RelativeLayout layoutImage,
      @NonNull RelativeLayout layoutInfo, @NonNull TextView textCategoryTitle,
      @NonNull TextView textDescription, @NonNull TextView textDuration,
      @NonNull TextView textTime, @NonNull TextView textTitle) {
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
    this.textCategoryTitle = textCategoryTitle;
    this.textDescription = textDescription;
    this.textDuration = textDuration;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view without a parent, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape layout params while returning the
    // inflated root. Attaching is left to addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_news_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsListviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The labeled block holds every lookup. A break skips the return and lands on the shared throw
    // with id set to the failed lookup, while success returns from inside the block. Example: if
    // buttonLike is absent, only buttonComment is searched before it, buttonLike fails, and the
    // remaining fourteen ids are never searched.
    missingId: {
      // Children are searched among the root's descendants. A view carrying the id but of another
      // class throws ClassCastException at this assignment rather than reaching the null check.
      TextView buttonComment = ViewBindings.findChildViewById(rootView, R.id.buttonComment);
      if (buttonComment == null) {
        id = R.id.buttonComment;
        break missingId;
      }

      TextView buttonLike = ViewBindings.findChildViewById(rootView, R.id.buttonLike);
      if (buttonLike == null) {
        id = R.id.buttonLike;
        break missingId;
      }

      TextView buttonShare = ViewBindings.findChildViewById(rootView, R.id.buttonShare);
      if (buttonShare == null) {
        id = R.id.buttonShare;
        break missingId;
      }

      TextView buttonShareFb = ViewBindings.findChildViewById(rootView, R.id.buttonShareFb);
      if (buttonShareFb == null) {
        id = R.id.buttonShareFb;
        break missingId;
      }

      TextView buttonView = ViewBindings.findChildViewById(rootView, R.id.buttonView);
      if (buttonView == null) {
        id = R.id.buttonView;
        break missingId;
      }

      ImageView imagePlayThumbnail = ViewBindings.findChildViewById(rootView, R.id.imagePlayThumbnail);
      if (imagePlayThumbnail == null) {
        id = R.id.imagePlayThumbnail;
        break missingId;
      }

      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, R.id.imageThumbnail);
      if (imageThumbnail == null) {
        id = R.id.imageThumbnail;
        break missingId;
      }

      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, R.id.layoutBottom);
      if (layoutBottom == null) {
        id = R.id.layoutBottom;
        break missingId;
      }

      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, R.id.layoutButton);
      if (layoutButton == null) {
        id = R.id.layoutButton;
        break missingId;
      }

      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, R.id.layoutImage);
      if (layoutImage == null) {
        id = R.id.layoutImage;
        break missingId;
      }

      RelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, R.id.layoutInfo);
      if (layoutInfo == null) {
        id = R.id.layoutInfo;
        break missingId;
      }

      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, R.id.textCategoryTitle);
      if (textCategoryTitle == null) {
        id = R.id.textCategoryTitle;
        break missingId;
      }

      TextView textDescription = ViewBindings.findChildViewById(rootView, R.id.textDescription);
      if (textDescription == null) {
        id = R.id.textDescription;
        break missingId;
      }

      TextView textDuration = ViewBindings.findChildViewById(rootView, R.id.textDuration);
      if (textDuration == null) {
        id = R.id.textDuration;
        break missingId;
      }

      TextView textTime = ViewBindings.findChildViewById(rootView, R.id.textTime);
      if (textTime == null) {
        id = R.id.textTime;
        break missingId;
      }

      TextView textTitle = ViewBindings.findChildViewById(rootView, R.id.textTitle);
      if (textTitle == null) {
        id = R.id.textTitle;
        break missingId;
      }

      // The root is cast to CardView only after every child is found, so a root of the wrong class
      // fails here, last.
      return new ItemNewsListviewBinding((CardView) rootView, buttonComment, buttonLike,
          buttonShare, buttonShareFb, buttonView, imagePlayThumbnail, imageThumbnail, layoutBottom,
          layoutButton, layoutImage, layoutInfo, textCategoryTitle, textDescription, textDuration,
          textTime, textTitle);
    }
    // Converts the numeric id to its resource name so the exception message names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
