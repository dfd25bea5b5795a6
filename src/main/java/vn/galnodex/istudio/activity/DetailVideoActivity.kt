/*
 * Shows one video's detail screen: a player frame on top, an info block, and a pager holding a
 * related-items list. onCreate restores the item from saved state or intent extras, builds the
 * pager and calls getData, which requests the video detail endpoint. handleData parses the reply,
 * replaces itemObj and advances the related-list cursor. On the first successful load it fills the
 * info views and starts the player through setData. Clicking a related video swaps itemObj and
 * replays it in place without a new request, isLoading keeps requests from overlapping, and finish
 * restores the orientation saved in preOrientation.
 */
package vn.galnodex.istudio.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.json.JSONArray
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ViewPagerAdapter
import vn.galnodex.istudio.databinding.ActivityDetailVideoTtBinding
import vn.galnodex.istudio.fragment.PlayerFragment
import vn.galnodex.istudio.fragment.RelateNewsFragment
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.swipebacklayout.app.SwipeBackActivity
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil

class DetailVideoActivity : SwipeBackActivity() {
    private lateinit var binding: ActivityDetailVideoTtBinding
    var itemObj: ItemNews? = null

    var isFirstLoad = true
    var fragmentList: ArrayList<Fragment> = ArrayList()

    var myHttpRequest: MyHttpRequest? = null
    var playerFragment: PlayerFragment? = null
    var relateNewsFragment: RelateNewsFragment? = null

    /**
     * Stores the current item under "data", the same key initData reads, so a recreated activity
     * shows the item last displayed, including one switched to by a related click.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("data", itemObj)
        super.onSaveInstanceState(outState)
    }

    /**
     * Turns false once a related page comes back empty or shorter than limit, and is forwarded to
     * the related fragment.
     */
    var loadMoreAble: Boolean = true
    var page: Int = 1
    /**
     * Only compared against the size of the returned related list and never sent as a request
     * parameter, so a page of 10 keeps loadMoreAble true and a page of 9 makes it false.
     */
    val limit = 10

    // Publish date of the last related item, sent as "update_at" to page the related list
    var publishDate: String? = null
    var isLoading = false

    /**
     * While true, setData skips initPlayer; onItemRelateNewsClicked resets it to false.
     */
    var isHandleLoadMore = false

    /**
     * Orientation at startup, restored in finish because setData switches the screen to sensor
     * rotation.
     */
    var preOrientation = 0

    fun initUI() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityDetailVideoTtBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        initSwipeBack()
        initUI()
        // Read before initData can reach setData and change requestedOrientation.
        preOrientation = resources.configuration.orientation
        initData(savedInstanceState)
        initControl()
    }

    override fun onResume() {
        super.onResume()
        trackScreen(getString(R.string.fa_detail_video))
        playerFragment?.resumePlayer()
    }


    fun initSwipeBack() {
        swipeBackLayout.setEdgeTrackingEnabled(1)
        // The tracking edge is a ninth of the screen width, for example 120 px on a 1080 px wide
        // screen.
        swipeBackLayout.setEdgeSize(ScreenSize(this).width / 9)
    }

    fun initData(savedInstanceState: Bundle?) {
        // Saved state takes precedence over intent extras, and both are read under "data"; with no
        // item the activity closes before any request is made.
        val extras = savedInstanceState ?: intent.extras
        itemObj = extras?.getParcelable("data")
        if (this.itemObj == null) {
            finish()
            return
        }
        initPager()
        getData()
    }

    fun initPager() {
        relateNewsFragment = RelateNewsFragment()
        fragmentList.add(relateNewsFragment!!)

        val adapter = ViewPagerAdapter(supportFragmentManager, fragmentList, null)
        binding.viewPager.adapter = adapter
        // Keeps every page alive; with the single related fragment this is a limit of 1.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    fun showErrorNetwork(message: String) {
        // Posted to the UI thread because HTTP callbacks call this too; the right button retries
        // getData and the left button does nothing here.
        runOnUiThread {
            GeneralUtils.showDialog(
                this@DetailVideoActivity,
                false,
                R.string.notification,
                message,
                R.string.close,
                R.string.try_again,
                object : OnDialogButtonListener {
                    override fun onRightButtonClick() {
                        getData()
                    }

                    override fun onLeftButtonClick() {
                    }
                })
        }
    }

    fun getData() {
        // isLoading is cleared on the no-network path, on success and on failure, so a retry can
        // start again after each of them.
        if (isLoading) {
            return
        }
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(this)) {
            isLoading = false
            showErrorNetwork(getString(R.string.msg_network_error))
            return
        }
        // One request object is reused, and any call still in flight is cancelled before the new
        // one starts.
        if (myHttpRequest == null) myHttpRequest = MyHttpRequest(this) else myHttpRequest!!.cancel()

        val params = RequestParams()
        params.put("id", itemObj!!.id.toString())
        params.put("content_type", itemObj!!.contentType.toString())
        params.put("style", "3")
        // The first request sends no cursor; later ones send the publish date of the last related
        // item received.
        if (!publishDate.isNullOrEmpty()) {
            params.put("update_at", publishDate)
        }
        params.put("channel", ConstantTT.CHANEL_KEY)

        var api = "v2/video/detail?"
        api = ServiceUtilTT.validAPITT(this, api)
        myHttpRequest!!.request(false, api, params, object : MyHttpRequest.ResponseListener {
            override fun onSuccess(statusCode: Int, responseString: String?) {
                // A closing activity ignores the reply so no views are touched after it goes away.
                if (isFinishing || isDestroyed) return
                handleData(responseString)
                // The progress bar is hidden only on this path, even when handleData has shown an
                // error dialog.
                runOnUiThread { binding.progressBar.visibility = View.GONE }
                isLoading = false
            }

            override fun onFailure(statusCode: Int) {
                if (isFinishing || isDestroyed) return
                isLoading = false
                showErrorNetwork(getString(R.string.msg_network_error))
            }
        })
    }

    /**
     * Every error branch shows a dialog and returns before itemObj or the related list are
     * changed.
     */
    fun handleData(responseStr: String?) {
        if (responseStr.isNullOrEmpty()) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }

        val jsonObjResult = JsonParser.getJsonObject(responseStr.trim())
        if (jsonObjResult == null) {
            showErrorNetwork(getString(R.string.msg_empty_data))
            return
        }
        val status = JsonParser.getInt(jsonObjResult, "status")
        if (status != 200) {
            var msg = JsonParser.getString(jsonObjResult, "msg")
            // The server text under "msg" is preferred, then "message", then the local empty-data
            // string.
            msg = msg ?: JsonParser.getString(jsonObjResult, "message")
            val finalMsg: String? = msg
            runOnUiThread { showErrorNetwork(finalMsg ?: getString(R.string.msg_empty_data)) }
            return
        }
        val jsonObjData = JsonParser.getJsonObject(jsonObjResult, "result")
        var json = JsonParser.getJsonObject(jsonObjData, "data")
        // The item may arrive under either "data" or "video" inside "result".
        json = json ?: JsonParser.getJsonObject(jsonObjData, "video")
        val parsedItem = JsonParser.parseItemNews(this, json, null)

        if (parsedItem == null) {
            showErrorNetwork(getString( R.string.msg_empty_data))
            return
        }
        // The parsed server copy replaces the passed-in item, so setData shows the server's
        // fields.
        itemObj = parsedItem


        var jsonArray: JSONArray? = JsonParser.getJsonArray(jsonObjData, "relate")
        // Related items may arrive under either "relate" or "list_same".
        jsonArray = jsonArray ?: JsonParser.getJsonArray(jsonObjData, "list_same")

        val list = JsonParser.parseItemNewsList(this, jsonArray)
        if (list.isNullOrEmpty()) {
            loadMoreAble = false
            relateNewsFragment!!.setLoadMoreAble(loadMoreAble)
        } else {
            for (item: ItemNews in list) {
                // Forcing "video" makes a click on any related item take the in-place replay path
                // in onItemRelateNewsClicked instead of opening the news detail screen.
                item.contentType = "video"
            }
            page++
            loadMoreAble = list.size >= limit
            // The last item's publish date becomes the cursor for the next request.
            publishDate = list[list.size - 1].publishDate
        }

        runOnUiThread {
            // The info block and player are set up only on the first successful load; later loads
            // only feed the related list.
            if (isFirstLoad) {
                binding.layoutVideoInfo.visibility = View.VISIBLE
                setData()
                isFirstLoad = false
            }
            if (relateNewsFragment != null) {
                relateNewsFragment!!.setLoadMoreAble(loadMoreAble)
                relateNewsFragment!!.setData(list)
            }
        }
    }

    fun setData() {
        binding.textTitle.text = itemObj!!.name
        binding.textCategoryName.text = itemObj!!.categoryName
        binding.textTime.text = itemObj!!.timeAgo
        // The description is hidden when it is empty or exactly repeats the title.
        if (itemObj!!.description.isNullOrEmpty() || itemObj!!.name.equals(
                itemObj!!.description
            )
        ) {
            binding.textDescription.visibility = View.GONE
        } else {
            TextUtil.setHtmlTextView(itemObj!!.description, binding.textDescription)
            binding.textDescription.visibility = View.VISIBLE
        }
        binding.textView.text = itemObj!!.view
        binding.textComment.text = itemObj!!.comment
        if (!isHandleLoadMore) initPlayer()
        // Sensor rotation is enabled only once data is shown, and finish undoes it.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    fun initPlayer() {
        // An existing player is reused: the new links are pushed in and checkPlayLink is called,
        // instead of adding a second fragment.
        if (playerFragment != null) {
            binding.frameLayout.visibility = View.VISIBLE
            if (playerFragment != null) {
                playerFragment!!.linkPlay = itemObj!!.file
                playerFragment!!.youtubeUrl = itemObj!!.youtubeUrl
                playerFragment!!.imageThumbnailAudioUrl = itemObj!!.image
                playerFragment!!.setAudio(false)
                playerFragment!!.setStartPosition(0)
                playerFragment!!.checkPlayLink()
            }
            return
        }

        // 16:9 player frame sized to the screen width
        val frameHeight: Int = ScreenSize(this).width * 9 / 16
        val layoutParams: LinearLayout.LayoutParams =
            binding.frameLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = frameHeight
        binding.frameLayout.layoutParams = layoutParams
        binding.frameLayout.visibility = View.VISIBLE
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        playerFragment = PlayerFragment()
        val bundle = Bundle()
        bundle.putString("data", itemObj?.file)
        bundle.putString("YOUTUBE_URL", itemObj!!.youtubeUrl)
        bundle.putString("type", "video")
        bundle.putBoolean("isTabSelected", true)
        bundle.putBoolean("IS_RUN_PLAY", true)
        bundle.putBoolean("isLiveStream", false)
        bundle.putInt("FRAME_PLAYER_HEIGHT", frameHeight)
        bundle.putInt("TIME_START_POSITION", 0)
        // Items whose content type is "audio" also pass their image as a thumbnail and the
        // IS_AUDIO flag.
        if (itemObj!!.contentType.equals("audio")) {
            bundle.putString("IMAGE", itemObj!!.image)
            bundle.putBoolean("IS_AUDIO", true)
        }
        playerFragment!!.arguments = bundle
        ft.add(binding.frameLayout.id, playerFragment!!)
        ft.commit()
    }

    fun onItemRelateNewsClicked(itemObj: ItemNews) {
        // A video item replaces the current one and replays in place without a new request; any
        // other type opens the news detail screen.
        if (itemObj.contentType == "video") {
            this.itemObj = itemObj
            reloadDataClicked()
        } else {
            goDetailNewsActivity(itemObj)
        }
        isHandleLoadMore = false
    }

    fun reloadDataClicked() {
        // The old playback is released before setData, so initPlayer's reuse branch loads the new
        // link.
        playerFragment?.releasePlayer()
        setData()
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener { v: View? -> finish() }
        binding.textShare.setOnClickListener { v: View? -> shareApp(itemObj!!) }
        binding.textComment.setOnClickListener { v: View? ->
            GeneralUtils.showDialog(this, getString(R.string.msg_comming_soon))
        }
        binding.layoutVideoInfo.setOnClickListener { v: View? ->
            isLayoutVideoInfoClicked = !isLayoutVideoInfoClicked
            // Each tap toggles the title and description between 3 and 10 visible lines.
            val maxLines: Int = if (isLayoutVideoInfoClicked) 10 else 3
            binding.textTitle.maxLines = maxLines
            binding.textDescription.maxLines = maxLines
        }
    }

    var isLayoutVideoInfoClicked: Boolean = false

    override fun finish() {
        // Cancelling first keeps a late reply from reaching the closing screen; any orientation
        // other than landscape or portrait becomes unspecified.
        myHttpRequest?.cancel()
        requestedOrientation = when (preOrientation) {
            Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        super.finish()
    }
}
