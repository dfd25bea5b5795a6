/*
 * Binds the activity_splash layout: inflate builds the view tree and passes its root to bind,
 * which requires two image views, imageBackground and imageBackgroundServer, beneath a
 * RelativeLayout root. If either is missing, bind throws NullPointerException naming the first
 * absent id, so a returned binding never holds a null view.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageBackgroundServer;

  /**
   * Private; only bind creates instances, after both lookups succeed.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBackground, @NonNull ImageView imageBackgroundServer) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageBackgroundServer = imageBackgroundServer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // With imageBackground present but imageBackgroundServer absent, the first check passes, id
    // becomes R.id.imageBackgroundServer, and the second break carries that id to the exception.
    missingId: {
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

      // Casting needs a RelativeLayout root; another root type throws ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, imageBackground,
          imageBackgroundServer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
