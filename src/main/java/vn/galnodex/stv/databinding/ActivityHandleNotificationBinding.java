/*
 * Binds the activity_handle_notification layout to a typed holder: inflate builds the view tree
 * and hands its root to bind, which looks up the one required child, imageBackground, and wraps
 * both in an instance. A missing child ends binding with a NullPointerException naming the
 * resource id, so a returned binding never holds a null view.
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

public final class ActivityHandleNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBackground;

  /**
   * Private, so instances come only from bind, after the lookup has succeeded.
   */
  private ActivityHandleNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBackground) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandleNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandleNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps it from
    // attaching, so the layout root itself is returned.
    View root = inflater.inflate(R.layout.activity_handle_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandleNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view.
    String missingId;
    missingId: {
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, R.id.imageBackground);
      if (imageBackground == null) {
        missingId = rootView.getResources().getResourceName(R.id.imageBackground);
        break missingId;
      }
      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHandleNotificationBinding((RelativeLayout) rootView, imageBackground);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
