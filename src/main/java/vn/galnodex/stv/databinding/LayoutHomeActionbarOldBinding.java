/*
 * Binds the layout_home_actionbar_old layout, a RelativeLayout root with twelve required views:
 * eight ImageViews, two LinearLayouts, a framework MediaRouteButton and a TextView. inflate always
 * inflates without attaching, optionally adds the result to the parent, then defers to bind. bind
 * looks the views up one by one in the order the fields are declared. It either returns a holder
 * with every field set or throws on the first id it cannot resolve. The instance itself holds no
 * other state, and its fields are final, so a binding always reflects the tree it was built from.
 */
package vn.galnodex.stv.databinding;

import android.app.MediaRouteButton;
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

import vn.galnodex.stv.R;

public final class LayoutHomeActionbarOldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonCast;

  @NonNull
  public final ImageView buttonLive;

  @NonNull
  public final ImageView buttonMenu;

  @NonNull
  public final ImageView buttonNotification;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final ImageView buttonUtility;

  @NonNull
  public final ImageView imageLogoActionbar;

  @NonNull
  public final ImageView imgWeather;

  @NonNull
  public final LinearLayout layoutCastSearch;

  @NonNull
  public final LinearLayout layoutWeather;

  /**
   * This is android.app.MediaRouteButton from the framework, so the matching view in the layout
   * must be that class or a subclass for the assignment in bind to work.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final TextView textWeather;

  /**
   * All arguments are positional and eight of them share the ImageView type. Swapping two of them
   * still compiles, so the argument order here and in bind must stay matched to the field order.
   */
  private LayoutHomeActionbarOldBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonCast, @NonNull ImageView buttonLive, @NonNull ImageView buttonMenu,
      @NonNull ImageView buttonNotification, @NonNull ImageView buttonSearch,
      @NonNull ImageView buttonUtility, @NonNull ImageView imageLogoActionbar,
      @NonNull ImageView imgWeather, @NonNull LinearLayout layoutCastSearch,
      @NonNull LinearLayout layoutWeather, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull TextView textWeather) {
    this.rootView = rootView;
    this.buttonCast = buttonCast;
    this.buttonLive = buttonLive;
    this.buttonMenu = buttonMenu;
    this.buttonNotification = buttonNotification;
    this.buttonSearch = buttonSearch;
    this.buttonUtility = buttonUtility;
    this.imageLogoActionbar = imageLogoActionbar;
    this.imgWeather = imgWeather;
    this.layoutCastSearch = layoutCastSearch;
    this.layoutWeather = layoutWeather;
    this.mediaRouteButton = mediaRouteButton;
    this.textWeather = textWeather;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeActionbarOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeActionbarOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent supply layout params, while the returned root stays
    // the action bar itself. Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_actionbar_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeActionbarOldBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so on failure id names the exact view missing. The
    // checks run in declaration order, from buttonCast through textWeather.
    missingId: {
      id = R.id.buttonCast;
      ImageView buttonCast = ViewBindings.findChildViewById(rootView, id);
      if (buttonCast == null) {
        break missingId;
      }

      id = R.id.buttonLive;
      ImageView buttonLive = ViewBindings.findChildViewById(rootView, id);
      if (buttonLive == null) {
        break missingId;
      }

      id = R.id.buttonMenu;
      ImageView buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.buttonNotification;
      ImageView buttonNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotification == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.buttonUtility;
      ImageView buttonUtility = ViewBindings.findChildViewById(rootView, id);
      if (buttonUtility == null) {
        break missingId;
      }

      id = R.id.imageLogoActionbar;
      ImageView imageLogoActionbar = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoActionbar == null) {
        break missingId;
      }

      // Example: if imgWeather is absent, the seven views found before it are dropped, the later
      // five are never searched, and the exception names :id/imgWeather.
      id = R.id.imgWeather;
      ImageView imgWeather = ViewBindings.findChildViewById(rootView, id);
      if (imgWeather == null) {
        break missingId;
      }

      id = R.id.layoutCastSearch;
      LinearLayout layoutCastSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutCastSearch == null) {
        break missingId;
      }

      id = R.id.layoutWeather;
      LinearLayout layoutWeather = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeather == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the call site expects. A view with this id that is
      // not a MediaRouteButton fails with ClassCastException rather than reaching the null check.
      id = R.id.mediaRouteButton;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.textWeather;
      TextView textWeather = ViewBindings.findChildViewById(rootView, id);
      if (textWeather == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups pass. A root other than RelativeLayout
      // throws ClassCastException instead of the missing-view error.
      return new LayoutHomeActionbarOldBinding((RelativeLayout) rootView, buttonCast, buttonLive,
          buttonMenu, buttonNotification, buttonSearch, buttonUtility, imageLogoActionbar,
          imgWeather, layoutCastSearch, layoutWeather, mediaRouteButton, textWeather);
    }
    // The id is converted to its resource name only on this failure path. The message reads
    // Missing required view with ID: followed by package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
