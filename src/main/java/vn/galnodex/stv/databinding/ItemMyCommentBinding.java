/*
 * Wraps the item_my_comment layout, a LinearLayout root with avatar and thumbnail images, a nested
 * comment-news layout and three text views for message, news title and time. Callers either
 * inflate it through the two inflate overloads or bind an existing view. Every path ends in bind,
 * which resolves each child by id and stops at the first one absent. If none is absent, it returns
 * an instance whose fields all refer into that one view tree.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ItemMyCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final LinearLayout layoutCommentNews;

  /**
   * The root element.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textNewsTitle;

  @NonNull
  public final TextView textTime;

  private ItemMyCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAvatar,
      @NonNull ImageView imageThumbnail, @NonNull LinearLayout layoutCommentNews,
      @NonNull LinearLayout layoutRoot, @NonNull TextView textMessage,
      @NonNull TextView textNewsTitle, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.imageThumbnail = imageThumbnail;
    this.layoutCommentNews = layoutCommentNews;
    this.layoutRoot = layoutRoot;
    this.textMessage = textMessage;
    this.textNewsTitle = textNewsTitle;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the parent, if given, only supplies layout params. Attaching
    // happens through the explicit addView, so the returned root is the inflated view rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_my_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Children are looked up in field order and searched among the root's descendants, never
    // matching the root itself.
    missingId: {
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, R.id.imageAvatar);
      if (imageAvatar == null) {
        id = R.id.imageAvatar;
        break missingId;
      }

      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, R.id.imageThumbnail);
      if (imageThumbnail == null) {
        id = R.id.imageThumbnail;
        break missingId;
      }

      LinearLayout layoutCommentNews = ViewBindings.findChildViewById(rootView, R.id.layoutCommentNews);
      if (layoutCommentNews == null) {
        id = R.id.layoutCommentNews;
        break missingId;
      }

      // layoutRoot needs no lookup or null check because it is the root itself. It is cast here
      // between lookups, so a non-LinearLayout root fails only after the first three children are
      // found.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      TextView textMessage = ViewBindings.findChildViewById(rootView, R.id.textMessage);
      if (textMessage == null) {
        id = R.id.textMessage;
        break missingId;
      }

      TextView textNewsTitle = ViewBindings.findChildViewById(rootView, R.id.textNewsTitle);
      if (textNewsTitle == null) {
        id = R.id.textNewsTitle;
        break missingId;
      }

      TextView textTime = ViewBindings.findChildViewById(rootView, R.id.textTime);
      if (textTime == null) {
        id = R.id.textTime;
        break missingId;
      }

      return new ItemMyCommentBinding((LinearLayout) rootView, imageAvatar, imageThumbnail,
          layoutCommentNews, layoutRoot, textMessage, textNewsTitle, textTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
