/*
 * Binds the activity_main layout to typed fields: inflate builds the view tree and passes its root
 * to bind, which looks up each required child by id, one after another, and hands them all to the
 * private constructor. The layoutHomeActionbar child is not kept as a plain view but wrapped in
 * its own LayoutHomeActionbarBinding through that class's bind. The first child that cannot be
 * found stops binding with a NullPointerException that names its resource, so a returned binding
 * never holds a null view.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import vn.galnodex.stv.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; the public fields hold views found beneath
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonCloseSTV;

  @NonNull
  public final TextView buttonMenuCategory;

  @NonNull
  public final TextView buttonMenuHome;

  @NonNull
  public final TextView buttonMenuLogin;

  @NonNull
  public final TextView buttonMenuSetting;

  @NonNull
  public final TextView buttonMenuUtility;

  @NonNull
  public final LinearLayout buttonTabLive;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameLayoutDialog;

  @NonNull
  public final ImageView imageBgMainNew;

  @NonNull
  public final ImageView imageIconTV;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final RelativeLayout layoutBackground;

  /**
   * Holds a nested binding rather than a plain view: the included layout's root is found by id and
   * passed to LayoutHomeActionbarBinding.bind, so its children are reached through this field.
   */
  @NonNull
  public final LayoutHomeActionbarBinding layoutHomeActionbar;

  @NonNull
  public final RelativeLayout layoutMenuSTV;

  @NonNull
  public final RelativeLayout layoutTabMain;

  @NonNull
  public final BottomNavigationView tabMain;

  @NonNull
  public final TextView textTitleTV;

  @NonNull
  public final View viewLineTabMain;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private: instances come only from bind, which passes every view after its null check, keeping
   * the NonNull promise on each field.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonCloseSTV, @NonNull TextView buttonMenuCategory,
      @NonNull TextView buttonMenuHome, @NonNull TextView buttonMenuLogin,
      @NonNull TextView buttonMenuSetting, @NonNull TextView buttonMenuUtility,
      @NonNull LinearLayout buttonTabLive, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout frameLayoutDialog, @NonNull ImageView imageBgMainNew,
      @NonNull ImageView imageIconTV, @NonNull RelativeLayout layoutActionbar,
      @NonNull RelativeLayout layoutBackground, @NonNull LayoutHomeActionbarBinding layoutHomeActionbar,
      @NonNull RelativeLayout layoutMenuSTV, @NonNull RelativeLayout layoutTabMain,
      @NonNull BottomNavigationView tabMain, @NonNull TextView textTitleTV,
      @NonNull View viewLineTabMain, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonCloseSTV = buttonCloseSTV;
    this.buttonMenuCategory = buttonMenuCategory;
    this.buttonMenuHome = buttonMenuHome;
    this.buttonMenuLogin = buttonMenuLogin;
    this.buttonMenuSetting = buttonMenuSetting;
    this.buttonMenuUtility = buttonMenuUtility;
    this.buttonTabLive = buttonTabLive;
    this.drawerLayout = drawerLayout;
    this.frameLayoutDialog = frameLayoutDialog;
    this.imageBgMainNew = imageBgMainNew;
    this.imageIconTV = imageIconTV;
    this.layoutActionbar = layoutActionbar;
    this.layoutBackground = layoutBackground;
    this.layoutHomeActionbar = layoutHomeActionbar;
    this.layoutMenuSTV = layoutMenuSTV;
    this.layoutTabMain = layoutTabMain;
    this.tabMain = tabMain;
    this.textTitleTV = textTitleTV;
    this.viewLineTabMain = viewLineTabMain;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent the root gets no layout params
   * from a container and is attached nowhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself rather than
    // parent; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true, parent must be non-null; the root is added after inflation and
    // before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // Views are looked up in a fixed order and the first null ends the search, so if both tabMain
    // and viewPager were missing, id would hold R.id.tabMain and only that name would reach the
    // exception.
    missingId: {
      // id is set before each lookup, not after, so at any break it already names the view that
      // was not found.
      id = R.id.buttonCloseSTV;
      ImageView buttonCloseSTV = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseSTV == null) {
        break missingId;
      }

      id = R.id.buttonMenuCategory;
      TextView buttonMenuCategory = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenuCategory == null) {
        break missingId;
      }

      id = R.id.buttonMenuHome;
      TextView buttonMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenuHome == null) {
        break missingId;
      }

      id = R.id.buttonMenuLogin;
      TextView buttonMenuLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenuLogin == null) {
        break missingId;
      }

      id = R.id.buttonMenuSetting;
      TextView buttonMenuSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenuSetting == null) {
        break missingId;
      }

      id = R.id.buttonMenuUtility;
      TextView buttonMenuUtility = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenuUtility == null) {
        break missingId;
      }

      id = R.id.buttonTabLive;
      LinearLayout buttonTabLive = ViewBindings.findChildViewById(rootView, id);
      if (buttonTabLive == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutDialog;
      FrameLayout frameLayoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialog == null) {
        break missingId;
      }

      id = R.id.imageBgMainNew;
      ImageView imageBgMainNew = ViewBindings.findChildViewById(rootView, id);
      if (imageBgMainNew == null) {
        break missingId;
      }

      id = R.id.imageIconTV;
      ImageView imageIconTV = ViewBindings.findChildViewById(rootView, id);
      if (imageIconTV == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      RelativeLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layoutHomeActionbar;
      // Looked up as a plain View, since only its existence is checked here; its typed children
      // come from the nested bind below.
      View layoutHomeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeActionbar == null) {
        break missingId;
      }
      // Runs the nested binding's own lookups before the remaining views here are searched;
      // nothing in this method catches what it throws, so an exception from it passes straight
      // out.
      LayoutHomeActionbarBinding binding_layoutHomeActionbar = LayoutHomeActionbarBinding.bind(layoutHomeActionbar);

      id = R.id.layoutMenuSTV;
      RelativeLayout layoutMenuSTV = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuSTV == null) {
        break missingId;
      }

      id = R.id.layoutTabMain;
      RelativeLayout layoutTabMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabMain == null) {
        break missingId;
      }

      id = R.id.tabMain;
      BottomNavigationView tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      id = R.id.textTitleTV;
      TextView textTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (textTitleTV == null) {
        break missingId;
      }

      id = R.id.viewLineTabMain;
      View viewLineTabMain = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTabMain == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every local is non-null at this point; the cast requires the layout's root to be a
      // RelativeLayout, otherwise ClassCastException is thrown instead of the missing-view error.
      return new ActivityMainBinding((RelativeLayout) rootView, buttonCloseSTV, buttonMenuCategory,
          buttonMenuHome, buttonMenuLogin, buttonMenuSetting, buttonMenuUtility, buttonTabLive,
          drawerLayout, frameLayoutDialog, imageBgMainNew, imageIconTV, layoutActionbar,
          layoutBackground, binding_layoutHomeActionbar, layoutMenuSTV, layoutTabMain, tabMain,
          textTitleTV, viewLineTabMain, viewPager);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName gives
    // package:type/entry, for example vn.galnodex.stv:id/tabMain.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, with the full resource name from above in
    // its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
