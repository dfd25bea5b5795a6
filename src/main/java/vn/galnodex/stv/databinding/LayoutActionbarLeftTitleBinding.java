/*
 * Holds typed references to the views of the layout_actionbar_left_title layout, whose root is a
 * RelativeLayout. Both inflate overloads hand the inflated root to bind. bind looks up seventeen
 * child views by id and stops at the first one absent; otherwise it builds the instance through
 * the private constructor. layoutActionbar is taken from the root itself, so every public field is
 * non-null after construction, and layoutActionbar is the object getRoot returns.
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

public final class LayoutActionbarLeftTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonActionbarFavorite;

  @NonNull
  public final ImageView buttonActionbarLike;

  @NonNull
  public final ImageView buttonActionbarShare;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCast;

  @NonNull
  public final ImageView buttonChangeFontSize;

  @NonNull
  public final ImageView buttonFavorite;

  @NonNull
  public final ImageView buttonFontDecrease;

  @NonNull
  public final ImageView buttonFontIncrease;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final ImageView imageLogoActionbar;

  /**
   * Same object as rootView, because bind assigns it from the root by cast rather than by lookup.
   */
  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutActionbarRight;

  /**
   * Found by a child lookup, so it is a RelativeLayout nested inside the root, distinct from
   * layoutActionbar.
   */
  @NonNull
  public final RelativeLayout layoutButtonActionbarLike;

  @NonNull
  public final LinearLayout layoutTitleBack;

  /**
   * Typed as the framework android.app.MediaRouteButton. A view with this id of another class
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final TextView textActionbarTitle;

  @NonNull
  public final TextView textActionbarTotalLike;

  /**
   * Private, so bind is its only caller, and each argument has already been checked for null.
   */
  private LayoutActionbarLeftTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonActionbarFavorite, @NonNull ImageView buttonActionbarLike,
      @NonNull ImageView buttonActionbarShare, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonCast, @NonNull ImageView buttonChangeFontSize,
      @NonNull ImageView buttonFavorite, @NonNull ImageView buttonFontDecrease,
      @NonNull ImageView buttonFontIncrease, @NonNull ImageView buttonSearch,
      @NonNull ImageView imageLogoActionbar, @NonNull RelativeLayout layoutActionbar,
      @NonNull LinearLayout layoutActionbarRight,
      @NonNull RelativeLayout layoutButtonActionbarLike, @NonNull LinearLayout layoutTitleBack,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull TextView textActionbarTitle,
      @NonNull TextView textActionbarTotalLike) {
    this.rootView = rootView;
    this.buttonActionbarFavorite = buttonActionbarFavorite;
    this.buttonActionbarLike = buttonActionbarLike;
    this.buttonActionbarShare = buttonActionbarShare;
    this.buttonBack = buttonBack;
    this.buttonCast = buttonCast;
    this.buttonChangeFontSize = buttonChangeFontSize;
    this.buttonFavorite = buttonFavorite;
    this.buttonFontDecrease = buttonFontDecrease;
    this.buttonFontIncrease = buttonFontIncrease;
    this.buttonSearch = buttonSearch;
    this.imageLogoActionbar = imageLogoActionbar;
    this.layoutActionbar = layoutActionbar;
    this.layoutActionbarRight = layoutActionbarRight;
    this.layoutButtonActionbarLike = layoutButtonActionbarLike;
    this.layoutTitleBack = layoutTitleBack;
    this.mediaRouteButton = mediaRouteButton;
    this.textActionbarTitle = textActionbarTitle;
    this.textActionbarTotalLike = textActionbarTotalLike;
  }

  /**
   * Returns the root given to bind. After inflate, this is the inflated layout root, attached to a
   * parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarLeftTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes produce no LayoutParams, and the
    // view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarLeftTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root, not the
    // parent. Attaching is then done by addView, which keeps the LayoutParams derived from parent.
    View root = inflater.inflate(R.layout.layout_actionbar_left_title, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding views with all seventeen looked-up ids. A missing id
   * raises NullPointerException with its name. A non-RelativeLayout root that passes the first
   * eleven lookups fails at the cast with ClassCastException.
   */
  @NonNull
  public static LayoutActionbarLeftTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks run in field order, and the first failure ends the block. If buttonBack and
    // textActionbarTotalLike are both absent, the message names buttonBack alone; the later view
    // is reported only after the earlier one is fixed.
    missingId: {
      id = R.id.buttonActionbarFavorite;
      ImageView buttonActionbarFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionbarFavorite == null) {
        break missingId;
      }

      id = R.id.buttonActionbarLike;
      ImageView buttonActionbarLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionbarLike == null) {
        break missingId;
      }

      id = R.id.buttonActionbarShare;
      ImageView buttonActionbarShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionbarShare == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCast;
      ImageView buttonCast = ViewBindings.findChildViewById(rootView, id);
      if (buttonCast == null) {
        break missingId;
      }

      id = R.id.buttonChangeFontSize;
      ImageView buttonChangeFontSize = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeFontSize == null) {
        break missingId;
      }

      id = R.id.buttonFavorite;
      ImageView buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      id = R.id.buttonFontDecrease;
      ImageView buttonFontDecrease = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontDecrease == null) {
        break missingId;
      }

      id = R.id.buttonFontIncrease;
      ImageView buttonFontIncrease = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontIncrease == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.imageLogoActionbar;
      ImageView imageLogoActionbar = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoActionbar == null) {
        break missingId;
      }

      // Filled from the root itself, with no id check, between the image lookups and the remaining
      // child lookups.
      RelativeLayout layoutActionbar = (RelativeLayout) rootView;

      id = R.id.layoutActionbarRight;
      LinearLayout layoutActionbarRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarRight == null) {
        break missingId;
      }

      id = R.id.layoutButtonActionbarLike;
      RelativeLayout layoutButtonActionbarLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonActionbarLike == null) {
        break missingId;
      }

      id = R.id.layoutTitleBack;
      LinearLayout layoutTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBack == null) {
        break missingId;
      }

      id = R.id.mediaRouteButton;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.textActionbarTitle;
      TextView textActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionbarTitle == null) {
        break missingId;
      }

      id = R.id.textActionbarTotalLike;
      TextView textActionbarTotalLike = ViewBindings.findChildViewById(rootView, id);
      if (textActionbarTotalLike == null) {
        break missingId;
      }

      // Eleven parameters are ImageView, so a misordered argument list would still compile. The
      // order must follow the constructor's parameter list exactly.
      return new LayoutActionbarLeftTitleBinding((RelativeLayout) rootView,
          buttonActionbarFavorite, buttonActionbarLike, buttonActionbarShare, buttonBack,
          buttonCast, buttonChangeFontSize, buttonFavorite, buttonFontDecrease, buttonFontIncrease,
          buttonSearch, imageLogoActionbar, layoutActionbar, layoutActionbarRight,
          layoutButtonActionbarLike, layoutTitleBack, mediaRouteButton, textActionbarTitle,
          textActionbarTotalLike);
    }
    // getResourceName converts the numeric id into a package:type/entry name, so the exception
    // text identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
