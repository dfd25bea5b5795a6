/*
 * Shows the user's check-in chip total, check-in count and a list of check-in locations loaded
 * from the server, and runs the QR check-in flow. Setup is gated: onViewCreated sets
 * isViewCreated, checkRefresh waits for that flag, and init runs initUI, initData and initControl
 * at most once per view, because onDestroyView clears isTabSelected. getData fills the shared
 * itemList and updates the views on the main thread. The companion's showScanQRCheckIn chains
 * location permission, a GPS check, a QR scan, a Base64 JSON decode, a fused location fix with
 * retries and the check-in request. When the request succeeds it reports through OnResultListener,
 * which this fragment uses to reload.
 */
package vn.galnodex.istudio.v4HunterChip

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.reflect.TypeToken

import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentCheckInV4Binding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.qrcode.QRCodeContentFragment
import vn.galnodex.istudio.qrcode.QRCodeFragment
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.EncryptUtil
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.TextUtil

class CheckInFragmentV4 : Fragment() {
    /**
     * Assigned only inside a main-thread post in showLoading, so it stays null until that post
     * runs; hideLoading dismisses whatever dialog it holds at that moment.
     */
    var dialogLoading: Dialog? = null

    /**
     * Read only in onDestroy, which cancels each request that is non-null.
     */
    var myHttpRequestUploadImage: MyHttpRequest? = null
    var myHttpRequestUpdateProfile: MyHttpRequest? = null

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, which is why the posted UI update in getData checks _binding first.
     */
    private var _binding: FragmentCheckInV4Binding? = null
    private val binding get() = _binding!!
    var itemUser: ItemUser? = null
    /**
     * Set in onViewCreated and never cleared in this class, so checkRefresh stops polling for good
     * once the first view exists.
     */
    var isViewCreated = false
    /**
     * Acts as the run-once guard for init. onDestroyView resets it, so a recreated view sets
     * itself up and reloads again.
     */
    var isTabSelected = false

    var onCreateViewListener: OnCreateViewListener? = null
    var adapter: ItemCheckInLocationAdapterV4? = null

    var onShowListener : OnShowListener?=null
    /**
     * The same list instance is handed to each new adapter; getData clears and refills it, so the
     * adapter and textSum both read the latest reload.
     */
    var itemList=ArrayList<ItemLocationV4>()
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCheckInV4Binding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        onShowListener?.onViewCreated()
        onCreateViewListener?.onCreated()
        // A missing argument or a missing key both count as true, so data loads automatically
        // unless a caller passes false explicitly.
        val isAutoRefresh = arguments?.getBoolean(ARG_IS_AUTO_REFRESH_DATA, true) ?: true
        if (isAutoRefresh) {
            checkRefresh()
        }
    }


    /**
     * Safe to call before the view exists: it reposts itself on the main looper every 1000 ms,
     * with no limit on retries, until isViewCreated is true, then calls init.
     */
    fun checkRefresh() {
        if (!isViewCreated)
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
        else
            init()
    }

    /**
     * The order matters: initData starts the network load, and initControl only attaches click
     * listeners, so both rely on the binding that initUI has already touched.
     */
    fun init() {
        if (isTabSelected)
            return
        isTabSelected = true
        initUI()
        initData()
        initControl()

    }

    fun initUI() {
        // The defaults here are false, but newInstance always writes all three keys, so these
        // defaults apply only to instances created without newInstance.
        val isShowActionBar: Boolean = arguments?.getBoolean(ARG_IS_SHOW_ACTION_BAR, false) ?: false
        val isShowTopSpace: Boolean = arguments?.getBoolean(ARG_IS_SHOW_TOP_SPACE, false) ?: false
        binding.layoutActionbar.visibility = if (isShowActionBar) View.VISIBLE else View.GONE
        // The status-bar padding goes to the action bar when its back button is visible, otherwise
        // to the scroll view. If top space is off, null is passed and no view gets the padding.
        val viewPadding =
                if (binding.buttonBack.visibility == View.VISIBLE) binding.layoutActionbar else binding.scrollView
        GeneralUtils.setFullStatusTransparent(
                requireActivity(),
                if (isShowTopSpace) viewPadding else null,
                false
        )
    }

    /**
     * Shows the locally cached chip total right away, 0 when no user is stored, before getData
     * overwrites it with the server's chipCheckedIn. The local itemUser shadows the field, which
     * is left untouched.
     */
    fun initData() {

        val itemUser = DBManager.getItemUser()
        binding.textChip.text = TextUtil.formatPoint(itemUser?.chip ?: 0)

        getData()

    }

    /**
     * The response callback hides the loading dialog before anything else, so the dialog goes away
     * on both success and failure. Both showLoading and hideLoading post to the main looper, whose
     * queue runs in order, so the hide runs after the dialog has been created. On failure only a
     * toast appears and the list keeps its previous contents.
     */
    fun getData() {
        showLoading()
        ServiceManager.getDataCheckIn(activity, null,object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                hideLoading()
                if (!isSuccess) {
                    GeneralUtils.showToast(activity, message)
                    return
                }

                // result is itself a JSON string. location_name is read from it as a nested
                // object, and only that object's name field is used in the title texts.
                val result = JsonParser.getString(responseString, "result")
                val locationName =
                        JsonParser.getString(JsonParser.getString(result, "location_name"), "name")
                val locations = JsonParser.getString(result, "locations")
                val chipCheckIn =  JsonParser.getInt(result, "chipCheckedIn")
                val countCheckIn =  JsonParser.getInt(result, "countCheckedIn")


                try {
                    // The anonymous TypeToken keeps the full generic type
                    // ArrayList<ItemLocationV4>, which Gson needs in order to build typed elements
                    // rather than generic maps.
                    val typeToken = object : TypeToken<ArrayList<ItemLocationV4>>() {}.type
                    val itList =
                            GeneralUtils.gson.fromJson(
                                    locations,
                                    typeToken
                            ) as ArrayList<ItemLocationV4>
                    // reloads (e.g. after a check-in) replace the list instead of appending to it
                    itemList.clear()
                    itemList.addAll(itList)

                    // The UI update is posted to the main thread because the callback thread is
                    // not guaranteed. The null check skips it when the view was destroyed while
                    // the request was in flight.
                    Handler(Looper.getMainLooper()).post {
                        if (_binding == null) return@post
                        binding.textChip.text=TextUtil.formatPoint(chipCheckIn)
                        binding.textCount.text=TextUtil.formatPoint(countCheckIn)
                        // Shows the number of parsed locations followed by a label, for example
                        // three items give "3 địa điểm".
                        binding.textSum.text="${itemList.size} địa điểm"
                        binding.textTitle.text="Check in $locationName"
                        binding.textIntro.text="Khám phá những địa điểm hot nhất tại $locationName"
                        initAdapter()
                        // The root layout becomes visible only after a successful parse. If the
                        // parse throws, the exception is swallowed, the list is left as it was and
                        // no view is updated.
                        binding.layoutRoot?.visibility=View.VISIBLE

                    }
                } catch (_: Exception) {
                }

            }
        })
    }


    /**
     * Must run after the view exists, because it reads binding. A successful check-in calls
     * getData again, which refreshes the chip total, the count and the list.
     */
    fun initControl() {
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
        // The chips won by checking in: their history, as the chip counts of the other screens open.
        binding.layoutCheckInCount.setOnClickListener { GeneralUtils.showHistory(activity) }

        binding.buttonCheckin.setOnClickListener {
            showScanQRCheckIn(activity,object : OnResultListener{
                override fun onResult(isSuccess: Boolean, msg: String?) {

                    if (isSuccess)
                    getData()
                }
            })
        }
    }


    /**
     * Each reload builds a new adapter over itemList instead of notifying the old one. If activity
     * is null the block never runs and the previous adapter stays in place.
     */
    fun initAdapter() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        binding.recyclerView.setHasFixedSize(false)
        activity?.runOnUiThread {
            adapter = ItemCheckInLocationAdapterV4(requireActivity(), itemList)
            binding.recyclerView.layoutManager = layoutManager

            binding.recyclerView.adapter = adapter
            // Replays the RecyclerView's layout animation every time the data is reloaded.
            binding.recyclerView.scheduleLayoutAnimation()

        }
    }


    override fun onDestroy() {
        myHttpRequestUploadImage?.cancel()
        myHttpRequestUpdateProfile?.cancel()
        super.onDestroy()
    }

    /**
     * Clearing isTabSelected here lets init run again when the fragment's view is recreated, for
     * example in a ViewPager.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        isTabSelected = false
    }


    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }


    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    companion object {

        private const val ARG_IS_SHOW_ACTION_BAR = "IS_SHOW_ACTION_BAR"
        private const val ARG_IS_AUTO_REFRESH_DATA = "IS_AUTO_REFRESH_DATA"
        private const val ARG_IS_SHOW_TOP_SPACE = "IS_SHOW_TOP_SPACE"
        /**
         * A null argument also becomes true, so newInstance() and newInstance(null, null, null)
         * give the same flags.
         */
        fun newInstance(
                isCheckRefresh: Boolean? = true,
                isShowActionBar: Boolean? = true,
                isShowTopSpace: Boolean? = true
        ): CheckInFragmentV4 {
            val args = Bundle().apply {
                putBoolean(ARG_IS_SHOW_ACTION_BAR, isShowActionBar ?: true)
                putBoolean(ARG_IS_AUTO_REFRESH_DATA, isCheckRefresh ?: true)
                putBoolean(ARG_IS_SHOW_TOP_SPACE, isShowTopSpace ?: true)
            }
            return CheckInFragmentV4().apply { arguments = args }
        }

        /**
         * Lives in the companion so any FragmentActivity can start a check-in without this
         * fragment. A null activity returns silently, and onResultListener is optional.
         */
        fun showScanQRCheckIn(mActivity: FragmentActivity?, onResultListener: OnResultListener?=null) {
            mActivity ?: return
            MyRequestPermissions.requestPermission(
                mActivity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                object : MyRequestPermissions.OnMyRequestPermissionListener {
                    override fun onPermissionGranted() {
                        val locationManager =
                            mActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        // The GPS provider must be enabled before the scanner opens; it is also
                        // the source of the last-known location used when a fused request fails.
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            GeneralUtils.showToast(
                                mActivity,
                                "Vui lòng bật tính năng \"Vị trí\" của thiết bị"
                            )
                            return
                        }
                        val dialog = QRCodeFragment.newInstance(false, "Quét mã Check in")
                        dialog.show(mActivity.supportFragmentManager, dialog.tag)
                        dialog.setOnScanQRListener(object :
                            QRCodeContentFragment.OnScanQRListener {
                            override fun onResult(
                                isSuccess: Boolean,
                                msg: String?,
                                bitmap: Bitmap?
                            ) {
                                // A failed scan or empty text only toasts and closes the scanner,
                                // and only while the activity is still alive.
                                if (!isSuccess || msg.isNullOrEmpty()) {
                                    if (!mActivity.isDestroyed) {
                                        GeneralUtils.showToast(
                                            mActivity,
                                            "Đã xảy ra lỗi. Vui lòng thử lại"
                                        )
                                        dialog.dismiss()
                                    }
                                    return
                                }
                                Loggers.e("QR_CODE", msg)
                                dialog.dismiss()
                                // The QR text is Base64-decoded and parsed as JSON. Only its
                                // check_in field is used, and when that field is missing or empty
                                // the flow stops with a toast before any location request.
                                val response = EncryptUtil.base64Decode(msg)
                                Loggers.e("QR_CODE", response)
                                val json = JsonParser.getJsonObject(response)
                                val idCheckIn = JsonParser.getString(json, "check_in")
                                if (idCheckIn.isNullOrEmpty()) {
                                    GeneralUtils.showToast(
                                        mActivity,
                                        "Mã QR không đúng hoặc không hợp lệ"
                                    )
                                    return
                                }
                                // The scan bitmap is saved to a file that is sent with the
                                // request. If saving throws, the request goes ahead without
                                // qr_scan_file.
                                var photoFileName: String? = null
                                if (bitmap != null) {
                                    try {
                                        photoFileName = GeneralUtils.saveImage(mActivity, bitmap)
                                    } catch (_: java.lang.Exception) {
                                    }
                                }
                                var loading = GeneralUtils.showLoadingDialog(mActivity,false, null,null)


                                val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
                                // A null location is retried by re-registering this same listener
                                // with the same token. The counter runs 0 to 5, so there are up to
                                // six attempts in total before giving up with a toast. Without Google
                                // Play services the fused provider fails: the GPS provider checked
                                // above answers instead, through the same listener.
                                var countRequest=0
                                val cancellationTokenSource = CancellationTokenSource()
                                // countRequest and photoFileName are captured per scan, so each
                                // new scan starts again at attempt 0. A failed fused request
                                // passes the GPS last-known location to onSuccess, and if that is
                                // null too it goes down the same retry path and uses up one
                                // attempt.
                                val onLocation = object : OnSuccessListener<Location>{
                                    override fun onSuccess(location: Location?) {
                                        Loggers.e("Location", "$countRequest /${location?.latitude}/${location?.longitude}")
                                        if (location == null) {
                                            if (countRequest==5) {
                                                mActivity.runOnUiThread {
                                                    loading?.dismiss()
                                                }
                                                GeneralUtils.showToast(
                                                    mActivity,
                                                    "Vui lòng kiểm tra lại tính năng \"Vị trí\" của thiết bị"
                                                )
                                            } else {
                                                countRequest++
                                                mFusedLocationClient.getCurrentLocation(
                                                    Priority.PRIORITY_HIGH_ACCURACY,
                                                    cancellationTokenSource.token
                                                ).addOnSuccessListener(this).addOnFailureListener { onSuccess(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)) }
                                            }
                                            return
                                        }
                                        // Coordinates are sent as Double.toString text, for
                                        // example a longitude of 106.7 becomes "106.7".
                                        val params = RequestParams()
                                        params.put("id", idCheckIn)
                                        params.put("long", location.longitude.toString())
                                        params.put("lat", location.latitude.toString())
                                        if (photoFileName != null) {
                                            params.put("qr_scan_file", photoFileName)
                                        }
                                        ServiceManager.requestCheckin(
                                            mActivity,
                                            params,
                                            object :
                                                ServiceManager.OnBaseRequestListener {
                                                override fun onResponse(
                                                    isSuccess: Boolean,
                                                    message: String?,
                                                    responseString: String?
                                                ) {
                                                    // The loading dialog closes and the temporary scan
                                                    // file is deleted whatever the response, so the file
                                                    // does not outlive a failed request.
                                                    mActivity.runOnUiThread {
                                                        loading?.dismiss()
                                                    }
                                                    if (photoFileName != null) {
                                                        try {
                                                            AppUtils.deleteFile(photoFileName)
                                                        } catch (_: java.lang.Exception) {
                                                        }
                                                    }
                                                    // On failure the server message is shown in a dialog
                                                    // and onResultListener is not called, so the caller
                                                    // does not reload.
                                                    if (!isSuccess) {
                                                        Handler(Looper.getMainLooper()).post {
                                                            GeneralUtils.showDialog(mActivity, message)
                                                        }
                                                        return
                                                    }
                                                    // The listener is called on the response thread,
                                                    // before the success dialog is posted; in this
                                                    // fragment it triggers getData.
                                                    onResultListener?.onResult(true,message)
                                                    val result =
                                                        JsonParser.getString(responseString, "result")
                                                    val content =
                                                        JsonParser.getString(result, "content")
                                                    val chip =
                                                        JsonParser.getString(result, "chip")

                                                    // content and chip are read as strings from result
                                                    // and shown in the success dialog. The confirm
                                                    // button opens the "my_voucher" destination through
                                                    // handleClick, and cancel does nothing further.
                                                    Handler(Looper.getMainLooper()).post {
                                                        GeneralUtils.showDialogPlusChipV4(
                                                            mActivity,
                                                            "Check in thành công",
                                                            content,
                                                            chip,
                                                            "Xem ưu đãi",
                                                            "Đóng",
                                                            object : OnDialogListener {
                                                                override fun onConfirmButtonClick() {
                                                                    GeneralUtils.handleClick(
                                                                        mActivity,
                                                                        "my_voucher"
                                                                    )
                                                                }

                                                                override fun onCancelButtonClick() {

                                                                }
                                                            })
                                                    }
                                                }
                                            })
                                    }

                                }
                                // This is the first attempt, made with countRequest at 0.
                                mFusedLocationClient.getCurrentLocation(
                                    Priority.PRIORITY_HIGH_ACCURACY,
                                    cancellationTokenSource.token
                                ).addOnSuccessListener(onLocation).addOnFailureListener { onLocation.onSuccess(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)) }

                            }

                        })
                    }

                    // If permission is denied, the flow stops with a toast and the scanner never
                    // opens.
                    override fun onPermissionDenied() {
                        GeneralUtils.showToast(
                            mActivity,
                            "Bạn phải cấp quyền \"Vị trí\" thì mới dùng được tính năng này "
                        )
                    }
                })
        }
    }


}
