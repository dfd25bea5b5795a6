/*
 * Binds the voice news layout to typed references for its select-voice text view and its media3
 * PlayerView. inflate builds the view tree and hands it to bind, which finds both children by id
 * and throws a NullPointerException naming the first one missing. A root that is not a
 * RelativeLayout fails at the cast in bind.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class FragmentVoiceNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonSelectVoice;

  @NonNull
  public final PlayerView playerView;

  private FragmentVoiceNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonSelectVoice, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.buttonSelectVoice = buttonSelectVoice;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind expects;
    // attaching happens separately, and only when asked.
    View root = inflater.inflate(R.layout.fragment_voice_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // buttonSelectVoice is checked before playerView, so when both are absent the message names
      // buttonSelectVoice.
      id = R.id.buttonSelectVoice;
      TextView buttonSelectVoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectVoice == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentVoiceNewsBinding((RelativeLayout) rootView, buttonSelectVoice, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
