/*
 * Binds the layout_home_category layout: a LinearLayout root with two Fresco SimpleDraweeView
 * images and two TextViews, split into a left and a right side. inflate builds the tree and then
 * calls bind, and bind can also wrap a root inflated elsewhere. bind looks the four views up in a
 * left-images-then-labels order and builds the holder only if all are present. Otherwise it throws
 * naming the first absent id, so every public field on an instance is non-null.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import vn.galnodex.stv.R;

public final class LayoutHomeCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The left and right pairs are independent fields. Code that fills one side has to set the image
   * and text of that side separately, e.g. imageCategoryLeft with textLiveLeft.
   */
  @NonNull
  public final SimpleDraweeView imageCategoryLeft;

  @NonNull
  public final SimpleDraweeView imageCategoryRight;

  @NonNull
  public final TextView textLiveLeft;

  @NonNull
  public final TextView textLiveRight;

  private LayoutHomeCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imageCategoryLeft, @NonNull SimpleDraweeView imageCategoryRight,
      @NonNull TextView textLiveLeft, @NonNull TextView textLiveRight) {
    this.rootView = rootView;
    this.imageCategoryLeft = imageCategoryLeft;
    this.imageCategoryRight = imageCategoryRight;
    this.textLiveLeft = textLiveLeft;
    this.textLiveRight = textLiveRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches through the inflater, so root is the category row itself. When
    // attachToParent is true it is added to a parent that must be non-null.
    View root = inflater.inflate(R.layout.layout_home_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is imageCategoryLeft, imageCategoryRight, textLiveLeft, textLiveRight. If
    // both right-side views were missing, only :id/imageCategoryRight would be reported.
    missingId: {
      id = R.id.imageCategoryLeft;
      SimpleDraweeView imageCategoryLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryLeft == null) {
        break missingId;
      }

      id = R.id.imageCategoryRight;
      SimpleDraweeView imageCategoryRight = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryRight == null) {
        break missingId;
      }

      id = R.id.textLiveLeft;
      TextView textLiveLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLiveLeft == null) {
        break missingId;
      }

      id = R.id.textLiveRight;
      TextView textLiveRight = ViewBindings.findChildViewById(rootView, id);
      if (textLiveRight == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and is reached only after all four views were found.
      return new LayoutHomeCategoryBinding((LinearLayout) rootView, imageCategoryLeft,
          imageCategoryRight, textLiveLeft, textLiveRight);
    }
    // getResourceName maps the stored int id to a readable package:id/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
