/*
 * Binds the exo_playback_control_view_v4 layout to typed fields: a RelativeLayout root, a close
 * image, two image buttons and a media3 DefaultTimeBar. inflate builds the tree and hands the root
 * to bind, which looks up all four children and either constructs the binding or throws with the
 * name of the first missing ID.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class ExoPlaybackControlViewV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageButton buttonFullScreen;

  @NonNull
  public final ImageButton buttonSelectQuality;

  @NonNull
  public final DefaultTimeBar exoProgress;

  /**
   * Private and reached only from bind, after all four lookups have returned non-null views.
   */
  private ExoPlaybackControlViewV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull ImageButton buttonFullScreen, @NonNull ImageButton buttonSelectQuality, @NonNull DefaultTimeBar exoProgress) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonFullScreen = buttonFullScreen;
    this.buttonSelectQuality = buttonSelectQuality;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only supplies LayoutParams, and the attach step
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.exo_playback_control_view_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewV4Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the ID that
    // failed. Checks run in field order, so the first missing view is the one reported.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonFullScreen;
      ImageButton buttonFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonFullScreen == null) {
        break missingId;
      }

      id = R.id.buttonSelectQuality;
      ImageButton buttonSelectQuality = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectQuality == null) {
        break missingId;
      }

      // The only lookup whose layout ID, exo_progress, differs from its field name. A missing time
      // bar is therefore reported as exo_progress.
      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // RelativeLayout.
      return new ExoPlaybackControlViewV4Binding((RelativeLayout) rootView, buttonClose, buttonFullScreen, buttonSelectQuality, exoProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
