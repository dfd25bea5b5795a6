/*
 * Binds the activity_splash_tt layout to typed fields: a RelativeLayout root plus eleven required
 * child views. An instance comes only from inflate or bind. inflate builds the view tree and
 * passes its root to bind. bind looks up every child by ID, then either builds the binding or
 * throws, naming the first ID it could not find. Every field is final and set once in the private
 * constructor, and getRoot returns the same root that bind received.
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
import com.glide.slider.library.SliderLayout;

import vn.galnodex.istudio.R;

public final class ActivitySplashTtBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonCancelBottom;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageBackgroundServer;

  @NonNull
  public final LinearLayout layoutBottomButton;

  @NonNull
  public final RelativeLayout layoutIntro;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final SliderLayout sliderLayout;

  @NonNull
  public final TextView textVersion;

  /**
   * Private, so an instance exists only after bind has found every child. Arguments must follow
   * field order: five of them are TextViews, so swapping two would still compile but wire the
   * wrong view to a field.
   */
  private ActivitySplashTtBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonCancel, @NonNull TextView buttonCancelBottom, @NonNull TextView buttonLogin, @NonNull TextView buttonNext, @NonNull ImageView imageBackground, @NonNull ImageView imageBackgroundServer, @NonNull LinearLayout layoutBottomButton, @NonNull RelativeLayout layoutIntro, @NonNull LinearLayout layoutLoading, @NonNull SliderLayout sliderLayout, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonCancelBottom = buttonCancelBottom;
    this.buttonLogin = buttonLogin;
    this.buttonNext = buttonNext;
    this.imageBackground = imageBackground;
    this.imageBackgroundServer = imageBackgroundServer;
    this.layoutBottomButton = layoutBottomButton;
    this.layoutIntro = layoutIntro;
    this.layoutLoading = layoutLoading;
    this.sliderLayout = sliderLayout;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when requested. The parent is passed only so matching
    // LayoutParams can be built. Attaching inside inflate would return the parent rather than the
    // new root, and bind needs the new root.
    View root = inflater.inflate(R.layout.activity_splash_tt, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, otherwise addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashTtBinding bind(@NonNull View rootView) {
    // Written before each lookup, so after any break it still holds the ID of the view that was
    // missing.
    int id;
    // A missing view breaks straight to the error path, so the return below is reached only when
    // all eleven lookups succeed. Lookups run in field order: if both buttonLogin and textVersion
    // were absent, the exception would name buttonLogin.
    missingId: {
      id = R.id.buttonCancel;
      // findChildViewById returns null instead of throwing when no child carries the ID, which is
      // why each result is checked.
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonCancelBottom;
      TextView buttonCancelBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelBottom == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.imageBackgroundServer;
      ImageView imageBackgroundServer = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundServer == null) {
        break missingId;
      }

      id = R.id.layoutBottomButton;
      LinearLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.layoutIntro;
      RelativeLayout layoutIntro = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntro == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, the type
      // getRoot promises.
      return new ActivitySplashTtBinding((RelativeLayout) rootView, buttonCancel, buttonCancelBottom, buttonLogin, buttonNext, imageBackground, imageBackgroundServer, layoutBottomButton, layoutIntro, layoutLoading, sliderLayout, textVersion);
    }
    // Converts the numeric ID into a readable resource name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, surfaces a layout that lacks a required view at once, instead of
    // at some later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
