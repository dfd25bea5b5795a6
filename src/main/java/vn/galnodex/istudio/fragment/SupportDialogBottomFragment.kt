/*
 * A bottom-sheet dialog that offers contact actions: each button starts an outside action (dialer,
 * link, messenger helper) and then dismisses the sheet. onViewCreated sets isViewCreated, notifies
 * the listeners and makes the sheet open expanded and fixed, then calls checkRefresh. checkRefresh
 * polls every second on the main looper until isViewCreated is true, then init runs initUI,
 * initData and initControl, at most once per instance. The optional listener fields receive
 * lifecycle callbacks, and binding may only be used between onCreateView and onDestroyView.
 */
package vn.galnodex.istudio.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentSupportDialogTtBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils

class SupportDialogBottomFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentSupportDialogTtBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    var header: String? = null
    var title: String? = null
    var isViewCreated: Boolean = false
    /**
     * Guard for init: set on the first run so that every later call returns early.
     */
    var isTabSelected: Boolean = false
    var onLifeCycleListener: OnLifeCycleListener? = null
    var onCreateViewListener: OnCreateViewListener? = null
    var onShowListener: OnShowListener? = null
    var isInit: Boolean = false
    /**
     * True only between onResume and onPause.
     */
    var isOnscreen: Boolean = false
    var myHttpRequest: MyHttpRequest? = null
    var isLoading = false
    var urlLoad: String? = null
    var itemUser: ItemUser? = null
    var savedInstanceState: Bundle? = null

    companion object {
        fun newInstance(): SupportDialogBottomFragment {
            // The bundle starts empty, so onCreate leaves urlLoad null unless a "data" string is
            // added before the fragment is created.
            val args = Bundle()
            val fragment = SupportDialogBottomFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is notified before super.onCreate runs.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.run {
            urlLoad = getString("data")
            getFloat("RATIO")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Dims the content behind the sheet to half opacity.
            window?.setDimAmount(0.5f)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSupportDialogTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        onShowListener?.onViewCreated()
        onLifeCycleListener?.onViewCreated()

        dialog?.setCanceledOnTouchOutside(true)

        // Open the sheet fully expanded and keep it fixed in place
        dialog?.setOnShowListener {
            // The cast relies on BottomSheetDialogFragment building a BottomSheetDialog in
            // onCreateDialog.
            val d = it as BottomSheetDialog
            // If the standard sheet container is not found, the sheet keeps its default behaviour.
            val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // When hidden, the sheet skips the collapsed state and goes straight to hidden.
            behavior.skipCollapsed=true
            behavior.isDraggable = false
            // Lets the layout's own background show instead of the sheet's default one.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }

        // isViewCreated is already true at this point, so this call reaches init at once.
        checkRefresh()
    }

    fun checkRefresh() {
        if (!isViewCreated) {
            // Retries after 1000 ms and keeps doing so until the view exists, with a new Handler
            // on each pass.
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000L)
            return
        }
        init()
    }

    fun init() {
        if (isTabSelected) {
            return
        }
        isTabSelected = true
        // UI setup runs first, then data, then the click handlers that use binding.
        initUI()
        initData()
        initControl()
    }

    fun initData() {

    }

    private fun initControl() {
        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        // Opens the dialer with the number filled in rather than placing the call directly.
        binding.buttonCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:0900000000")
            startActivity(intent)
            dismiss()
        }

        binding.buttonMessenger.setOnClickListener {
            GeneralUtils.openMessenger(activity)
            dismiss()
        }

        binding.buttonZalo.setOnClickListener {
            GeneralUtils.openLink(activity, "http://zalo.me/0900000000")
            dismiss()
        }

        binding.buttonSupport.setOnClickListener {

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores itemUser in the saved state under "USERNAME_TT".
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    fun initUI() {

    }

    override fun onResume() {
        super.onResume()
        onShowListener?.onResume()
        isOnscreen = true
    }

    override fun onPause() {
        super.onPause()
        onShowListener?.onPause()
        isOnscreen = false
    }

    override fun onStop() {
        super.onStop()
        onShowListener?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it holds no views once they are destroyed.
        _binding = null
    }

}
