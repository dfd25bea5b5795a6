/*
 * Shows the details of one voucher passed in as arguments and lets the user confirm its use with
 * the server. newInstance packs a status-bar flag and the voucher into a Bundle, onCreate unpacks
 * them, and onViewCreated runs initUI, initData and initControl in that order. Buttons open the
 * usage conditions, the commitment image, a can-not-use screen, or a confirm dialog. Confirming
 * posts the voucher id, shows a success screen, and removes this fragment a second later. Views
 * are reached through a binding that exists only between onCreateView and onDestroyView.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.databinding.FragmentShowUseVoucherToStaffV4Binding
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher

class ShowVoucherToStaffFragmentV4 : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws a
     * NullPointerException if it is read outside that window.
     */
    private var _binding : FragmentShowUseVoucherToStaffV4Binding? = null
    private var statusBarMargin = false
    var itemVoucher: ItemVoucher? = null
    var dialogLoading: Dialog? = null
    var isViewCreated : Boolean = false
    var itemUser : ItemUser? = null
    var canableLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments exist only when the fragment is built through newInstance; without them
        // statusBarMargin stays false and itemVoucher stays null.
        arguments?.let { args ->
            statusBarMargin = args.getBoolean(STATUS_BAR_MARGIN)
            itemVoucher = args.getParcelable(ITEM_VOUCHER)
        }
    }

    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentShowUseVoucherToStaffV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init(){
        initUI()
        initData()
        initControl()
    }

    private fun initUI(){
        // statusBarMargin decides whether buttonBack2 or null is handed to
        // setFullStatusTransparent.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.buttonBack2 else null, false)
    }

    private fun initData(){
        canableLoad = false
        // With no voucher, no view is filled and layoutRoot keeps the visibility it has in the
        // layout.
        if(itemVoucher == null) return
        GeneralUtils.setTextHeight(binding.textBrandTop)
        GeneralUtils.setTextHeight(binding.textTitle, 0.65f, 2)
        GeneralUtils.setTextHeight(binding.textTitleTypeVoucher)
        GeneralUtils.setTextHeight(binding.textTypeVoucher, 0.6f)
        GeneralUtils.setTextHeight(binding.textTitleExpiredDate)
        GeneralUtils.setTextHeight(binding.textExpiredDate, 0.6f)
        GeneralUtils.setTextHeight(binding.textSubTitle3, 0.65f, 2)
        GeneralUtils.setTextHeight(binding.textTitle3)
        GeneralUtils.setTextHeight(binding.textTitleCount)
        GeneralUtils.setTextHeight(binding.textCount)
        GeneralUtils.setTextHeight(binding.textCondition)
        // Posting waits for layout, so textBrandTop has a measured height; a 40 px brand line
        // makes textTitleShow 160 px tall.
        binding.textBrandTop?.post {
            binding.textTitleShow.height = binding.textBrandTop.height*4
            GeneralUtils.setTextHeight(binding.textTitleShow, 0.65f, 2)
        }
        binding.textTitle?.text = itemVoucher?.name ?: ""
        binding.textBrandTop?.text = itemVoucher?.store?.name ?: ""
        binding?.textBrandTop?.text = itemVoucher?.store?.name ?: ""
        binding.textTypeVoucher?.text = itemVoucher?.paymentName ?: "Giảm ngay"
        // paymentType 2 picks the first drawable; any other value, null included, picks the
        // cash-back background.
        binding.textTypeVoucher.setBackgroundResource(if(itemVoucher?.paymentType == 2) R.drawable.bg_item_voucher_type_v4  else R.drawable.bg_item_voucher_type_cash_back_v4)
        binding.textExpiredDate?.text = itemVoucher?.expiredDate ?: ""
        // A non-null used_count is shown as is; otherwise used_present (default "0") is shown,
        // followed by "/quantity" only for a positive quantity, so used_present "3" with quantity
        // 10 gives "3/10" and with quantity 0 or null gives "3".
        binding.textCount?.text = itemVoucher?.used_count ?:  "${itemVoucher?.used_present?:"0"}${if(itemVoucher?.quantity != null && (itemVoucher?.quantity ?: 0) > 0) "/${itemVoucher?.quantity}" else ""}"
        GeneralUtils.loadImage(requireContext(), binding.imageBrandTop, itemVoucher?.store?.logo, true, 8)
        GeneralUtils.loadImage(requireContext(), binding.imageVoucherCetificate, itemVoucher?.commitmentForm, true, 8)
        // The root becomes visible only after every field has been filled.
        binding.layoutRoot.visibility = View.VISIBLE
    }

    private fun initControl(){
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.buttonBack2.setOnClickListener {
            activity?.onBackPressed()
        }
        GeneralUtils.setRound(context, binding.buttonNext, 12f)
        GeneralUtils.setRound(context, binding.buttonCanNotUse, 12f)
        GeneralUtils.setRound(context, binding.buttonBack2, 4f)
        GeneralUtils.setRound(context, binding.imageVoucherCetificate)
        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }
        GeneralUtils.setRound(context, binding.buttonCondition, 4f)
        binding.buttonCondition.setOnClickListener {
            // The dialog goes on childFragmentManager, so it is tied to this fragment's lifecycle;
            // the condition text may be null.
            val explainFragment = ExplainFragmentV4.newInstance(
                "Điều khoản sử dụng voucher",
                itemVoucher?.condition)
            explainFragment.show(childFragmentManager, explainFragment.tag)
        }
        binding.imageVoucherCetificate.setOnClickListener {
            // A tap does nothing when the voucher has no commitment image; otherwise the image
            // opens on the activity's fragment manager.
            if (!itemVoucher?.commitmentForm.isNullOrEmpty()) {
                val imageShowFragment = ImageShowFragmentV4.newInstance(
                    itemVoucher?.commitmentForm,
                    null,
                    true)
                imageShowFragment?.let { it.show(requireActivity().supportFragmentManager, it.tag) }
            }
        }
        // The app icon stays hidden for the "galnodex" channel and is shown for every other
        // channel.
        if(ConstantTT.CHANEL_KEY == "galnodex"){
            binding.icApp.visibility = View.GONE
        }else {
            // LOGO_APP holds either a URL or a resource id as text; for a value that is not
            // numeric, toIntOrNull passes null to loadImage.
            if (Constant.LOGO_APP.startsWith("http"))
                GeneralUtils.loadImage(requireContext(), binding.icApp, Constant.LOGO_APP)
            else
                GeneralUtils.loadImage(requireContext(), binding.icApp, Constant.LOGO_APP.toIntOrNull())
            binding.icApp.visibility = View.VISIBLE
        }
        binding.buttonCanNotUse.setOnClickListener {
            // The safe cast means nothing opens when the host activity is not a GeneralActivityV4.
            val canNotUseVoucherFragment = CanNotUseVoucherFragmentV4.newInstance(true, itemVoucher)
            (activity as? GeneralActivityV4)?.showFragment(canNotUseVoucherFragment)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun clickButtonNext(){
        // This dialog is the only way to reach requestUseVoucher; cancel leaves the screen
        // unchanged.
        GeneralUtils.showDialogV4(activity, "Đồng ý sử dụng Voucher", "Voucher được xác nhận sử dụng sẽ không được hoàn lại. Hãy chắc chắn rằng bạn đã trao đổi thông tin voucher với nhân viên cửa hàng", "Sử dụng ngay", "Để lần sau", R.drawable.ic_dialog_success_v4, object :
            OnDialogListener {
            override fun onConfirmButtonClick() {
                requestUseVoucher()
            }

            override fun onCancelButtonClick() {
            }
        })
    }

    private fun requestUseVoucher(){
        val params = RequestParams()
        // The id is sent as text through string templating, so a null voucher or id is sent as the
        // text "null".
        params.put("endow_id", "${itemVoucher?.uniqueId}")
        // showLoading posts to the main thread before the request starts, and the response
        // callback calls hideLoading.
        showLoading()
        ServiceManager.requestBase(requireActivity(), ServiceUtilTT.validAPITT(requireContext(), "v4/my-voucher/change-status-endow?"), params, true, object : ServiceManager.OnBaseRequestListener{
            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                responseString: String?
            ) {
                // Both show and dismiss are posted to the same main-thread queue in that order, so
                // the dismiss always runs after the dialog has been created.
                hideLoading()
                Handler(Looper.getMainLooper()).post {
                    if(isSuccess){
                        // The server's "result" value replaces used_count, so the success screen
                        // and the count built in initData both use the new usage text.
                        itemVoucher?.used_count = JsonParser.getString(responseString, "result")
                        val useVoucherSuccessFragment = UseVoucherSuccessFragmentV4.newInstance(true, itemVoucher)
                        (activity as? GeneralActivityV4)?.showFragment(useVoucherSuccessFragment, false, true)
                        // Close this screen once the success screen is on top
                        Handler(Looper.getMainLooper()).postDelayed({
                            try {
                                (activity as? GeneralActivityV4)?.removeFragment(this@ShowVoucherToStaffFragmentV4)
                            }catch (e : Exception){
                                TODO("Not yet implemented")
                            }
                        }, 1000)
                    } else{
                        // On failure the server message is shown as a toast and this screen stays
                        // open, so the user can try again.
                        GeneralUtils.showToast(activity, message)
                    }
                }
            }
        })
    }

    fun showLoading(){
        // Posting lets this be called from any thread; the dialog is kept so that hideLoading can
        // dismiss it.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading(){
        Handler(Looper.getMainLooper()).post {
            // If showLoading never created a dialog, this does nothing.
            dialogLoading?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to the destroyed views; the getter throws
        // after this point.
        _binding = null
    }

    companion object {
        private const val STATUS_BAR_MARGIN = "STATUS_BAR_MARGIN"
        /**
         * The voucher is stored under this key as a Parcelable and read back in onCreate.
         */
        private const val ITEM_VOUCHER = "data"

        /**
         * A null statusBarMargin is stored as false, and a null voucher is stored as a null
         * Parcelable.
         */
        fun newInstance(statusBarMargin: Boolean? = false, itemVoucher: ItemVoucher? = null) =
            ShowVoucherToStaffFragmentV4().apply {
                arguments = Bundle().apply {
                    putBoolean(STATUS_BAR_MARGIN, statusBarMargin ?: false)
                    putParcelable(ITEM_VOUCHER, itemVoucher)
                }
            }
    }
}
