/*
 * Binds the fourteen required views of the voucher screen layout, R.layout.fragment_my_voucher_v4,
 * to public final fields. Control always passes through bind: inflate creates the tree and
 * optionally attaches it, then bind looks up every child id in a fixed order. The first id with no
 * matching view ends the lookups with a NullPointerException naming that resource. When all
 * fourteen are found, the private constructor stores them together with the RelativeLayout root.
 * The fields never change after construction, and getRoot hands back the root given to bind.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import vn.galnodex.istudio.R;

/**
 * Each public field refers to a view inside the tree rooted at rootView. Holding the binding keeps
 * those views reachable, so callers that outlive the view tree should drop their reference.
 */
public final class FragmentMyVoucherV4Binding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final ImageView iconNotify;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final LinearLayout layoutNotify;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final ProgressBar loadingTab;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textActionbarTitle;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so the all-views-present check in bind cannot be bypassed; the argument order matches
   * the call in bind exactly.
   */
  private FragmentMyVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonLogin, @NonNull ImageView iconNotify, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChip, @NonNull LinearLayout layoutNotify, @NonNull LinearLayout layoutTab, @NonNull ProgressBar loadingTab, @NonNull TabLayout tabLayout, @NonNull TextView textActionbarTitle, @NonNull TextView textChip, @NonNull TextView textNotify, @NonNull TextView textTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonLogin = buttonLogin;
    this.iconNotify = iconNotify;
    this.layoutActionbar = layoutActionbar;
    this.layoutChip = layoutChip;
    this.layoutNotify = layoutNotify;
    this.layoutTab = layoutTab;
    this.loadingTab = loadingTab;
    this.tabLayout = tabLayout;
    this.textActionbarTitle = textActionbarTitle;
    this.textChip = textChip;
    this.textNotify = textNotify;
    this.textTitle = textTitle;
    this.viewPager = viewPager;
  }

  /**
   * Covariant override of ViewBinding.getRoot; no lookup happens here, it only returns the stored
   * reference.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: it delegates with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentMyVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so root is always the layout's top view. The parent, when
    // given, only supplies the layout params the inflater generates for that view.
    View root = inflater.inflate(R.layout.fragment_my_voucher_v4, parent, false);
    // A true flag adds the tree as the parent's last child. It requires a non-null parent; with
    // null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the fourteen ids from buttonBack to viewPager. Each is looked up anywhere below rootView
   * and must be present for a binding to be returned.
   */
  @NonNull
  public static FragmentMyVoucherV4Binding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the exception after the block can name the first
    // view that was not found.
    int id;
    // A break from any null check below exits this block and skips the constructor call.
    missingId: {
      id = R.id.buttonBack;
      // The result type is inferred from the variable. If a view with this id exists but is not an
      // ImageView, the implicit cast throws ClassCastException before the null check.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.iconNotify;
      ImageView iconNotify = ViewBindings.findChildViewById(rootView, id);
      if (iconNotify == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChip;
      LinearLayout layoutChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutChip == null) {
        break missingId;
      }

      id = R.id.layoutNotify;
      LinearLayout layoutNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotify == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.loadingTab;
      ProgressBar loadingTab = ViewBindings.findChildViewById(rootView, id);
      if (loadingTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textActionbarTitle;
      TextView textActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionbarTitle == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all fourteen checks pass. The root cast fails with ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new FragmentMyVoucherV4Binding((RelativeLayout) rootView, buttonBack, buttonLogin, iconNotify, layoutActionbar, layoutChip, layoutNotify, layoutTab, loadingTab, tabLayout, textActionbarTitle, textChip, textNotify, textTitle, viewPager);
    }
    // Example: a tree that lacks only viewPager passes thirteen checks. id then holds
    // R.id.viewPager, and getResourceName returns a name of the form package:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    // The message lists only that first failure; a second absent view would surface only after the
    // first is added to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
