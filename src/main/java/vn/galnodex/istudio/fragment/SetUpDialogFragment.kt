/*
 * Shows a non-draggable bottom sheet where the user edits connection settings stored through
 * SharedPreferencesManager: a test flag, game and chat ports, livestream, reaction and base URLs,
 * and a channel id. Once the view exists, the fields are filled from stored values and the buttons
 * are wired. Confirm writes the non-empty fields back, while other buttons refill the fields from
 * DBGameManager's config, from storage or from fixed presets. onShowDismissListener hears when the
 * view is created and when the dialog is dismissed, and onResultListener hears about a completed
 * save.
 */
package vn.galnodex.istudio.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.databinding.FragmentSetupBinding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.SharedPreferencesManager

class SetUpDialogFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentSetupBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView; the click handlers rely
     * on it and only run while the view exists.
     */
    private val binding get() = _binding!!
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Holds the bundle passed to onViewCreated, which is null on a first creation.
     */
    var savedInstanceState: Bundle? = null
    var data: String? = null
    /**
     * Called with (true, "") once confirm has stored the fields, just before the dialog closes.
     */
    var onResultListener : OnResultListener? = null
    var onShowDismissListener: OnShowDismissListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSetupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // Tapping outside does not close the sheet, so the back and confirm buttons are the
        // on-screen ways out.
        dialog?.setCanceledOnTouchOutside(false)
        // Runs when the dialog is actually shown, so the behavior exists. The sheet then opens
        // fully expanded, skips the collapsed state and cannot be swiped away.
        dialog?.setOnShowListener { di ->
            bottomSheetDialog = di as BottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = false
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // design_bottom_sheet is Material's container view; making it transparent lets the
            // layout's own background show. If the view is not found, only this step is skipped.
            val bottomSheet = bottomSheetDialog?.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        // Fires at view creation, before the show listener above runs.
        onShowDismissListener?.onShow()
        init()
    }

    /**
     * initData runs before initControl, so the fields hold stored values before any handler can
     * change them.
     */
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {

    }

    /**
     * orEmpty turns a missing stored value into a blank field.
     */
    fun initData() {
        binding.checkTest.isChecked = SharedPreferencesManager.isTest(context)
        binding.editPortGame.setText(SharedPreferencesManager.getPortGame(context).orEmpty())
        binding.editPortChat.setText(SharedPreferencesManager.getPortChat(context).orEmpty())
        binding.editUrlLiveStream.setText(SharedPreferencesManager.getUrlStream(context).orEmpty())
        binding.editUrlReaction.setText(SharedPreferencesManager.getUrlReaction(context).orEmpty())
        binding.editBaseUrl.setText(SharedPreferencesManager.getBaseUrlGame(context).orEmpty())
        binding.editChannelId.setText(SharedPreferencesManager.getChannelID(context).orEmpty())
    }

    fun initControl() {
        binding.buttonConfirm?.setOnClickListener {
            SharedPreferencesManager.saveIsTest(context, binding.checkTest.isChecked)
            // An empty field is skipped, so the previously stored value stays; the test checkbox
            // is always saved.
            if (binding.editPortGame.text.toString().isNotEmpty()){
                SharedPreferencesManager.savePortGame(context, binding.editPortGame.text.toString().trim())
            }
            if (binding.editUrlLiveStream.text.toString().isNotEmpty()){
                SharedPreferencesManager.saveUrlStream(context, binding.editUrlLiveStream.text.toString().trim())
            }
            if (binding.editPortChat.text.toString().isNotEmpty()){
                SharedPreferencesManager.savePortChat(context, binding.editPortChat.text.toString().trim())
            }
            if (binding.editBaseUrl.text.toString().isNotEmpty()){
                SharedPreferencesManager.saveBaseURL(context, binding.editBaseUrl.text.toString().trim())
            }
            if (binding.editUrlReaction.text.toString().isNotEmpty()){
                SharedPreferencesManager.saveUrlStreamReaction(context, binding.editUrlReaction.text.toString().trim())
            }
            if (binding.editChannelId.text.toString().isNotEmpty()){
                SharedPreferencesManager.saveChannelID(context, binding.editChannelId.text.toString().trim())
                // The channel id is also written to ConstantTT.CHANEL_KEY, the only setting here
                // that is updated in memory as well as stored.
                ConstantTT.CHANEL_KEY = binding.editChannelId.text.toString().trim()
            }

            // The result is reported before dismiss, so onResult comes before the onDismiss
            // callback.
            onResultListener?.onResult(true,"")
            dismiss()
        }
        binding.buttonBack?.setOnClickListener {
            dismiss()
        }
        // Copies five fields from the loaded config; if no config is loaded, a toast appears and
        // the fields stay as they are. Nothing is stored until confirm.
        binding.buttonServer.setOnClickListener {
            val itemInteractiveConfig = DBGameManager.itemInteractiveConfig
            if (itemInteractiveConfig == null){
                GeneralUtils.showToast(activity,"Không có dư liệu")
                return@setOnClickListener
            }
            binding.editPortGame.setText("${itemInteractiveConfig.portSocket.orEmpty()}")
            binding.editPortChat.setText("${itemInteractiveConfig.portSupport.orEmpty()}")
            binding.editUrlLiveStream.setText("${itemInteractiveConfig.urlLivestream.orEmpty()}")
            binding.editBaseUrl.setText("${itemInteractiveConfig.baseUrl.orEmpty()}")
            binding.editUrlReaction.setText("${itemInteractiveConfig.urlReaction.orEmpty()}")
        }
        // Discards unsaved edits in the five connection fields by reloading them from storage; the
        // channel id and checkbox keep whatever was typed.
        binding.buttonUser.setOnClickListener {
            binding.editPortGame.setText("${SharedPreferencesManager.getPortGame(context).orEmpty()}")
            binding.editPortChat.setText("${SharedPreferencesManager.getPortChat(context).orEmpty()}")
            binding.editUrlLiveStream.setText("${SharedPreferencesManager.getUrlStream(context).orEmpty()}")
            binding.editBaseUrl.setText("${SharedPreferencesManager.getBaseUrlGame(context).orEmpty()}")
            binding.editUrlReaction.setText("${SharedPreferencesManager.getUrlReaction(context).orEmpty()}")
        }
        // Fills four fields with fixed presets; the reaction URL and channel id are left as they
        // are.
        binding.buttonDefault.setOnClickListener {
            binding.editPortGame.setText("wss://api.host-one.example:8088/interactive?")
            binding.editPortChat.setText("https://socket.host-two.example:3001")
            binding.editUrlLiveStream.setText("rtmp://rtmp.host-three.example/live/stream")
            binding.editBaseUrl.setText("https://api.host-one.example/")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop it holding
        // destroyed views.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the base class finishes dismissing.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }
}
