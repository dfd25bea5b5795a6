/*
 * Wraps the fragment_tab_tv layout, a root RelativeLayout holding a TabLayout, a ViewPager, a
 * ProgressBar and a TextView. inflate builds the tree and passes its root to bind. bind resolves
 * those four children by id and throws on the first one absent. layoutBackground2 is the root
 * itself, taken by a cast with no lookup.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vn.galnodex.stv.R;

public final class FragmentTabTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView, so changes made through either field affect one object.
   */
  @NonNull
  public final RelativeLayout layoutBackground2;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textNotify;

  private FragmentTabTvBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBackground2, @NonNull ViewPager pager,
      @NonNull ProgressBar progressBar, @NonNull TabLayout tabs, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layoutBackground2 = layoutBackground2;
    this.pager = pager;
    this.progressBar = progressBar;
    this.tabs = tabs;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the returned view is the new root rather than parent. The root is
    // attached by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup: a root that is not a RelativeLayout fails with ClassCastException
      // before any child is searched.
      RelativeLayout layoutBackground2 = (RelativeLayout) rootView;

      // Lookups run in the order pager, progressBar, tabs, textNotify, and a break reports the
      // first one missing.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      return new FragmentTabTvBinding((RelativeLayout) rootView, layoutBackground2, pager,
          progressBar, tabs, textNotify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
