/*
 * Binds the interactive player layout, R.layout.fragment_player_interactive_v4, to three typed
 * views: a frame, a media3 PlayerView and a SliderLayout. inflate builds the tree and forwards it
 * to bind. bind looks up the three ids in order and throws a NullPointerException naming the first
 * one it cannot find. On success it returns an immutable binding whose getRoot is the
 * RelativeLayout root.
 */
package vn.galnodex.istudio.databinding;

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
import com.glide.slider.library.SliderLayout;

import vn.galnodex.istudio.R;

public final class FragmentPlayerInteractiveV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout framePlayer;

  /**
   * A media3 player surface. This binding only holds the reference; attaching a player is left to
   * callers.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SliderLayout sliderLayout;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private FragmentPlayerInteractiveV4Binding(@NonNull RelativeLayout rootView, @NonNull FrameLayout framePlayer, @NonNull PlayerView playerView, @NonNull SliderLayout sliderLayout) {
    this.rootView = rootView;
    this.framePlayer = framePlayer;
    this.playerView = playerView;
    this.sliderLayout = sliderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerInteractiveV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerInteractiveV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_player_interactive_v4, parent, false);
    // Attaching requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerInteractiveV4Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the exception can name whichever lookup failed.
    int id;
    missingId: {
      id = R.id.framePlayer;
      FrameLayout framePlayer = ViewBindings.findChildViewById(rootView, id);
      if (framePlayer == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The type is inferred from the variable; a view with this id of a different class raises
      // ClassCastException.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new FragmentPlayerInteractiveV4Binding((RelativeLayout) rootView, framePlayer, playerView, sliderLayout);
    }
    // Example: if framePlayer and playerView exist but sliderLayout does not, the message names
    // package:id/sliderLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
