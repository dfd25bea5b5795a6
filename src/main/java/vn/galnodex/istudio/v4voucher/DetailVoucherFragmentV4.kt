/*
 * Shows one voucher's detail screen and lets its owner redeem it. The voucher arrives as a
 * parcelable under "data", either from newInstance arguments or from saved state. initData then
 * fetches the full record with getData, and each response replaces itemObj and re-renders every
 * section through setData, which ends by choosing the bottom buttons from statusType. Redemption
 * starts at clickButtonUse and branches on paymentType and scanQr into a cashback request, a
 * staff-facing screen, or a QR scan that flows through useByQRCode into requestUseVoucherQR. A
 * shared isLoading flag lets only one of the detail load, the QR redemption and the cashback
 * request run at a time. A "reload_voucher" broadcast registered in onResume triggers a refetch,
 * and onDestroyView cancels the tracked requests, unregisters the receiver and drops the binding.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.glide.slider.library.SliderLayout

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.VoucherActivity
import vn.galnodex.istudio.adapter.ItemReviewAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentDetailVoucherV4Binding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnItemClickUserVoucherListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemReview
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.qrcode.QRCodeFragment
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.EncryptUtil
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4.SpacesItemDecorationV4
import vn.galnodex.istudio.v4.SupportFragmentV4
import vn.galnodex.istudio.v4HunterChip.ItemLocationV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import vn.galnodex.istudio.voucher.ItemVoucher

class DetailVoucherFragmentV4 : Fragment() {
    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView, so it
     * is null whenever the fragment has no view.
     */
    private var _binding: FragmentDetailVoucherV4Binding? = null
    /**
     * Non-null accessor that throws NullPointerException when no view exists, so callbacks that
     * may arrive after onDestroyView read _binding instead or wrap their view access in try/catch.
     */
    private val binding get() = _binding!!
    /**
     * Reload receiver, non-null only while registered, which lets initBroadcastReceiver skip
     * registering again on every onResume.
     */
    private var broadCastRecv: BroadcastReceiver? = null
    var isViewCreated = false
    var itemObj: ItemVoucher? = null
    /**
     * Kept so that initData, called from onViewCreated, can prefer restored state over the
     * original arguments.
     */
    var savedInstanceState: Bundle? = null
    /**
     * Handle of the in-flight detail request. getData cancels any call still running on it before
     * starting another, and onDestroyView cancels it.
     */
    var myHttpRequest: MyHttpRequest? = null
    var myHttpRequestRelate: MyHttpRequest? = null
    /**
     * Defaults to true. setData shows the other user's box only when this is false, and
     * checkShowBottomButton offers buttons only when it is true.
     */
    var isMyVoucher = true
    var itemUser: ItemUser? = null
    /**
     * Busy flag shared by getData, requestUseVoucherQR and clickButtonBuy. Each returns at once
     * while it is set, and each response or early exit clears it.
     */
    var isLoading = false
    var isReview = false
    var removeId: Int? = null
    private var loadingDialog: Dialog? = null
    var onResultListener: OnResultListener? = null
    var onItemClickUserVoucherListener: OnItemClickUserVoucherListener? = null
    /**
     * Loading dialog shown by openMessenger and dismissed in onResume when the user comes back to
     * this screen.
     */
    var loadingDialogMsg: Dialog? = null
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    init {
        // Registered in the constructor because registerForActivityResult must be called before
        // the fragment is created. A RESULT_OK from the login screen launched by clickButtonBuy
        // re-runs clickButtonBuy, so the request continues without another tap.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                clickButtonBuy()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentDetailVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored before initData runs, because initData reads it to decide where the voucher comes
        // from.
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        // Order matters: initData fills itemObj and starts the fetch, and the listeners set by
        // initControl read itemObj when tapped.
        initUI()
        initData()
        initControl()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same key that newInstance uses for arguments, so initData reads restored and fresh state
        // the same way, and the latest fetched itemObj is what survives recreation.
        outState.putParcelable("data", itemObj)
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    fun initUI() {
        GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar, null)
    }

    fun initData() {
        // Restored state wins over arguments. With neither, or with no voucher under "data", the
        // method returns without any request and the screen stays unfilled.
        val bundle = savedInstanceState ?: arguments ?: return
        itemObj = bundle.getParcelable<ItemVoucher>("data") ?: return
        // Read from the local database rather than from saved state, so a login made elsewhere is
        // picked up.
        itemUser = DBManager.getItemUser()
        getData()
        getDataReview()
    }

    fun getDataReview() {
    }

    fun checkShowBottomButton() {
        // First resets every bottom control to hidden with the spacer shown, then reopens some
        // according to statusType. An unmatched code, a null status, someone else's voucher or no
        // logged-in user all leave this default.
        binding.viewBottomSpace.visibility = View.VISIBLE
        binding.layoutButton.visibility = View.GONE
        binding.buttonUse.visibility = View.GONE

        // Relies on itemObj being non-null, which holds when called from setData.
        if (isMyVoucher && itemUser != null) {
            val status = itemObj!!.statusType
            // Codes 3, 14 and 12 set the use button's label but keep both the button and the
            // button bar hidden.
            if (status != null && status == 3 || status != null && status == 14 || status != null && status == 12
            ) {
                binding.buttonUse.text = "Chi tiết sử dụng"
                binding.buttonUse.visibility = View.GONE
                binding.buttonUse.isEnabled = true
                binding.layoutButton.visibility = View.GONE
            } else if (status != null && status == 5 || status != null && status == 6 || status != null && status == 10
            ) {
            } else if (status != null && status == 8 || status != null && status == 0 || status != null && status == 16
            ) {
                // Codes 8, 0 and 16 show both the use button and the bar, and tapping the button
                // runs clickButtonUse.
                binding.buttonUse.text = "Sử dụng"
                binding.buttonUse.visibility = View.VISIBLE
                binding.layoutButton.visibility = View.VISIBLE
                if (itemObj!!.canDonate != null && itemObj!!.canDonate!!) {
                }
            } else if (status != null && status == 1 ||
                status != null && status == 2
            ) {
            } else if (status != null && status == 7 || status != null && status == 9 || status != null && status == 11
            ) {
                // Codes 7, 9 and 11 show the bar without the use button.
                binding.layoutButton.visibility = View.VISIBLE
            }
        }
    }

    fun hideBottomButton() {
        // Posted to the UI thread so it can be called from network callbacks.
        activity?.runOnUiThread {
            binding.viewBottomSpace.visibility = View.GONE
            binding.layoutButton.visibility = View.GONE
            binding.progressBarRelate.visibility = View.VISIBLE
        }
    }

    fun showErrorNetwork(message: String?) {
        // A null message leaves the screen unchanged.
        if (message == null) return
        activity?.runOnUiThread {
            // The try also catches the NullPointerException that the binding getter throws if the
            // view was destroyed before this runnable ran.
            try {
                binding.textNotify.visibility = View.VISIBLE
                binding.textNotify.text = message
                binding.layoutContent.visibility = View.GONE
                binding.progressBar?.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getData() {
        // Returns when the fragment is no longer attached, because requireContext below would
        // throw then.
        if (isLoading || isDetached) return
        isLoading = true
        // When offline, the busy flag is cleared so that the retry tap on textNotify can run
        // getData again.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }
        binding.textNotify.visibility = View.GONE
        // Reuses the held request object and cancels any call still running on it before the new
        // load starts.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        val requestParams = RequestParams()
        requestParams.put("id", itemObj!!.id.toString())
        requestParams.put("unique_id", itemObj!!.uniqueId.toString())
        requestParams.put("area_type", "")
        requestParams.put("ztype", itemObj!!.zType)
        // userid is sent only when the voucher carries one.
        itemObj!!.userId?.let { requestParams.put("userid", it.toString()) }
        requestParams.put("channel", ConstantTT.CHANEL_KEY)

        ServiceManager.getVoucherDetail(requireActivity(), ServiceUtilTT.validAPITT(context, "v4/my-voucher/voucher-detail?"), requestParams, object : ServiceManager.OnVoucherDetailRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                // ServiceManager hands back the request it actually runs, so later cancel calls
                // reach the live call.
                this@DetailVoucherFragmentV4.myHttpRequest = myHttpRequest
            }

            override fun onResponse(isSuccess: Boolean, message: String?, itemVoucher: ItemVoucher?) {
                if (isDetached) return
                isLoading = false
                // A null voucher, as on a failed request, keeps the previous itemObj, so setData
                // re-renders the last known data instead of clearing the screen.
                itemVoucher?.let { this@DetailVoucherFragmentV4.itemObj = it }
                activity?.runOnUiThread {
                    // Wrapped because the view may have been destroyed between the response and
                    // this UI-thread run.
                    try {
                        setData()
                        binding.progressBar?.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    fun requestUseVoucherQR(data: String?) {
        // data is the base64-decoded QR payload passed in from useByQRCode, a JSON string.
        if (isLoading || isDetached || data.isNullOrEmpty()) return
        val storeId = JsonParser.getString(data, "store_id")
        val storeUserId = JsonParser.getString(data, "store_user_id")

        // Both keys must be present even though only store_id is sent, so a payload lacking either
        // is rejected before any request is made.
        if (storeId.isNullOrEmpty() || storeUserId.isNullOrEmpty()) {
            GeneralUtils.showToast(activity, "Đã xảy ra lỗi. Vui lòng thử lại")
            return
        }

        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            GeneralUtils.showDialog(activity, activity?.getString(R.string.msg_network_error))
            return
        }
        binding.textNotify.visibility = View.GONE
        // A fresh local request that is not stored in myHttpRequest, so the cancels in getData and
        // onDestroyView do not reach it.
        val myHttpRequest: MyHttpRequest = MyHttpRequest(activity)
        val requestParams = RequestParams()
        // The voucher is identified here by uniqueId alone, whereas getData sends both id and
        // uniqueId.
        requestParams.put("voucher_id", itemObj!!.uniqueId.toString())
        requestParams.put("store_id", storeId.toString())
        requestParams.put("channel", ConstantTT.CHANEL_KEY)
        val url = ServiceUtilTT.validAPITT(context, "v2/voucher/paymentQr")
        binding.progressBar?.visibility = View.VISIBLE
        myHttpRequest.request(true, url, requestParams, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                if (isDetached) return
                isLoading = false
                activity?.runOnUiThread {
                    _binding?.progressBar?.visibility = View.GONE
                    GeneralUtils.showDialog(activity, activity?.getString(R.string.msg_network_error))
                }
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
                if (isDetached) return
                isLoading = false
                // Posted to the main looper because the response may arrive off the UI thread. The
                // _binding check skips the update if the view is gone by the time it runs.
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    if (_binding == null) return@post
                    binding.progressBar?.visibility = View.GONE
                    var message: String? = null
                    val jsonObject = JsonParser.getJsonObject(responseString)
                    if (jsonObject == null) {
                        GeneralUtils.showToast(activity, activity!!.getString(R.string.msg_empty_data))
                        return@post
                    }
                    val status = JsonParser.getInt(jsonObject, "status")
                    message = JsonParser.getString(jsonObject, "message")

                    // The server's message is shown as a toast whatever the status.
                    GeneralUtils.showToast(activity, message)
                    // On status 200 the confirmation screen opens, a "reload_voucher_list"
                    // broadcast goes out, and the detail is refetched so that the status section
                    // and buttons reflect the use.
                    if (status == 200) {
                        val fragment: ConfirmUseVoucherByQRFragmentV4 = ConfirmUseVoucherByQRFragmentV4.newInstance(true, itemObj)
                        (activity as? GeneralActivityV4)?.showFragment(fragment)
                        context?.sendBroadcast(Intent("reload_voucher_list"))
                        getData()
                    }
                }
            }
        })
    }

    fun requestUseVoucher() {
        // Opens ShowVoucherToStaffFragmentV4 with the current voucher through the host
        // GeneralActivityV4. In any other host nothing happens.
        val fragment: ShowVoucherToStaffFragmentV4 = ShowVoucherToStaffFragmentV4.newInstance(true, itemObj)
        (activity as? GeneralActivityV4)?.showFragment(fragment)
    }

    fun initAdaterReview(list: ArrayList<ItemReview>) {
        // Puts a vertical review list into rcvReview, building a new adapter on each call.
        val reAdapter = ItemReviewAdapter(requireContext(), list)
        binding.rcvReview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rcvReview.adapter = reAdapter
    }

    fun setData() {
        // itemObj can be null here only if initData never filled it, and then the empty-data
        // message replaces the content.
        if (itemObj == null) {
            showErrorNetwork(activity?.getString(R.string.msg_empty_data))
            return
        }
        // The section setters run first, and checkShowBottomButton runs last because it reads the
        // same freshly fetched itemObj.
        setDataMainVoucher()
        setDataStatus()
        setDataStore()
        setDataInfoUsed()

        if (itemObj!!.voucherReceive.isNullOrEmpty()) {
            binding.layoutReceive.visibility = View.GONE
        } else {
            binding.layoutReceive.visibility = View.VISIBLE
            TextUtil.setHtmlTextView(itemObj!!.voucherReceive, binding.textVoucherReceive)
            // Re-set as a trimmed String to drop the whitespace that the HTML rendering leaves at
            // the ends. Converting to a String keeps no styling spans.
            val textString: String = binding.textVoucherReceive.text.toString().trim()
            binding.textVoucherReceive.text = textString
        }

        // Falls back to the voucher name when there is no description.
        TextUtil.setHtmlTextView(itemObj?.description ?: itemObj?.name, binding.textDescriptionVoucher)

        if (itemObj!!.condition.isNullOrEmpty()) {
            binding.layoutCondition.visibility = View.GONE
        } else {
            binding.layoutCondition.visibility = View.VISIBLE
            TextUtil.setHtmlTextView(itemObj!!.condition!!.trim(), binding.textCondition)
            // Trimming the CharSequence removes edge whitespace from the rendered HTML while
            // keeping the text a CharSequence.
            val textString: CharSequence = binding.textCondition.text.trim()
            binding.textCondition.text = textString
        }

        if (itemObj!!.voucherTutorial.isNullOrEmpty()) {
            binding.layoutGuide.visibility = View.GONE
        } else {
            binding.layoutGuide.visibility = View.VISIBLE
            TextUtil.setHtmlTextView(itemObj!!.voucherTutorial!!.trim(), binding.textGuide)
            val textString: CharSequence = binding.textGuide.text.trim()
            binding.textGuide.text = textString
        }

        if (itemObj!!.applyProduct != null && itemObj!!.applyProduct!!.size > 0) {
            // Builds one HTML line per product. For example, products A and B give "   - A<br/>
            // - B<br/>", which renders as two indented lines, and the trim afterwards drops the
            // first line's leading spaces and the trailing break.
            var result = ""
            for (item in itemObj!!.applyProduct!!) {
                result += "   - " + item.name + "<br/>"
            }
            binding.layoutProductUse.visibility = View.VISIBLE
            TextUtil.setHtmlTextView(result, binding.textProductUse)
            val textString: CharSequence = binding.textProductUse.text.trim()
            binding.textProductUse.text = textString
        } else {
            binding.layoutProductUse.visibility = View.GONE
        }

        // Shown only for another user's voucher with a positive userId. This class never sets
        // isMyVoucher to false, so the box appears only if a caller changes that field.
        if (isMyVoucher == false && itemObj!!.userId != null && itemObj!!.userId!! > 0) {
            binding.layoutBoxUserInfo.visibility = View.VISIBLE
            binding.textUserName.text = itemObj!!.userName ?: ""
            GeneralUtils.loadImageCircle(requireContext(), binding.imageAvatar, itemObj!!.userAvatar, R.drawable.ic_avatar)
        } else {
            binding.layoutBoxUserInfo.visibility = View.GONE
        }

        // Final visibility switch, which hides any earlier error and the spinner once the content
        // is filled.
        binding.textNotify.visibility = View.GONE
        binding.layoutContent.visibility = View.VISIBLE
        binding.progressBar?.visibility = View.GONE

        binding.scrollContent.visibility = View.VISIBLE
        checkShowBottomButton()
    }

    private fun setDataInfoUsed() {
        // The elvis operator binds tighter than ==, so a null quantity counts as 0 and hides the
        // usage box.
        if (itemObj?.quantity_voucher ?: 0 == 0) {
            binding.layoutInfoUseVoucher.visibility = View.GONE
        } else {
            binding.layoutInfoUseVoucher.visibility = View.VISIBLE
        }
        // All three totals read "/" followed by quantity_voucher, for example "/10". The used,
        // waiting and remaining counts are set separately, each defaulting to 0.
        binding.textQuantity1.text = "/" + (itemObj?.quantity_voucher ?: 0)
        binding.textQuantity2.text = "/" + (itemObj?.quantity_voucher ?: 0)
        binding.textQuantity3.text = "/" + (itemObj?.quantity_voucher ?: 0)
        binding.textUsedCount.text = (itemObj?.endows_used_voucher ?: 0).toString()
        binding.textNotUsedCount.text = (itemObj?.endows_waiting_voucher ?: 0).toString()
        binding.textRemainCount.text = (itemObj?.remaining_voucher ?: 0).toString()
    }

    private fun setDataStore() {
        val store = itemObj?.store
        // A store without a name hides layoutStore and skips the contact and place setup below,
        // leaving those views as they were.
        if (store == null || store.name.isNullOrEmpty()) {
            binding.layoutStore?.visibility = View.GONE
            return
        }

        // The same logo feeds both the store card and the circular brand image at the top.
        GeneralUtils.loadImage(requireContext(), binding.imageStore, store.logo, true, 3)
        GeneralUtils.loadImageCircle(requireContext(), binding.imageBrandTop, store.logo, 0)
        binding.textStoreName.text = store.name ?: ""
        binding.textBrandTop.text = store.name ?: ""
        // star defaults to "5" when the store has none.
        binding.textStoreAbout?.text = (store.star ?: "5") + " đánh giá"
        binding.layoutStore?.visibility = View.VISIBLE

        // Each contact button is shown only when its value is non-empty, and hidden otherwise.
        if (!store.phone.isNullOrEmpty() && store.phone!!.length > 0) {
            binding.textStoreHotline.text = store.phone
            binding.buttonStorePhone.visibility = View.VISIBLE
        } else {
            binding.buttonStorePhone.visibility = View.GONE
        }

        if (!store.facebook.isNullOrEmpty() && store.facebook!!.length > 0) {
            binding.textStoreFacebook.text = store.facebook
            binding.buttonStoreFacebook.visibility = View.VISIBLE
        } else {
            binding.buttonStoreFacebook.visibility = View.GONE
        }

        if (!store.website.isNullOrEmpty() && store.website!!.length > 0) {
            binding.textWebsite.text = store.website
            binding.buttonStoreWeb.visibility = View.VISIBLE
        } else {
            binding.buttonStoreWeb.visibility = View.GONE
        }

        val addressList = store.addressList
        // No addresses means a fixed text replaces the place list.
        if (addressList == null || addressList.isEmpty()) {
            binding.textPlaceUse.text = "Toàn hệ thống"
            binding.textPlaceUse.visibility = View.VISIBLE
            binding.textViewMore.visibility = View.GONE
            binding.recyclerViewPlace.visibility = View.GONE
            return
        }

        // Locations without their own image fall back to the store banner, then the logo
        for (i in addressList) {
            // Writes into the store's own address items, so the list handed to
            // ListPlaceUseFragmentV4 below carries the substituted images too.
            if (i.image.isNullOrEmpty() || (i.image?.length ?: 0) <= 0) {
                i.image = store.banner ?: store.logo
            } else {
                i.image = i.image
            }
        }

        binding.textPlaceUse.visibility = View.GONE
        binding.recyclerViewPlace.visibility = View.VISIBLE
        // Only the first address is listed inline, and the full list opens from a tap on the
        // title.
        val list = ArrayList<ItemLocationV4>().apply { add(addressList.first()) }
        val placeAdapter = ItemPlaceUseAdapter(requireContext(), list)
        binding.recyclerViewPlace.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewPlace.adapter = placeAdapter
        binding.textTitlePlace.setOnClickListener {
            // Shows ListPlaceUseFragmentV4 on childFragmentManager with every address of the
            // store.
            ListPlaceUseFragmentV4.newInstance(addressList).let { it.show(childFragmentManager, it.tag) }
        }
    }

    private fun setDataMainVoucher() {
        // With start S and expiry E the text is "S <br/>- E", which renders as two lines. Without
        // a start date it is " E".
        val paramDate = (if (!itemObj?.startDate.isNullOrEmpty()) itemObj?.startDate + " <br/>-" else "") + " " + itemObj?.expiredDate
        TextUtil.setHtmlTextView(paramDate, binding.textDate)
        // paymentName is used when present. Otherwise paymentType 2 gives one fixed label, and any
        // other value, null included, gives the other. The background below uses the same test.
        binding.textTypeVoucher.text = itemObj?.paymentName ?: if (itemObj != null && itemObj?.paymentType != null && itemObj?.paymentType == 2) "Giảm ngay" else "Hoàn tiền"
        binding.layoutTypeVoucher.setBackgroundResource(if (itemObj != null && itemObj?.paymentType != null && itemObj?.paymentType == 2) R.drawable.bg_item_voucher_type_v4 else R.drawable.bg_item_voucher_type_cash_back_v4)
        GeneralUtils.loadImage(requireContext(), binding.imageThumbnail, itemObj!!.image)

        itemObj?.gallery?.let {
            if (it.isNotEmpty()) {
                GeneralUtils.initSlideImage(context, binding.sliderLayout, itemObj?.gallery, null)
                binding.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom)
                // Deferred with post so that the margin change runs after the preset indicator is
                // in place. It sets a 20dp bottom margin, converted to pixels.
                binding.sliderLayout.post {
                    val pi = binding.sliderLayout.pagerIndicator
                    val layoutParams = pi.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.bottomMargin = GeneralUtils.convertDpToPixel(20f, requireContext()).toInt()
                }

                binding.sliderLayout.setCurrentPosition(0)
                binding.sliderLayout.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the slider's space in the layout when there is
                // no gallery.
                binding.sliderLayout.visibility = View.INVISIBLE
            }
        } ?: run { binding.sliderLayout.visibility = View.INVISIBLE }

        binding.textTitle.text = itemObj!!.name ?: ""
    }

    private fun setDataStatus() {
        // The status block appears only when current_status exists.
        if (itemObj?.current_status == null) {
            binding.layoutStatus.visibility = View.GONE
        } else {
            binding.layoutStatus.visibility = View.VISIBLE
            val status = itemObj?.current_status
            // Keywords in the title pick the colour and are matched ignoring case. A title
            // matching neither keeps whatever colour the view already had, including one set on an
            // earlier render.
            if (status!!.title?.contains("từ chối", true) == true || status.title?.contains("khiếu nại", true) == true) {
                binding.textStatus.setTextColor(Color.parseColor("#F42D2F"))
            } else if (status.title?.contains("thành công", true) == true) {
                binding.textStatus.setTextColor(Color.parseColor("#2CC594"))
            }
            TextUtil.setHtmlTextView(status.title, binding.textStatus)
            TextUtil.setHtmlTextView(status.message, binding.textStatusDetail)
            TextUtil.setHtmlTextView(status.time, binding.textStatusDate)
            // index defaults to "1".
            binding.textIndexStatus.text = status.index ?: "1"
        }
    }

    /**
     * Fetches vouchers similar to this one. The handle is kept in myHttpRequestRelate so
     * onDestroyView can cancel it.
     */
    fun getRelateData() {
        val requestParams = RequestParams()
        requestParams.put("id", itemObj!!.id.toString())
        requestParams.put("unique_id", itemObj!!.uniqueId.toString())
        ServiceManager.getVoucherList(requireActivity(), ServiceUtilTT.validAPIDGTH(context, "v2.1/istudio/endow/voucher/detail/same"), requestParams, object : ServiceManager.OnVoucherRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                this@DetailVoucherFragmentV4.myHttpRequestRelate = myHttpRequest
            }

            override fun onResponse(isSuccess: Boolean, message: String?, itemVoucherList: ArrayList<ItemVoucher>?) {
                if (isDetached) return
                // A failed or empty result hides the related-vouchers title, list and spinner.
                if (isSuccess && itemVoucherList != null && itemVoucherList.size != 0) {
                    try {
                        setRelateData(itemVoucherList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    activity?.runOnUiThread {
                        binding.textBoxRelateTitle?.visibility = View.GONE
                        binding.recyclerViewRelate?.visibility = View.GONE
                        binding.progressBarRelate?.visibility = View.GONE
                    }
                }
            }
        })
    }

    fun setRelateData(itemList: ArrayList<ItemVoucher>) {
        val spacesItemDecoration = SpacesItemDecorationV4(resources.getDimensionPixelSize(R.dimen.space_item), 1, true)
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        val voucherAdapter: VoucherAdapterV4 = VoucherAdapterV4(requireActivity(), itemList, 2)
    }

    fun initControl() {
        binding.layoutTypeVoucher.setOnClickListener {
            // isCash is true for paymentType 2, and ExplainFragmentV4 receives its negation.
            val isCash = itemObj != null && itemObj!!.paymentType != null && itemObj!!.paymentType == 2
            ExplainFragmentV4.newInstance(null, !isCash).show(childFragmentManager, "Ex")
        }

        binding.textNotify.setOnClickListener {
            // textNotify doubles as a retry control: tapping the error text reloads the detail.
            binding.progressBar?.visibility = View.VISIBLE
            getData()
        }

        binding.layoutGuide.setOnClickListener {
        }

        binding.buttonBack?.setOnClickListener {
            // VoucherActivity gets its own goBack call, and other hosts use the standard back
            // handling.
            if (activity is VoucherActivity) {
                (activity as VoucherActivity).goBack(false)
            } else {
                activity?.onBackPressed()
            }
        }

        binding.layoutStatus?.setOnClickListener {
            // Opens the used-status detail only when used_status exists, and outside
            // GeneralActivityV4 the tap does nothing.
            itemObj?.used_status?.let {
                val fragment = DetailUsedStatusFragmentV4.newInstance(it)
                (activity as? GeneralActivityV4)?.showFragment(fragment, false)
            }
        }

        binding.buttonUse.setOnClickListener { clickButtonUse() }
        GeneralUtils.setRound(context, binding.buttonSupport)
        GeneralUtils.setRound(context, binding.buttonStore)
        binding.buttonSupport.setOnClickListener {
            SupportFragmentV4.newInstance().show(childFragmentManager, "Support")
        }
        binding.buttonStore.setOnClickListener {
            // Opens the store's detail_link in the host's web view screen.
            GeneralActivityV4.startWebviewActivity(activity, itemObj?.store?.detail_link)
        }

        binding.buttonViewMore.setOnClickListener {
            val itemMore = itemObj!!

            if (itemMore.userId == null) {
                GeneralUtils.showToast(activity, R.string.msg_empty_data)
                return@setOnClickListener
            }

            val bundle: Bundle = Bundle()
            bundle.putInt("USER_ID_TT", itemMore.userId!!)
            bundle.putString("USERNAME_TT", itemMore.userName)
        }

        GeneralUtils.setRound(context, binding.buttonStorePhone)
        GeneralUtils.setRound(context, binding.buttonStoreFacebook)
        GeneralUtils.setRound(context, binding.buttonStoreWeb)

        // The contact buttons read the store fields at tap time, so they follow the latest fetched
        // voucher.
        binding.buttonStorePhone.setOnClickListener {
            GeneralUtils.openCallIntent(requireContext(), itemObj?.store?.phone)
        }

        binding.buttonStoreFacebook.setOnClickListener {
            GeneralUtils.openLink(requireActivity(), itemObj?.store?.facebook)
        }

        binding.buttonStoreWeb.setOnClickListener {
            GeneralUtils.openLink(requireActivity(), itemObj?.store?.website)
        }
    }

    private fun clickButtonUse() {
        // Any paymentType other than 2, null included, goes to the cashback request, passing
        // through the guide first when the preference says it should be shown.
        if (itemObj!!.paymentType == null || itemObj!!.paymentType != 2) {
            if (SharedPreferencesManager.isShowGuide(context)) {
                // The guide's listener opens the cashback request only on success, so closing the
                // guide any other way goes no further.
                val fragment = GuideUseVoucherFragmentV4.newInstance().apply {
                    onResultListener = object : OnResultListener {
                        override fun onResult(isSuccess: Boolean, msg: String?) {
                            if (isSuccess) {
                                GeneralActivityV4.showRequestCashbackVoucherV4(this@DetailVoucherFragmentV4.activity, this@DetailVoucherFragmentV4.itemObj)
                            }
                        }
                    }
                }
                fragment.show(childFragmentManager, fragment.tag)
            } else {
                GeneralActivityV4.showRequestCashbackVoucherV4(activity, itemObj)
            }
            return
        }

        // paymentType 2 splits on scanQr: anything but 1 opens the staff screen, and 1 starts a QR
        // scan.
        if (itemObj!!.scanQr == null || itemObj!!.scanQr != 1) {
            requestUseVoucher()
            return
        }

        useByQRCode()
    }

    private fun openMessenger() {
        // The loading dialog stays up while Messenger is open, and onResume dismisses it when the
        // user returns.
        loadingDialogMsg = GeneralUtils.showLoadingDialog(activity, true, null)
        GeneralUtils.openMessenger(activity)
    }

    private fun useByQRCode() {
        val qrFrag = QRCodeFragment.newInstance(false)
        // show() commits asynchronously, so the listener set just after it is in place before the
        // scanner can report.
        qrFrag.show(childFragmentManager, qrFrag.tag)

        qrFrag.onResultListener = object : OnResultListener {
            override fun onResult(isSuccess: Boolean, msg: String?) {
                // A failed or empty scan shows an error toast and closes the scanner.
                if (!isSuccess || msg.isNullOrEmpty()) {
                    if (isDetached) return
                    GeneralUtils.showToast(activity, "Đã xảy ra lỗi. Vui lòng thử lại")
                    qrFrag.dismiss()
                    return
                }

                qrFrag.dismiss()

                // The scanned text is base64 JSON that must carry store_id. The decoded string is
                // what requestUseVoucherQR parses again.
                val msgParam = EncryptUtil.base64Decode(msg)
                val obj = JsonParser.getJsonObject(msgParam)
                val storeId = JsonParser.getString(obj, "store_id")

                if (storeId.isNullOrEmpty()) {
                    GeneralUtils.showToast(activity, "Mã QR không đúng hoặc không hợp lệ")
                    return
                }

                // The redemption request runs only after the user confirms in this dialog, and the
                // left button does nothing.
                GeneralUtils.showDialog(activity, false, "Thông báo", "Bạn có chắc chắn muốn sử dụng Voucher \"" + itemObj?.name + "\"  không?", "Không", "Sử dụng", object : OnDialogButtonListener {
                    override fun onRightButtonClick() {
                        requestUseVoucherQR(msgParam)
                    }

                    override fun onLeftButtonClick() {}
                })
            }
        }
    }

    private fun clickButtonBuy() {
        if (isLoading || isDetached) return

        // Reloaded on every call so that a login finished just before, through resultLauncher, is
        // seen.
        itemUser = DBManager.getItemUser()

        if (itemUser == null) {
            // Without a user, a dialog offers login, and returning from the login screen with
            // RESULT_OK calls this method again through resultLauncher.
            GeneralUtils.showDialog(activity, true, "Thông báo", "Vui lòng đăng nhập để đổi quà", "Huỷ", "Đăng nhập", object : OnDialogButtonListener {
                override fun onRightButtonClick() {
                    val intent = Intent(activity, UserLoginActivityV4::class.java)
                    resultLauncher.launch(intent)
                }

                override fun onLeftButtonClick() {}
            })
            return
        }

        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            GeneralUtils.showToast(activity, requireActivity().getString(R.string.msg_network_error))
            return
        }

        binding.progressBar?.visibility = View.VISIBLE
        isLoading = true

        ServiceManager.requestCashVoucher(activity, itemObj, object : ServiceManager.OnBaseRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest?) {
            }

            // The message is shown in a dialog for success and failure alike. _binding is checked
            // because the view may be gone by then.
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                isLoading = false
                activity?.runOnUiThread {
                    _binding?.progressBar?.visibility = View.GONE
                    GeneralUtils.showDialog(activity, message)
                }
            }
        })
    }

    override fun onDestroyView() {
        // Cancels both tracked requests and clears isLoading so that a recreated view can load
        // again.
        myHttpRequest?.cancel()
        myHttpRequestRelate?.cancel()
        isLoading = false
        broadCastRecv?.let {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is caught here, and broadCastRecv is nulled only when unregistering
                // succeeds.
                activity?.unregisterReceiver(it)
                broadCastRecv = null
            } catch (i: java.lang.IllegalArgumentException) {
                i.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroyView()
        // The binding is cleared last, so the steps above still run while the view exists.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // initUI re-applies the status bar look each time the screen comes back to the foreground.
        initUI()
        // Registered here rather than in onViewCreated, and the null check inside keeps repeated
        // resumes from registering twice.
        initBroadcastReceiver()
        loadingDialogMsg?.dismiss()
        loadingDialogMsg = null
    }

    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) return

        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action ?: return
                // Only the "reload_voucher" action triggers a refetch of the detail.
                if (!action.equals("reload_voucher")) return
                if (isDetached) return
                getData()
            }
        }

        val filter = IntentFilter().apply {
            addAction("reload_voucher")
        }

        // API 33 and above use the platform overload and older versions go through ContextCompat,
        // both with the not-exported flag, so the receiver does not take broadcasts from other
        // apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(broadCastRecv, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, filter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }
    }

    companion object {
        /**
         * Puts the voucher under "data", the key initData reads, and a null voucher makes initData
         * return without loading anything.
         */
        fun newInstance(itemVoucher: ItemVoucher?): DetailVoucherFragmentV4 {
            val fragment = DetailVoucherFragmentV4()
            val bundle = Bundle()
            bundle.putParcelable("data", itemVoucher)
            fragment.arguments = bundle
            return fragment
        }
    }
}
