/*
 * Plays one item from a list of alternative links in a Media3 ExoPlayer shown in a PlayerView, and
 * moves on to the next link when one fails. Arguments or refresh fill the list and its metadata,
 * and initData builds the player; setData then starts at index 0. checkPlayLink sends a "ytb="
 * link to the YouTube extractor, whose callback supplies a ready MediaSource, and sends any other
 * link to playDirectLink. Both paths end in addLinkPlayWithUserAgent, which rebuilds the player
 * and sets its source. Player errors call playOtherLink, which advances currentServerPosition and
 * counts failures until every link has been tried, and STATE_READY resets that count. The same
 * PlayerView is also moved into a fullscreen dialog and back, with quality and resize bottom
 * sheets and a volume seek bar tied to the music stream.
 */
package vn.galnodex.stv.fragment

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.rtmp.RtmpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import vn.goplay.ytbextractor.ClientType
import vn.goplay.ytbextractor.MediaSourceYtb
import vn.goplay.ytbextractor.VideoMeta
import vn.goplay.ytbextractor.YoutubeExtractor
import vn.goplay.ytbextractor.YtFile
import vn.galnodex.stv.R
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.Loggers
import vn.galnodex.stv.app.MyApplication
import vn.galnodex.stv.databinding.FragmentPlayerBinding
import vn.galnodex.stv.model.ItemSimpleParam
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.theme.ThemeList

/**
 * The fragment listens to itself twice over: initializePlayer registers it as the Player.Listener,
 * and initData registers it as the controller visibility listener. Playback state, errors and
 * controller visibility therefore all arrive at methods of this class.
 */
class PlayerFragment : BaseFragment(), Player.Listener, PlayerView.ControllerVisibilityListener {

    /**
     * A new selector is created with each player in initializePlayer. Because it is lateinit,
     * reading it before the first player is built throws.
     */
    private lateinit var trackSelector: DefaultTrackSelector
    /**
     * These are the alternatives for one item, indexed by currentServerPosition. Each value is
     * either a playable URL or a "ytb=" prefixed id.
     */
    private var itemLinkList: ArrayList<ItemSimpleParam>? = null
    private var videoId: String? = null
    private var categoryId: String? = null
    private var player: ExoPlayer? = null
    /**
     * This factory is rebuilt on every addLinkPlayWithUserAgent call before buildMediaSource reads
     * it, so it must be assigned before any source is built.
     */
    private lateinit var mediaDataSourceFactory: DataSource.Factory

    /**
     * This is the position in milliseconds passed to seekTo and setMediaSource. releasePlayer
     * overwrites it with the old player's position, and 0 means the source's default position.
     */
    var startPosition: Long = 0
    var type: String = ""
    /**
     * The play/pause intent is kept apart from the player, so a player that initializePlayer
     * builds later starts in the same state. onResume sets it true and onPause sets it false.
     */
    private var playWhenReady = false

    /**
     * This is the index into itemLinkList of the link being tried. setData resets it to 0, and
     * showQuality sets it to the picked entry.
     */
    private var currentServerPosition = 0
    /**
     * This counts consecutive failed links since the last reset by setData, showQuality or
     * STATE_READY. playOtherLink stops once it reaches the list size.
     */
    private var failedLinkCount = 0

    /**
     * This is the link being tried. A null or empty value counts as a failed link, and
     * playDirectLink rewrites it in place to a cleaned form.
     */
    private var linkPlay: String? = ""
    private var preParam: String = ""
    /**
     * When both this and linkOnlyAudio are non-empty, addLinkPlayWithUserAgent merges a separate
     * video source and audio source. getYoutube and playOtherLink clear both fields.
     */
    private var linkOnlyVideo = ""
    private var linkOnlyAudio = ""
    var isAudio = false
    var isLiveStream = false

    private var myHttpRequest: MyHttpRequest? = null

    var imageThumbnailAudioUrl: String? = null

    /**
     * This is true when the view was recreated from saved state. In that case onViewCreated skips
     * all setup and onConfigurationChanged ignores orientation changes.
     */
    private var savedInstance = false

    private var fullScreenDialog: Dialog? = null
    var scaleGestureDetector: ScaleGestureDetector? = null

    private var youTubeExtractor: YoutubeExtractor? = null // xử lý code ytb
    /**
     * This is the source delivered by the YouTube extractor. While it is non-null, it is played in
     * place of the source built from linkPlay.
     */
    private var mediaSourceYtb: MediaSource? = null
    var onPlayerStateChangeListener: OnPlayerStateChangeListener? = null

    private var _binding: FragmentPlayerBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView. Outside that window the !!
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * This factory is used only for TYPE_OTHER URIs whose scheme is rtmp.
     */
    private val rtmpDataSourceFactory: DataSource.Factory = RtmpDataSource.Factory()

    companion object {
        // The arguments are stored under the same keys that onCreate reads back. A null isAudio
        // becomes false and a null startPosition becomes 0.
        fun newInstance(
            linkList: ArrayList<ItemSimpleParam>? = null,
            imageThumbnailAudioUrl: String? = null,
            isAudio: Boolean? = false,
            startPosition: Long? = 0,
            type: String? = "",
            categoryId: String? = "",
            videoId: String? = ""
        ): PlayerFragment {
            val fragment = PlayerFragment()
            val args = Bundle().apply {
                putParcelableArrayList("LIST", linkList)
                putString("IMAGE", imageThumbnailAudioUrl)
                putBoolean("IS_AUDIO", isAudio ?: false)
                putLong("TIME_START_POSITION", startPosition ?: 0)
                putString("type", type)
                putString("CATEGORY_ID", categoryId)
                putString("VIDEO_ID", videoId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The same bundle as newInstance is written, and the fields are also set directly, because
     * onCreate does not run again for a fragment that already exists. initData then restarts
     * loading, which needs a created view when the list is non-empty.
     */
    fun refresh(
        linkList: ArrayList<ItemSimpleParam>? = null,
        imageThumbnailAudioUrl: String? = null,
        isAudio: Boolean? = false,
        startPosition: Long? = 0,
        type: String? = "",
        categoryId: String? = "",
        videoId: String? = ""
    ) {
        this.arguments = Bundle().apply {
            putParcelableArrayList("LIST", linkList)
            putString("IMAGE", imageThumbnailAudioUrl)
            putBoolean("IS_AUDIO", isAudio ?: false)
            putLong("TIME_START_POSITION", startPosition ?: 0)
            putString("type", type)
            putString("CATEGORY_ID", categoryId)
            putString("VIDEO_ID", videoId)
        }
        this.itemLinkList = linkList
        this.imageThumbnailAudioUrl = imageThumbnailAudioUrl
        this.isAudio = isAudio ?: false
        this.startPosition = startPosition ?: 0L
        this.type = type ?: ""
        this.categoryId = categoryId
        this.videoId = videoId
        initData()
    }

    /**
     * Keys missing from the arguments leave CATEGORY_ID and VIDEO_ID null and type as "".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            itemLinkList = it.getParcelableArrayList("LIST")
            imageThumbnailAudioUrl = it.getString("IMAGE")
            isAudio = it.getBoolean("IS_AUDIO")
            startPosition = it.getLong("TIME_START_POSITION")
            type = it.getString("type", "")
            categoryId = it.getString("CATEGORY_ID", null)
            videoId = it.getString("VIDEO_ID", null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restore nothing is initialised: no theme, no player, no data and no controls.
        // savedInstance records that this happened.
        if (savedInstanceState != null) {
            savedInstance = true
            return
        }
        savedInstance = false
        initTheme()
        binding.progressBar?.visibility = View.VISIBLE
        initData()
        initControl()
    }

    /**
     * The volume seek bar's progress is tinted with the theme colour at
     * ThemeList.CURRENT_POSITION. This is skipped when the controller layout has no seekBarVolume.
     */
    fun initTheme() {
        AppUtil.setProgressBarColor(binding.progressBar)
        val seekBarVolume = binding.playerView.findViewById<AppCompatSeekBar>(R.id.seekBarVolume)
        if (seekBarVolume != null) {
            seekBarVolume.progressDrawable?.setColorFilter(
                PorterDuffColorFilter(
                    Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION]),
                    PorterDuff.Mode.SRC_IN
                )
            )
        }
    }

    /**
     * An empty list does nothing. Otherwise an existing player is reused or a new one is built,
     * any pending MyHttpRequest is cancelled, a new one is created, and playback starts from the
     * first link.
     */
    private fun initData() {
        if (itemLinkList.isNullOrEmpty()) {
            return
        }
        binding.playerView?.setControllerVisibilityListener(this)
        initializePlayer()
        stopAllAsync()
        myHttpRequest = MyHttpRequest(requireContext())
        setData()
    }

    /**
     * The arguments are replaced by a bundle that holds only the list, so the other keys drop out
     * of arguments, while the fields keep their current values and the current player is reused.
     */
    fun refreshData(linkList: ArrayList<ItemSimpleParam>?) {
        if (linkList.isNullOrEmpty()) {
            return
        }
        this.arguments = Bundle().apply {
            putParcelableArrayList("LIST", linkList)
        }
        this.itemLinkList = linkList
        setData()
    }

    /**
     * Both counters are reset, so a new list gets a full round of attempts starting at index 0.
     */
    private fun setData() {
        if (itemLinkList.isNullOrEmpty()) {
            return
        }
        loadImageArtwork()
        currentServerPosition = 0
        failedLinkCount = 0
        linkPlay = itemLinkList!![currentServerPosition].value
        checkPlayLink()
    }

    /**
     * With an empty link and a single entry, there is nothing to fall back to, so it stops. With
     * more entries it advances: for two links whose first value is empty, playOtherLink moves on
     * to index 1.
     */
    fun checkPlayLink() {
        if (linkPlay.isNullOrEmpty()) {
            if (itemLinkList != null && itemLinkList!!.size == 1) {
                // Only one link
                return
            }
            playOtherLink()
            return
        }
        Loggers.e("MY_CHECK_checkPlayLink_", linkPlay!!)

        // Any request still pending from the previous link is cancelled before the new link
        // starts.
        stopAllAsync()

        // A "ytb=" prefix marks a YouTube id, which needs extraction before it can be played.
        if (linkPlay!!.startsWith("ytb=")) {
            getYoutube()
            return
        }
        // Another link drops the extractor's source, which would otherwise be played in its place.
        mediaSourceYtb = null
        playDirectLink()
    }

    /**
     * Results left over from the previous link are cleared first. Any extractor already running is
     * cancelled before a new one is created with the IOS client type.
     */
    private fun getYoutube() {
        if (isDetached) {
            return
        }
        linkOnlyVideo = ""
        linkOnlyAudio = ""
        mediaSourceYtb = null

        // This strips the four-character "ytb=" prefix, so "ytb=abc" becomes "abc". The local val
        // shadows the videoId field.
        val videoId = linkPlay!!.substring(4, linkPlay!!.length)
        youTubeExtractor?.cancel()
        youTubeExtractor = YoutubeExtractor(requireContext(), null, ClientType.IOS)
        youTubeExtractor?.setOnAsyncTaskListener(object : YoutubeExtractor.OnAsyncTaskListener {

            override fun onExtractionComplete(
                ytFiles: SparseArray<YtFile>?,
                videoMeta: VideoMeta?,
                sourceList: ArrayList<MediaSourceYtb>?,
                sourceMapList: HashMap<String, MediaSource>?,
                mediaSource: MediaSource?
            ) {
                // Only the combined mediaSource argument is used. The file list, metadata and
                // source maps are ignored.
                handleGetLinkVODYoutube(mediaSource)
            }
        })

        youTubeExtractor?.start(videoId)
    }

    /**
     * A null source counts as a failed link and moves on to the next one. A non-null source is
     * stored and then played through playDirectLink.
     */
    private fun handleGetLinkVODYoutube(mediaSource: MediaSource?) {
        if (isDetached || !isAdded) {
            return
        }
        if (mediaSource == null) {
            Loggers.e("handleGetLinkVODYoutube", "ytFiles empty: $linkPlay")
            playOtherLink()
            return
        }
        Loggers.e("handleGetLinkVODYoutube", "mediaSourceYtb != null")
        mediaSourceYtb = mediaSource
        handlePlayLinkYoutube()
    }

    private fun handlePlayLinkYoutube() {
        if (isDetached || !isAdded) {
            return
        }
        // Player and view work is posted to the UI thread. runOnUiThread runs the block at once
        // when it is already on that thread.
        activity?.runOnUiThread { playDirectLink() }
    }

    /**
     * Leftovers from the failed link are cleared. prepareLink then runs on the UI thread, showing
     * the progress bar while the next link loads.
     */
    private fun playOtherLink() {
        if (isDetached || !isAdded)
            return
        preParam = ""
        linkOnlyVideo = ""
        linkOnlyAudio = ""
        // Each failure moves to the next link and wraps around: with 3 links, position 2 steps to
        // 0. Once every link has failed in turn, no further link is tried. This needs itemLinkList
        // to be non-null.
        if (++failedLinkCount >= itemLinkList!!.size) {
            return
        }
        // Starting from a later index wraps around. With 3 links and index 2 picked in
        // showQuality, failures try 0 and then 1, and the third failure stops.
        if (++currentServerPosition >= itemLinkList!!.size) {
            currentServerPosition = 0
        }
        activity?.runOnUiThread {
            showProgressbar()
            prepareLink()
        }
    }

    /**
     * The link is cleaned before parsing. After trimming, the two-character sequences backslash-n,
     * backslash-t and backslash-r are removed, then any remaining backslash, so a\/b becomes a/b.
     * A leading "//" gets an http: scheme.
     */
    private fun playDirectLink() {
        if (isDetached || !isAdded) {
            return
        }
        if (linkPlay.isNullOrEmpty()) {
            playOtherLink()
            return
        }
        linkPlay = linkPlay!!.trim()
        linkPlay = linkPlay!!.replace("\\n", "").replace("\\t", "").replace("\\r", "").replace("\\", "").trim()
        if (linkPlay!!.startsWith("//")) {
            linkPlay = "http:$linkPlay"
        }

        activity?.runOnUiThread { addLinkPlayWithUserAgent() }
    }

    private fun addLinkPlayWithUserAgent() {
        if (isDetached || !isAdded) {
            return
        }
        // releasePlayer saves the current position into startPosition before a fresh player is
        // built, so the seekTo below resumes there. When prepareLink has already released the
        // player, this call finds it null and leaves startPosition as it was. A player holding no
        // media yet is reused as it is.
        if (player?.currentMediaItem != null) {
            releasePlayer()
        }
        if (player == null) {
            initializePlayer()
        }
        Loggers.e("MY_CHECK_addLinkPlayWithUserAgent_", linkPlay.toString())
        // The header factory is rebuilt before buildMediaSource reads mediaDataSourceFactory.
        mediaDataSourceFactory = buildDataSourceFactoryHeader()
        val source: MediaSource

        // When mediaSourceYtb is set, a source is still built from linkPlay here, but
        // setMediaSource below does not use it.
        if (linkOnlyVideo.isNullOrEmpty() || linkOnlyAudio.isNullOrEmpty()) {
            val uri: Uri = Uri.parse(linkPlay)
            source = buildMediaSource(uri)
        } else {
            Loggers.e("PlayerFragment_linkOnlyVideoHD", "" + linkOnlyVideo)
            Loggers.e("PlayerFragment_linkOnlyAudioHD", "" + linkOnlyAudio)
            val video = buildMediaSource(Uri.parse(linkOnlyVideo))
            val audio = buildMediaSource(Uri.parse(linkOnlyAudio))
            source = MergingMediaSource(video, audio)
        }
        Loggers.e("addLinkPlayWithUserAgent", "startPosition = $startPosition")
        // The seek is issued before the source is set. When startPosition is positive,
        // setMediaSource also receives it as the start position.
        player?.seekTo(startPosition)
        // A source from the YouTube extractor, when set, is played instead of the one built from
        // linkPlay.
        // A start position of 0, as for live channels, keeps the source's default position.
        if (startPosition > 0) player?.setMediaSource(mediaSourceYtb ?: source, startPosition)
        else player?.setMediaSource(mediaSourceYtb ?: source)
        player?.prepare()
    }

    /**
     * Nothing happens when a player already exists. Otherwise the player is built with adaptive
     * track selection, registered with this fragment as its listener, attached to the view in FIT
     * mode, and given the stored playWhenReady. prepare runs here while the player holds no media.
     */
    @androidx.annotation.OptIn(UnstableApi::class)
    private fun initializePlayer() {
        if (player != null) {
            return
        }

        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(requireContext(), trackSelectionFactory)
        val renderersFactory = DefaultRenderersFactory(requireContext())

        player = ExoPlayer.Builder(requireContext(), renderersFactory).setTrackSelector(trackSelector).build()
        player?.prepare()
        player!!.addListener(this)
        binding.playerView.useController = true
        binding.playerView.player = player
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        player!!.playWhenReady = playWhenReady
        binding.playerView?.visibility = View.VISIBLE
    }

    /**
     * The branch is chosen by Util.inferContentType, mainly from the path's extension:
     * "index.m3u8" gives TYPE_HLS and ".mpd" gives TYPE_DASH. Any type without its own branch
     * falls back to HLS. The DASH and SS branches load chunks through mediaDataSourceFactory and
     * the manifest through a fresh header factory. The local type shadows the type field.
     */
    @androidx.annotation.OptIn(UnstableApi::class)
    private fun buildMediaSource(uri: Uri): MediaSource {
        val type = Util.inferContentType(uri)
        val source: MediaSource
        val mediaItem = MediaItem.Builder().setUri(uri).build()
        when (type) {
            C.TYPE_DASH -> {
                val factory: DashMediaSource.Factory = DashMediaSource.Factory(DefaultDashChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactoryHeader())
                source = factory.createMediaSource(mediaItem)
            }
            C.TYPE_SS -> {
                val factory: SsMediaSource.Factory = SsMediaSource.Factory(DefaultSsChunkSource.Factory(mediaDataSourceFactory), buildDataSourceFactoryHeader())
                source = factory.createMediaSource(mediaItem)
            }
            C.TYPE_HLS -> {
                source = HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem)
            }
            C.TYPE_OTHER -> {
                source = run {
                    if (uri.scheme == "rtmp") {
                        ProgressiveMediaSource.Factory(rtmpDataSourceFactory).createMediaSource(mediaItem)
                    } else {
                        ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem)
                    }
                }
            }
            else -> {
                source = HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem)
            }
        }
        return source
    }

    /**
     * The header list comes from the app's data manager, and a null or empty list returns the
     * plain factory. A key that repeats keeps its last value, and each value is sent through
     * toString().
     */
    private fun buildDataSourceFactoryHeader(): DataSource.Factory {
        val dataSourceFactoryDefault: DefaultHttpDataSource.Factory = buildDataSourceFactoryDefault()
        val itemHeaderList = MyApplication.getInstance()?.getDataManager()?.itemLinkPlayHeaderList
        if (itemHeaderList.isNullOrEmpty()) {
            return dataSourceFactoryDefault
        }
        val headers: MutableMap<String, String> = HashMap()
        for (i in itemHeaderList) {
            i.key
            headers[i.key] = i.value.toString()
        }
        return dataSourceFactoryDefault.setDefaultRequestProperties(headers)
    }

    /**
     * Every request uses a fixed user agent and 45-second connect and read timeouts. Redirects may
     * switch between http and https.
     */
    private fun buildDataSourceFactoryDefault(): DefaultHttpDataSource.Factory {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        dataSourceFactory.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.131 Safari/537.36")
        dataSourceFactory.setConnectTimeoutMs(45 * 1000) // 45 seconds
        dataSourceFactory.setReadTimeoutMs(45 * 1000)
        dataSourceFactory.setAllowCrossProtocolRedirects(true)
        return dataSourceFactory
    }

    /**
     * Every video size change resets the view to FIT, replacing a FILL choice from the resize
     * sheet or a ZOOM from pinching.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        binding.playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    /**
     * READY resets failedLinkCount so a later error gets a full new round, hides the progress bar
     * and reloads the audio artwork. ENDED is forwarded to the listener, and IDLE is ignored.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                binding.progressBar?.visibility = View.VISIBLE
            }
            Player.STATE_READY -> {
                failedLinkCount = 0
                binding.progressBar?.visibility = View.GONE
                loadImageArtwork()
            }
            Player.STATE_ENDED -> {
                onPlayerStateChangeListener?.onStateEnd()
            }
        }
    }

    /**
     * Errors while the fragment is attached but not visible are only logged. A visible fragment
     * moves on to the next link.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        if (isDetached || !isAdded) {
            return
        }
        error.printStackTrace()
        if (!isVisible) {
            Loggers.e("onPlayerError", "isHidden")
            return
        }
        Loggers.e("onPlayerError", "isVisible")
        playOtherLink()
        loadImageArtwork()
    }

    /**
     * The controller's volume seek bar is kept in line with volume changes that the player
     * reports.
     */
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        super.onDeviceVolumeChanged(volume, muted)
        binding.playerView.findViewById<AppCompatSeekBar>(R.id.seekBarVolume)?.progress = volume
    }

    /**
     * The position is saved before the player is released. The player reference is set to null
     * even if release or hiding the view throws, so the next initializePlayer builds a fresh one.
     */
    fun releasePlayer() {
        updateStartPosition()
        try {
            player?.release()
            binding.playerView?.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player = null
    }

    /**
     * The link at currentServerPosition is loaded, and the old player is released first. Its
     * position is kept in startPosition, so the new link resumes there; this needs a non-null
     * itemLinkList.
     */
    private fun prepareLink() {
        linkPlay = itemLinkList!![currentServerPosition].value
        releasePlayer()
        checkPlayLink()
    }

    /**
     * Clicks on the player view are passed to the host through onPlayerMenuButton.
     */
    fun initControl() {
        binding.playerView?.setOnClickListener {
            onPlayerMenuButton?.onPlayerViewClick(binding.playerView)
        }
        initController()
    }

    /**
     * The fullscreen button's selected state records whether the dialog is showing. When it is not
     * selected, a click switches to landscape and opens the dialog; when selected, a click
     * switches to portrait and closes it.
     */
    private fun initController() {
        checkSeekBarVolume()
        binding.playerView.findViewById<View>(R.id.buttonSelectQuality).setOnClickListener {
            onPlayerMenuButton?.onQualityClick()
            showQuality()
        }
        binding.playerView.findViewById<View>(R.id.buttonResizeMode)?.setOnClickListener { showResizeMode() }
        binding.playerView.findViewById<View>(R.id.buttonFullScreen)?.setOnClickListener {
            onPlayerMenuButton?.onFullScreenClick()
            if (!binding.playerView.findViewById<View>(R.id.buttonFullScreen).isSelected) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                openFullScreenDialog()
            } else {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                closeFullScreenDialog()
            }
        }
    }

    /**
     * This is a borderless black dialog. A back press while fullscreen is selected first returns
     * the PlayerView to its frame, then lets the dialog's default back handling run.
     */
    private fun initFullscreenDialog() {
        fullScreenDialog = object : Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                if (binding.playerView.findViewById<View>(R.id.buttonFullScreen).isSelected) {
                    closeFullScreenDialog()
                }
                super.onBackPressed()
            }
        }
    }

    /**
     * The existing PlayerView is moved from its parent into the dialog rather than creating a
     * second view, so the same player stays attached to it.
     */
    private fun openFullScreenDialog() {
        if (fullScreenDialog == null) {
            initFullscreenDialog()
        }
        if (binding.playerView != null) {
            val buttonFullScreen = binding.playerView.findViewById<View>(R.id.buttonFullScreen)
            if (buttonFullScreen != null) {
                (binding.playerView.parent as ViewGroup).removeView(binding.playerView)
                fullScreenDialog?.addContentView(binding.playerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                binding.playerView.findViewById<View>(R.id.buttonFullScreen).isSelected = true
                fullScreenDialog?.show()
            }
        }
    }

    /**
     * Portrait orientation is forced and the PlayerView is moved out of its current parent back
     * into framePlayer. The dialog is then dismissed and the button marked unselected.
     */
    fun closeFullScreenDialog() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (fullScreenDialog == null) {
            initFullscreenDialog()
        }
        if (binding.playerView != null) {
            val buttonFullScreen = binding.playerView.findViewById<View>(R.id.buttonFullScreen)
            if (buttonFullScreen != null) {
                (binding.playerView.parent as ViewGroup).removeView(binding.playerView)
                binding.framePlayer.addView(binding.playerView)
                fullScreenDialog?.dismiss()
                binding.playerView.findViewById<View>(R.id.buttonFullScreen).isSelected = false
            }
        }
    }

    /**
     * The bottom sheet lists every link, with the current index marked. Picking one resets
     * failedLinkCount, so the chosen link starts a full new round of attempts.
     */
    private fun showQuality() {
        if (itemLinkList.isNullOrEmpty()) {
            AppUtil.showToast(requireContext(), R.string.msg_empty_data)
            return
        }
        AppUtil.showBottomSheetList(requireActivity(), getString(R.string.select_quality),
            itemLinkList!!, currentServerPosition, object : AppUtil.OnItemSimpleSelected {

                override fun onSelected(itemObj: ItemSimpleParam, position: Int, dialog: BottomSheetDialog) {
                    currentServerPosition = position
                    failedLinkCount = 0
                    dialog.dismiss()
                    prepareLink()
                }

                override fun onDismiss() {
                    onPlayerMenuButton?.onShowDialog(false)
                }
            })
    }

    /**
     * Only FIT and FILL are offered, each stored as the string of its constant so toInt maps it
     * back. When the current mode is neither, such as ZOOM, the first entry is preselected.
     */
    private fun showResizeMode() {
        val list = ArrayList<ItemSimpleParam>()
        list.add(ItemSimpleParam(getString(R.string.resize_mode_fit), AspectRatioFrameLayout.RESIZE_MODE_FIT.toString()))
        list.add(ItemSimpleParam(getString(R.string.resize_mode_fill), AspectRatioFrameLayout.RESIZE_MODE_FILL.toString()))
        val resizeMode = binding.playerView.resizeMode
        var selectedPosition = 0
        for (i in list.indices) {
            if (resizeMode.toString() == list[i].value) {
                selectedPosition = i
                break
            }
        }
        AppUtil.showBottomSheetList(requireActivity(), getString(R.string.select_resize_mode), list, selectedPosition, object : AppUtil.OnItemSimpleSelected {
            override fun onSelected(itemObj: ItemSimpleParam, position: Int, dialog: BottomSheetDialog) {
                binding.playerView?.resizeMode = itemObj.value!!.toInt()
            }

            override fun onDismiss() {
                onPlayerMenuButton?.onShowDialog(false)
            }
        })
    }

    /**
     * The seek bar spans 0 to the STREAM_MUSIC maximum and starts at its current volume. Dragging
     * it sets that stream with flags 0, so no system volume UI is shown. The cast requires an
     * attached activity.
     */
    private fun checkSeekBarVolume() {
        val audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        binding.playerView.findViewById<AppCompatSeekBar>(R.id.seekBarVolume)?.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.playerView.findViewById<AppCompatSeekBar>(R.id.seekBarVolume)?.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        binding.playerView.findViewById<AppCompatSeekBar>(R.id.seekBarVolume)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, newVolume: Int, b: Boolean) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * After a rotation the fullscreen button is marked selected when the device is in landscape
     * and unselected in portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (savedInstance) {
            return
        }
        val isFullscreen = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        binding.playerView.findViewById<View>(R.id.buttonFullScreen)?.isSelected = isFullscreen
    }

    /**
     * Only the HTTP request helper is cancelled here.
     */
    private fun stopAllAsync() {
        myHttpRequest?.cancel()
    }

    fun showProgressbar() {
        activity?.runOnUiThread { binding.progressBar?.visibility = View.VISIBLE }
    }

    /**
     * Position and duration are compared in whole seconds. A position of 59,800 ms with a duration
     * of 59,900 ms gives 59 >= 59, so the next start is 0. An unknown duration, C.TIME_UNSET, is
     * negative, so it also resets to 0.
     */
    private fun updateStartPosition() {
        player?.let { player ->
            startPosition = player.currentPosition
            val duration = player.duration
            if (startPosition / 1000 >= duration / 1000) {
                startPosition = 0
            }
        }
    }

    fun isPlaying(): Boolean {
        return if (player != null) {
            player!!.isPlaying
        } else {
            false
        }
    }

    /**
     * This returns -1 when there is no player, which callers can tell apart from a real position.
     */
    fun getCurrentPosition(): Long {
        if (player == null) {
            return -1
        }
        return player!!.currentPosition
    }

    /**
     * The given times are drawn as extra ad markers on the time bar, with the matching flags
     * marking which ones are played.
     */
    fun addTimeMarker(timeGroup: LongArray, extraPlayedAdGroups: BooleanArray) {
        binding.playerView?.setExtraAdGroupMarkers(timeGroup, extraPlayedAdGroups)
    }

    fun seekToPosition(timePosition: Long) {
        player?.seekTo(timePosition)
    }

    /**
     * This does anything only for audio items that have a thumbnail URL. The image loads
     * asynchronously into both the default artwork and the exo_artwork view.
     */
    fun loadImageArtwork() {
        if (isDetached)
            return
        if (isAudio) {
            if (!imageThumbnailAudioUrl.isNullOrEmpty()) {
                binding.playerView?.useArtwork = true
                AppUtil.loadImageListener(requireContext(), imageThumbnailAudioUrl!!, object : AppUtil.OnLoadImageListener {

                    override fun onResourceReady(resource: Drawable?) {
                        // The image arrives later, so the detach and view checks are repeated
                        // before the binding is used.
                        if (isDetached || _binding == null) {
                            return
                        }
                        if (resource != null) {
                            binding.playerView?.defaultArtwork = resource
                            val imageView = binding.playerView?.findViewById<ImageView>(R.id.exo_artwork)
                            imageView?.let {
                                it.visibility = View.VISIBLE
                                it.setImageDrawable(resource)
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Keep playing while the activity is shown in picture-in-picture
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (activity?.isInPictureInPictureMode == true) return
        }
        // The stored flag is cleared too, so a player rebuilt while paused does not start playing.
        playWhenReady = false
        player?.playWhenReady = false
        AppUtil.removeKeepScreenOn(requireActivity())
    }

    /**
     * Playback resumes and the screen is kept on while the fragment is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        playWhenReady = true
        player?.playWhenReady = playWhenReady
        AppUtil.keepScreenOn(requireActivity())
    }

    /**
     * The player is released here as well as in onDestroyView. With no player, this only saves
     * nothing and hides the view.
     */
    override fun onDetach() {
        releasePlayer()
        releaseAdViewManager()
        super.onDetach()
    }

    fun releaseAdViewManager() {
        // Do nothing
    }

    /**
     * The value is stored for players built later and also applied to the current one.
     */
    fun playWhenReady(autoPlay: Boolean) {
        playWhenReady = autoPlay
        player?.playWhenReady = autoPlay
    }

    /**
     * The new state is read from the player's own flag. With no player, false is flipped to true,
     * which is returned and stored for the next player. The controller is hidden after each
     * toggle.
     */
    fun togglePlayPause(): Boolean {
        val playWhenReady = player?.playWhenReady ?: false
        player?.playWhenReady = !playWhenReady
        this.playWhenReady = !playWhenReady
        showController(false)
        return !playWhenReady
    }

    fun showController(show: Boolean) {
        if (show) {
            binding.playerView?.showController()
        } else {
            binding.playerView?.hideController()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    var onPlayerMenuButton: OnPlayerMenuButton? = null

    /**
     * After a pinch, the view switches to ZOOM when the last scale step grew and to FIT otherwise.
     */
    private class CustomOnScaleGestureListener(private val player: PlayerView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        /**
         * This holds only the most recent per-event factor, not a running product, so only the
         * final step of the gesture decides.
         */
        private var scaleFactor = 0f

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scaleFactor = detector.scaleFactor
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            if (scaleFactor > 1.0f) {
                player.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            } else {
                player.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }
    }

    /**
     * The controller's visibility is passed on to the host, for example so it can show or hide its
     * own overlays.
     */
    override fun onVisibilityChanged(visibility: Int) {
        onPlayerMenuButton?.onVisibilityControllerChange(visibility)
    }

    /**
     * The dialog is dismissed and the player released before the view goes away. The binding is
     * cleared last, because releasePlayer still uses it.
     */
    override fun onDestroyView() {
        fullScreenDialog?.dismiss()
        fullScreenDialog = null
        releasePlayer()
        super.onDestroyView()
        _binding = null
    }

    override fun changeTheme() {
    }

    /**
     * The host is told when playback reaches STATE_ENDED.
     */
    interface OnPlayerStateChangeListener {
        fun onStateEnd()
    }

    /**
     * These are the host callbacks. In this class only onPlayerViewClick, onQualityClick,
     * onFullScreenClick, onVisibilityControllerChange and onShowDialog(false) are invoked.
     */
    interface OnPlayerMenuButton {
        fun onPlayerViewClick(playerView: PlayerView?)
        fun onMoreClick()
        fun onQualityClick()
        fun onFullScreenClick()
        fun onMinimizeClick()

        fun onLockRotateClick(buttonLockRotate: ImageView?)

        fun onVisibilityControllerChange(visibility: Int)
        fun onShowDialog(isShow: Boolean)
    }
}
