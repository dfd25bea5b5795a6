/*
 * Binds the second new-style slider header layout: a LinearLayout root with an ImageView, a
 * LinearLayout, an AnimatedRecyclerView, a TextView and a plain View. inflate builds the tree and
 * passes its root to bind. bind resolves the children by ID in a fixed order, throws on the first
 * one absent, and returns an immutable holder. The list field is typed as AnimatedRecyclerView, so
 * callers get that class directly without a cast.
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

import com.mlsdev.animatedrv.AnimatedRecyclerView;

import vn.galnodex.stv.R;

public final class LayoutHeaderSliderNewStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCategoryRight;

  @NonNull
  public final LinearLayout layoutCategoryHeader;

  @NonNull
  public final AnimatedRecyclerView recyclerView;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final View viewUnderlineTitle;

  private LayoutHeaderSliderNewStyle2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCategoryRight, @NonNull LinearLayout layoutCategoryHeader,
      @NonNull AnimatedRecyclerView recyclerView, @NonNull TextView textHeaderTitle,
      @NonNull View viewUnderlineTitle) {
    this.rootView = rootView;
    this.imageCategoryRight = imageCategoryRight;
    this.layoutCategoryHeader = layoutCategoryHeader;
    this.recyclerView = recyclerView;
    this.textHeaderTitle = textHeaderTitle;
    this.viewUnderlineTitle = viewUnderlineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderSliderNewStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, with no parent for the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderSliderNewStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root rather than parent, and bind
    // requires exactly that root. parent only contributes LayoutParams, and attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_header_slider_new_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderSliderNewStyle2Binding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.imageCategoryRight;
      // findChildViewById looks below the root only. Each lookup assigns id first, so a break
      // reports the child that was absent, and later lookups do not run.
      ImageView imageCategoryRight = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryRight == null) {
        break missingId;
      }

      id = R.id.layoutCategoryHeader;
      LinearLayout layoutCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The generic lookup is cast to AnimatedRecyclerView by this assignment. A view of another
      // class under R.id.recyclerView throws ClassCastException here, rather than producing the
      // missing-ID message.
      AnimatedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textHeaderTitle;
      // The title ID here is textHeaderTitle, so a layout that only has a textTitle view fails at
      // this step.
      TextView textHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      id = R.id.viewUnderlineTitle;
      View viewUnderlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderlineTitle == null) {
        break missingId;
      }

      // Every child is non-null at this point, which makes the @NonNull fields hold. The root cast
      // throws ClassCastException for a root that is not a LinearLayout.
      return new LayoutHeaderSliderNewStyle2Binding((LinearLayout) rootView, imageCategoryRight,
          layoutCategoryHeader, recyclerView, textHeaderTitle, viewUnderlineTitle);
    }
    // Example: if only viewUnderlineTitle is absent, four lookups pass and the fifth breaks, so
    // the message names package:id/viewUnderlineTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
