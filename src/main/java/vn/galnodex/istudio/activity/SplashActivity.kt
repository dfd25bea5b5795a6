/*
 * Runs the launch screen. It fetches the remote app configuration, checks whether a newer version
 * is required, caches the launch background and logo in the "CONFIG" preferences, then either
 * shows the first-run intro slider or opens MainActivity. Control flows from onCreate through
 * initUI and initData to getData, which sends the request. The response passes through handleData,
 * then the update dialog or showWaitingScreen, and ends at goMainActivity. Every failure on the
 * way calls showErrorNetwork, whose retry button calls getData again. Fields hold the cached
 * preference values and the parsed config that these steps share.
 */
package vn.galnodex.istudio.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.glide.slider.library.SliderLayout
import com.glide.slider.library.tricks.ViewPagerEx
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.util.GameUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.app.MyApplication
import vn.galnodex.istudio.databinding.ActivitySplashTtBinding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MySliderView
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import java.io.File

class SplashActivity : BaseActivity() {

    /**
     * These three values are read from preferences in initUI. showWaitingScreen compares them with
     * the server config to decide whether to download again and what to rewrite.
     */
    var currentLogo: String? = null
    var currentPath: String? = null
    var currentBgLaunch: String? = null
    /**
     * Set only by handleData after the config and version both parse. While it is null,
     * showWaitingScreen skips caching and MainActivity receives a null APP_CONFIG.
     */
    var currentItemAppConfig: ItemAppConfig? = null
    /**
     * One instance is kept across retries so that getData can cancel the previous call and finish
     * can cancel a pending one.
     */
    var myHttpRequest: MyHttpRequest? = null
    private lateinit var binding: ActivitySplashTtBinding
    /**
     * Registered as a field initializer because registration must happen before the activity
     * reaches the started state. The result callback is empty.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashTtBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The stored user and config are cleared first, so later screens see only values set
        // during this launch.
        DBManager.setItemUser(null)
        DBManager.setItemAppConfig(null)
        // initUI runs before initData so the cached background is already on screen while the
        // request is pending.
        initUI()
        initData()
    }

    fun initData() {
        // show version
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            // A null versionName is shown as an empty string rather than failing.
            val version: String = pInfo.versionName ?: ""
            binding.textVersion.text = "Phiên bản $version"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        getData()
        // Auto-login starts right after the config request is sent. Nothing in this class waits
        // for its outcome.
        ServiceUtilTT.autoLogin(this, null)
    }

    fun initUI() {
        GeneralUtils.loadImageNoPlaceHolder(this, binding.imageBackground, R.drawable.bg_splash_v4)
        val sharedPreferences = this.getSharedPreferences("CONFIG", Context.MODE_PRIVATE)
        currentBgLaunch = sharedPreferences.getString("IMG_LAUNCH", null)
        currentPath = sharedPreferences.getString("IMG_PATH", null)
        currentLogo = sharedPreferences.getString("LOGO", null)

        // The server background is shown when the cached path is non-empty, or, if that path is
        // null, when the cached launch URL is non-empty.
        if (!(currentPath ?: currentBgLaunch).isNullOrEmpty()) {
            GeneralUtils.loadImageNoPlaceholder(
                this,
                binding.imageBackgroundServer,
                currentBgLaunch
            )
            binding.imageBackgroundServer.visibility = View.VISIBLE
        }
        GeneralUtils.setFullStatusTransparent(this, null, false)
    }

    fun getData() {
        // Without a connection no request is made. The error dialog's retry comes back here.
        if (!GeneralUtils.isNetworkConnect(this)) {
            runOnUiThread { showErrorNetwork() }
            return
        }

        // A retry cancels the earlier call so that two responses never reach handleData at once.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(this)
        }else{
            myHttpRequest!!.cancel()
        }

        GameUtils.getConfig(this)
        val params = RequestParams()
        params.put("type", "android")

        myHttpRequest!!.request(
            false,
            ConstantTT.validApiGameTT("api/v2/config"),
            params,
            object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // Callbacks that arrive after the activity has started closing or is destroyed
                    // are dropped, so no dialog is shown on a dead window.
                    if(!isFinishing && !isDestroyed) {
                        runOnUiThread { showErrorNetwork() }
                    }
                }

                override fun onSuccess(statusCode: Int, responseString: String?) {
                    if(!isFinishing && !isDestroyed) {
                        // handleData wraps its own UI work in runOnUiThread, so it works whichever
                        // thread this callback uses.
                        handleData(responseString)
                    }
                }
            }
        )
    }

    fun handleData(responseStr: String?) {
        // Each failed step (empty body, unparseable JSON, missing config or version) ends in the
        // same retry dialog. Only a non-200 status shows the server's message instead.
        if (responseStr.isNullOrEmpty()) {
            runOnUiThread { showErrorNetwork() }
            return
        }

        val jsonObject = JsonParser.getJsonObject(responseStr.trim())
        if (jsonObject == null) {
            runOnUiThread { showErrorNetwork() }
            return
        }

        // status
        val status = JsonParser.getInt(jsonObject, "status")
        // The status checked is the one in the JSON body, not the HTTP statusCode passed to
        // onSuccess.
        if (status != 200) {
            val msg = JsonParser.getString(jsonObject, "msg")
            runOnUiThread { GeneralUtils.showDialog(this@SplashActivity, msg) }
            return
        }

        val jsonResult = JsonParser.getJsonObject(jsonObject, "result")
        val itemAppConfig = JsonParser.parseItemAppConfig(jsonResult)
        if (itemAppConfig == null) {
            runOnUiThread { showErrorNetwork() }
            return
        }
        val itemVersion = JsonParser.parseItemVersion(jsonResult)
        if (itemVersion == null) {
            runOnUiThread { showErrorNetwork() }
            return
        }


        currentItemAppConfig = itemAppConfig
        DBManager.setItemAppConfig(itemAppConfig)
        MyApplication.getInstance().baseApiUrl = itemAppConfig.baseApiUrl
        // The app id is registered here as configAPP does for a host, so the screens after the splash
        // do not take an empty id for a lost configuration (BaseActivity.showRestartDialog).
        MyApplication.getInstance().appId = itemAppConfig.appId

        //Check Version
        val versionCode: Int = GeneralUtils.getVersionCode(this)
        // An update is offered only when the installed code is lower and a URL exists. For
        // example, installed 41 and server 42 with a URL shows the dialog, while server 41
        // continues. A null server versionCode throws here.
        if (versionCode < itemVersion.versionCode!! && itemVersion.url?.isNotEmpty() == true) {
            runOnUiThread {
                // Show upgrade version dialog
                showDialog(
                    false, itemVersion.title,
                    itemVersion.message,
                    if (itemVersion.isUpdate!!) null else getString(R.string.close),
                    getString(R.string.update),
                    object : OnDialogButtonListener {
                        override fun onLeftButtonClick() {
                            showWaitingScreen()
                        }

                        override fun onRightButtonClick() {
                            openLink(itemVersion.url)
                        }
                    }
                )
            }
            // Returning here defers showWaitingScreen until the user presses close.
            return
        }

        showWaitingScreen()
    }

    fun showWaitingScreen() {
        // With no config or an empty bgLaunch, nothing is cached and the flow goes straight on.
        if (currentItemAppConfig == null || currentItemAppConfig?.bgLaunch.isNullOrEmpty()) {
            goMainActivity()
            return
        }
        runOnUiThread { binding.imageBackgroundServer.visibility = View.VISIBLE }

        val sharedPreferences = this.getSharedPreferences("CONFIG", Context.MODE_PRIVATE)
        val editor = sharedPreferences
                .edit()


        // The image is downloaded again only when the cached URL is empty or differs. A cached
        // "a.png" against a server "a.png" does nothing, while "b.png" triggers a download.
        if (!currentBgLaunch.isNullOrEmpty() && currentBgLaunch.equals(currentItemAppConfig?.bgLaunch)) {
            // do nothing
        } else {
            runOnUiThread {
                GeneralUtils.loadImageBitmapListenerAndSave(this,
                        currentItemAppConfig?.bgLaunch,
                        true,
                        binding.imageBackgroundServer,
                        null,
                        object : GeneralUtils.OnLoadAndSaveImageListenner {
                            override fun onLoadedImage(
                                isSuccess: Boolean?,
                                bitmap: Bitmap?,
                                path: String?
                            ) {
                                // After a successful save, the previously cached file is deleted
                                // and the new path recorded. A null currentPath makes File throw,
                                // and the empty catch absorbs it.
                                if (isSuccess != true) return
                                try {
                                    val from = File(currentPath)
                                    from.delete()
                                } catch (e: Exception) {
                                }
                                editor.putString("IMG_PATH", path)
                                editor.apply()
                            }
                        })
            }
            // IMG_LAUNCH is written at once, but IMG_PATH only when the asynchronous download
            // finishes.
            editor.putString("IMG_LAUNCH", currentItemAppConfig?.bgLaunch)
        }
        // The logo is rewritten when none is cached or the server value differs.
        if (currentLogo.isNullOrEmpty() || !currentLogo.equals(currentItemAppConfig?.logo)) {
            editor.putString("LOGO", currentItemAppConfig?.logo)
        }
        editor.apply()
        // Navigation does not wait for the background download.
        goMainActivity()
    }

    fun goMainActivity() {
        // ve man hinh chinh
        if (SharedPreferencesManager.isFirtTime(this@SplashActivity)) {
            runOnUiThread {
                showIntro()
                SharedPreferencesManager.saveFirtTime(this@SplashActivity)
            }
            return
        }
        runOnUiThread { binding.layoutLoading.visibility = View.VISIBLE }
        // A zero delay still defers the launch to a later pass of the main loop, so the
        // destroyed/finishing check is needed.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isDestroyed || isFinishing) {
                return@postDelayed
            }
            // Extras are read from the activity's own intent before the local intent of the same
            // name hides it, so incoming data is passed on together with APP_CONFIG.
            val extras = intent.extras ?: Bundle()
            val intent = Intent(
                this@SplashActivity,
                MainActivity::class.java
            )
            extras.putParcelable(
                "APP_CONFIG",
                currentItemAppConfig
            )
            Loggers.e("TYPE_SHOW_NOTIFY_SPLASH", extras.getString("type_show_notify"))
            intent.putExtras(extras)
            startActivity(intent)
        }, 0)
    }

    fun showErrorNetwork() {
        // The left button closes the activity and the right button calls getData again.
        GeneralUtils.showDialog(this@SplashActivity, false,
            R.string.notification,
            R.string.msg_network_error,
            R.string.close,
            R.string.try_again,
            object : OnDialogButtonListener {
                override fun onLeftButtonClick() {
                    finish()
                }

                override fun onRightButtonClick() {
                    getData()
                }
            }
        )
    }

    override fun finish() {
        // Cancelling before closing stops a late response from reaching handleData.
        myHttpRequest?.cancel()
        super.finish()
    }

    fun showIntro() {
        // Three bundled drawables make up the intro, so index 2 is the last page in the checks
        // below.
        val listPhoto: ArrayList<ItemPhoto> = ArrayList()
        listPhoto.add(ItemPhoto("", null, "", R.drawable.intro1))
        listPhoto.add(ItemPhoto("", null, "", R.drawable.intro2))
        listPhoto.add(ItemPhoto("", null, "", R.drawable.intro3))
        for (photo in listPhoto) {
            // The anonymous subclass empties and clears the background of the slider's description
            // layout, so only the image shows.
            val mySliderView: MySliderView = object : MySliderView(this@SplashActivity) {
                override fun getView(): View {
                    val view = super.getView()
                    val layout = view.findViewById<LinearLayout>(R.id.glide_slider_description_layout)
                    layout.removeAllViews()
                    layout.setBackgroundColor(Color.TRANSPARENT)
                    return view
                }
            }
            mySliderView.image(photo.imageRes!!)
                .setProgressBarVisible(false)
                .setOnSliderClickListener {  }
            binding.sliderLayout.addSlider(mySliderView)
        }
        binding.sliderLayout.stopAutoCycle()
        binding.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default)
        binding.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
        binding.sliderLayout.pagerIndicator.setIndicatorStyleResource(
            R.drawable.ic_index_selected_v42, R.drawable.ic_index_unselect_v42
        )
        binding.sliderLayout.stopAutoCycle()
        binding.sliderLayout.stopCyclingWhenTouch(true)
        val params =
            binding.sliderLayout.pagerIndicator.layoutParams as? RelativeLayout.LayoutParams
        // The indicator is lifted 132 dp, converted to pixels, above the bottom edge, and only if
        // the layout params are RelativeLayout ones.
        params?.bottomMargin = GeneralUtils.convertDpToPixel(132f, this@SplashActivity).toInt()
        var count = 0
        binding.sliderLayout.addOnPageChangeListener(object : ViewPagerEx.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Page 0 hides cancel and shows next. Page 1 shows both. Page 2, the last, shows the
            // bottom buttons and hides next and cancel.
            override fun onPageSelected(position: Int) {
                binding.layoutIntro.visibility = View.VISIBLE
                if (position == 0) {
                    count++
                }
                binding.buttonCancel.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
                if (position == listPhoto.size - 1) {
                    binding.layoutBottomButton.visibility = View.VISIBLE
                    binding.buttonNext.visibility = View.INVISIBLE
                    binding.buttonCancel.visibility = View.INVISIBLE
                } else {
                    binding.layoutBottomButton.visibility = View.INVISIBLE
                    binding.buttonNext.visibility = View.VISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The slider and intro layout become visible 300 ms after setup.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                binding.sliderLayout.visibility = View.VISIBLE
                binding.layoutIntro.visibility = View.VISIBLE
            }, 300L
        )
        // Both cancel buttons call goMainActivity, which opens MainActivity because the first-run
        // flag is already saved.
        binding.buttonCancel.setOnClickListener { goMainActivity() }
        binding.buttonCancelBottom.setOnClickListener { goMainActivity() }
        binding.buttonLogin.setOnClickListener { UserLoginActivityV4.startActivity(
            this@SplashActivity,
            "intro"
        ) }
        // On the last page next leaves the intro; otherwise it moves the slider forward with
        // animation.
        binding.buttonNext.setOnClickListener {
            if (binding.sliderLayout.currentPosition == listPhoto.size - 1) {
                goMainActivity()
                return@setOnClickListener
            }
            binding.sliderLayout.moveNextPosition(true)
        }
    }
}
