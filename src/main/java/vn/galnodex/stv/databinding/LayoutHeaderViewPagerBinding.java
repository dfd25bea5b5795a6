/*
 * Wraps the layout_header_view_pager layout: a LinearLayout root holding a RelativeLayout, a
 * TabLayout and a MyViewPager. inflate builds the view tree and always hands it to bind, and bind
 * can also take a root the caller inflated itself. bind looks up each required view below the root
 * and only builds the holder once all three are found, so every public field is non-null on any
 * instance.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import vn.galnodex.stv.R;
import vn.galnodex.stv.util.MyViewPager;

public final class LayoutHeaderViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutTabTV;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MyViewPager viewPagerTV;

  private LayoutHeaderViewPagerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutTabTV, @NonNull TabLayout tabLayout,
      @NonNull MyViewPager viewPagerTV) {
    this.rootView = rootView;
    this.layoutTabTV = layoutTabTV;
    this.tabLayout = tabLayout;
    this.viewPagerTV = viewPagerTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root is the layout's own root and not the
    // parent. The parent is still passed so its layout params can apply. Attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_header_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break reports the first missing view. For example,
    // if tabLayout is absent the search stops there and viewPagerTV is never looked up.
    missingId: {
      id = R.id.layoutTabTV;
      RelativeLayout layoutTabTV = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabTV == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerTV;
      MyViewPager viewPagerTV = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTV == null) {
        break missingId;
      }

      // The cast only succeeds when the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, even though every lookup succeeded.
      return new LayoutHeaderViewPagerBinding((LinearLayout) rootView, layoutTabTV, tabLayout,
          viewPagerTV);
    }
    // getResourceName turns the int id back into its package:id/entry form. A missing tab strip
    // gives a message ending in :id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
