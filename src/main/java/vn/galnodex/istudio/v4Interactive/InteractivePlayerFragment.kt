/*
 * Hosts a Media3 ExoPlayer that plays a direct link, or first turns a youtubeUrl into a playable
 * source and falls back to other links when that fails. onViewCreated reads its settings from
 * saved state or arguments, builds the UI and, in auto-play mode, calls checkPlayLink, which
 * either plays at once or waits for a live-page fetch or a VOD extractor whose result re-enters
 * playLink on the UI thread. playLink owns the player: it releases the old one (keeping its
 * position), builds a new one, picks a MediaSource by content type and prepares it. Player
 * callbacks update the center button, placeholder and artwork, and send a failed or ended live
 * stream to handleGetYoutubeError. The player view can move into a full-screen dialog and back,
 * and a slider of items shows together with the placeholder.
 */
package vn.galnodex.istudio.v4Interactive

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.rtmp.RtmpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashChunkSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource
import androidx.media3.exoplayer.smoothstreaming.SsChunkSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import com.glide.slider.library.SliderLayout
import com.google.gson.Gson
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.ArrayList
import java.util.HashMap
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.go.dradevia.util.ItemObject
import vn.goplay.ytbextractor.ClientType
import vn.goplay.ytbextractor.MediaSourceYtb
import vn.goplay.ytbextractor.VideoMeta
import vn.goplay.ytbextractor.YoutubeExtractor
import vn.goplay.ytbextractor.YtFile
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.ExoPlaybackControlViewV4Binding
import vn.galnodex.istudio.databinding.FragmentPlayerInteractiveV4Binding
import vn.galnodex.istudio.listener.OnPlayerControllerListener
import vn.galnodex.istudio.listener.OnPlayerStateChangeListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.stv.model.ItemSimpleParam
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyDialog
import vn.galnodex.istudio.util.MySliderView

class InteractivePlayerFragment : Fragment(), Player.Listener,
    PlayerView.ControllerVisibilityListener {

    /**
     * Play/pause toggle used when the bottom controller is hidden; selected means playing.
     */
    private var buttonPlayCenter: ImageView? = null
    private var _bindingController: ExoPlaybackControlViewV4Binding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val bindingController get() = _bindingController!!
    private var mFullScreenDialog: Dialog? = null
    /**
     * When true, onPause leaves playback running.
     */
    var allowRunBackground: Boolean = false
    internal var mExoPlayerFullscreen: Boolean = false
    private var isAutoPlay: Boolean = false
    /**
     * True whenever no resolved source is pending or the fallback path is in use; the live-stream
     * retries in onPlaybackStateChanged and onPlayerError run only while it is false, so
     * handleGetYoutubeError runs at most once per lookup.
     */
    var isYoutubeError: Boolean = false
        private set
    private var isLiveStream: Boolean = false
    private var seekBarVolume: SeekBar? = null
    var currentTabTag: String? = null
    private var timeBar: DefaultTimeBar? = null

    var onFullScreenButtonListener: OnFullScreenButtonListener? = null
    private var isShowButtonFullScreen = true
    var onPlayerStateChangeListener: OnPlayerStateChangeListener? = null
    private var type: String? = null
    var youtubeUrl: String? = null
    private var isTabSelected: Boolean = false

    var onPlayerControllerListener: OnPlayerControllerListener? = null

    private var buttonSelectQuality: ImageButton? = null
    private var dialogQuality: MyDialog? = null
    var itemLinkList: ArrayList<ItemSimpleParam>? = null
    private var isShowViews: Boolean = false
    var imageThumbnailAudioUrl: String? = null
    private var isShowPlaceHolder: Boolean = false
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * The setter drops any extracted source, so assigning a new link makes playLink build a source
     * from that link instead.
     */
    var linkPlay: String? = ""
        set(value) { field = value; mediaSourceYtb = null }
    /**
     * Link from the bundle, kept as the last fallback in handleGetYoutubeError.
     */
    private var linkPlayFirst: String? = ""
    var player: ExoPlayer? = null
        private set
    var playerView: PlayerView? = null
        private set
    var isAudio: Boolean = false
    private val rtmpDataSourceFactory = RtmpDataSource.Factory()
    private var mediaDataSourceFactory: DataSource.Factory? = null
    private var myHttpRequestYoutube: MyHttpRequest? = null
    /**
     * Extracted VOD source that playLink prefers over linkPlay; cleared by the linkPlay setter, by
     * onPlayerError and before each extraction.
     */
    private var mediaSourceYtb: MediaSource? = null
    private var youTubeExtractor: YoutubeExtractor? = null
    private var isPausedFragment: Boolean = false
    private var videoTitle: String = ""

    /**
     * Only round-tripped through the saved-state bundle here.
     */
    private var heightPlayer: Int = 0

    fun setTabSelected(tabSelected: Boolean) {
        isTabSelected = tabSelected
    }

    /**
     * The time bar's touch listener returns true for live content, which consumes touches so the
     * viewer cannot seek, and false otherwise, which passes them on. The live badge and time-bar
     * row swap visibility to match.
     */
    fun setLiveStream(liveStream: Boolean) {
        isLiveStream = liveStream
        if (liveStream) {
            timeBar?.setOnTouchListener(View.OnTouchListener { _, _ -> true })
            rootView?.findViewById<View>(R.id.icLive)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.layoutTimebar)?.visibility = View.GONE
        } else {
            rootView?.findViewById<View>(R.id.icLive)?.visibility = View.GONE
            rootView?.findViewById<View>(R.id.layoutTimebar)?.visibility = View.VISIBLE
            timeBar?.setOnTouchListener(View.OnTouchListener { _, _ -> false })
        }
    }

    /**
     * Null and an empty string both hide the views row; isShowViews records which case applied.
     */
    fun setViews(views: String? = null) {
        if (views == null || views.isEmpty()) {
            rootView?.findViewById<View>(R.id.layoutViews)?.visibility = View.GONE
            isShowViews = false
        } else {
            rootView?.findViewById<View>(R.id.layoutViews)?.visibility = View.VISIBLE
            rootView?.findViewById<TextView>(R.id.textViews)?.text = views
            isShowViews = true
        }
    }

    /**
     * The flag is also read by initUI, so calling this before the view exists still affects the
     * first layout, but the direct visibility change needs the controller binding to be set.
     */
    fun setShowButtonFullScreen(isShow: Boolean) {
        isShowButtonFullScreen = isShow
        if (bindingController.buttonFullScreen != null) {
            bindingController.buttonFullScreen?.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private var _binding: FragmentPlayerInteractiveV4Binding? = null
    private val binding get() = _binding!!
    private var isPlayerVideoBox: Boolean = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // With no container no view is built, so onViewCreated and everything that depends on
        // rootView never run.
        if (container == null) {
            return null
        }
        _binding = FragmentPlayerInteractiveV4Binding.inflate(inflater, container, false)
        rootView = binding.root
        // The controller layout sits inside the fragment layout, so it is bound from the
        // playerController view, not inflated.
        _bindingController =
            ExoPlaybackControlViewV4Binding.bind(binding.root.findViewById(R.id.playerController))
        return rootView
    }

    /**
     * Keys match those read in onViewCreated. IS_SHOW_IMG_ART is not written, so after a restore
     * that flag reads as false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("TAB_TAG", currentTabTag)
        outState.putString("data", linkPlay)
        outState.putString("YOUTUBE_URL", youtubeUrl)
        outState.putString("type", type)
        outState.putBoolean("IS_AUDIO", isAudio)
        outState.putBoolean("IS_RUN_PLAY", isAutoPlay)
        outState.putBoolean("PLAY_WHEN_READY", playWhenReady)
        outState.putLong("TIME_START_POSITION", startPosition)
        outState.putBoolean("isTabSelected", isTabSelected)
        outState.putBoolean("isLiveStream", isLiveStream)
        outState.putBoolean("isPlayerVideoBox", isPlayerVideoBox)
        outState.putInt("FRAME_PLAYER_HEIGHT", heightPlayer)
        outState.putString("IMAGE", imageThumbnailAudioUrl)
        outState.putBoolean("IS_HIDE_PLAYER_TIMEBAR", isHideTimebar)
        super.onSaveInstanceState(outState)
    }

    /**
     * -1 means unset; onViewCreated raises any negative value to 0 before use.
     */
    var startPosition: Long = -1
    var playWhenReady = true
    var slide: ArrayList<ItemObject>? = null
    var sliderString: String? = null
    private var isHideTimebar: Boolean = false

    @Suppress("ConstantConditionIf")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state takes priority over arguments; with neither, the fragment stays
        // uninitialised and playLink returns early because playerView is null.
        val bundle = savedInstanceState ?: arguments ?: return
        currentTabTag = bundle.getString("TAB_TAG")
        linkPlay = bundle.getString("data")
        linkPlayFirst = bundle.getString("data")
        youtubeUrl = bundle.getString("YOUTUBE_URL", null)
        type = bundle.getString("type")
        isAudio = bundle.getBoolean("IS_AUDIO", false)
        isShowPlaceHolder = bundle.getBoolean("IS_SHOW_IMG_ART", false)
        isAutoPlay = bundle.getBoolean("IS_RUN_PLAY")
        playWhenReady = bundle.getBoolean("PLAY_WHEN_READY", true)
        startPosition = bundle.getLong("TIME_START_POSITION")
        isTabSelected = bundle.getBoolean("isTabSelected")
        isLiveStream = bundle.getBoolean("isLiveStream")
        isPlayerVideoBox = bundle.getBoolean("isPlayerVideoBox", false)
        heightPlayer = bundle.getInt("FRAME_PLAYER_HEIGHT")
        imageThumbnailAudioUrl = bundle.getString("IMAGE")
        isHideTimebar = bundle.getBoolean("IS_HIDE_PLAYER_TIMEBAR", false)

        buttonPlayCenter = rootView!!.findViewById(R.id.buttonPlayCenter)
        // Hide-timebar mode hides the bottom controller and volume bar and shows the center button
        // instead. Its click flips the button state and writes the new state to playWhenReady, so
        // selected always means "should be playing".
        if (isHideTimebar) {
            rootView?.findViewById<View>(R.id.layoutPlayerControllerBottom)?.visibility =
                View.INVISIBLE
            if (seekBarVolume == null) seekBarVolume = rootView!!.findViewById(R.id.seekBarVolume)
            seekBarVolume!!.visibility = View.GONE
            rootView!!.findViewById<ImageView>(R.id.imageSeekBarVolume).visibility = View.GONE
            if (buttonPlayCenter != null) {
                buttonPlayCenter!!.visibility = View.VISIBLE
                buttonPlayCenter!!.setOnClickListener {
                    if (player != null) {
                        val status = !buttonPlayCenter!!.isSelected()
                        if (player != null) player!!.playWhenReady = status
                        buttonPlayCenter!!.setSelected(status)
                    }
                }
            }

        }
        if (startPosition < 0) {
            startPosition = 0
        }
        // initUI must run first: it sets playerView and the controller fields that initData,
        // initControl and showPlaceholder read.
        initUI()

        initFullscreenDialog()

        // Without auto-play, nothing is loaded here; a caller has to start playback through
        // checkPlayLink or playLink later.
        if (isAutoPlay) {
            initData()
        }
        initControl()
        initVolumeControl()
        initQuality()
        // The placeholder shows until the player reaches STATE_READY.
        showPlaceholder(true)
    }

    private fun initUI() {
        playerView = binding.playerView
        // Installs the shared cookie manager as the process-wide default once, so HTTP data
        // sources keep cookies across requests.
        if (CookieHandler.getDefault() !== DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER)
        }
        setLiveStream(isLiveStream)

        bindingController.buttonFullScreen.visibility =
            if (isShowButtonFullScreen) View.VISIBLE else View.GONE
        timeBar = bindingController.exoProgress
        buttonSelectQuality = bindingController.buttonSelectQuality

        loadImageArtwork()
        loadImagePlaceholder(imageThumbnailAudioUrl)

        initSlide(slide)


    }

    /**
     * Artwork is used only for audio with a thumbnail URL. The drawable loads asynchronously and
     * is set both as default artwork and directly on the exo_artwork view, so it shows even when
     * the stream has no embedded art. In every other case artwork display is turned off.
     */
    fun loadImageArtwork() {
        if (activity == null) {
            return
        }

        if (isAudio && !GeneralUtils.isEmpty(imageThumbnailAudioUrl)) {
            if (playerView != null) playerView!!.setArtworkDisplayMode(PlayerView.ARTWORK_DISPLAY_MODE_FIT)

            GeneralUtils.loadImageDrawableListener(
                activity as Context,
                imageThumbnailAudioUrl,
                object : GeneralUtils.OnLoadImageListener {
                    override fun onResourceReady(resource: Drawable) {
                        if (playerView != null) {
                            playerView!!.defaultArtwork = resource
                            val artwork =
                                playerView?.findViewById<ImageView?>(androidx.media3.ui.R.id.exo_artwork)
                            if (artwork != null) {
                                artwork.visibility = View.VISIBLE
                                artwork.setImageDrawable(resource)
                            }
                        }
                    }
                })
        } else {
            if (playerView != null) playerView!!.setArtworkDisplayMode(PlayerView.ARTWORK_DISPLAY_MODE_OFF)
        }
    }

    private var imgPlacholder: ImageView? = null


    /**
     * Empty URLs and a detached fragment leave the current placeholder unchanged. Otherwise the
     * URL replaces imageThumbnailAudioUrl, which also feeds loadImageArtwork and showPlaceholder.
     */
    fun loadImagePlaceholder(urlImage: String?) {
        if (GeneralUtils.isEmpty(urlImage) || activity == null) {
            return
        }
        imageThumbnailAudioUrl = urlImage
        imgPlacholder = rootView!!.findViewById(R.id.img_placeholder)

        GeneralUtils.loadImageListenerNoPlaceholderNocache(
            activity as Context?,
            imageThumbnailAudioUrl,
            imgPlacholder
        )
    }

    /**
     * Showing needs a non-empty slide list; hiding always applies.
     */
    fun showSlide(isShow: Boolean) {
        if (isShow) {
            if (slide != null && !slide!!.isEmpty()) {
                binding.sliderLayout.visibility = View.VISIBLE
            }
        } else {
            binding.sliderLayout.visibility = View.GONE
        }
    }


    /**
     * Shows or hides the slider as well. The image becomes visible only when placeholders are
     * enabled in the bundle and a thumbnail URL exists; otherwise it stays hidden even when isShow
     * is true.
     */
    fun showPlaceholder(isShow: Boolean) {
        if (activity == null || _binding == null) {
            return
        }
        showSlide(isShow)
        imgPlacholder = rootView!!.findViewById(R.id.img_placeholder)
        if (imgPlacholder == null) return
        if (!isShow) {
            imgPlacholder!!.visibility = View.GONE
            return
        }

        if (isShowPlaceHolder && !GeneralUtils.isEmpty(imageThumbnailAudioUrl)) {
            Loggers.e("playState", imageThumbnailAudioUrl)

            imgPlacholder!!.visibility = View.VISIBLE
        } else {
            imgPlacholder!!.visibility = View.GONE
        }
    }


    @SuppressLint("NewApi")
    private fun initData() {
        if (isTabSelected) {
            checkPlayLink()
        }
    }

    /**
     * Sets the seek bar range to the music stream's maximum and its position to the current level,
     * e.g. max 15 and level 7 give progress 7 of 15.
     */
    fun checkSeekBarVolumeProgress() {
        //region seek bar Volume
        if (seekBarVolume != null) {
            val audioManager =
                requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            seekBarVolume?.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            seekBarVolume?.progress = currentVolume
        }
        //endregion
    }


    // region: init volumn controller
    private fun initVolumeControl() {
        if (seekBarVolume == null) seekBarVolume = rootView?.findViewById(R.id.seekBarVolume)
        // The progress is synced before the listener is attached, so this initial set does not
        // write the volume back.
        checkSeekBarVolumeProgress()
        //region seek bar Volume
        val audioManager =
            requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        seekBarVolume?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, newVolume: Int, b: Boolean) {
                // Flags 0 change the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                /*do nothing*/
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                /*do nothing*/
            }
        })
        //endregion
    }
    // endregion

    @SuppressLint("RestrictedApi")
    private fun initializePlayer() {

        playerView?.setControllerVisibilityListener(this)
        val factory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(requireActivity(), factory)
        val renderersFactory: DefaultRenderersFactory = DefaultRenderersFactory(requireActivity())
        val playerBuilder = ExoPlayer.Builder(requireActivity(), renderersFactory)
        player = playerBuilder
            .setTrackSelector(trackSelector!!)
            .build()
        player?.addListener(this)
        playerView?.useController = true
        playerView?.player = player
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT //Correct ratio by default
        player?.playWhenReady = playWhenReady
        playWhenReady = true
    }

    /**
     * Returns a new DataSource factory.
     *
     * @return A new DataSource factory.
     */

    fun buildDataSourceFactory(): DataSource.Factory {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        httpDataSourceFactory.setUserAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.2.3986.149 Safari/517.32")
        httpDataSourceFactory.setConnectTimeoutMs(45000)
        httpDataSourceFactory.setReadTimeoutMs(45000)
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true)
        return httpDataSourceFactory
    }

    /**
     * Landscape frames fill the view, cropping if needed; anything else uses mode 0, which is
     * RESIZE_MODE_FIT. For example 1920x1080 fills, while 1080x1920 or 720x720 fits.
     */
    override fun onVideoSizeChanged(
        videoSize: VideoSize,
    ) {

        var resizeMode = 0
        if (videoSize.width > videoSize.height) {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        }
        if (playerView != null) playerView!!.resizeMode = resizeMode

    }

    private fun initQuality() {
    }


    // region eventListener

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Buffering counts as playing for the center button. Ready shows the content and clears
        // the placeholder. Ended deselects the button and, for a live stream whose lookup has not
        // yet failed, switches to the fallback link.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                if (onPlayerStateChangeListener != null && onPlayerStateChangeListener != null) {
                    onPlayerStateChangeListener?.onBuffering()
                }
                showProgressbar()
                if (buttonPlayCenter != null) buttonPlayCenter!!.isSelected = true
            }

            Player.STATE_READY -> {
                hideProgressbar()
                // The center button mirrors the player's own play-when-ready flag.
                if (buttonPlayCenter != null) buttonPlayCenter!!.isSelected = player?.playWhenReady ?: playWhenReady
                if (onPlayerStateChangeListener != null && onPlayerStateChangeListener != null) {
                    onPlayerStateChangeListener?.onStateReady()
                }
                loadImageArtwork()
                showPlaceholder(false)
            }

            Player.STATE_ENDED -> {
                if (buttonPlayCenter != null && buttonPlayCenter != null) {
                    buttonPlayCenter!!.isSelected = false
                }
                if (onPlayerStateChangeListener != null && onPlayerStateChangeListener != null) {
                    onPlayerStateChangeListener?.onStateEnd()
                }
                requireActivity().runOnUiThread(Runnable {
                    if (isLiveStream && !isYoutubeError) {
                        handleGetYoutubeError()
                    }
                })
            }

            Player.STATE_IDLE -> {
            }
        }
    }

    /**
     * A failed source is dropped so the next playLink builds from linkPlay. The UI work is posted
     * to the UI thread; for a live stream it triggers the one-time fallback, guarded by
     * isYoutubeError.
     */
    override fun onPlayerError(error: PlaybackException) {
        if (isDetached) return
        if (!isAdded) return
        mediaSourceYtb = null

        if (onPlayerStateChangeListener != null && onPlayerStateChangeListener != null) {
            onPlayerStateChangeListener?.onPlayerError()
        }
        error.printStackTrace()
        requireActivity().runOnUiThread {
            showPlaceholder(true)
            hideProgressbar()
            if (isLiveStream && !isYoutubeError) {
                handleGetYoutubeError()
            }
        }
    }

    fun setVideoTitle(videoTitle: String) {
        this.videoTitle = videoTitle
    }


    @SuppressLint("NewApi")
    fun playLink() {
        if (playerView == null || activity == null || requireActivity().isFinishing || requireActivity().isDestroyed || isDetached) return
        if (!isTabSelected) {
            return
        }
        if (GeneralUtils.isEmpty(linkPlay)) {
            return
        }
        Loggers.e(
            "MY_CHECK_PLAYEFRAGMENT",
            "B_  isTabselected = $isTabSelected _ link=$linkPlay"
        )

        if (myHttpRequestYoutube != null && !myHttpRequestYoutube!!.isHasLoaded) {
            return
        }
        // Resuming in place keeps the buffered media; live streams always rebuild so they restart
        // at the live edge.
        if (!isLiveStream && player != null && player != null && !player!!.playWhenReady && player!!.currentPosition > 0) {
            if (player != null) player!!.playWhenReady = true
            return
        }

        releasePlayer()
        requireActivity().runOnUiThread(Runnable { showProgressbar() })
        if (myHttpRequestYoutube != null && !myHttpRequestYoutube!!.isHasLoaded) {
            return
        }
        if (player == null) {
            initializePlayer()
        }
        // Must be set before buildMediaSource, which uses it with !!.
        mediaDataSourceFactory = buildDataSourceFactory()
        var mediaSource: MediaSource
        mediaSource = if (mediaSourceYtb != null) mediaSourceYtb!! else {
            val uri: Uri = Uri.parse(linkPlay)
            buildMediaSource(uri)
        }

        // In auto-play mode the seek to the saved position happens before setMediaSource with
        // resetPosition false, so that position survives. Otherwise resetPosition true starts from
        // the default position.
        if (isAutoPlay) {
            if (player != null) {
                player!!.seekTo(startPosition)
            }
            if (player != null) {
                player!!.setMediaSource(mediaSource, false)
            }
        } else {
            if (player != null) {
                player!!.setMediaSource(mediaSource, true)
            }
        }
        if (player != null) {
            player!!.prepare()
        }
        playerView?.requestFocus()

    }

    fun pause() {
        if (player != null) {
            Loggers.e("PlayerFrg", "pause")
            player?.setPlayWhenReady(false)
        }
    }

    /**
     * Saves the position before release so a later playLink can resume there. It also cancels any
     * running VOD extraction, which is why playLink calls it before reusing mediaSourceYtb.
     */
    fun releasePlayer() {
        updateStartPosition()
        cancelGetLinkVodYoutube()
        if (player != null) {
            try {
                Loggers.e("PlayerFrg", "releasePlayer")
                player?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            player = null
        }
    }

    /**
     * Chooses the source type from the URI via Util.inferContentType: a .mpd path gives DASH,
     * .m3u8 gives HLS, and Smooth Streaming manifests give SS. Plain files use a progressive
     * source, over RTMP when the scheme is rtmp. Any other inferred type is treated as HLS.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val type = Util.inferContentType(uri)
        val mediaSource: MediaSource
        val mediaItem =
            MediaItem.Builder()
                .setUri(uri).build()

        when (type) {
            C.TYPE_DASH -> {
                val dashChunkSourceFactory: DashChunkSource.Factory =
                    DefaultDashChunkSource.Factory(mediaDataSourceFactory!!)

                // DASH and SS manifests are fetched through a separate new HTTP factory, while
                // chunks use mediaDataSourceFactory.
                val manifestDataSourceFactory: DataSource.Factory = buildDataSourceFactory()

                mediaSource =
                    DashMediaSource.Factory(dashChunkSourceFactory, manifestDataSourceFactory)
                        .createMediaSource(mediaItem)

            }

            C.TYPE_SS -> {
                val ssChunkSourceFactory: SsChunkSource.Factory =
                    DefaultSsChunkSource.Factory(mediaDataSourceFactory!!)

                val manifestDataSourceFactory: DataSource.Factory = buildDataSourceFactory()

                mediaSource = SsMediaSource.Factory(ssChunkSourceFactory, manifestDataSourceFactory)
                    .createMediaSource(mediaItem)
            }

            C.TYPE_HLS -> {
                if (!isAudio) {
                    mediaSource = HlsMediaSource.Factory(mediaDataSourceFactory!!)
                        .createMediaSource(mediaItem)
                } else {
                    // TS extractor flags 4, exposing CEA-608 captions
                    val hlsExtractorFactory: DefaultHlsExtractorFactory =
                        DefaultHlsExtractorFactory(4, true)
                    mediaSource =
                        HlsMediaSource.Factory(mediaDataSourceFactory!!).setExtractorFactory(
                            hlsExtractorFactory
                        )
                            .createMediaSource(mediaItem)
                }
            }

            C.CONTENT_TYPE_OTHER -> {
                if (uri.scheme != null && uri.scheme == "rtmp") {
                    mediaSource = ProgressiveMediaSource
                        .Factory(rtmpDataSourceFactory)
                        .createMediaSource(mediaItem)
                } else {
                    mediaSource = ProgressiveMediaSource
                        .Factory(mediaDataSourceFactory!!)
                        .createMediaSource(mediaItem)
                }


            }

            else -> {
                mediaSource = HlsMediaSource.Factory(mediaDataSourceFactory!!)
                    .createMediaSource(mediaItem)
            }

        }
        return mediaSource
    }

    /**
     * Builds a black, title-less full-screen dialog. On back, a full-screen player is put back in
     * the fragment with portrait orientation. Because closeFullscreenDialog has already cleared
     * mExoPlayerFullscreen, the listener then receives onMinimize before the dialog itself is
     * dismissed.
     */
    private fun initFullscreenDialog() {
        val activity = requireActivity()
        mFullScreenDialog = object : Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @SuppressLint("SourceLockedOrientationActivity")
            override fun onBackPressed() {
                if (mExoPlayerFullscreen) {
                    requireActivity().requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    closeFullscreenDialog()
                    if (onFullScreenButtonListener == null) return
                    if (mExoPlayerFullscreen) {
                        onFullScreenButtonListener?.onExpand()
                    } else {
                        onFullScreenButtonListener?.onMinimize()
                    }
                }
                super.onBackPressed()
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun openFullscreenDialog() {
        if (mFullScreenDialog == null) {
            initFullscreenDialog()
        }
        if (playerView == null || bindingController.buttonFullScreen == null) return
        (playerView?.parent as ViewGroup).removeView(playerView)
        mFullScreenDialog?.addContentView(
            playerView!!,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        rootView?.findViewById<ImageView?>(R.id.buttonFullScreen)?.setImageDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_player_exit_full_screen_v4
            )
        )
        mExoPlayerFullscreen = true
        mFullScreenDialog?.show()

        if (activity is MainActivity) {
            Loggers.e("PlayerFrg_openFullscreenDialog", (activity as MainActivity?)?.currentTabTag + " - " + currentTabTag)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            if (this@InteractivePlayerFragment.activity == null) return@postDelayed
            if (this@InteractivePlayerFragment.activity is MainActivity) {
                (this@InteractivePlayerFragment.activity as MainActivity?)!!.isStopAutoRotate
            }
        }, 2000)

    }

    /**
     * Reverses openFullscreenDialog: moves playerView back into framePlayer, clears the flag,
     * dismisses the dialog and restores the enter-full-screen icon. It needs playerView to
     * currently have a parent.
     */
    internal fun closeFullscreenDialog() {
        if (mFullScreenDialog == null) {
            initFullscreenDialog()
        }
        if (playerView == null || bindingController.buttonFullScreen == null) return
        (playerView!!.parent as ViewGroup).removeView(playerView)
        binding.framePlayer.addView(playerView)
        mExoPlayerFullscreen = false
        mFullScreenDialog!!.dismiss()
        bindingController.buttonFullScreen?.setImageDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_player_full_screen_v4
            )
        )
        if (activity is MainActivity) {
            Loggers.e("PlayerFrg_closeFullscreenDialog", (activity as MainActivity).currentTabTag + " - " + currentTabTag)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            if (this@InteractivePlayerFragment.activity == null) return@postDelayed
            if (this@InteractivePlayerFragment.activity is MainActivity) {
                (this@InteractivePlayerFragment.activity as MainActivity?)!!.isStopAutoRotate
            }
        }, 2000)
    }

    private fun initControl() {
        bindingController.buttonClose?.setOnClickListener(View.OnClickListener {
            closeFullscreenDialog()
        })

        rootView?.findViewById<View?>(R.id.buttonScreenCast)?.setOnClickListener { v ->

        }

        rootView?.findViewById<View?>(R.id.buttonShare)?.setOnClickListener { view: View? ->
        }


        // The close button is shown only in full screen. Orientation is requested before the view
        // moves, and the listener is told the new state after the move, based on the updated flag.
        bindingController.buttonFullScreen?.setOnClickListener { view: View? ->
            if (!mExoPlayerFullscreen) {
                bindingController.buttonClose?.visibility = View.VISIBLE
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                openFullscreenDialog()
            } else {
                bindingController.buttonClose?.visibility = View.GONE

                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                closeFullscreenDialog()
            }
            if (onFullScreenButtonListener == null) return@setOnClickListener
            if (mExoPlayerFullscreen) {
                onFullScreenButtonListener?.onExpand()
            } else {
                onFullScreenButtonListener?.onMinimize()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Pauses unless background play is allowed and always drops keep-screen-on. onResume restores
     * keep-screen-on but does not restart playback; resumePlayer does that.
     */
    override fun onPause() {
        isPausedFragment = true
        if (player != null && !allowRunBackground) {
            Loggers.e("My_Check_PlayerFrg", "onPause")
            player?.setPlayWhenReady(false)
        }
        if (activity is BaseActivity) {
            (activity as BaseActivity).removeKeepScreenOn()
        }
        super.onPause()
    }

    override fun onResume() {
        isPausedFragment = false
        if (activity is BaseActivity) {
            (activity as BaseActivity).keepScreenOn()
        }
        super.onResume()
    }

    fun resumePlayer() {
        if (player != null && player != null) {
            player?.setPlayWhenReady(true)
        }
    }

    /**
     * A position in the last partial second counts as finished and restarts at 0; e.g. 59,500 ms
     * of 59,900 gives 59 >= 59, so 0. An unknown duration, C.TIME_UNSET, is negative, so it also
     * resets to 0.
     */
    private fun updateStartPosition() {
        if (player != null) {
            startPosition = player!!.currentPosition
            val duration = player!!.duration
            if (startPosition / 1000 >= duration / 1000) {
                startPosition = 0
            }
        }
    }

    /**
     * Without a youtubeUrl the flag stays true and linkPlay plays directly. Otherwise the flag is
     * cleared so a later failure may fall back once, and live and VOD take different lookup paths.
     */
    fun checkPlayLink() {
        isYoutubeError = true
        showProgressbar()
        if (GeneralUtils.isEmpty(youtubeUrl)) {
            Loggers.e("PlayerFragment_checkPlayLink", "youtubeUrl empty")
            playLink()
            return
        }
        Loggers.e("PlayerFragment_checkPlayLink", "youtubeUrl = $youtubeUrl")
        isYoutubeError = false
        if (isLiveStream) {
            getLinkStreamYoutube()
        } else {
            getLinkVodYoutube()
        }
    }

    @SuppressLint("NewApi")
    private fun getLinkStreamYoutube() {

        if (myHttpRequestYoutube != null && !myHttpRequestYoutube!!.isHasLoaded) {
            return
        }
        if (myHttpRequestYoutube == null) {
            myHttpRequestYoutube = MyHttpRequest(activity as Context?)
        } else {
            myHttpRequestYoutube!!.cancel()
        }
        myHttpRequestYoutube?.request(false, youtubeUrl, null, true,
            object : MyHttpRequest.ResponseListener {
                override fun onSuccess(statusCode: Int, responseString: String) {
                    handleGetLinkStreamYoutube(responseString)
                }

                override fun onFailure(statusCode: Int) {
                    if (activity == null || isDetached) {
                        return
                    }
                    handleGetYoutubeError()
                }
            })
    }

    /**
     * Pulls two fields out of the raw page text by splitting, not by JSON parsing. Any missing
     * marker, or isLiveNow equal to "false", sends control to the fallback.
     */
    private fun handleGetLinkStreamYoutube(data: String) {
        if (GeneralUtils.isEmpty(data)) {
            handleGetYoutubeError()
            return
        }

        // For text containing "isLiveNow":true,"x", the part after the marker is ":true,"x"; its
        // first comma piece ":true" with quotes, colons and backslashes removed gives "true", so
        // playback continues.
        var arrTmp = ArrayList(listOf(*data.split("\"isLiveNow".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()))
        val arrTmp1 = arrTmp.toTypedArray()
        if (arrTmp1.size <= 1) {
            handleGetYoutubeError()
            return
        }
        arrTmp = ArrayList(listOf(*arrTmp1[1].split(",".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()))

        val arrTmp2 = arrTmp.toTypedArray()
        var isLiveNow = arrTmp2[0]
        isLiveNow =
            isLiveNow.replace("\\", "").replace("\":", "").replace("\"", "").replace(":", "").trim { it <= ' ' }
        if (isLiveNow == "false") {
            handleGetYoutubeError()
            return
        }

        arrTmp = ArrayList(listOf(*data.split("\"hlsManifestUrl".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()))
        val arrTmp3 = arrTmp.toTypedArray()
        if (arrTmp3.size <= 1) {
            handleGetYoutubeError()
            return
        }
        // After the "hlsManifestUrl marker, text like ":"<url>"},... is cut at "} and then at ", .
        // Removing backslashes, the ":" prefix and quotes leaves <url>.
        var arrTmpString = ArrayList(listOf(*arrTmp3[1].split("\"\\}".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()))

        val arrTmpString1 = arrTmpString.toTypedArray()
        var data2 = arrTmpString1[0]
        arrTmpString = ArrayList(listOf(*data2.split("\",".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()))

        val arrTmpString2 = arrTmpString.toTypedArray()
        data2 = arrTmpString2[0]
        data2 =
            data2.replace("\\", "").replace("\":\"", "").replace("\"},", "").replace("\"", "").trim { it <= ' ' }
        // Assigning linkPlay also clears mediaSourceYtb, so playLink builds an HLS source from
        // this URL.
        linkPlay = data2
        // Playback is skipped if a player exists and is paused, so a user pause is not overridden;
        // with no player, playback starts.
        requireActivity().runOnUiThread(Runnable {
            if (player != null && player != null && !player!!.playWhenReady) {
                return@Runnable
            }
            playLink()
        })
    }


    /**
     * Marks the lookup as failed and clears youtubeUrl, so later checkPlayLink calls play links
     * directly. It then plays the first itemLinkList entry, or the original bundle link when the
     * list is null or empty.
     */
    fun handleGetYoutubeError() {
        Loggers.e("PlayerFragment_handleGetLinkVODYoutube", "handleGetYoutubeError")
        requireActivity().runOnUiThread(Runnable { showProgressbar() })
        isYoutubeError = true
        youtubeUrl = ""
        if (itemLinkList != null) {
            if (itemLinkList!!.size > 0) {
                linkPlay = itemLinkList!![0].value

                requireActivity().runOnUiThread(Runnable {
                    if (player != null && player != null && !player!!.playWhenReady) {
                        return@Runnable
                    }
                    playLink()
                })
                return
            }
        }
        linkPlay = linkPlayFirst
        playLink()
    }

    /**
     * Any running extraction is cancelled and its source cleared first. Only the single
     * MediaSource argument of the callback is used; exceptions thrown while handling it are
     * printed and otherwise dropped.
     */
    private fun getLinkVodYoutube() {
        if (youTubeExtractor != null) {
            cancelGetLinkVodYoutube()
        }

        mediaSourceYtb = null
        youTubeExtractor = YoutubeExtractor(
            requireContext(),
            clientType = ClientType.IOS
        )
        youTubeExtractor?.setOnAsyncTaskListener(object : YoutubeExtractor.OnAsyncTaskListener {
            override fun onExtractionComplete(
                ytFiles: SparseArray<YtFile>?,
                videoMeta: VideoMeta?,
                list: java.util.ArrayList<MediaSourceYtb>?,
                mediaSourceMapList: HashMap<String, MediaSource>?,
                mediaSource: MediaSource?,
            ) {
                try {
                    handleGetLinkVODYoutube(mediaSource)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // checkPlayLink only routes here with a non-empty youtubeUrl, so the !! holds on that
        // path.
        youTubeExtractor?.start(youtubeUrl!!)
    }

    /**
     * A null source falls back to the alternative links; otherwise it is stored for playLink to
     * use in place of linkPlay.
     */
    private fun handleGetLinkVODYoutube(mediaSource: MediaSource?) {
        if (isDetached || !isAdded) {
            return
        }

        if (mediaSource == null) {
            Loggers.e("InteractivePlayerFrg", "handleGetLinkVODYoutube ytFiles empty: $linkPlay")
            handleGetYoutubeError()
            return
        }

        mediaSourceYtb = mediaSource
        handlePlayLinkYoutube()
    }

    /**
     * Same paused-player guard as the live path: a paused player keeps its state and the source
     * waits for the next playLink.
     */
    private fun handlePlayLinkYoutube() {
        requireActivity().runOnUiThread(Runnable {
            if (player != null && player != null && !player!!.playWhenReady) {
                return@Runnable
            }
            playLink()
        })
    }

    fun cancelGetLinkVodYoutube() {
        if (youTubeExtractor != null) {
            try {
                youTubeExtractor?.cancel(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the current orientation and the two tab tags are read and logged; nothing else changes
     * here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (activity == null) return
        val orientation = resources.configuration.orientation
        if (activity is MainActivity) {
            val currentTabTag = (activity as MainActivity).currentTabTag
            Loggers.e("PlayerFrg_onConfigChange", "$currentTabTag - ${this.currentTabTag}")
            if (currentTabTag != null && currentTabTag != this.currentTabTag) return
        }
    }

    /**
     * Releases the player, which saves its position, and stops any live-page request before the
     * fragment detaches.
     */
    override fun onDetach() {
        releasePlayer()
        if (myHttpRequestYoutube != null) {
            myHttpRequestYoutube?.cancel()
        }
        super.onDetach()
    }

    fun showProgressbar() {
    }

    fun hideProgressbar() {
    }

    /**
     * Copies the player's current flag into playWhenReady so onSaveInstanceState stores it; with
     * no player the field is unchanged.
     */
    fun getPlayWhenReady() {
        if (player != null) playWhenReady = if (player != null) player!!.playWhenReady else false
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    /**
     * Null or empty input hides the slider. sliderString is serialized from the shared interactive
     * config, not from itemList. Each item becomes a slide with its description area emptied and
     * made transparent.
     */
    fun initSlide(itemList: ArrayList<ItemObject>?) {
        if (itemList == null || itemList.isEmpty()) {
            binding.sliderLayout.visibility = View.GONE
            return
        }

        val gson = Gson()

        val itemInteractiveConfig: ItemInteractiveConfig? =
            DBGameManager.itemInteractiveConfig

        sliderString = gson.toJson(itemInteractiveConfig?.slide)
        for (item in itemList) {
            val sliderView = object : MySliderView(activity as Context?) {
                override fun getView(): View {
                    val v = super.getView()
                    val targetDescription = v.findViewById<LinearLayout>(R.id.glide_slider_description_layout)
                    targetDescription.removeAllViews()
                    targetDescription.setBackgroundColor(0)
                    return v
                }
            }
            sliderView.image(item.image)
                .setProgressBarVisible(true)
                .setOnSliderClickListener { v ->
                    if (item.contentType.isNullOrEmpty()) {
                        return@setOnSliderClickListener
                    }
                    val news = ItemNews()
                    news.contentType = item.contentType
                    news.id = item.contentId
                    news.image = item.image
                    GeneralUtils.clickPopup(activity as Context?, news)
                }
            binding.sliderLayout.addSlider(sliderView)
        }
        binding.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion)
        binding.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
        binding.sliderLayout.getPagerIndicator()
            .setDefaultIndicatorColor(
                ContextCompat.getColor(requireActivity(), R.color.indicator_selected),
                ContextCompat.getColor(requireActivity(), R.color.indicator_unselected)
            )
        // 5000 ms is passed as the slider's cycling duration; cycling stops on touch.
        binding.sliderLayout.setDuration(5000)
        binding.sliderLayout.stopCyclingWhenTouch(true)
    }

    /**
     * Dismisses the dialog first so playerView is not left inside it, then nulls both bindings;
     * later binding access throws until onCreateView runs again.
     */
    override fun onDestroyView() {
        mFullScreenDialog?.dismiss()
        mFullScreenDialog = null
        mExoPlayerFullscreen = false
        super.onDestroyView()
        _binding = null
        _bindingController = null
    }

    private var rootView: View? = null

    /**
     * Forwards controller show and hide; INVISIBLE is ignored.
     */
    override fun onVisibilityChanged(visibility: Int) {
        if (onPlayerControllerListener != null) {
            when (visibility) {
                View.GONE -> onPlayerControllerListener!!.onHide()
                View.VISIBLE -> onPlayerControllerListener!!.onShow()
            }
        }
    }

    /**
     * This class calls only onExpand and onMinimize.
     */
    interface OnFullScreenButtonListener {
        fun onExpand()
        fun onMinimize()
        fun onScrollToTop()
    }

    companion object {
        private val DEFAULT_COOKIE_MANAGER: CookieManager = CookieManager()

        init {
            // With ACCEPT_ORIGINAL_SERVER, cookies are kept only from the host that sent them.
            DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }
    }
}
