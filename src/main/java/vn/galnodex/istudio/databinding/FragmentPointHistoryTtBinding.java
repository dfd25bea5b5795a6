/*
 * Maps the tabbed point-history layout, R.layout.fragment_point_history_tt, onto typed fields:
 * action bar, app bar, tabs, subtitle and a MyViewPager. inflate builds the view tree and calls
 * bind. bind looks up six child ids in a fixed order and throws a NullPointerException naming the
 * first one missing. When all are present, the private constructor stores them with the root,
 * which is exposed both through getRoot and as layoutRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import vn.galnodex.istudio.util.MyViewPager;

import vn.galnodex.istudio.R;

public final class FragmentPointHistoryTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutAppBar;

  /**
   * The root view itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textSubTitle;

  /**
   * Typed as MyViewPager, so the layout must place a MyViewPager under this id, not some other
   * view class.
   */
  @NonNull
  public final MyViewPager viewPager;

  /**
   * Reached only through bind, once every lookup has returned a non-null view.
   */
  private FragmentPointHistoryTtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutAppBar, @NonNull RelativeLayout layoutRoot, @NonNull TabLayout tabLayout, @NonNull TextView textSubTitle, @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutActionbar = layoutActionbar;
    this.layoutAppBar = layoutAppBar;
    this.layoutRoot = layoutRoot;
    this.tabLayout = tabLayout;
    this.textSubTitle = textSubTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointHistoryTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointHistoryTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, when given, only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_point_history_tt, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointHistoryTtBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the exception can name the first id that was not found.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutAppBar;
      LinearLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The inferred type is MyViewPager; a view with this id of another class fails the cast with
      // ClassCastException.
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Taken from the root without a lookup. The cast requires a RelativeLayout top view.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentPointHistoryTtBinding((RelativeLayout) rootView, buttonBack, layoutActionbar, layoutAppBar, layoutRoot, tabLayout, textSubTitle, viewPager);
    }
    // Example: a tree lacking textSubTitle passes four checks and then breaks. The message names
    // package:id/textSubTitle, and viewPager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
