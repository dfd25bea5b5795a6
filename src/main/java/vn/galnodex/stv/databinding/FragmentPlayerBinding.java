/*
 * Gives typed, non-null access to the views of the fragment_player layout, whose root is a
 * RelativeLayout holding a frame, a media3 PlayerView and a loading indicator. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the three children by id
 * in a fixed order and fails with a NullPointerException naming the first id it cannot find.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;
import vn.galnodex.stv.loadingIndicator.LoadingIndicatorView;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout framePlayer;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LoadingIndicatorView progressBar;

  /**
   * Private, so an instance exists only after bind has found all three views.
   */
  private FragmentPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout framePlayer, @NonNull PlayerView playerView,
      @NonNull LoadingIndicatorView progressBar) {
    this.rootView = rootView;
    this.framePlayer = framePlayer;
    this.playerView = playerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the layout root, not parent; attaching
    // happens afterwards only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.framePlayer;
      FrameLayout framePlayer = ViewBindings.findChildViewById(rootView, id);
      if (framePlayer == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The lookup result is cast to the declared type, so a view with this id but of another
      // class throws ClassCastException instead of reaching the null check.
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentPlayerBinding((RelativeLayout) rootView, framePlayer, playerView,
          progressBar);
    }
    // id still holds the value set just before the failed lookup, so the message names the view
    // that was missing, for example one of the form package:id/playerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
