/*
 * Gives typed access to the fourteen views of the tab_main_tt_v4 layout: four LinearLayout tab
 * buttons, three ImageView buttons, a FrameLayout, two more ImageViews, an inner RelativeLayout, a
 * LinearLayout tab bar and a ViewPager2. inflate builds the tree and calls bind. bind checks
 * thirteen child ids one after another and constructs the binding only when all are present. Since
 * the constructor is private, every instance comes from a complete lookup, so callers can use any
 * field without null checks.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import vn.galnodex.istudio.R;

public final class TabMainTtV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four btnTab fields are LinearLayouts, so a tap listener set on one covers the whole row,
   * not only an inner icon or label.
   */
  @NonNull
  public final LinearLayout btnTabHome;

  @NonNull
  public final LinearLayout btnTabMyVoucher;

  @NonNull
  public final LinearLayout btnTabPerson;

  @NonNull
  public final LinearLayout btnTabVoucher;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonTabInteractive;

  @NonNull
  public final ImageView buttonTabInteractiveServer;

  @NonNull
  public final FrameLayout frameLayoutDialog1;

  @NonNull
  public final ImageView imageBgMain;

  @NonNull
  public final ImageView imageLogo;

  /**
   * A separate RelativeLayout child found by its own id, not an alias of the root that getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout tabMain;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so only bind can build an instance, and only after each argument has passed its null
   * check.
   */
  private TabMainTtV4Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnTabHome, @NonNull LinearLayout btnTabMyVoucher, @NonNull LinearLayout btnTabPerson, @NonNull LinearLayout btnTabVoucher, @NonNull ImageView buttonBack, @NonNull ImageView buttonTabInteractive, @NonNull ImageView buttonTabInteractiveServer, @NonNull FrameLayout frameLayoutDialog1, @NonNull ImageView imageBgMain, @NonNull ImageView imageLogo, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout tabMain, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnTabHome = btnTabHome;
    this.btnTabMyVoucher = btnTabMyVoucher;
    this.btnTabPerson = btnTabPerson;
    this.btnTabVoucher = btnTabVoucher;
    this.buttonBack = buttonBack;
    this.buttonTabInteractive = buttonTabInteractive;
    this.buttonTabInteractiveServer = buttonTabInteractiveServer;
    this.frameLayoutDialog1 = frameLayoutDialog1;
    this.imageBgMain = imageBgMain;
    this.imageLogo = imageLogo;
    this.layoutActionbar = layoutActionbar;
    this.tabMain = tabMain;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root passed to bind, which callers attach, or return as the screen's content view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMainTtV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMainTtV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the result is this layout's own root. addView attaches it only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_main_tt_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMainTtV4Binding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups run in the order below, each writing its id before searching. The first
    // null exits the block, and later ids are never checked. Example: if both imageLogo and
    // viewPager are absent, the loop stops at imageLogo and only imageLogo is named. After
    // restoring it, the next bind reports viewPager.
    missingId: {
      id = R.id.btnTabHome;
      LinearLayout btnTabHome = ViewBindings.findChildViewById(rootView, id);
      if (btnTabHome == null) {
        break missingId;
      }

      id = R.id.btnTabMyVoucher;
      LinearLayout btnTabMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMyVoucher == null) {
        break missingId;
      }

      id = R.id.btnTabPerson;
      LinearLayout btnTabPerson = ViewBindings.findChildViewById(rootView, id);
      if (btnTabPerson == null) {
        break missingId;
      }

      id = R.id.btnTabVoucher;
      LinearLayout btnTabVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnTabVoucher == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonTabInteractive;
      ImageView buttonTabInteractive = ViewBindings.findChildViewById(rootView, id);
      if (buttonTabInteractive == null) {
        break missingId;
      }

      id = R.id.buttonTabInteractiveServer;
      ImageView buttonTabInteractiveServer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTabInteractiveServer == null) {
        break missingId;
      }

      id = R.id.frameLayoutDialog1;
      FrameLayout frameLayoutDialog1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialog1 == null) {
        break missingId;
      }

      id = R.id.imageBgMain;
      ImageView imageBgMain = ViewBindings.findChildViewById(rootView, id);
      if (imageBgMain == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.tabMain;
      LinearLayout tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // findChildViewById searches only below rootView, so a ViewPager2 used as the root itself
      // would not be found and would count as missing.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast, not looked up, and the cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      return new TabMainTtV4Binding((RelativeLayout) rootView, btnTabHome, btnTabMyVoucher, btnTabPerson, btnTabVoucher, buttonBack, buttonTabInteractive, buttonTabInteractiveServer, frameLayoutDialog1, imageBgMain, imageLogo, layoutActionbar, tabMain, viewPager);
    }
    // The full resource name of the failing id, such as vn.galnodex.istudio:id/viewPager, goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
