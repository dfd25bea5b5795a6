/*
 * Shows why a voucher cannot be used, with the store's phone number. The voucher and the status
 * bar option come in through the arguments built by newInstance. The buttons can leave through the
 * activity's back handling, call the store, or open the report screen on a GeneralActivityV4 host.
 * The loading helpers post to the main looper, so they can be called from any thread.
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
import vn.galnodex.istudio.databinding.FragmentCanNotUseVoucherV4Binding
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.voucher.ItemVoucher

class CanNotUseVoucherFragmentV4 : Fragment() {
    var isViewCreated: Boolean = false
    private var _binding: FragmentCanNotUseVoucherV4Binding? = null
    /**
     * When true, layoutContent is passed to setFullStatusTransparent; otherwise null is passed.
     */
    private var statusBarMargin = false
    var dialogLoading: Dialog? = null
    var itemVoucher: ItemVoucher? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean(KEY_STATUS_BAR_MARGIN)
            // The key "data" must match the one newInstance writes.
            itemVoucher = it.getParcelable("data")
        }
    }


    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        _binding = FragmentCanNotUseVoucherV4Binding.inflate(inflater, container, false)

        val view = binding.root

        return view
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
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) binding.layoutContent else null,
            false
        )
    }


    var canableLoad = true
    var itemUser: ItemUser? = null

    private fun initData() {
        canableLoad = false
        // Without a voucher, nothing is filled and layoutRoot is not made visible.
        itemVoucher ?: return
        // The store or the phone may be missing, and then an empty string is shown.
        binding.textPhone?.text = itemVoucher?.store?.phone ?: ""
        binding.layoutRoot.visibility = View.VISIBLE
    }

    private fun initControl() {

        // Both back buttons and buttonNext all defer to the activity's back handling, so none of
        // them changes state here.
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.buttonBack2.setOnClickListener {
            activity?.onBackPressed()
        }
        GeneralUtils.setRound(context, binding.buttonNext, 8f)
        GeneralUtils.setRound(context, binding.buttonCanNotUse, 8f)
        GeneralUtils.setRound(context, binding.buttonBack2, 4f)
        binding.buttonNext.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.buttonCanNotUse.setOnClickListener {
            this.clickCanNotResolve()
        }
        binding.buttonCall.setOnClickListener {
            // The phone is passed on unchecked and may be null.
            GeneralUtils.openCallIntent(requireContext(), itemVoucher?.store?.phone)
        }
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }


    companion object {
        private const val KEY_STATUS_BAR_MARGIN = "STATUS_BAR_MARGIN"

        fun newInstance(
            statusBarMargin: Boolean? = false,
            itemVoucher: ItemVoucher? = null,
        ): CanNotUseVoucherFragmentV4 {
            return CanNotUseVoucherFragmentV4().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_STATUS_BAR_MARGIN, statusBarMargin == true)
                    putParcelable("data", itemVoucher)
                }
            }
        }
    }


    /**
     * Hands the same voucher to the report screen; nothing happens when the host is not a
     * GeneralActivityV4.
     */
    private fun clickCanNotResolve() {
        (activity as? GeneralActivityV4?)?.showFragment(
            ReportUseVoucherFragmentV4.newInstance(
                true,
                itemVoucher
            ), false, false
        )
    }

    /**
     * Each call replaces dialogLoading, so only the latest dialog can be dismissed through
     * hideLoading.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means binding throws if it is used after the view is gone.
        _binding = null
    }

    fun hideLoading() {
        // Because both helpers post to the same looper, a hide posted after a show runs after that
        // dialog exists.
        Handler(Looper.getMainLooper()).post { dialogLoading?.dismiss() }
    }
}
