/*
 * Wraps the fragment_tab_home layout, whose root RelativeLayout contains a NestedScrollView, two
 * LinearLayouts, a ProgressBar, a SliderLayout and a TextView. inflate builds the tree and hands
 * its root to bind, which resolves each child by id and throws if any is absent, so a returned
 * binding never has a null field. layoutBackground2 is not looked up: it is the root itself, so it
 * and getRoot() return the same object.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.glide.slider.library.SliderLayout;

import vn.galnodex.stv.R;

public final class FragmentTabHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout layoutBackground2;

  @NonNull
  public final LinearLayout layoutHomeContent;

  @NonNull
  public final LinearLayout layoutHomeFooter;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SliderLayout sliderLayout;

  @NonNull
  public final TextView textHomeFooter;

  private FragmentTabHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBackground2, @NonNull LinearLayout layoutHomeContent,
      @NonNull LinearLayout layoutHomeFooter, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull SliderLayout sliderLayout,
      @NonNull TextView textHomeFooter) {
    this.rootView = rootView;
    this.layoutBackground2 = layoutBackground2;
    this.layoutHomeContent = layoutHomeContent;
    this.layoutHomeFooter = layoutHomeFooter;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.sliderLayout = sliderLayout;
    this.textHomeFooter = textHomeFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the new root rather than parent. When attachToParent is
    // true the root is added by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here, ahead of any missing-view error.
      RelativeLayout layoutBackground2 = (RelativeLayout) rootView;

      // On a failed lookup the break leaves id at that view. The exception therefore names the
      // first one missing, in this order: content, footer, scroll view, progress bar, slider,
      // footer text.
      id = R.id.layoutHomeContent;
      LinearLayout layoutHomeContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeContent == null) {
        break missingId;
      }

      id = R.id.layoutHomeFooter;
      LinearLayout layoutHomeFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeFooter == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.textHomeFooter;
      TextView textHomeFooter = ViewBindings.findChildViewById(rootView, id);
      if (textHomeFooter == null) {
        break missingId;
      }

      return new FragmentTabHomeBinding((RelativeLayout) rootView, layoutBackground2,
          layoutHomeContent, layoutHomeFooter, nestedScrollView, progressBar, sliderLayout,
          textHomeFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
