/*
 * Binds the layout_menu_left layout, a RelativeLayout root with a back ImageView, two tab
 * TextViews, a background ImageView, a tab RelativeLayout and an androidx ViewPager. inflate
 * builds the layout and then calls bind, which can also wrap a root the caller supplies. bind
 * looks up six descendants in declaration order and fails on the first absent id. The seventh
 * field, layoutBackground, is the root itself, so a successful bind gives non-null fields
 * throughout.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import vn.galnodex.stv.R;

public final class LayoutMenuLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBackMenu;

  @NonNull
  public final TextView buttonTabCategory;

  @NonNull
  public final TextView buttonTabPersonal;

  @NonNull
  public final ImageView imageBackgroundLeftMenu;

  /**
   * Same object as the private rootView, so layoutBackground and getRoot refer to one view.
   */
  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final RelativeLayout layoutMenuTab;

  /**
   * Typed as the plain androidx ViewPager. Its adapter, and any link between the two tab TextViews
   * and its pages, are set up by whoever holds this binding.
   */
  @NonNull
  public final ViewPager pagerMenuLeft;

  /**
   * Positional arguments with repeated types (two TextViews, two ImageViews, two RelativeLayouts
   * besides the root) mean a swapped pair still compiles. The order must stay matched to bind.
   */
  private LayoutMenuLeftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBackMenu,
      @NonNull TextView buttonTabCategory, @NonNull TextView buttonTabPersonal,
      @NonNull ImageView imageBackgroundLeftMenu, @NonNull RelativeLayout layoutBackground,
      @NonNull RelativeLayout layoutMenuTab, @NonNull ViewPager pagerMenuLeft) {
    this.rootView = rootView;
    this.buttonBackMenu = buttonBackMenu;
    this.buttonTabCategory = buttonTabCategory;
    this.buttonTabPersonal = buttonTabPersonal;
    this.imageBackgroundLeftMenu = imageBackgroundLeftMenu;
    this.layoutBackground = layoutBackground;
    this.layoutMenuTab = layoutMenuTab;
    this.pagerMenuLeft = pagerMenuLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching inside the inflate call keeps root pointing at the menu layout itself.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in order: buttonBackMenu, buttonTabCategory, buttonTabPersonal,
      // imageBackgroundLeftMenu, then layoutMenuTab and pagerMenuLeft. id always names the one
      // that failed.
      id = R.id.buttonBackMenu;
      ImageView buttonBackMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackMenu == null) {
        break missingId;
      }

      id = R.id.buttonTabCategory;
      TextView buttonTabCategory = ViewBindings.findChildViewById(rootView, id);
      if (buttonTabCategory == null) {
        break missingId;
      }

      id = R.id.buttonTabPersonal;
      TextView buttonTabPersonal = ViewBindings.findChildViewById(rootView, id);
      if (buttonTabPersonal == null) {
        break missingId;
      }

      id = R.id.imageBackgroundLeftMenu;
      ImageView imageBackgroundLeftMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundLeftMenu == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup, so there is no id check for it. The
      // cast throws ClassCastException only after the first four views were found.
      RelativeLayout layoutBackground = (RelativeLayout) rootView;

      id = R.id.layoutMenuTab;
      RelativeLayout layoutMenuTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuTab == null) {
        break missingId;
      }

      id = R.id.pagerMenuLeft;
      ViewPager pagerMenuLeft = ViewBindings.findChildViewById(rootView, id);
      if (pagerMenuLeft == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once as layoutBackground.
      return new LayoutMenuLeftBinding((RelativeLayout) rootView, buttonBackMenu, buttonTabCategory,
          buttonTabPersonal, imageBackgroundLeftMenu, layoutBackground, layoutMenuTab,
          pagerMenuLeft);
    }
    // For example, a layout lacking pagerMenuLeft reaches here with that id, and the message ends
    // in :id/pagerMenuLeft.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
