/*
 * Collects the views of the item_news_three layout into one object of final, non-null fields: five
 * text buttons, a play icon, a main thumbnail with three further thumbnails, several container
 * layouts and the text fields. Creation always runs through bind, either directly or from an
 * inflate overload, and bind performs 22 child lookups in declaration order before calling the
 * private constructor. A failed lookup stops the sequence and throws with the id's resource name,
 * so no partly filled binding ever exists. The root view doubles as layoutRoot.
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

public final class ItemNewsThreeBinding implements ViewBinding {
  /**
   * The root handed to bind and returned by getRoot; it is the same object stored in layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * A plain ImageView here, so any ImageView subclass in the layout passes the cast in bind.
   */
  @NonNull
  public final ImageView imageThumbnail;

  /**
   * imageThumbnail1 to imageThumbnail3 are separate ids, each checked on its own. A layout lacking
   * any one of them makes bind fail, even if the other two are present.
   */
  @NonNull
  public final ImageView imageThumbnail1;

  @NonNull
  public final ImageView imageThumbnail2;

  @NonNull
  public final ImageView imageThumbnail3;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final LinearLayout layoutImageThree;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutInfoCategory;

  @NonNull
  public final LinearLayout layoutMainRoot;

  /**
   * Filled by casting the root in bind rather than by a child lookup, so it is never a separate
   * view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed as View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View viewLine;

  private ItemNewsThreeBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonComment,
      @NonNull TextView buttonLike, @NonNull TextView buttonShare, @NonNull TextView buttonShareFb,
      @NonNull TextView buttonView, @NonNull ImageView imagePlayThumbnail,
      @NonNull ImageView imageThumbnail, @NonNull ImageView imageThumbnail1,
      @NonNull ImageView imageThumbnail2, @NonNull ImageView imageThumbnail3,
      @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout layoutButton,
      @NonNull RelativeLayout layoutImage, @NonNull LinearLayout layoutImageThree,
      @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutInfoCategory,
      @NonNull LinearLayout layoutMainRoot, @NonNull RelativeLayout layoutRoot,
      @NonNull TextView textCategoryTitle, @NonNull TextView textDescription,
      @NonNull TextView textTime, @NonNull TextView textTitle, @NonNull View viewLine) {
    // Only bind calls this private constructor, after every lookup has returned non-null, so the
    // fields need no further checks.
    this.rootView = rootView;
    this.buttonComment = buttonComment;
    this.buttonLike = buttonLike;
    this.buttonShare = buttonShare;
    this.buttonShareFb = buttonShareFb;
    this.buttonView = buttonView;
    this.imagePlayThumbnail = imagePlayThumbnail;
    this.imageThumbnail = imageThumbnail;
    this.imageThumbnail1 = imageThumbnail1;
    this.imageThumbnail2 = imageThumbnail2;
    this.imageThumbnail3 = imageThumbnail3;
    this.layoutBottom = layoutBottom;
    this.layoutButton = layoutButton;
    this.layoutImage = layoutImage;
    this.layoutImageThree = layoutImageThree;
    this.layoutInfo = layoutInfo;
    this.layoutInfoCategory = layoutInfoCategory;
    this.layoutMainRoot = layoutMainRoot;
    this.layoutRoot = layoutRoot;
    this.textCategoryTitle = textCategoryTitle;
    this.textDescription = textDescription;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the new root instead of parent, and
    // parent contributes only layout params. The manual addView below needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_news_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsThreeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonComment;
      // findChildViewById searches beneath rootView and returns null when nothing carries the id.
      // The result is cast to the declared type, so a view of the wrong class throws
      // ClassCastException rather than breaking out.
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

      // Order matters only for the error: with imageThumbnail1 present and imageThumbnail2 absent,
      // the loop of checks stops at imageThumbnail2, and the remaining lookups never run.
      id = R.id.imageThumbnail1;
      ImageView imageThumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail1 == null) {
        break missingId;
      }

      id = R.id.imageThumbnail2;
      ImageView imageThumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail2 == null) {
        break missingId;
      }

      id = R.id.imageThumbnail3;
      ImageView imageThumbnail3 = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail3 == null) {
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

      id = R.id.layoutImageThree;
      LinearLayout layoutImageThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageThree == null) {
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

      // No lookup and no null check: the root is cast directly. A root of another class throws
      // ClassCastException here, after the 15 preceding lookups.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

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

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The root is cast again and passed both as
      // rootView and as layoutRoot.
      return new ItemNewsThreeBinding((RelativeLayout) rootView, buttonComment, buttonLike,
          buttonShare, buttonShareFb, buttonView, imagePlayThumbnail, imageThumbnail,
          imageThumbnail1, imageThumbnail2, imageThumbnail3, layoutBottom, layoutButton, layoutImage,
          layoutImageThree, layoutInfo, layoutInfoCategory, layoutMainRoot, layoutRoot,
          textCategoryTitle, textDescription, textTime, textTitle, viewLine);
    }
    // id holds the value assigned just before the break. For example, a missing layoutButton
    // leaves R.id.layoutButton, and getResourceName turns it into the full resource name used in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
