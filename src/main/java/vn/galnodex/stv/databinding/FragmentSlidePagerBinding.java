/*
 * Wraps the fragment_slide_pager layout, whose root LinearLayout has six required children: an
 * ImageView, two LinearLayouts, a ViewPager2, a TextView and a plain View. inflate builds the tree
 * and passes its root to bind. bind looks up each child by id and builds the binding only once all
 * six are found, so every public field is non-null. A caller that already has an inflated view can
 * call bind directly.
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
import androidx.viewpager2.widget.ViewPager2;

import vn.galnodex.stv.R;

public final class FragmentSlidePagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCategoryRight;

  @NonNull
  public final LinearLayout layoutCategoryHeader;

  @NonNull
  public final LinearLayout layoutPagerIndicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final View viewUnderlineTitle;

  private FragmentSlidePagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCategoryRight, @NonNull LinearLayout layoutCategoryHeader,
      @NonNull LinearLayout layoutPagerIndicator, @NonNull ViewPager2 pager,
      @NonNull TextView textHeaderTitle, @NonNull View viewUnderlineTitle) {
    this.rootView = rootView;
    this.imageCategoryRight = imageCategoryRight;
    this.layoutCategoryHeader = layoutCategoryHeader;
    this.layoutPagerIndicator = layoutPagerIndicator;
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
  public static FragmentSlidePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlidePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root
    // without adding it. Adding is done below, so the returned view stays the root and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_slide_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlidePagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break reports the first missing view in this
    // order: imageCategoryRight, layoutCategoryHeader, layoutPagerIndicator, pager,
    // textHeaderTitle, viewUnderlineTitle.
    missingId: {
      id = R.id.imageCategoryRight;
      ImageView imageCategoryRight = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryRight == null) {
        break missingId;
      }

      id = R.id.layoutCategoryHeader;
      LinearLayout layoutCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryHeader == null) {
        break missingId;
      }

      id = R.id.layoutPagerIndicator;
      LinearLayout layoutPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutPagerIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the bound view to be a LinearLayout. Any other root type fails here with
      // ClassCastException, after all lookups have succeeded.
      return new FragmentSlidePagerBinding((LinearLayout) rootView, imageCategoryRight,
          layoutCategoryHeader, layoutPagerIndicator, pager, textHeaderTitle, viewUnderlineTitle);
    }
    // The message carries the full resource name, such as "vn.galnodex.stv:id/pager", not the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
