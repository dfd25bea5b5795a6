/*
 * Wraps the fragment_tab_news layout: a root RelativeLayout holding an ImageView (buttonMenu), a
 * RelativeLayout tab container, a TabLayout, a ViewPager, a ProgressBar and a TextView. inflate
 * builds the tree and passes its root to bind, which resolves each child by id and throws on the
 * first one that is absent. layoutBackground2 is the root view itself, so it needs no lookup.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FragmentTabNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonMenu;

  @NonNull
  public final RelativeLayout layoutBackground2;

  @NonNull
  public final RelativeLayout layoutTab;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textNotify;

  private FragmentTabNewsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonMenu,
      @NonNull RelativeLayout layoutBackground2, @NonNull RelativeLayout layoutTab,
      @NonNull ViewPager pager, @NonNull ProgressBar progressBar, @NonNull TabLayout tabs,
      @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.buttonMenu = buttonMenu;
    this.layoutBackground2 = layoutBackground2;
    this.layoutTab = layoutTab;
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
  public static FragmentTabNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind. When attachToParent is
    // true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_tab_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabNewsBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return with id still set to the view whose lookup failed, and that is
    // the id named in the exception.
    missingId: {
      id = R.id.buttonMenu;
      ImageView buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      // No lookup for this field: it is the root cast to RelativeLayout. A root of another type
      // throws ClassCastException here, but only after buttonMenu has been found.
      RelativeLayout layoutBackground2 = (RelativeLayout) rootView;

      id = R.id.layoutTab;
      RelativeLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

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

      // Reached only when all six lookups returned a view, so every field passed here is non-null.
      return new FragmentTabNewsBinding((RelativeLayout) rootView, buttonMenu, layoutBackground2,
          layoutTab, pager, progressBar, tabs, textNotify);
    }
    // getResourceName gives the package, type and entry name of the id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
