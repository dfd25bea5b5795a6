/*
 * Hosts a Media3 ExoPlayer in a PlayerView and plays either a direct link or a link resolved from
 * a YouTube URL, with a fallback chain when resolution or playback fails. onViewCreated reads
 * settings from saved state or, on first creation, from the arguments, wires the views, and may
 * start through initData → checkPlayLink. checkPlayLink either calls playLink straight away or
 * resolves YouTube first: a live URL by scraping the page for an HLS manifest, a VOD URL through
 * YoutubeExtractor, which yields a ready MediaSource. Failures go to handleGetYoutubeError, which
 * switches to the first item of itemLinkList or to the link first restored. playLink normally
 * releases the player and builds a new one on each call, and player callbacks drive the progress
 * bar, center button, placeholder and listeners. Fullscreen moves the PlayerView between the
 * framePlayer container and a fullscreen Dialog, triggered by the button, the back key or an
 * orientation change.
 */
package vn.galnodex.istudio.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.rtmp.RtmpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;

import vn.goplay.ytbextractor.ClientType;
import vn.goplay.ytbextractor.MediaSourceYtb;
import vn.goplay.ytbextractor.VideoMeta;
import vn.goplay.ytbextractor.YoutubeExtractor;
import vn.goplay.ytbextractor.YtFile;
import vn.galnodex.istudio.R;
import vn.galnodex.istudio.activity.BaseActivity;
import vn.galnodex.istudio.activity.MainActivity;
import vn.galnodex.stv.app.Loggers;
import vn.galnodex.istudio.listener.OnPlayerControllerListener;
import vn.galnodex.istudio.listener.OnPlayerStateChangeListener;
import vn.galnodex.stv.model.ItemSimpleParam;
import vn.galnodex.istudio.service.MyHttpRequest;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.MyDialog;

/**
 * The fragment is its own Player.Listener, so state and error callbacks arrive here. It is also
 * the controller visibility listener, which it forwards to onPlayerControllerListener.
 */
public class PlayerFragment extends Fragment implements Player.Listener, PlayerView.ControllerVisibilityListener {
    /**
     * Of these callbacks, the fragment calls onExpand and onMinimize, after the fullscreen flag
     * has already been updated. The flag then tells which of the two applies.
     */
    public interface OnFullScreenButtonListener {
        void onExpand();

        void onMinimize();

        void onScrollToTop();
    }

    /**
     * True between onPause and onResume.
     */
    private boolean isPausedFragment;
    /**
     * One CookieManager is shared by every instance. initUI installs it as the process-wide
     * default CookieHandler, so java.net HTTP connections keep cookies only from the server that
     * was originally contacted.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public String getImageThumbnailAudioUrl() {
        return imageThumbnailAudioUrl;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public String getCurrentTabTag() {
        return currentTabTag;
    }

    /**
     * Applied once by initializePlayer, which then resets it to true, so a false value affects
     * only the next player that is built.
     */
    private boolean playWhenReady = true;
    /**
     * This value is only carried through saved state.
     */
    private int heightPlayer = 0;
    private boolean isShowButtonFullScreen = true;

    public void setCurrentTabTag(String currentTabTag) {
        this.currentTabTag = currentTabTag;
    }

    private String currentTabTag;

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    private boolean isAudio;
    private String imageThumbnailAudioUrl;
    /**
     * Gate for initData and playLink: while false, neither of them starts playback.
     */
    private boolean isTabSelected = false;

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener onPlayerStateChangeListener) {
        this.onPlayerStateChangeListener = onPlayerStateChangeListener;
    }

    private OnPlayerStateChangeListener onPlayerStateChangeListener;

    public void setImageThumbnailAudioUrl(String imageThumbnailAudioUrl) {
        this.imageThumbnailAudioUrl = imageThumbnailAudioUrl;
    }

    /**
     * When true, onViewCreated starts loading, and playLink seeks to startPosition and keeps that
     * position when setting the source.
     */
    private boolean isAutoPlay;
    private boolean isPlayerVideoBox;
    private PlayerView playerView;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    /**
     * Selects page scraping over the extractor for YouTube, blocks dragging of the time bar,
     * disables the resume shortcut in playLink, and lets end or error trigger the fallback.
     */
    private boolean isLiveStream = false;
    private ExoPlayer player;
    /**
     * This is the URL that playLink builds a source from. It is overwritten by the scraped HLS
     * manifest or by a fallback link.
     */
    private String linkPlay = "";
    /**
     * Holds the link restored at view creation, used as the last fallback when itemLinkList is
     * empty.
     */
    private String linkPlayFirst = "";
    /**
     * Used by buildMediaSource only for URIs whose scheme is rtmp.
     */
    private RtmpDataSource.Factory rtmpDataSourceFactory = new RtmpDataSource.Factory();
    /**
     * Playback position in milliseconds, -1 until set. onViewCreated turns a negative value into
     * 0, and updateStartPosition refreshes it whenever the player is released.
     */
    private long startPosition = -1;
    private String videoTitle = "";


    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setTabSelected(boolean tabSelected) {
        isTabSelected = tabSelected;
    }

    /**
     * A touch listener returning true consumes every touch, so the time bar cannot be dragged
     * during a live stream; returning false lets the bar handle touches as usual. Before the view
     * exists, timeBar is null and only the flag is stored for initUI to apply.
     */
    public void setLiveStream(boolean liveStream) {
        isLiveStream = liveStream;
        if (timeBar == null) {
            return;
        }
        if (isLiveStream) {
            timeBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        } else {
            timeBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }
    }

    /**
     * The value is stored first, so a call made before initUI still takes effect when initUI sets
     * the button's visibility.
     */
    public void setShowButtonFullScreen(Boolean showButtonFullScreen) {
        isShowButtonFullScreen = showButtonFullScreen;
        if (buttonFullScreen != null) {
            buttonFullScreen.setVisibility(showButtonFullScreen ? View.VISIBLE : View.GONE);
        }
    }

    private ImageView imgPlacholder;
    private Drawable imgPlacholderDrawable;
    private boolean isShowPlaceHolder;


    /**
     * progressBar is assigned in initUI, so this needs the view to have been set up.
     */
    public void showProgressbar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the extracted YouTube source makes the next playLink build from this link, since a
     * stored mediaSourceYtb would otherwise win.
     */
    public void setLinkPlay(String linkPlay) {
        this.linkPlay = linkPlay;
        this.mediaSourceYtb = null;
    }

    public void setOnFullScreenButtonListener(OnFullScreenButtonListener onFullScreenButtonListener) {
        this.onFullScreenButtonListener = onFullScreenButtonListener;
    }

    public String getLinkPlay() {
        return linkPlay;
    }

    /**
     * Called after the fullscreen flag changes, from both the button and the dialog's back
     * handling.
     */
    private OnFullScreenButtonListener onFullScreenButtonListener;
    private boolean isHideTimebar;
    private String type;
    private DefaultTimeBar timeBar;
    /**
     * When true, onPause leaves the player running.
     */
    private boolean allowRunBackground = false;
    private String youtubeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_player_istudio, container, false);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("TAB_TAG", currentTabTag);
        outState.putString("data", linkPlay);
        outState.putString("YOUTUBE_URL", youtubeUrl);
        outState.putString("type", type);
        outState.putBoolean("IS_AUDIO", isAudio);
        outState.putBoolean("IS_RUN_PLAY", isAutoPlay);
        outState.putBoolean("PLAY_WHEN_READY", playWhenReady);
        outState.putLong("TIME_START_POSITION", startPosition);
        outState.putBoolean("isTabSelected", isTabSelected);
        outState.putBoolean("isLiveStream", isLiveStream);
        outState.putBoolean("isPlayerVideoBox", isPlayerVideoBox);
        outState.putInt("FRAME_PLAYER_HEIGHT", heightPlayer);
        outState.putString("IMAGE", imageThumbnailAudioUrl);
        outState.putBoolean("IS_HIDE_PLAYER_TIMEBAR", isHideTimebar);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state takes priority, and the arguments are used only when there is none. With
        // neither, the method returns before initUI, leaving the views unwired.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState == null) {
            return;
        }

        currentTabTag = savedInstanceState.getString("TAB_TAG");
        linkPlay = savedInstanceState.getString("data");
        linkPlayFirst = savedInstanceState.getString("data");
        youtubeUrl = savedInstanceState.getString("YOUTUBE_URL", null);
        type = savedInstanceState.getString("type");
        isAudio = savedInstanceState.getBoolean("IS_AUDIO", false);
        // Only this flag allows showImagePlaceholder to make the placeholder visible.
        isShowPlaceHolder = savedInstanceState.getBoolean("IS_SHOW_IMG_ART", false);

        isAutoPlay = savedInstanceState.getBoolean("IS_RUN_PLAY");
        playWhenReady = savedInstanceState.getBoolean("PLAY_WHEN_READY", true);
        startPosition = savedInstanceState.getLong("TIME_START_POSITION");
        isTabSelected = savedInstanceState.getBoolean("isTabSelected");
        isLiveStream = savedInstanceState.getBoolean("isLiveStream");
        isPlayerVideoBox = savedInstanceState.getBoolean("isPlayerVideoBox", false);
        heightPlayer = savedInstanceState.getInt("FRAME_PLAYER_HEIGHT");
        imageThumbnailAudioUrl = savedInstanceState.getString("IMAGE");
        isHideTimebar = savedInstanceState.getBoolean("IS_HIDE_PLAYER_TIMEBAR", false);
        buttonPlayCenter = rootView.findViewById(R.id.buttonPlayCenter);
        // In compact mode the time bar, volume controls and fullscreen layout are hidden and only
        // a center play/pause button is shown.
        if (isHideTimebar) {
            rootView.findViewById(R.id.viewPlayerControllerBottomShadow).setVisibility(View.VISIBLE);
            ((LinearLayout) rootView.findViewById(R.id.layoutTimebar)).setVisibility(View.INVISIBLE);
            if (seekBarVolume == null) {
                seekBarVolume = rootView.findViewById(R.id.seekBarVolume);
            }
            seekBarVolume.setVisibility(View.GONE);
            ((ImageView) rootView.findViewById(R.id.imageSeekBarVolume)).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutFullScreen).setVisibility(View.GONE);
            if (buttonPlayCenter != null) {
                buttonPlayCenter.setVisibility(View.VISIBLE);
                buttonPlayCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (player != null) {
                            // A selected center button means playing; each tap flips both the
                            // player and the button.
                            boolean selected = !buttonPlayCenter.isSelected();
                            player.setPlayWhenReady(selected);
                            buttonPlayCenter.setSelected(selected);
                        }
                    }
                });
            }
        }
        // Turns the -1 "unset" value into 0 so that playLink's seekTo starts at the beginning.
        if (startPosition < 0) {
            startPosition = 0;
        }

        // initUI has to run first, because initData → playLink needs playerView and progressBar,
        // and initControl and initVolumeControl use the views it finds.
        initUI();
        initFullscreenDialog();

        // Without auto-play, nothing loads until a caller invokes checkPlayLink or playLink.
        // initData also requires the tab to be selected.
        if (isAutoPlay) {
            initData();
        }

        initControl();
        initVolumeControl();
        initQuality();
    }

    private MyHttpRequest myHttpRequestYoutube;
    private ArrayList<ItemSimpleParam> itemLinkList;
    private RecyclerView recyclerViewListChannelPlayer;

    public RecyclerView getRecyclerViewListChannelPlayer() {
        return recyclerViewListChannelPlayer;
    }

    /**
     * Looks up the views, installs the shared cookie handler, applies the full-screen button and
     * live-stream settings, then loads the artwork and placeholder image.
     */
    private void initUI() {
        recyclerViewListChannelPlayer = rootView.findViewById(R.id.recyclerViewListChannelPlayer);

        playerView = rootView.findViewById(R.id.playerView);
        progressBar = rootView.findViewById(R.id.progressBar);

        CookieHandler currentHandler = java.net.CookieHandler.getDefault();
        // The shared manager replaces any other default handler, but only when it is not already
        // installed.
        if (currentHandler != DEFAULT_COOKIE_MANAGER) {
            java.net.CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        buttonFullScreen = rootView.findViewById(R.id.buttonFullScreen);
        buttonFullScreen.setVisibility(isShowButtonFullScreen ? View.VISIBLE : View.GONE);
        // The time bar uses Media3's exo_progress id inside the PlayerView controller layout.
        timeBar = rootView.findViewById(androidx.media3.ui.R.id.exo_progress);
        if (isLiveStream) {
            timeBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }

        buttonSelectQuality = rootView.findViewById(R.id.buttonSelectQuality);
        loadImageArtwork();
        loadImagePlaceholder(imageThumbnailAudioUrl);
    }

    /**
     * For audio with an image URL, the image loads asynchronously and is set as the PlayerView's
     * default artwork and directly on the exo_artwork view. It runs again on every STATE_READY.
     */
    public void loadImageArtwork() {
        if (getActivity() == null) {
            return;
        }
        if (isAudio && !GeneralUtils.Companion.isEmpty(imageThumbnailAudioUrl)) {
            playerView.setArtworkDisplayMode(1);
            GeneralUtils.Companion.loadImageDrawableListener(getActivity(), imageThumbnailAudioUrl, new GeneralUtils.OnLoadImageListener() {
                @Override
                public void onResourceReady(Drawable drawable) {
                    if (playerView != null) {
                        playerView.setDefaultArtwork(drawable);
                        ImageView imgArtwork = playerView.findViewById(androidx.media3.ui.R.id.exo_artwork);
                        if (imgArtwork != null) {
                            imgArtwork.setVisibility(View.VISIBLE);
                            imgArtwork.setImageDrawable(drawable);
                        }
                    }
                }
            });
        } else {
            playerView.setArtworkDisplayMode(0);
        }
    }

    /**
     * An empty URL returns early and keeps the previous URL and image. Otherwise the URL is stored
     * for showImagePlaceholder and loaded into img_placeholder.
     */
    public void loadImagePlaceholder(String imageThumbnailAudioUrl) {
        if (GeneralUtils.Companion.isEmpty(imageThumbnailAudioUrl)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        this.imageThumbnailAudioUrl = imageThumbnailAudioUrl;
        imgPlacholder = rootView.findViewById(R.id.img_placeholder);
        GeneralUtils.Companion.loadImageListenerNoPlaceholderNocache(getActivity(), this.imageThumbnailAudioUrl, imgPlacholder);
    }

    /**
     * The placeholder becomes visible only when isShow is true, isShowPlaceHolder was set from
     * state, and an image URL exists. onPlayerError passes true and STATE_READY passes false.
     */
    public void showImagePlaceholder(boolean isShow) {
        if (getActivity() == null) {
            return;
        }
        imgPlacholder = rootView.findViewById(R.id.img_placeholder);
        if (imgPlacholder == null) {
            return;
        }
        if (!isShow) {
            imgPlacholder.setVisibility(View.GONE);
            return;
        }
        if (isShowPlaceHolder && !GeneralUtils.Companion.isEmpty(imageThumbnailAudioUrl)) {
            Loggers.e("playState", imageThumbnailAudioUrl);
            imgPlacholder.setVisibility(View.VISIBLE);
        } else {
            imgPlacholder.setVisibility(View.GONE);
        }
    }

    public void setItemLinkList(ArrayList<ItemSimpleParam> itemLinkList) {
        this.itemLinkList = itemLinkList;
    }

    /**
     * Only the selected tab resolves and plays, so an unselected tab's fragment stays idle.
     */
    private void initData() {
        if (isTabSelected) {
            checkPlayLink();
        }
    }

    /**
     * Matches the seek bar's range and position to the music stream: for example, a maximum of 15
     * and a current volume of 7 give progress 7 of 15.
     */
    public void checkSeekBarVolumeProgress() {
        if (seekBarVolume != null) {
            final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            seekBarVolume.setMax(maxVolume);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            seekBarVolume.setProgress(currentVolume);
        }
    }

    private void initVolumeControl() {
        if (seekBarVolume == null) {
            seekBarVolume = rootView.findViewById(R.id.seekBarVolume);
        }
        checkSeekBarVolumeProgress();

        final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Progress maps one-to-one onto the music stream's volume index, and flags 0 show no
        // system volume UI. Programmatic setProgress calls also land here and write the same value
        // back.
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Builds a fresh ExoPlayer with an adaptive track selector, registers this fragment for
     * callbacks, and attaches the player to the view. Callers release any previous player first.
     */
    private void initializePlayer() {
        playerView.setControllerVisibilityListener(this);

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(getActivity(), trackSelectionFactory);

        DefaultRenderersFactory defaultRendererFactory = new DefaultRenderersFactory(getActivity());
        player = new ExoPlayer.Builder(getActivity(), defaultRendererFactory).setTrackSelector(trackSelector).build();
        player.addListener(this);

        playerView.setUseController(true);
        playerView.setPlayer(player);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.setPlayWhenReady(playWhenReady);
        playWhenReady = true;
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {

        int type = Util.inferContentType(uri);
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();

        switch (type) {
            case C.CONTENT_TYPE_DASH:
                // DASH and SmoothStreaming load segments through mediaDataSourceFactory and
                // manifests through a fresh factory from buildDataSourceFactory.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory()).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory()).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_HLS:
                if (isAudio) {
                    DefaultHlsExtractorFactory defaultHlsExtractorFactory = new DefaultHlsExtractorFactory(4, true);
                    return new HlsMediaSource.Factory(mediaDataSourceFactory).setExtractorFactory(defaultHlsExtractorFactory).createMediaSource(mediaItem);
                } else {
                    return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
                }
            case C.CONTENT_TYPE_OTHER: {
                if (uri.getScheme() != null && uri.getScheme().equals("rtmp")) {
                    return new ProgressiveMediaSource.Factory(rtmpDataSourceFactory).createMediaSource(mediaItem);
                } else {
                    return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
                }
            }
            default:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
        }
    }

    /**
     * Each call returns a new HTTP factory with a fixed browser user agent, connect and read
     * timeouts of 45 seconds, and redirects allowed between http and https.
     */
    public DataSource.Factory buildDataSourceFactory() {
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setUserAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.2.3986.149 Safari/517.32");
        dataSourceFactory.setConnectTimeoutMs(45000);
        dataSourceFactory.setReadTimeoutMs(45000);
        dataSourceFactory.setAllowCrossProtocolRedirects(true);
        return dataSourceFactory;
    }

    /**
     * True while playerView lives inside the fullscreen dialog rather than in framePlayer.
     */
    private boolean mExoPlayerFullscreen;
    /**
     * Source produced by YoutubeExtractor. playLink prefers it over linkPlay until setLinkPlay
     * clears it.
     */
    private MediaSource mediaSourceYtb;

    private Dialog mFullScreenDialog;

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * READY hides the progress bar, matches the center button to the play state, reloads the
     * artwork and hides the placeholder. BUFFERING shows the progress bar and marks the button as
     * playing. IDLE is ignored.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        //handle play error and load progress
        switch (playbackState) {
            case ExoPlayer.STATE_READY:
                progressBar.setVisibility(View.GONE);
                if (buttonPlayCenter != null) {
                    // Mirrors the player's actual play state.
                    buttonPlayCenter.setSelected(player != null && player.getPlayWhenReady());
                }
                if (onPlayerStateChangeListener != null) {
                    onPlayerStateChangeListener.onStateReady();
                }
                loadImageArtwork();
                showImagePlaceholder(false);
                break;
            case ExoPlayer.STATE_BUFFERING:
                if (onPlayerStateChangeListener != null) {
                    onPlayerStateChangeListener.onBuffering();
                }
                progressBar.setVisibility(View.VISIBLE);
                if (buttonPlayCenter != null) {
                    buttonPlayCenter.setSelected(true);
                }
                break;
            case ExoPlayer.STATE_ENDED:
                if (buttonPlayCenter != null) {
                    buttonPlayCenter.setSelected(false);
                }
                if (onPlayerStateChangeListener != null) {
                    onPlayerStateChangeListener.onStateEnd();
                }
                // When a live stream ends while the YouTube path is active (isYoutubeError false),
                // playback falls back. handleGetYoutubeError sets the flag to true, so this
                // happens once.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLiveStream && !isYoutubeError) {
                            handleGetYoutubeError();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Errors that arrive after the fragment has left its activity are ignored. Otherwise the
     * placeholder shows, the progress bar hides, and a live YouTube stream gets the same one-shot
     * fallback as on end.
     */
    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        if (isDetached() || !isAdded()) {
            return;
        }
        if (onPlayerStateChangeListener != null) {
            onPlayerStateChangeListener.onPlayerError();
        }
        error.printStackTrace();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showImagePlaceholder(true);
                progressBar.setVisibility(View.GONE);
                if (isLiveStream && !isYoutubeError) {
                    handleGetYoutubeError();
                }
            }
        });
    }

    private OnPlayerControllerListener onPlayerControllerListener;

    public void setOnPlayerControllerListener(OnPlayerControllerListener onPlayerControllerListener) {
        this.onPlayerControllerListener = onPlayerControllerListener;
    }

    private MyDialog dialogQuality;

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * The guards require a view, a live activity, an attached fragment, a selected tab, a
     * non-empty link and no YouTube page request in flight. Past them, the player is rebuilt from
     * scratch with the current source.
     */
    public void playLink() {
        if (playerView == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        if (isDetached()) {
            return;
        }

        if (!isTabSelected) {
            return;
        }

        if (GeneralUtils.Companion.isEmpty(linkPlay)) {
            return;
        }

        Loggers.e("MY_CHECK_PLAYEFRAGMENT", "B_  isTabselected = " + isTabSelected + " _ link=" + linkPlay);
        // While a page request is pending, this call is dropped; handleGetLinkStreamYoutube calls
        // playLink again once the manifest URL is known.
        if (myHttpRequestYoutube != null && !myHttpRequestYoutube.isHasLoaded()) {
            return;
        }

        // A VOD player that is paused past position 0 is resumed in place instead of being
        // rebuilt, so the buffered content and position are kept.
        if (!isLiveStream) {
            if (player != null) {
                if (!player.getPlayWhenReady() && player.getCurrentPosition() > 0) {
                    player.setPlayWhenReady(true);
                    return;
                }
            }
        }
        // Release also saves the current position into startPosition and cancels any running
        // extractor.
        releasePlayer();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressbar();
            }
        });
        if (myHttpRequestYoutube != null && !myHttpRequestYoutube.isHasLoaded()) {
            return;
        }
        if (player == null) {
            initializePlayer();
        }

        // This must be assigned before buildMediaSource, which reads it for every source type
        // except RTMP.
        mediaDataSourceFactory = buildDataSourceFactory();
        // Once a YouTube source has been extracted, it wins over linkPlay on every later call. It
        // is replaced when another extraction succeeds and cleared when a new link is set.
        MediaSource mediaSource = mediaSourceYtb != null ? mediaSourceYtb : buildMediaSource(Uri.parse(linkPlay), "");

        isYoutubeError();

        // With auto-play, the saved position is kept (resetPosition false). Otherwise
        // resetPosition true starts from the source's default position.
        if (isAutoPlay) {
            player.seekTo(startPosition);
            player.setMediaSource(mediaSource, false);
        } else {
            player.setMediaSource(mediaSource, true);
        }


        player.prepare();
        playerView.requestFocus();
    }

    public void pause() {
        if (player != null) {
            Loggers.e("PlayerFrg", "pause");
            player.setPlayWhenReady(false);
        }
    }

    /**
     * The position must be read before release, so updateStartPosition comes first. Setting player
     * to null makes the next playLink build a new one.
     */
    public void releasePlayer() {
        updateStartPosition();
        cancelGetLinkVodYoutube();
        if (player != null) {
            try {
                Loggers.e("PlayerFrg", "releasePlayer");
                player.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            player = null;
        }
    }

    /**
     * In fullscreen, the back key forces portrait and moves the view back, and the flag is then
     * false, so onMinimize fires. Its early return skips the default back handling when no
     * listener is set, which otherwise runs after closeFullscreenDialog has already dismissed the
     * dialog.
     */
    private void initFullscreenDialog() {

        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    closeFullscreenDialog();

                    if (onFullScreenButtonListener == null) {
                        return;
                    }
                    if (mExoPlayerFullscreen) {
                        onFullScreenButtonListener.onExpand();
                    } else {
                        onFullScreenButtonListener.onMinimize();
                    }
                }
                super.onBackPressed();
            }
        };
    }

    /**
     * The view must be detached from its current parent before the dialog can adopt it at full
     * size. Two seconds after the dialog shows, MainActivity's isStopAutoRotate is called if the
     * host is a MainActivity.
     */
    private void openFullscreenDialog() {
        if (mFullScreenDialog == null) {
            initFullscreenDialog();
        }
        if (playerView == null) {
            return;
        }
        if (buttonFullScreen == null) {
            return;
        }

        ((ViewGroup) playerView.getParent()).removeView(playerView);
        mFullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        buttonFullScreen.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_fullscreen_minimize));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
        if (getActivity() instanceof MainActivity) {
            Loggers.e("PlayerFrg_openFullscreenDialog", ((MainActivity) getActivity()).getCurrentTabTag() + " - " + currentTabTag);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).isStopAutoRotate();
                }
            }
        }, 2000);
    }

    /**
     * Moves playerView from whatever parent it has back into framePlayer and dismisses the dialog.
     * The move also happens when the view was not in fullscreen, as in a portrait configuration
     * change.
     */
    private void closeFullscreenDialog() {
        if (mFullScreenDialog == null) {
            initFullscreenDialog();
        }
        if (playerView == null) {
            return;
        }
        if (buttonFullScreen == null) {
            return;
        }
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) rootView.findViewById(R.id.framePlayer)).addView(playerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        buttonFullScreen.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_fullscreen_expand));
        if (getActivity() instanceof MainActivity) {
            Loggers.e("PlayerFrg_closeFullscreenDialog", ((MainActivity) getActivity()).getCurrentTabTag() + " - " + currentTabTag);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).isStopAutoRotate();
                }
            }
        }, 2000);

    }

    /**
     * VISIBLE maps to onShow and GONE to onHide; INVISIBLE is not forwarded.
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        if (onPlayerControllerListener != null) {
            if (visibility == View.VISIBLE) {
                onPlayerControllerListener.onShow();
            } else if (visibility == View.GONE) {
                onPlayerControllerListener.onHide();
            }
        }
    }

    /**
     * Each tap requests the opposite orientation and moves the view, then notifies the listener
     * according to the updated flag.
     */
    private void initControl() {
        buttonFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    openFullscreenDialog();
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    closeFullscreenDialog();
                }
                if (onFullScreenButtonListener == null) {
                    return;
                }
                if (mExoPlayerFullscreen) {
                    onFullScreenButtonListener.onExpand();
                } else {
                    onFullScreenButtonListener.onMinimize();
                }
            }
        });
    }

    private ProgressBar progressBar;
    private SeekBar seekBarVolume;
    private ImageButton buttonSelectQuality;
    private ImageView buttonFullScreen, buttonPlayCenter;

    public ExoPlayer getPlayer() {
        return player;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * A dialog still showing when its activity is destroyed leaks its window, so it is dismissed
     * first.
     */
    @Override
    public void onDestroy() {
        if (mFullScreenDialog != null && mFullScreenDialog.isShowing()) {
            mFullScreenDialog.dismiss();
        }
        super.onDestroy();
    }

    public void setAllowRunBackground(boolean allowRunBackground) {
        this.allowRunBackground = allowRunBackground;
    }

    /**
     * Playback is paused unless background play is allowed. Keep-screen-on is released here and
     * restored in onResume, but only when the host is a BaseActivity.
     */
    @Override
    public void onPause() {
        isPausedFragment = true;
        if (player != null && !allowRunBackground) {
            Loggers.e("My_Check_PlayerFrg", "onPause");
            player.setPlayWhenReady(false);
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeKeepScreenOn();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        isPausedFragment = false;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).keepScreenOn();
        }
        super.onResume();
    }

    public void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * The comparison is in whole seconds: a position of 59,500 ms with a duration of 59,900 ms
     * gives 59 ≥ 59, so the next start is 0. An unknown duration is C.TIME_UNSET, a large negative
     * value, so that case also resets to 0.
     */
    private void updateStartPosition() {
        if (player != null) {
            startPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            if (startPosition / 1000 >= duration / 1000) {
                startPosition = 0;
            }
        }
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    private YoutubeExtractor youTubeExtractor;
    private boolean isYoutubeError;

    /**
     * False only while YouTube resolution is the active path. It is true when there is no YouTube
     * URL or after a fallback, which stops end and error events from triggering a fallback again.
     */
    public boolean isYoutubeError() {
        return isYoutubeError;
    }

    /**
     * Entry point for starting playback. With no YouTube URL the flag stays true and linkPlay
     * plays directly; otherwise the flag becomes false and resolution starts on the live or VOD
     * path.
     */
    public void checkPlayLink() {
        linkOnlyVideo = "";
        linkOnlyAudio = "";
        isYoutubeError = true;
        showProgressbar();
        if (GeneralUtils.Companion.isEmpty(youtubeUrl)) {
            Loggers.e("PlayerFragment_checkPlayLink", "youtubeUrl empty");
            playLink();
            return;
        }
        Loggers.e("PlayerFragment_checkPlayLink", "youtubeUrl = " + youtubeUrl);
        isYoutubeError = false;
        if (isLiveStream) {
            getLinkStreamYoutube();
        } else {
            getLinkVodYoutube();
        }
    }

    /**
     * An in-flight request makes this a no-op. Otherwise the single MyHttpRequest is created once
     * or cancelled and reused to fetch the YouTube page, and any failure leads to the fallback.
     */
    private void getLinkStreamYoutube() {
        if (myHttpRequestYoutube != null && !myHttpRequestYoutube.isHasLoaded()) {
            return;
        }
        if (myHttpRequestYoutube == null) {
            myHttpRequestYoutube = new MyHttpRequest(getActivity());
        } else {
            myHttpRequestYoutube.cancel();
        }

        myHttpRequestYoutube.request(false, youtubeUrl, null, true, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                handleGetYoutubeError();
            }

            @Override
            public void onSuccess(int statusCode, String data) {
                handleGetLinkStreamYoutube(data);
            }
        });
    }

    /**
     * Parses the page as text. The part after "isLiveNow" up to the next comma is stripped of
     * quotes, backslashes and colons, so `":true` becomes true, and false falls back. The manifest
     * URL is the text after "hlsManifestUrl", cut at the closing quote, with the `":"` prefix and
     * escape backslashes removed.
     */
    private void handleGetLinkStreamYoutube(String data) {
        if (GeneralUtils.Companion.isEmpty(data)) {
            handleGetYoutubeError();
            return;
        }
        String[] split_1 = data.split("\"isLiveNow");
        if (split_1.length <= 1) {
            handleGetYoutubeError();
            return;
        }
        String isLiveNow = split_1[1].split(",")[0].replace("\\", "").replace("\":", "").replace("\"", "").replace(":", "").trim();
        if (isLiveNow.equals("false")) {
            handleGetYoutubeError();
            return;
        }
        String[] split_2 = data.split("\"hlsManifestUrl");
        if (split_2.length <= 1) {
            handleGetYoutubeError();
            return;
        }
        linkPlay = split_2[1].split("\"\\}")[0].split("\",")[0].replace("\\", "").replace("\":\"", "").replace("\"},", "").replace("\"", "").trim();
        // playLink touches views, so it runs on the UI thread. A player that exists and is paused
        // keeps its pause and is not restarted.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    if (!player.getPlayWhenReady()) {
                        return;
                    }
                }
                playLink();
            }
        });
    }

    /**
     * Marks the YouTube path as failed, which blocks a repeat fallback, and clears youtubeUrl so a
     * later checkPlayLink goes direct. It then plays the first listed link, or the first restored
     * link when the list is empty or null.
     */
    public void handleGetYoutubeError() {
        Loggers.e("PlayerFragment_handleGetLinkVODYoutube", "handleGetYoutubeError");
        getActivity().runOnUiThread(this::showProgressbar);
        isYoutubeError = true;
        youtubeUrl = "";
        if (itemLinkList != null && itemLinkList.size() > 0) {
            linkPlay = itemLinkList.get(0).getValue();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        if (!player.getPlayWhenReady()) {
                            return;
                        }
                    }
                    playLink();
                }
            });
        } else {
            // This branch calls playLink on the calling thread, without the paused-player check
            // used in the list branch.
            linkPlay = linkPlayFirst;
            playLink();
        }
    }

    private String linkOnlyVideo = "";
    private String linkOnlyAudio = "";

    /**
     * Any previous extraction is cancelled before a new extractor with the IOS client type starts.
     * Only the mediaSourceItag result is used.
     */
    private void getLinkVodYoutube() {
        linkOnlyVideo = "";
        linkOnlyAudio = "";
        if (youTubeExtractor != null) {
            cancelGetLinkVodYoutube();
        }
        youTubeExtractor = new YoutubeExtractor(requireContext(), null, ClientType.IOS);
        youTubeExtractor.setOnAsyncTaskListener(new YoutubeExtractor.OnAsyncTaskListener() {

            @Override
            public void onExtractionComplete(SparseArray<YtFile> mediaSources, VideoMeta videoMeta, ArrayList<MediaSourceYtb> subMediaSourceList, HashMap<String, MediaSource> linkMediaSources, MediaSource mediaSourceItag) {
                handleGetLinkVODYoutube(mediaSourceItag);
            }
        });

        youTubeExtractor.start(youtubeUrl);
    }

    /**
     * Results that arrive after the fragment has left its activity are dropped. A null source
     * falls back; otherwise the source is stored so that playLink prefers it over linkPlay.
     */
    private void handleGetLinkVODYoutube(MediaSource mediaSourceItag) {
        if (!isDetached() && isAdded()) {
            if (mediaSourceItag != null) {
                this.mediaSourceYtb = mediaSourceItag;
            } else {
                handleGetYoutubeError();
                return;
            }
            handlePlayLinkYoutube();
        }
    }

    /**
     * Same rule as the live path: playback starts only if there is no player or the player is set
     * to play.
     */
    private void handlePlayLinkYoutube() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    if (!player.getPlayWhenReady()) {
                        return;
                    }
                }
                playLink();
            }
        });

    }

    /**
     * Exceptions from cancelling are printed and ignored, so releasePlayer continues.
     */
    public void cancelGetLinkVodYoutube() {
        if (youTubeExtractor != null) {
            try {
                youTubeExtractor.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When hosted by MainActivity, only the fragment whose tab is current reacts. Landscape opens
     * fullscreen and any other orientation closes it, reading the orientation from the current
     * resources.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getActivity() == null) {
            return;
        }
        boolean isLandscapeMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (getActivity() instanceof MainActivity) {
            String currentTapTag = ((MainActivity) getActivity()).getCurrentTabTag();
            Loggers.e("PlayerFrg_onConfigChange", currentTapTag + " - " + currentTabTag);
            if (!(currentTapTag != null && currentTapTag.equals(currentTabTag))) {
                return;
            }
        }
        if (isLandscapeMode) {
            openFullscreenDialog();
        } else {
            closeFullscreenDialog();
        }
    }

    /**
     * Releases the player, which also cancels extraction, and cancels any page request so that no
     * callback reaches a detached fragment.
     */
    @Override
    public void onDetach() {
        releasePlayer();
        if (myHttpRequestYoutube != null) {
            myHttpRequestYoutube.cancel();
        }
        super.onDetach();
    }

    /**
     * Returns nothing. It copies the live player's play flag into playWhenReady, so the next
     * initializePlayer and onSaveInstanceState use it.
     */
    public void getPlayWhenReady() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
        }
    }

    private void initQuality() {

    }

}
