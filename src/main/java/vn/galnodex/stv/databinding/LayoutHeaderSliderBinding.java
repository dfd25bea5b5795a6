/*
 * Binds the slider header layout, whose LinearLayout root holds an ImageView, a LinearLayout, a
 * SliderLayout, a TextView and a plain View. inflate creates the tree and hands its root to bind.
 * bind finds each child by ID in a fixed order, throws on the first one absent, and otherwise
 * returns an immutable holder exposing the children as public fields.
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

import com.glide.slider.library.SliderLayout;

import vn.galnodex.stv.R;

public final class LayoutHeaderSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCategoryRight;

  @NonNull
  public final LinearLayout layoutCategoryHeader;

  @NonNull
  public final SliderLayout sliderLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewUnderlineTitle;

  private LayoutHeaderSliderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCategoryRight, @NonNull LinearLayout layoutCategoryHeader,
      @NonNull SliderLayout sliderLayout, @NonNull TextView textTitle,
      @NonNull View viewUnderlineTitle) {
    this.rootView = rootView;
    this.imageCategoryRight = imageCategoryRight;
    this.layoutCategoryHeader = layoutCategoryHeader;
    this.sliderLayout = sliderLayout;
    this.textTitle = textTitle;
    this.viewUnderlineTitle = viewUnderlineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root is detached, and its own layout_* attributes
    // are not applied from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so it returns the layout root that bind needs, not
    // parent. parent, if any, only provides LayoutParams before addView, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_header_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderSliderBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.imageCategoryRight;
      // Lookups search the root's descendants only, in this order, so the first absent child
      // determines the reported ID.
      ImageView imageCategoryRight = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryRight == null) {
        break missingId;
      }

      id = R.id.layoutCategoryHeader;
      LinearLayout layoutCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryHeader == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      // findChildViewById is generic, so the SliderLayout type comes from this assignment. If a
      // view of another class carries this ID, the assignment throws ClassCastException instead of
      // breaking to the missing-ID path.
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewUnderlineTitle;
      View viewUnderlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderlineTitle == null) {
        break missingId;
      }

      // This line is reached only when all five lookups return views. The cast then requires the
      // root to be a LinearLayout.
      return new LayoutHeaderSliderBinding((LinearLayout) rootView, imageCategoryRight,
          layoutCategoryHeader, sliderLayout, textTitle, viewUnderlineTitle);
    }
    // Example: with only sliderLayout absent, the first two lookups pass and the third breaks, so
    // the message names sliderLayout in the form package:id/sliderLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
