/*
 * Holds typed references to the views of the layout_actionbar layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that resource and hand its root to bind. bind
 * looks up eight child views by id and throws on the first one that is absent; otherwise it builds
 * the instance through the private constructor. layoutActionbar is filled from the root itself, so
 * it is the same object that getRoot returns.
 */
package vn.galnodex.stv.databinding;

import android.app.MediaRouteButton;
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

import vn.galnodex.stv.R;

public final class LayoutActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCast;

  @NonNull
  public final ImageView buttonFontDecrease;

  @NonNull
  public final ImageView buttonFontIncrease;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final ImageView imageLogoActionbar;

  /**
   * Same object as rootView, because bind assigns it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Typed as the framework android.app.MediaRouteButton. A view with this id of any other class
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final TextView textActionbarTitle;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private LayoutActionbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonCast, @NonNull ImageView buttonFontDecrease,
      @NonNull ImageView buttonFontIncrease, @NonNull ImageView buttonSearch,
      @NonNull ImageView imageLogoActionbar, @NonNull RelativeLayout layoutActionbar,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull TextView textActionbarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCast = buttonCast;
    this.buttonFontDecrease = buttonFontDecrease;
    this.buttonFontIncrease = buttonFontIncrease;
    this.buttonSearch = buttonSearch;
    this.imageLogoActionbar = imageLogoActionbar;
    this.layoutActionbar = layoutActionbar;
    this.mediaRouteButton = mediaRouteButton;
    this.textActionbarTitle = textActionbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams and unattached; the caller must add it to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root that bind
    // expects, not the parent. When attachToParent is true, parent must be non-null, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.layout_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first missing id, checked in field order. If
   * buttonCast and textActionbarTitle are both absent, only buttonCast is reported. A root that is
   * not a RelativeLayout fails at the cast.
   */
  @NonNull
  public static LayoutActionbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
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

      // The root fills this field by cast with no id check, so it always matches the rootView
      // argument below.
      RelativeLayout layoutActionbar = (RelativeLayout) rootView;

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

      // Reached only when all eight lookups returned views. The seven-plus-one argument order must
      // match the constructor, since six parameters are ImageView and a swap would still compile.
      return new LayoutActionbarBinding((RelativeLayout) rootView, buttonBack, buttonCast,
          buttonFontDecrease, buttonFontIncrease, buttonSearch, imageLogoActionbar, layoutActionbar,
          mediaRouteButton, textActionbarTitle);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
