/*
 * Shows a confirmation screen for one voucher passed in through the fragment arguments, then hands
 * the same voucher on to a review screen. newInstance packs a status-bar flag and the voucher into
 * a Bundle, and onCreate unpacks them. onViewCreated then fills the views in the order UI, data,
 * controls. The view binding exists only between onCreateView and onDestroyView, so every binding
 * access must fall inside that span.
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
import vn.galnodex.istudio.databinding.FragmentConfirmUseVoucherByQrV4Binding
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.voucher.ItemVoucher

class ConfirmUseVoucherByQRFragmentV4 : Fragment() {

    private var statusBarMargin: Boolean = false
    var dialogLoading: Dialog? = null
    var itemUser: ItemUser? = null
    var itemVoucher: ItemVoucher? = null
    var canableLoad: Boolean = true
    var isViewCreated = false

    private var _binding: FragmentConfirmUseVoucherByQrV4Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * at those times.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            // The voucher arrives as a Parcelable under "data" and stays null when the caller
            // passed none.
            itemVoucher = it.getParcelable("data")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConfirmUseVoucherByQrV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the labels and listeners are set up again whenever the
        // view is recreated.
        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        if (statusBarMargin)
            GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar)
        else GeneralUtils.setFullStatusTransparent(requireActivity(), null)
    }

    private fun initData() {
        canableLoad = false
        // With no voucher, the labels keep their layout defaults and only the flag above changes.
        if (itemVoucher == null) return
        binding.textTitle?.text = itemVoucher?.name ?: ""
        binding.textBrandTop?.text = itemVoucher?.store?.name ?: ""
        // A missing code falls back to a prefix plus the unique id. For example, a null code with
        // uniqueId 42 shows VC42.
        binding.textCode?.text = itemVoucher?.code ?: "VC${itemVoucher?.uniqueId}"
        binding.textDiscount?.text = itemVoucher?.discountPrice ?: ""
        binding.textBrandTop?.text = itemVoucher?.store?.name ?: ""
        // The time shown is when the view was built, not a time taken from the voucher.
        binding.textTime.text = GeneralUtils.getCurrentDateString("dd/MM/yyyy - HH:mm:ss")

        GeneralUtils.loadImageCircle(
            requireContext(),
            binding.imageBrandTop,
            itemVoucher?.store?.logo,
            0
        )
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun clickButtonNext() {
        // The same voucher object is forwarded. If the host activity is not a GeneralActivityV4,
        // the safe cast yields null and the click does nothing.
        val fragment = ReviewVoucherFragmentV4.newInstance(true, true, itemVoucher, null)
        (activity as? GeneralActivityV4)?.showFragment(fragment, false, true)
    }

    fun showLoading() {
        // Posting to the main looper lets callers on any thread use this. A hideLoading posted
        // afterwards runs after it, because the main queue handles posts in order.
        Handler(Looper.getMainLooper()).post {
            // Each call replaces the stored dialog, so hideLoading can only dismiss the latest
            // one.
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

    companion object {
        fun newInstance(
            statusBarMargin: Boolean? = false, itemVoucher: ItemVoucher? = null
        ): ConfirmUseVoucherByQRFragmentV4 {
            return ConfirmUseVoucherByQRFragmentV4().apply {
                arguments = Bundle().apply {
                    // A null flag is stored as false, so onCreate always reads a definite value.
                    putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
                    putParcelable("data", itemVoucher)
                }
            }
        }
    }
}
