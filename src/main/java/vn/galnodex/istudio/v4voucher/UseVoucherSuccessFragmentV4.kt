/*
 * Shows a confirmation screen after a voucher is used. newInstance packs the voucher and a
 * status-bar flag into arguments, and onCreate reads them back. onViewCreated then runs initUI,
 * initData and initControl in that order, filling the views from the voucher and wiring the back
 * and next buttons. The binding is only valid between onCreateView and onDestroyView, so every
 * view access must happen in that window.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.databinding.FragmentUseVoucherSuccessV4Binding
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.voucher.ItemVoucher

class UseVoucherSuccessFragmentV4 : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if read while
     * this is null.
     */
    private var _binding: FragmentUseVoucherSuccessV4Binding? = null
    var itemVoucher: ItemVoucher? = null
    var dialogLoading: Dialog? = null

    /**
     * Cleared at the start of initData, before the voucher check, so it ends false even when no
     * voucher was passed.
     */
    var canableLoad: Boolean = true
    var isViewCreated: Boolean = false
    private var statusBarMargin: Boolean = false

    var itemUser: ItemUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Absent keys give false and null here, so missing arguments mean no margin and no
            // voucher.
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            itemVoucher = it.getParcelable("data")
        }
    }

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentUseVoucherSuccessV4Binding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        // The action bar layout is handed over only when the margin flag is set; otherwise the
        // helper receives null.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null, false)

        // Consume the back key so it does not leave this screen
        view?.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            return@OnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        })
    }

    private fun initData() {
        canableLoad = false
        // Without a voucher this returns before layoutRoot is made visible, so the content keeps
        // the visibility set in the layout.
        if (itemVoucher == null) {
            return
        }

        binding.textTitle?.text = itemVoucher?.name ?: ""

        binding.textBrandTop?.text = itemVoucher?.store?.name ?: ""
        // A null code falls back to "VC" followed by the unique id, so uniqueId 42 shows as
        // "VC42".
        binding.textCode?.text = itemVoucher?.code ?: "VC${itemVoucher?.uniqueId}"

        binding.textBrandTop?.text = itemVoucher?.store?.name ?: ""

        // Shows the device's current time when the screen is built, formatted as day/month/year
        // with a 24-hour clock, not a time taken from the voucher.
        binding.textTime.text = GeneralUtils.getCurrentDateString("dd/MM/yyyy - HH:mm")
        binding.textCount?.text = itemVoucher?.used_count ?: ""

        GeneralUtils.loadImage(requireContext(), binding.imageBrandTop, itemVoucher?.store?.logo, true, 4)

        // An exact match on the channel key hides the app icon; any other channel shows the
        // configured logo.
        if (ConstantTT.CHANEL_KEY == "galnodex") {
            binding.icApp.visibility = View.GONE
        }
        else {
            // A value starting with "http" is loaded as a URL; anything else is parsed as an
            // integer resource id, which becomes null if it is not numeric.
            if (Constant.LOGO_APP.startsWith("http")) {
                GeneralUtils.loadImage(requireContext(), binding.icApp, Constant.LOGO_APP)
            }
            else {
                GeneralUtils.loadImage(requireContext(), binding.icApp, Constant.LOGO_APP.toIntOrNull())
            }
            binding.icApp.visibility = View.VISIBLE
        }

        binding.layoutRoot.visibility = View.VISIBLE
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
        // Hands the same voucher to the review screen; if the host activity is not
        // GeneralActivityV4, the click does nothing.
        val fragment = ReviewVoucherFragmentV4.newInstance(true, true, itemVoucher, null)

        if (activity is GeneralActivityV4) {
            (activity as GeneralActivityV4).showFragment(fragment, false, true)
        }
    }

    /**
     * Show loading dialog
     */
    fun showLoading() {
        // Posting to the main looper lets callers on any thread use this, and the dialog is
        // created on a later main-thread pass.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity as Activity?, false, null)
        }
    }

    /**
     * Hide loading dialog
     */
    fun hideLoading() {
        // Both show and hide post to the same main queue, so a hide issued after a show runs after
        // the dialog exists.
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to avoid holding destroyed
        // views.
        _binding = null
    }

    companion object {
        /**
         * A null margin flag is stored as false.
         */
        fun newInstance(statusBarMargin: Boolean? = false, itemVoucher: ItemVoucher? = null): UseVoucherSuccessFragmentV4 {
            val fragment = UseVoucherSuccessFragmentV4()
            val args = Bundle()

            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putParcelable("data", itemVoucher)

            fragment.arguments = args

            return fragment
        }

    }
}
