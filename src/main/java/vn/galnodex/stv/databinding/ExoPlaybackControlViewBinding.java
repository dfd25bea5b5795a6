/*
 * Gives typed access to the playback controller layout. Both inflate overloads build the tree from
 * R.layout.exo_playback_control_view and hand it to bind. bind looks up 23 required descendants by
 * id and stores them in final fields next to the RelativeLayout root. A binding object exists only
 * after every lookup has succeeded; otherwise bind throws before the constructor runs. The fields
 * are never reassigned, so each binding stays tied to the one view tree it was built from, and
 * another tree needs its own inflate or bind.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.media3.ui.DefaultTimeBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView artworkThumbnail;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageButton buttonFullScreen;

  @NonNull
  public final ImageView buttonPlayCenter;

  @NonNull
  public final ImageButton buttonResizeMode;

  @NonNull
  public final ImageButton buttonSelectQuality;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  /**
   * Declared as DefaultTimeBar, so the view with id exo_progress must be that class or a subclass,
   * or bind fails with ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRepeatToggle;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageButton exoShuffle;

  @NonNull
  public final ImageView imageSeekBarVolume;

  @NonNull
  public final LinearLayout layoutFullScreen;

  @NonNull
  public final RelativeLayout layoutPlayerControllerBottom;

  @NonNull
  public final LinearLayout layoutSeekbarVolume;

  @NonNull
  public final LinearLayout layoutTimebar;

  /**
   * The binding only holds this reference; it sets no adapter or layout manager, so callers must
   * do that before the list can show anything.
   */
  @NonNull
  public final RecyclerView recyclerViewListChannelPlayer;

  /**
   * Declared as AppCompatSeekBar, so the layout must use that class or a subclass under id
   * seekBarVolume.
   */
  @NonNull
  public final AppCompatSeekBar seekBarVolume;

  /**
   * Declared as a plain View, so any view class is accepted under this id.
   */
  @NonNull
  public final View viewPlayerControllerBottomShadow;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * nothing is checked again here.
   */
  private ExoPlaybackControlViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView artworkThumbnail, @NonNull ImageView buttonClose,
      @NonNull ImageButton buttonFullScreen, @NonNull ImageView buttonPlayCenter,
      @NonNull ImageButton buttonResizeMode, @NonNull ImageButton buttonSelectQuality,
      @NonNull ImageButton exoFfwd, @NonNull ImageButton exoNext,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull ImageButton exoPrev, @NonNull DefaultTimeBar exoProgress,
      @NonNull ImageButton exoRepeatToggle, @NonNull ImageButton exoRew,
      @NonNull ImageButton exoShuffle, @NonNull ImageView imageSeekBarVolume,
      @NonNull LinearLayout layoutFullScreen, @NonNull RelativeLayout layoutPlayerControllerBottom,
      @NonNull LinearLayout layoutSeekbarVolume, @NonNull LinearLayout layoutTimebar,
      @NonNull RecyclerView recyclerViewListChannelPlayer, @NonNull AppCompatSeekBar seekBarVolume,
      @NonNull View viewPlayerControllerBottomShadow) {
    this.rootView = rootView;
    this.artworkThumbnail = artworkThumbnail;
    this.buttonClose = buttonClose;
    this.buttonFullScreen = buttonFullScreen;
    this.buttonPlayCenter = buttonPlayCenter;
    this.buttonResizeMode = buttonResizeMode;
    this.buttonSelectQuality = buttonSelectQuality;
    this.exoFfwd = exoFfwd;
    this.exoNext = exoNext;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRepeatToggle = exoRepeatToggle;
    this.exoRew = exoRew;
    this.exoShuffle = exoShuffle;
    this.imageSeekBarVolume = imageSeekBarVolume;
    this.layoutFullScreen = layoutFullScreen;
    this.layoutPlayerControllerBottom = layoutPlayerControllerBottom;
    this.layoutSeekbarVolume = layoutSeekbarVolume;
    this.layoutTimebar = layoutTimebar;
    this.recyclerViewListChannelPlayer = recyclerViewListChannelPlayer;
    this.seekBarVolume = seekBarVolume;
    this.viewPlayerControllerBottomShadow = viewPlayerControllerBottomShadow;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // new tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand lets the inflater use parent only to build
    // layout params. With true, inflate would return parent instead of the new root, and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached. If a required view is missing, the root is
    // already inside parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order, so when several views are missing only the first one in that
    // order is reported. For example, if both buttonClose and exo_rew are absent, the message
    // names buttonClose.
    missingId: {
      id = R.id.artworkThumbnail;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself. The generic result is cast to the declared type at assignment, so a view of
      // another class under this id throws ClassCastException.
      ImageView artworkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (artworkThumbnail == null) {
        break missingId;
      }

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

      id = R.id.buttonPlayCenter;
      ImageView buttonPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayCenter == null) {
        break missingId;
      }

      id = R.id.buttonResizeMode;
      ImageButton buttonResizeMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonResizeMode == null) {
        break missingId;
      }

      id = R.id.buttonSelectQuality;
      ImageButton buttonSelectQuality = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectQuality == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_repeat_toggle;
      ImageButton exoRepeatToggle = ViewBindings.findChildViewById(rootView, id);
      if (exoRepeatToggle == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.exo_shuffle;
      ImageButton exoShuffle = ViewBindings.findChildViewById(rootView, id);
      if (exoShuffle == null) {
        break missingId;
      }

      id = R.id.imageSeekBarVolume;
      ImageView imageSeekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (imageSeekBarVolume == null) {
        break missingId;
      }

      id = R.id.layoutFullScreen;
      LinearLayout layoutFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullScreen == null) {
        break missingId;
      }

      id = R.id.layoutPlayerControllerBottom;
      RelativeLayout layoutPlayerControllerBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerControllerBottom == null) {
        break missingId;
      }

      id = R.id.layoutSeekbarVolume;
      LinearLayout layoutSeekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekbarVolume == null) {
        break missingId;
      }

      id = R.id.layoutTimebar;
      LinearLayout layoutTimebar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimebar == null) {
        break missingId;
      }

      id = R.id.recyclerViewListChannelPlayer;
      RecyclerView recyclerViewListChannelPlayer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewListChannelPlayer == null) {
        break missingId;
      }

      id = R.id.seekBarVolume;
      AppCompatSeekBar seekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.viewPlayerControllerBottomShadow;
      View viewPlayerControllerBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerControllerBottomShadow == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only after all 23 lookups have passed. A
      // root of another type therefore fails here with ClassCastException, not with the
      // missing-view message.
      return new ExoPlaybackControlViewBinding((RelativeLayout) rootView, artworkThumbnail,
          buttonClose, buttonFullScreen, buttonPlayCenter, buttonResizeMode, buttonSelectQuality,
          exoFfwd, exoNext, exoPlayPause, exoPosition, exoPrev, exoProgress, exoRepeatToggle,
          exoRew, exoShuffle, imageSeekBarVolume, layoutFullScreen, layoutPlayerControllerBottom,
          layoutSeekbarVolume, layoutTimebar, recyclerViewListChannelPlayer, seekBarVolume,
          viewPlayerControllerBottomShadow);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // missing exo_rew gives a name ending in id/exo_rew.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
