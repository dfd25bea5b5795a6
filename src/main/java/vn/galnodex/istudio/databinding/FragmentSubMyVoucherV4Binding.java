/*
 * Maps the fragment_sub_my_voucher_v4 layout to typed fields, including a TabLayout and a
 * ViewPager. The inflate overloads create the tree and always finish in bind. bind checks the ten
 * required children in order and stops at the first that is missing. If all are found, it casts
 * the root to RelativeLayout and passes everything to the private constructor, so a returned
 * binding never holds a null field.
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
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import vn.galnodex.istudio.R;

public final class FragmentSubMyVoucherV4Binding implements ViewBinding {
  /**
   * The root given to bind, returned unchanged by getRoot. This binding has no separate field for
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonVoucherStore;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutActionbarParent;

  @NonNull
  public final RelativeLayout layoutActionbarVoucherSearch;

  @NonNull
  public final LinearLayout layoutTab;

  /**
   * Comes from the Material Components library. bind only confirms that it exists under this ID;
   * the binding itself does not link it to viewPager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textActionbarTitle;

  @NonNull
  public final TextView textNotify;

  /**
   * Found by ID like any other child, so the layout must contain a ViewPager with this ID, or bind
   * throws.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind. It just stores the already verified views into
   * final fields.
   */
  private FragmentSubMyVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonVoucherStore, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutActionbarParent, @NonNull RelativeLayout layoutActionbarVoucherSearch, @NonNull LinearLayout layoutTab, @NonNull TabLayout tabLayout, @NonNull TextView textActionbarTitle, @NonNull TextView textNotify, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonVoucherStore = buttonVoucherStore;
    this.layoutActionbar = layoutActionbar;
    this.layoutActionbarParent = layoutActionbarParent;
    this.layoutActionbarVoucherSearch = layoutActionbarVoucherSearch;
    this.layoutTab = layoutTab;
    this.tabLayout = tabLayout;
    this.textActionbarTitle = textActionbarTitle;
    this.textNotify = textNotify;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubMyVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the resulting root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubMyVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root itself. A given parent is used
    // only for layout params until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_sub_my_voucher_v4, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. A null parent throws a
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubMyVoucherV4Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so on a break it names the first child that could not
    // be found. For example, if layoutTab is missing, the five lookups before it pass and the
    // message names layoutTab.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonVoucherStore;
      TextView buttonVoucherStore = ViewBindings.findChildViewById(rootView, id);
      if (buttonVoucherStore == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutActionbarParent;
      LinearLayout layoutActionbarParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarParent == null) {
        break missingId;
      }

      id = R.id.layoutActionbarVoucherSearch;
      RelativeLayout layoutActionbarVoucherSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarVoucherSearch == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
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

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast happens only after all ten lookups succeed. A non-RelativeLayout root throws a
      // ClassCastException here.
      return new FragmentSubMyVoucherV4Binding((RelativeLayout) rootView, buttonBack, buttonVoucherStore, layoutActionbar, layoutActionbarParent, layoutActionbarVoucherSearch, layoutTab, tabLayout, textActionbarTitle, textNotify, viewPager);
    }
    // Reached only through a break. The numeric ID becomes its package:type/entry resource name
    // for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
