/*
 * Shows a bottom sheet where the user rates a voucher from one to five stars and writes a review
 * of at least minText trimmed characters. For paymentType 2 the user can also attach photos; for
 * any other type the user picks a bank account for a cashback request instead. Setup runs
 * onViewCreated → checkRefresh → init, which loads the user, fills the voucher and bank views, and
 * wires the controls. Gallery and camera results collect local paths in listPath, and
 * ItemImageAdapter displays that same list. On confirm, getAndUploadImages may upload the photos
 * and merge the returned URLs into imagesArray before requestCashback posts the bank, images and
 * review JSON. isLoading keeps requests from overlapping, and one shared loading dialog is shown
 * and hidden on the main thread.
 */
package vn.galnodex.istudio.v4voucher

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.VoucherActivity
import vn.galnodex.istudio.adapter.ItemImageAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentReviewVoucherV4Binding
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.FileCompressor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.util.URIPathHelper
import vn.galnodex.istudio.v4.DiscoveryFragmentV4
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4.TabMainFragmentV4
import vn.galnodex.istudio.v4.WebviewTuongTacFragmentV4
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4
import vn.galnodex.istudio.v4profile.ItemUserBankAdapterV4
import vn.galnodex.istudio.v4profile.ItemUserBankV4
import vn.galnodex.istudio.v4profile.TabProfileFragmentV4
import vn.galnodex.istudio.v4profile.UserBankFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher
import vn.galnodex.istudio.voucherNew.ItemUpdateReview

/**
 * Gets its voucher, image list and flags from the argument bundle that newInstance builds, and
 * reads them in onCreate.
 */
class ReviewVoucherFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentReviewVoucherV4Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then;
     * callbacks that may arrive late, such as setCurrentBank, check _binding first.
     */
    private val binding get() = _binding!!

    /**
     * When true, initData passes the action bar root to setFullStatusTransparent; when false it
     * passes null.
     */
    private var statusBarMargin = false
    /**
     * Set to true only at the end of onViewCreated; checkRefresh keeps retrying until it sees
     * true.
     */
    var isViewCreated = false
    /**
     * Created on first use and reused. requestCashback and getData both cancel whatever it is
     * running before they start.
     */
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Holds the window's soft-input mode captured in onResume, so that onPause can put it back.
     */
    private var originalMode: Int? = null

    var itemUser: ItemUser? = null
    var itemVoucher: ItemVoucher? = null
    /**
     * Filled either from DBManager in setCurrentBank or from the bank picker; requestCashback
     * sends its id as bank_id.
     */
    var currentUserBank: ItemUserBankV4? = null
    var fileCompressor: FileCompressor? = null
    var dialogLoading: Dialog? = null
    var onConfirmListener: OnConfirmListener? = null
    var itemUpdateReview: ItemUpdateReview? = null
    var itemImageAdapter: ItemImageAdapter? = null

    /**
     * Comes from IS_AUTO_REFRESH_DATA and defaults to true. When false, onViewCreated skips init,
     * and nothing fills or wires the views until someone calls checkRefresh or init.
     */
    var isCheckRefresh = true
    /**
     * Set when a request starts and cleared on every early return and in every callback; while it
     * is true, requestCashback and getData return at once.
     */
    var isLoading = false
    /**
     * Decided in initData: false for paymentType 2 and true otherwise. clickButtonConfirm uses it
     * to decide whether photos are uploaded before the request.
     */
    var isCashback = true
    /**
     * The minimum trimmed review length; both the counter hint and the confirm check read it.
     */
    var minText = 20
    /**
     * Ranges from 1 to 5. The star handlers set it, and initControl resets it to 5 on every init
     * by clicking the fifth star.
     */
    var rate = 5
    /**
     * Starts from the IMAGE argument. It is sent as receipt_image and inside the review JSON, and
     * getAndUploadImages swaps the URLs from its last upload in and out of it.
     */
    var imagesArray: ArrayList<String>? = null

    /**
     * The SharedPreferences key that cacheReview reads.
     */
    val REVIEW = "REVIEW_TT"
    /**
     * Points to the temp file that the camera writes into. openCamera sets it just before
     * launching, and the camera result clears it.
     */
    var photoFile: File? = null
    /**
     * Local image paths from the gallery and camera. ItemImageAdapter is built over this same list
     * instance, so additions and removals here appear once the adapter is notified.
     */
    var listPath = ArrayList<String>()
    /**
     * Registered as a field initializer, which meets the rule that result launchers be registered
     * before the fragment starts; results from openGallery arrive here.
     */
    var resultLauncherGallery = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                // The compressor is created lazily; gallery images are added here without being
                // compressed.
                if (fileCompressor == null && context != null) {
                    fileCompressor = FileCompressor(context!!)
                }

                // With EXTRA_ALLOW_MULTIPLE, a picker returns several images in clipData, while a
                // single pick may fill only data. Paths that resolve to null or empty are dropped:
                // if three images are picked and one cannot be resolved, two are added.
                if (data.clipData != null) {
                    for (i in 0 until data.clipData!!.itemCount) {
                        val imageUri = data.clipData!!.getItemAt(i).uri
                        val path = URIPathHelper().getPath(requireContext(), imageUri)
                        if (!path.isNullOrEmpty()) {
                            listPath.add(path)
                        }
                    }
                } else if (data.data != null) {
                    val path = URIPathHelper().getPath(requireContext(), data.data!!)
                    if (!path.isNullOrEmpty()) {
                        listPath.add(path)
                    }
                }
                // Refreshes the thumbnail list and switches between the list and the placeholder.
                initImageAdapter()
            }
        }
    }

    /**
     * Receives the photo that openCamera asked the camera app to write into photoFile, compresses
     * it, and adds its path to the list.
     */
    var resultLauncherCamera = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (photoFile != null) {
                if (fileCompressor == null && context != null) {
                    fileCompressor = FileCompressor(context!!)
                }
                // compressToFile's result replaces photoFile, so the path added below is the
                // compressed file.
                photoFile = fileCompressor!!.compressToFile(photoFile)

                if ("$photoFile".isNotEmpty()) {
                    listPath.add("$photoFile")
                    initImageAdapter()
                }
                // Cleared so that a later camera result without a fresh capture file cannot add
                // the same path again.
                photoFile = null
            }
        }
    }

    /**
     * URLs returned by the last upload. The next upload removes them from imagesArray before
     * adding its own, so retries do not pile up duplicates.
     */
    var originImages = ArrayList<String>()

    /**
     * Each lifecycle override forwards its event to this listener.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * getData calls onResult(true, null) when the server answers with status 200.
     */
    var onResultListener: OnResultListener? = null

    /**
     * Reads the keys newInstance wrote; a missing bundle leaves the field defaults, which are
     * margin false, refresh true and no voucher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            statusBarMargin = arguments!!.getBoolean("STATUS_BAR_MARGIN")
            itemVoucher = arguments!!.getParcelable("data")
            isCheckRefresh = arguments!!.getBoolean("IS_AUTO_REFRESH_DATA", true)
            imagesArray = arguments!!.getStringArrayList("IMAGE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the dialog fragment attaches the view itself.
        _binding = FragmentReviewVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Returns the default BottomSheetDialog unchanged; the sheet is configured later in
     * onViewCreated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)

        // The bottom sheet view can be found only once the dialog is shown, so the behavior is set
        // in the show listener.
        dialog?.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )

            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // luôn mở full
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                // không cho kéo xuống để đóng
                behavior.isDraggable = false
            }
        }

        // The flag is set before checkRefresh is called, so checkRefresh runs init immediately
        // instead of polling.
        isViewCreated = true
        if (isCheckRefresh)
            checkRefresh()
    }

    /**
     * Waits for the view: until onViewCreated has run, it re-posts itself on the main looper every
     * second, and it stops once the fragment is detached. Callers use it when auto-refresh is off.
     */
    fun checkRefresh() {
        if (isDetached) return

        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    /**
     * The order matters. initData needs the binding, and initControl ends by clicking the fifth
     * star, which sets rate and the label after the views are filled.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        itemUser = DBManager.getItemUser()
    }

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }

        // The explanation sheet receives true for every paymentType other than 2, including when
        // there is no voucher.
        binding.layoutTypeVoucher.setOnClickListener {
            val isFixedAmount = itemVoucher?.paymentType == 2
            val fragment = ExplainFragmentV4.newInstance(
                null,
                !isFixedAmount
            )
            fragment.show(childFragmentManager, "Ex")
        }

        binding.layoutBank?.setOnClickListener {
            // Limits the bank picker to three quarters of the screen height, for example 1800 px
            // on a 2400 px screen.
            val maxHeight = ScreenSize(requireContext()).getHeight() * 3 / 4

            val fragment = UserBankFragmentV4.newInstance(null, maxHeight)
            fragment.show(childFragmentManager, "")

            // The listener is attached after show. Choosing an account closes the picker and fills
            // the bank views the same way setCurrentBank does, except that the drop-down icon is
            // not changed.
            fragment.setOnClickListener(object : ItemUserBankAdapterV4.OnItemClickListener {
                override fun onClick(itemObject: ItemUserBankV4, position: Int) {
                    fragment.dismiss()
                    currentUserBank = itemObject
                    GeneralUtils.loadImage(context, binding.imageAvatar, currentUserBank?.bank?.logo,false,4, R.drawable.ic_bank_default_v4)

                    binding.textAccount.text = currentUserBank?.account_number

                    val account_name = currentUserBank?.account_name
                    val short_name = currentUserBank?.bank?.short_name
                    binding.textFullName.text = "$account_name - $short_name"
                }
            })
        }

        // Inside VoucherActivity, back navigation goes through goBack(false); anywhere else, the
        // sheet is simply dismissed.
        binding.layoutActionbar.buttonBack.setOnClickListener {
            if (activity is VoucherActivity) {
                (activity as VoucherActivity).goBack(false)
            } else
                dismiss()
        }

        binding.buttonNext.setOnClickListener {
            clickButtonConfirm()
        }

        // Star N selects stars 1 to N, clears the rest, sets rate to N and shows that star's
        // label. For example, tapping star 3 lights three stars and sets rate to 3.
        binding.btnStar1.setOnClickListener {
            binding.btnStar1.isSelected = true
            binding.btnStar2.isSelected = false
            binding.btnStar3.isSelected = false
            binding.btnStar4.isSelected = false
            binding.btnStar5.isSelected = false
            rate = 1
            binding.textReview.text = "🤬   Tồi tệ"
        }
        binding.btnStar2.setOnClickListener {
            binding.btnStar1.isSelected = true
            binding.btnStar2.isSelected = true
            binding.btnStar3.isSelected = false
            binding.btnStar4.isSelected = false
            binding.btnStar5.isSelected = false
            rate = 2
            binding.textReview.text = "😡   Chán nản"
        }
        binding.btnStar3.setOnClickListener {
            binding.btnStar1.isSelected = true
            binding.btnStar2.isSelected = true
            binding.btnStar3.isSelected = true
            binding.btnStar4.isSelected = false
            binding.btnStar5.isSelected = false
            rate = 3
            binding.textReview.text = "😁   Bình thường"
        }
        binding.btnStar4.setOnClickListener {
            binding.btnStar1.isSelected = true
            binding.btnStar2.isSelected = true
            binding.btnStar3.isSelected = true
            binding.btnStar4.isSelected = true
            binding.btnStar5.isSelected = false
            rate = 4
            binding.textReview.text = "😊   Hài lòng"
        }
        binding.btnStar5.setOnClickListener {
            binding.btnStar1.isSelected = true
            binding.btnStar2.isSelected = true
            binding.btnStar3.isSelected = true
            binding.btnStar4.isSelected = true
            binding.btnStar5.isSelected = true
            rate = 5
            binding.textReview.text = "😍   Tuyệt vời"
        }
        // Applies the five-star default, so each init resets any rating the user chose earlier.
        binding.btnStar5.performClick()

        // The editor action only hides the keyboard, and returning true consumes the action.
        binding.edtReview.setOnEditorActionListener { textView, i, keyEvent ->
            GeneralUtils.hideKeyboard(activity)
            true
        }
        GeneralUtils.setSelectedParentEditText(binding.edtReview)
        // The counter shows the minimum hint when the trimmed text is empty and the trimmed length
        // otherwise; for "  hello  " it shows 5 as formatted by TextUtil.formatIndex.
        binding.edtReview.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                val text = binding.edtReview.text.toString().trim()
                binding.textCountComment.text = if (text.isEmpty()) {
                    "Tối thiểu $minText kí tự"
                } else {
                    "${TextUtil.formatIndex(text.length)} kí tự"
                }
            }
        })

        GeneralUtils.setRound(context, binding.buttonCamera)
        GeneralUtils.setRound(context, binding.buttonGallery)
        binding.buttonCamera.setOnClickListener {
            openCamera()
        }
        binding.buttonGallery.setOnClickListener {
            openGallery()
        }
    }

    private fun initData() {
        // Runs before the voucher check, so the status bar is set up even when no voucher was
        // passed.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar.root else null)

        // Without a voucher, no voucher or bank views are filled and no saved comment is restored.
        if (itemVoucher == null) return

        binding.textTitle?.text = itemVoucher?.name ?: ""

        binding.textBrandTop?.text = itemVoucher?.store?.name ?: ""
        binding.textTypeVoucher?.text = itemVoucher?.paymentName ?: "Hoàn tiền"
        // The background depends only on whether paymentType is 2.
        val background =
            if (itemVoucher?.paymentType == 2) R.drawable.bg_item_voucher_type_v4 else R.drawable.bg_item_voucher_type_cash_back_v4
        binding.layoutTypeVoucher.setBackgroundResource(background)
        GeneralUtils.loadImageCircle(requireContext(), binding.imageBrandTop, itemVoucher?.store?.logo, 0)

        // paymentType 2 means review only: the photo section is shown, the bank section is hidden,
        // and minText is set to 20. Any other type shows the bank section, hides the photos, and
        // leaves minText at its current value.
        if (itemVoucher?.paymentType == 2) {
            binding.layoutActionbar.textTitleActionBar.text = "Đánh giá"
            binding.buttonNext.text = "Gửi đánh giá"
            isCashback = false
            minText = 20
            binding.layoutImageReviews.visibility = View.VISIBLE
            binding.layoutAccount.visibility = View.GONE
        } else {
            isCashback = true
            binding.buttonNext.text = "Gửi yêu cầu"
            binding.layoutActionbar.textTitleActionBar.text = "Đánh giá và hoàn tiền"
            binding.layoutImageReviews.visibility = View.GONE
            binding.layoutAccount.visibility = View.VISIBLE
        }

        // Set after minText is decided, so the hint shows the limit that applies to this voucher.
        binding.textCountComment.text = "Tối thiểu $minText kí tự"

        // When no bank is stored, the account list is fetched first. setCurrentBank then runs
        // whatever the outcome and reads DBManager again, so the views stay unchanged if nothing
        // has been stored.
        if (DBManager.getItemUserBank() == null) {
            ServiceManager.getListUserBank(
                activity,
                object : ServiceManager.OnUserBankRequestListener {
                    override fun onResponse(
                        isSuccess: Boolean,
                        message: String?,
                        itemList: ArrayList<ItemUserBankV4>?,
                        responseString: String?,
                        background: String?
                    ) {
                        setCurrentBank()
                    }
                })
        } else {
            setCurrentBank()
        }

        // Pre-fills the review text from itemUpdateReview when that field and its comment are set.
        itemUpdateReview?.let {
            if (it.comment != null)
                binding.edtReview.setText(it.comment!!)
        }
    }

    /**
     * Posted to the main looper because the bank-list callback may not run on the UI thread. The
     * _binding check skips the update when the view has been destroyed in the meantime.
     */
    private fun setCurrentBank() {
        Handler(Looper.getMainLooper()).post {

            currentUserBank = DBManager.getItemUserBank()
            if (currentUserBank != null && _binding != null) {
                binding.textAccount.text = currentUserBank?.account_number
                val account_name = currentUserBank?.account_name
                val short_name = currentUserBank?.bank?.short_name
                binding.textFullName.text = "$account_name - $short_name"

                GeneralUtils.loadImage(context, binding.imageAvatar, "${currentUserBank?.bank?.logo}")
                binding.imageAdd.setImageResource(R.drawable.ic_drop_down_v4)
            }
        }
    }

    /**
     * Parses the JSON list stored under REVIEW; if parsing throws, the stack trace is printed and
     * an empty list is returned.
     */
    private val cacheReview: ArrayList<ItemUpdateReview>
        get() {
            val review = SharedPreferencesManager.getString(requireContext(), REVIEW)

            val token: Type = object : TypeToken<ArrayList<ItemUpdateReview?>?>() {}.type
            var stream = ArrayList<ItemUpdateReview>()
            try {
                stream = GeneralUtils.getGson().fromJson(review, token)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return stream
        }

    fun clickButtonConfirm() {
        // The minimum length is checked on the trimmed text, as it is sent. With minText 20, nineteen characters are
        // refused, the user sees a toast and focus returns to the review field.
        if (binding.edtReview.text.toString().trim().length < minText) {
            GeneralUtils.showToast(
                activity,
                "Vui lòng nhập nội dung đánh giá lớn hơn $minText kí tự"
            )
            binding.edtReview.requestFocus()
            return
        }
        // Photos are uploaded first only for a review-only voucher that has images; the upload's
        // success path then calls requestCashback. Every other case sends the request directly.
        if (!isCashback && listPath.size != 0) {
            getAndUploadImages(listPath)
        } else {
            requestCashback()
        }
    }

    /**
     * Builds one request with bank_id, receipt_image as a JSON array, and review as the JSON of
     * ItemReviewV4, which holds uniqueId, prizeType, the trimmed text, rate and images. Every
     * early return clears isLoading again.
     */
    fun requestCashback() {
        if (isLoading || isDetached) return
        isLoading = true

        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(R.string.msg_network_error)
            return
        }

        // Cancels whatever the shared request object is running, which includes a pending getData
        // call.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        val requestParams = RequestParams()
        requestParams.put("bank_id", currentUserBank?.id.toString())
        requestParams.put("receipt_image", GeneralUtils.getGson().toJson(imagesArray))

        val itemReviewV4 = ItemReviewV4(
            "${itemVoucher?.uniqueId}",
            "${itemVoucher?.prizeType}",
            binding.edtReview.text.toString().trim(),
            rate,
            imagesArray
        )

        val json = GeneralUtils.getGson().toJson(itemReviewV4)
        requestParams.put("review", json)

        // The validAPITT result is used here only as a check: if it is empty, or the fragment has
        // lost its activity, the request is dropped without a message.
        val api = ServiceUtilTT.validAPITT(context, "v2/cashback")
        if (api.isNullOrEmpty() || isDetached || activity == null) {
            isLoading = false
            return
        }

        // Both outcomes of the callback clear isLoading and hide this loading dialog.
        showLoading()
        ServiceManager.requestCashback(
            activity,
            requestParams,
            object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                    isLoading = false
                    hideLoading()
                    if (!isSuccess) {
                        // a failed request shows the server's message, for review-only vouchers too
                            Handler(Looper.getMainLooper()).post {
                                GeneralUtils.showDialog(activity, message)
                            }
                            return
                    }

                    // The success dialog is built on the UI thread. Confirm clears the activity's
                    // fragment stack and then goes back or finishes; cancel finishes the activity.
                    activity?.runOnUiThread {
                        var name= TextUtil.getStringHtmlStype(itemVoucher?.name,null,true,false)
                        var brand=  itemVoucher?.store?.name ?: ""
                        var content = "Bạn đã sử dụng thành công voucher \"${name}\" tại${brand}"
                        // Shown for a success only.
                        GeneralUtils.showDialogV4(activity,"Thành công",content,"Sử dụng voucher khác","Màn hình chính",null,object:OnDialogListener{
                            override fun onConfirmButtonClick() {

                                // Every fragment in the activity's manager is removed, including
                                // this sheet if it sits there, except Glide's request-manager
                                // fragment and the main tab screens. Finding a MyVoucherFragmentV4
                                // keeps it and makes the flow end with onBackPressed instead of
                                // finish.
                                val fragmentManager = activity?.supportFragmentManager
                                val fragments: List<Fragment>? = fragmentManager?.fragments
                                if (fragments != null && fragments.isNotEmpty()) {
                                    var isCheckBackToVoucher = false
                                    for (fragment in fragments) {
                                        if (fragment is MyVoucherFragmentV4){
                                            isCheckBackToVoucher=true
                                            continue
                                        }
                                        if (fragment is SupportRequestManagerFragment
                                            || fragment is TabMainFragmentV4
                                            || fragment is WebviewTuongTacFragmentV4
                                            || fragment is TabProfileFragmentV4
                                            || fragment is DiscoveryFragmentV4
                                            || fragment is InteractiveLiveStreamFragment

                                            ) continue
                                        fragmentManager!!.beginTransaction().remove(fragment).commit()
                                    }
                                    // The reload_voucher broadcast is sent whether or not a
                                    // voucher list was found, so listeners can refresh before the
                                    // screen changes.
                                    context?.sendBroadcast(Intent("reload_voucher"))
                                    if (isCheckBackToVoucher==false){
                                        activity?.finish()
                                    }
                                    else{
                                        activity?.onBackPressed()
                                    }
                                }
                            }

                            override fun onCancelButtonClick() {
                                activity?.finish()
                            }
                        },
                            false
                        )

                    }
                }
            })
    }

    /**
     * Posts a product comment with the user id, voucher id, rate and the untrimmed text. It
     * requires a stored user and a voucher, because both are force-unwrapped.
     */
    fun getData() {
        if (isLoading || isDetached) return
        isLoading = true

        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(R.string.msg_network_error)
            return
        }

        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }

        val itemUser = DBManager.getItemUser()

        val requestParams = RequestParams()
        requestParams.put("user_id", "${itemUser!!.id}")
        requestParams.put("item_id", "${itemVoucher!!.id}")

        requestParams.put("count", "${rate}")
        requestParams.put("type", "product")
        requestParams.put("content", binding.edtReview.text.toString())
        requestParams.put("channel", ConstantTT.CHANEL_KEY)
        requestParams.put("attached_file[]_files", "")

        var api = ServiceUtilTT.validAPITT(context, "v2/user/comment/add")
        if (api.isNullOrEmpty() || isDetached || activity==null) {
            isLoading = false
            return
        }

        showLoading()
        myHttpRequest?.request(true, api, requestParams, object : MyHttpRequest.ResponseListener {
            override fun onSuccess(statusCode: Int, responseString: String?) {
                isLoading = false
                hideLoading()
                // A missing JSON body only shows the empty-data toast. Otherwise the server
                // message is always shown, and only status 200 notifies onResultListener and
                // closes this screen.
                val responseObject = JsonParser.getJsonObject(responseString)
                if (responseObject == null) {
                    showToast(activity?.getString(R.string.msg_empty_data))
                    return
                }

                val status = JsonParser.getInt(responseObject, "status")
                val message = JsonParser.getString(responseObject, "message")

                activity?.runOnUiThread {

                    GeneralUtils.showToast(activity, message)
                    if (status == 200) {
                        onResultListener?.onResult(true, null)
                        // Inside GeneralActivityV4 this screen is removed as a fragment through
                        // GeneralUtils; elsewhere it is dismissed as a dialog.
                        if (activity is GeneralActivityV4) {
                            GeneralUtils.removeFragment(activity, this@ReviewVoucherFragmentV4)
                        } else
                            dismiss()
                    }
                }
            }

            // A failure clears isLoading, so the user can submit again.
            override fun onFailure(statusCode: Int) {
                isLoading = false
                hideLoading()
                showToast(activity?.getString(R.string.msg_network_error))
            }
        })
    }

    //Xử lý lấy ảnh==========================================
    fun openGallery() {
        // From API 33 onward, image reading uses the granular READ_MEDIA_IMAGES permission; older
        // versions ask for READ_EXTERNAL_STORAGE.
        val permissions: Array<String>?
        if (Build.VERSION.SDK_INT < 33) {
            permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }
        MyRequestPermissions.requestPermission(activity, permissions,
            object : MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    // Opens a picker for image content that allows several selections; the result
                    // arrives in resultLauncherGallery.
                    val intent = Intent()
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    intent.action = Intent.ACTION_GET_CONTENT
                    intent.type = "image/*"
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    resultLauncherGallery.launch(intent)
                }

                // If permission is denied, nothing happens and no message is shown.
                override fun onPermissionDenied() {}
            })
    }

    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // createTempFile adds a unique part between this prefix and .jpg, so two captures in the
        // same second still get different files.
        val timeStamp = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
        val imageFileName = "AVT" + "_" + timeStamp + "_"
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // getExternalFilesDir can return null when shared storage is unavailable; in that case no
        // file is created and openCamera does not launch.
        return if (storageDir == null) null else File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * When the voucher allows image upload, the user chooses between camera and gallery in
     * PickImageFragmentV4; otherwise the camera opens directly.
     */
    fun selectImage() {
        if (itemVoucher?.is_upload_image == true) {
            val fragment = PickImageFragmentV4()
            fragment.show(childFragmentManager, fragment.tag)

            fragment.onClickListener = object : PickImageFragmentV4.OnClickListener {
                override fun onClickCamera() {
                    openCamera()
                }

                override fun onClickGallery() {
                    openGallery()
                }

            }
        } else {
            openCamera()
        }
    }

    /**
     * Launches the camera only if some app can handle the capture intent and a temp file was
     * created. The output URI comes from FileProvider with the authority packageName +
     * ".provider", which must match a provider declared for the app.
     */
    fun openCamera() {
        MyRequestPermissions.requestPermission(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            object : MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
                        // Create the File where the photo should go
                        var photoFile: File? = null
                        try {
                            photoFile = createImageFile()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                        if (photoFile != null) {
                            val photoURI = FileProvider.getUriForFile(
                                requireActivity(),
                                requireActivity().packageName + ".provider",
                                photoFile!!
                            )
                            // The local photoFile shadows the field, so the field is set only
                            // after the URI was built; this is the file the camera result later
                            // compresses.
                            this@ReviewVoucherFragmentV4.photoFile = photoFile
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            resultLauncherCamera.launch(takePictureIntent)
                        }
                    }
                }

                override fun onPermissionDenied() {}
            })
    }

    /**
     * Opens this app's system settings page; the result comes back through onActivityResult with
     * the given requestCode.
     */
    fun callPermissionSettings(requestCode: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        startActivityForResult(intent, requestCode)
    }

    //Ảnh đánh giá================================
    fun initImageAdapter() {
        setUIButton()

        if (itemImageAdapter != null) {
            itemImageAdapter!!.notifyDataSetChanged()
        } else {
            val size = binding.rcvImage.height
            itemImageAdapter = ItemImageAdapter(requireContext(), listPath)
            itemImageAdapter!!.setImageWidth(size)
            itemImageAdapter!!.setImageHeight(size)
            itemImageAdapter!!.setRadius(4)
            itemImageAdapter!!.setDelete(true)
            val linearLayoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
            binding.rcvImage.setAdapter(itemImageAdapter)
            binding.rcvImage.setLayoutManager(linearLayoutManager)
            itemImageAdapter!!.setOnItemClickListener(object : ItemImageAdapter.OnItemClickListener {
                // Builds an ItemPhoto for each current path and opens the viewer at the tapped
                // position in the activity's fragment manager.
                override fun onClick(itemObject: String, position: Int) {
                    val data = ArrayList<ItemPhoto>()
                    for (path in listPath) {
                        data.add(ItemPhoto("", path, ""))
                    }

                    val imageShowFragment = ImageShowFragmentV4.newInstance(data, null, true, position)
                    imageShowFragment.show(activity!!.supportFragmentManager, imageShowFragment.getTag())
                }

                // Removes the path from the shared list, so the adapter and any later upload no
                // longer see it. The placeholder reappears when the last image is deleted.
                override fun onDelete(itemObject: String, position: Int) {
                    listPath.removeAt(position)
                    itemImageAdapter?.notifyItemRemoved(position)
                    setUIButton()
                }
            })
        }
    }

    /**
     * Shows the recycler when at least one path exists, and the placeholder otherwise.
     */
    private fun setUIButton() {
        if (listPath.size > 0) {
            binding.rcvImage.setVisibility(View.VISIBLE)
            binding.imgPlaceholder.setVisibility(View.GONE)
        } else {
            binding.rcvImage.setVisibility(View.GONE)
            binding.imgPlaceholder.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Splits the paths: entries starting with http go into old_images as a JSON array, and local
     * paths are joined with commas into images[]_files. With one remote URL and local paths A and
     * B, old_images holds that URL and images[]_files is "A,B".
     */
    private fun getAndUploadImages(images: ArrayList<String>? = null, isShowLoading: Boolean = true) {

        val requestParams = RequestParams()

        requestParams.put("endow_id", "${itemVoucher?.uniqueId}")

        if (images != null && images.size > 0) {
            val oldImages = ArrayList<String>()
            var newImages = ""
            for (image in images) {
                if (image.startsWith("http")) {
                    oldImages.add(image)
                } else {
                    if (newImages.isEmpty()) {
                        newImages = image
                    } else {
                        newImages += ",$image"
                    }
                }
            }

            if (oldImages.isNotEmpty()) {
                val json = GeneralUtils.getGson().toJson(oldImages)
                requestParams.put("old_images", json)
            }
            requestParams.put("images[]_files", newImages)
        }

        if (isShowLoading) {
            showLoading()
        }

        ServiceManager.uploadImagesVoucher(
            activity,
            requestParams,
            object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    responseString: String?
                ) {
                    // With isShowLoading false, the response is ignored entirely and
                    // requestCashback is not called; the only call in this class uses the default
                    // true.
                    if (!isShowLoading) return
                    if (!isSuccess) {
                        hideLoading()
                        GeneralUtils.showToast(activity, message)
                        return
                    }

                    // Reads result.original_images and rebuilds the upload's share of imagesArray.
                    // Starting from imagesArray [r], an upload returning [u1, u2] gives [r, u1,
                    // u2]; a retry returning [u3] first removes u1 and u2, giving [r, u3]. An
                    // empty reply keeps the previous originImages.
                    val responseObject = JsonParser.getJsonObject(responseString, "result")

                    this@ReviewVoucherFragmentV4.imagesArray?.removeAll(originImages)
                    val imagesArray = JsonParser.getJsonArray(responseObject, "original_images")
                    if (imagesArray != null && imagesArray.length() > 0) {
                        originImages.clear()
                        for (i in 0 until imagesArray.length()) {
                            originImages.add(imagesArray[i].toString())
                        }
                    }

                    this@ReviewVoucherFragmentV4.imagesArray?.addAll(originImages)

                    requestCashback()
                }
            })
    }

    /**
     * Clears isLoading first, so getData runs even if an earlier request never cleared the flag.
     */
    fun refreshData() {
        isLoading = false
        getData()
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        // Saves the current soft-input mode and switches to pan, so the keyboard does not resize
        // the sheet; onPause restores the saved mode.
        originalMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    /**
     * Hides the keyboard and restores the soft-input mode saved in onResume before the fragment
     * pauses.
     */
    override fun onPause() {
        saveCacheReview()
        onLifeCycleListener?.onPause()
        GeneralUtils.hideKeyboard(activity)

        originalMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Cleared after the view is destroyed; posted callbacks that check _binding then skip
        // their UI updates.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    /**
     * Hides the keyboard when the sheet closes, so it does not stay open over the screen
     * underneath.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onLifeCycleListener?.onDismiss()
        GeneralUtils.hideKeyboard(activity)
        super.onDismiss(dialog)
    }

    /**
     * A null message is skipped. Both toast variants post through the activity, so nothing is
     * shown once the fragment has no activity.
     */
    fun showToast(message: String?) {
        if (message == null) return
        activity?.runOnUiThread {
            Toast.makeText(
                requireContext(),
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun showToast(messageId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(
                requireContext(),
                messageId,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun saveCacheReview() {
    }

    /**
     * Dismisses any current loading dialog before showing a new one, so repeated calls leave only
     * one dialog. showLoading and hideLoading both post to the main looper, so a hide called after
     * a show always runs after it.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post{
            dialogLoading?.dismiss()
        }
    }

    /**
     * onBack has an empty default body, so implementers only need to provide onConfirm.
     */
    interface OnConfirmListener {
        fun onConfirm(itemUpdateReviewArrayList: ArrayList<ItemUpdateReview>)
        fun onBack() {}
    }

    companion object {
        /**
         * Null flags fall back to status-bar margin false and auto-refresh true; the voucher and
         * the image list may be null.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            statusBarMargin: Boolean? = false,
            itemVoucher: ItemVoucher? = null,
            images: ArrayList<String>?=null,
        ): ReviewVoucherFragmentV4 {
            val fragment = ReviewVoucherFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putParcelable("data", itemVoucher)
            bundle.putStringArrayList("IMAGE",images)
            fragment.arguments = bundle
            return fragment
        }
    }
}
