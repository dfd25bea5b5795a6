/*
 * Wraps the item_news_cardview layout, a RelativeLayout root with two action text views, a
 * RecyclerView, thumbnail and play images, an info layout, and category and title text views. Both
 * inflate overloads funnel into bind, which finds eight children in a fixed order and treats the
 * root itself as layoutRoot. bind either returns a binding whose fields share one view tree or
 * throws naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ItemNewsCardviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonShareFacebook;

  @NonNull
  public final TextView buttonView;

  /**
   * Holds the RecyclerView found under id cardView; bind casts to RecyclerView, so a view of
   * another class with that id throws ClassCastException.
   */
  @NonNull
  public final RecyclerView cardView;

  @NonNull
  public final ImageView imagePlayThumbnail;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final LinearLayout layoutInfo;

  /**
   * The root element.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textTitle;

  private ItemNewsCardviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonShareFacebook, @NonNull TextView buttonView,
      @NonNull RecyclerView cardView, @NonNull ImageView imagePlayThumbnail,
      @NonNull ImageView imageThumbnail, @NonNull LinearLayout layoutInfo,
      @NonNull RelativeLayout layoutRoot, @NonNull TextView textCategoryTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonShareFacebook = buttonShareFacebook;
    this.buttonView = buttonView;
    this.cardView = cardView;
    this.imagePlayThumbnail = imagePlayThumbnail;
    this.imageThumbnail = imageThumbnail;
    this.layoutInfo = layoutInfo;
    this.layoutRoot = layoutRoot;
    this.textCategoryTitle = textCategoryTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root itself. The optional addView
    // below does the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_news_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsCardviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A break carries control past the return to the shared throw below, with id holding the
    // failed lookup; when all lookups succeed, the block returns and that code is skipped.
    // Example: if only textTitle is absent, seven lookups succeed and the exception names
    // textTitle.
    missingId: {
      TextView buttonShareFacebook = ViewBindings.findChildViewById(rootView, R.id.buttonShareFacebook);
      if (buttonShareFacebook == null) {
        id = R.id.buttonShareFacebook;
        break missingId;
      }

      TextView buttonView = ViewBindings.findChildViewById(rootView, R.id.buttonView);
      if (buttonView == null) {
        id = R.id.buttonView;
        break missingId;
      }

      RecyclerView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        id = R.id.cardView;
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

      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, R.id.layoutInfo);
      if (layoutInfo == null) {
        id = R.id.layoutInfo;
        break missingId;
      }

      // No lookup is needed because layoutRoot is the root itself, the same object passed as
      // rootView to the constructor. A non-RelativeLayout root throws ClassCastException here,
      // after six children were already found.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, R.id.textCategoryTitle);
      if (textCategoryTitle == null) {
        id = R.id.textCategoryTitle;
        break missingId;
      }

      TextView textTitle = ViewBindings.findChildViewById(rootView, R.id.textTitle);
      if (textTitle == null) {
        id = R.id.textTitle;
        break missingId;
      }

      return new ItemNewsCardviewBinding((RelativeLayout) rootView, buttonShareFacebook, buttonView,
          cardView, imagePlayThumbnail, imageThumbnail, layoutInfo, layoutRoot, textCategoryTitle,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
