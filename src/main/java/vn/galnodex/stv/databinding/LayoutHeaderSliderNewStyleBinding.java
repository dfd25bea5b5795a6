/*
 * Binds the new-style slider header layout, a LinearLayout root holding an ImageView, a
 * LinearLayout, a ViewPagerSlide, a TextView and a plain View. inflate builds the tree and passes
 * its root to bind. bind looks up each child by ID in a fixed order, throws naming the first one
 * absent, and otherwise wraps all of them with the root in an immutable holder.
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
import vn.galnodex.stv.util.ViewPagerSlide;

public final class LayoutHeaderSliderNewStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCategoryRight;

  @NonNull
  public final LinearLayout layoutCategoryHeader;

  @NonNull
  public final ViewPagerSlide pager;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final View viewUnderlineTitle;

  private LayoutHeaderSliderNewStyleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCategoryRight, @NonNull LinearLayout layoutCategoryHeader,
      @NonNull ViewPagerSlide pager, @NonNull TextView textHeaderTitle,
      @NonNull View viewUnderlineTitle) {
    this.rootView = rootView;
    this.imageCategoryRight = imageCategoryRight;
    this.layoutCategoryHeader = layoutCategoryHeader;
    this.pager = pager;
    this.textHeaderTitle = textHeaderTitle;
    this.viewUnderlineTitle = viewUnderlineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderSliderNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached, without parent LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderSliderNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root, not parent, which bind
    // expects. parent only supplies LayoutParams until addView runs, and that call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_header_slider_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderSliderNewStyleBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.imageCategoryRight;
      // The search covers only the root's descendants. The order of these checks decides which ID
      // is reported when several children are absent.
      ImageView imageCategoryRight = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryRight == null) {
        break missingId;
      }

      id = R.id.layoutCategoryHeader;
      LinearLayout layoutCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryHeader == null) {
        break missingId;
      }

      id = R.id.pager;
      // The generic lookup is cast to ViewPagerSlide here. A view of another class with this ID
      // throws ClassCastException instead of reaching the missing-ID message.
      ViewPagerSlide pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.textHeaderTitle;
      TextView textHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      id = R.id.viewUnderlineTitle;
      View viewUnderlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderlineTitle == null) {
        break missingId;
      }

      // This line is reached only when all five children are found. The root must be a
      // LinearLayout, or the cast throws ClassCastException.
      return new LayoutHeaderSliderNewStyleBinding((LinearLayout) rootView, imageCategoryRight,
          layoutCategoryHeader, pager, textHeaderTitle, viewUnderlineTitle);
    }
    // Example: if both pager and textHeaderTitle are absent, pager is checked first. The message
    // names package:id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
