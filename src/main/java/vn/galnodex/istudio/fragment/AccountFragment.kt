/*
 * Shows an account menu as a bottom sheet that opens fully expanded, with a transparent background
 * and no dimming. It fills in the user name and the visibility of some buttons from a Bundle and
 * from DBManager.itemUser. onViewCreated sets the view-created flag, notifies the show listener,
 * and then calls checkRefresh, which runs init. init fills in the content first and attaches click
 * handlers after it. Every button dismisses the sheet, and Support, Sign Out and Set Up then
 * forward to OnButtonClickListenner. The username is saved under "data", the key initData reads
 * back after recreation.
 */
package vn.galnodex.istudio.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentAccountBinding
import vn.galnodex.istudio.listener.OnShowDismissListener

class AccountFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentAccountBinding? = null
    /**
     * Only valid once onCreateView has set _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!

    var bottomSheetDialog: BottomSheetDialog? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var data: String? = null
    var onButtonClickListenner: OnButtonClickListenner? = null
    /**
     * Kept from onViewCreated so initData can prefer restored state over the fragment arguments.
     */
    var savedInstanceState: Bundle? = null
    private var isViewCreated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // Runs when the dialog is actually displayed, after onViewCreated. The cast relies on
        // BottomSheetDialogFragment creating a BottomSheetDialog.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            // With skipCollapsed and STATE_EXPANDED the sheet opens at full height, and dragging
            // it down hides it instead of stopping at the peek height.
            bottomSheetDialog!!.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = true
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // design_bottom_sheet is the Material container around the layout. Clearing its
            // background lets the layout's own shape show through, and a missing container leaves
            // it unchanged.
            val bottomSheetInternal = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }
        isViewCreated = true
        if (onShowDismissListener != null) {
            onShowDismissListener!!.onShow()
        }
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 keeps the activity behind the sheet at full brightness.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        try {
            // Copies the activity's system UI flags onto the dialog window so the system bars look
            // the same. A null dialog or window throws here, and the exception is ignored.
            dialog!!.window!!.decorView!!.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        } catch (e: Exception) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If initData returned before reading a bundle, username is still null and null is saved.
        outState.putString("data", username)
        super.onSaveInstanceState(outState)
    }

    // Retries until the view has been created, then initialises the content
    fun checkRefresh() {
        if (!isViewCreated) {
            // Polls every 2000 ms on the main thread with no retry limit.
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000L)
            return
        }
        init()
    }



    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {}
    var username: String? = null
    fun initData() {
        var bundle = savedInstanceState
        if (bundle == null) {
            bundle = arguments
        }
        val itemUser = DBManager.itemUser

        // Hides Sync FB when the stored user has no Facebook id. With no stored user, the button
        // keeps its layout visibility.
        if (itemUser != null) {
            val facebook = itemUser.getFacebookId()
            if (facebook.isNullOrEmpty()) binding.buttonSyncFb.visibility =
                View.GONE
        }

        // With neither saved state nor arguments, the name and the role buttons keep their layout
        // defaults.
        if (bundle == null) return
        username = bundle.getString("data")
        // ROLE and USER_STATUS come from the arguments whenever they exist, even if the saved
        // state is being used, because onSaveInstanceState stores only "data".
        val isRole = (arguments ?: bundle).getBoolean("ROLE", false)
        val userStatus = (arguments ?: bundle).getString("USER_STATUS", "2")
        binding.buttonSetUp.visibility = if (isRole || Constant.IS_DEMO) View.VISIBLE else View.GONE
        // A missing USER_STATUS defaults to "2", which hides Confirm, as does "0"; "1" shows it.
        binding.buttonConfirm.visibility =
            if ("2" == userStatus || "0" == userStatus) View.GONE else View.VISIBLE

        binding.textName.text = username
    }

    fun initControl() {
        // These buttons only close the sheet.
        binding.buttonBuyChip.setOnClickListener { view: View? -> dismiss() }
        binding.buttonSyncFb.setOnClickListener { view: View? -> dismiss() }
        binding.buttonHistory.setOnClickListener { view: View? -> dismiss() }


        binding.buttonGit.setOnClickListener { view: View? -> dismiss() }


        // The sheet is dismissed first, and the callback runs only if a listener is set.
        binding.buttonSupport.setOnClickListener { view ->
            dismiss()
            if (onButtonClickListenner != null) onButtonClickListenner!!.onClickSupport()
        }
        binding.buttonSignOut.setOnClickListener { view ->
            dismiss()
            if (onButtonClickListenner != null) onButtonClickListenner!!.onClickSignOut()
        }
        binding.buttonSetUp.setOnClickListener { view ->
            dismiss()
            if (onButtonClickListenner != null) onButtonClickListenner!!.onClickSetUp()
        }
        binding.buttonConfirm.setOnClickListener { view -> dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener hears of the dismissal before the base class handles it.
        if (onShowDismissListener != null) onShowDismissListener!!.onDismiss()
        super.onDismiss(dialog)
    }

    interface OnButtonClickListenner {
        fun onClickSignOut()
        fun onClickSupport()
        fun onClickSetUp()
    }
}
