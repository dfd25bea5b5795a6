/*
 * A bottom-sheet dialog where the user types a referral code, which its notice text describes as a
 * phone number. Each edit clears the resolved referrer name; codes of 10 or more trimmed
 * characters start a name lookup through ServiceManager.getNameUser, whose result sets the notice,
 * the button label and the name field. The confirm path reads that name to report either a skip or
 * the entered code to onResultListener, while requestServer separately posts the code and
 * dismisses. Setup waits until onViewCreated has run, then goes through checkRefresh and init;
 * lifecycle callbacks are forwarded to onLifeCycleListener.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.core.content.ContextCompat

import vn.galnodex.istudio.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentUserIntroV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnResultRequestListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.TextUtil

class EnterInviteCodeFragment() : BottomSheetDialogFragment() {

    private var _binding: FragmentUserIntroV4Binding? = null
    /**
     * Throws once onDestroyView has nulled _binding, so asynchronous callbacks check _binding
     * before touching views.
     */
    private val binding get() = _binding!!

    private var statusBarMargin: Boolean = false

    /**
     * Referrer name from the latest successful lookup, trimmed; cleared on every edit and at the
     * start of every lookup result, and tested by clickButtonConfirm and the editor action.
     */
    var name: String? = null

    /**
     * Handle of the in-flight name lookup, cancelled before a new lookup, when the text drops
     * below 10 characters, and in onDestroyView.
     */
    var myHttpRequestGetName: MyHttpRequest? = null

    var onResultListener: OnResultListener? = null
    /**
     * Read only in initUI, so it must be set before init runs; when true the back button is hidden
     * and the skip label is shown.
     */
    var isInviteWhenRegister: Boolean = false
    /**
     * Stops overlapping requestServer calls; reset when the response arrives, whatever its
     * outcome.
     */
    var isLoading: Boolean = false
    var isViewCreated: Boolean = false
    var myHttpRequest: MyHttpRequest? = null

    //loading
    var dialogLoading: Dialog? = null

    var itemUser: ItemUser? = null

    // share id
    var shareId: String? = null

    var isRegister = true

    /**
     * Each lifecycle override calls this listener before calling super, except onViewCreated,
     * which calls it after super.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null

    companion object {
        /**
         * Null arguments fall back to defaults (margin false, refresh true); the keys are read
         * back in onCreate and onViewCreated.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, statusBarMargin: Boolean? = false): EnterInviteCodeFragment {
            return EnterInviteCodeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
                    putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // With no arguments, statusBarMargin keeps its default of false.
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUserIntroV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(false)
        // On show, the sheet is forced fully expanded, skips the collapsed state and cannot be
        // dragged, so swiping does not close it.
        dialog?.setOnShowListener { dialog ->
            (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isDraggable = false
            }
        }

        isViewCreated = true

        // With arguments, setup runs only when IS_AUTO_REFRESH_DATA is true (default true);
        // without arguments it always runs. When it is false, the caller has to call checkRefresh
        // or init itself.
        arguments?.let {
            if (it.getBoolean("IS_AUTO_REFRESH_DATA", true)) {
                checkRefresh()
            }
        } ?: kotlin.run {
            checkRefresh()
        }
    }

    /**
     * If the view is not created yet, this re-posts itself on the main looper every 1000 ms until
     * it is, stopping once the fragment is detached; for example, a call made before onViewCreated
     * runs init about one second later.
     */
    fun checkRefresh() {
        if (isDetached) return
        if (isViewCreated) {
            init()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
        }
    }

    /**
     * initUI loads the user and themes the views, initData adjusts the status bar, and initControl
     * attaches the listeners.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        itemUser = DBManager.getItemUser()

        if (isInviteWhenRegister) {
            binding.buttonNext.text = "Chưa có mã! Bỏ qua"
            binding.buttonBack.visibility = View.INVISIBLE
        }

        GeneralUtils.setTextSize(binding.editInviteCode, 1, 0.3f)
        GeneralUtils.setTextSize(binding.textTitle)
        GeneralUtils.setTextSize(binding.textNotice)
        GeneralUtils.setTextSize(binding.textSubtitle, 2, 0.6f)
        GeneralUtils.setTextSize(binding.buttonNext, 1, 0.3f)

        GeneralUtils.loadImage(
            context,
            binding.imageBackground,
            ThemeListTT.imageBgLogin,
            R.drawable.bg_login_v4
        )

        // Color.parseColor throws IllegalArgumentException if the theme returns a string it cannot
        // parse.
        binding.textTitle.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text2
                )
            )
        )
        binding.textSubtitle.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text3
                )
            )
        )
        binding.textNotice.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text3
                )
            )
        )
        binding.editInviteCode.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text2
                )
            )
        )

        binding.buttonBack.setColorFilter(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text2
                )
            )
        )

        binding.buttonNext.setBackgroundResource(
            ThemeListTT.setCurrentRes(
                ThemeListTT.backgroundButtonConfirm
            )
        )
        binding.buttonNext.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text2
                )
            )
        )

        GeneralUtils.setRound(
            context, binding.buttonNext
        )
    }

    private fun initControl() {
        // Tapping the background only hides the keyboard.
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }

        binding.buttonBack.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
            dismiss()
        }

        binding.buttonNext.setOnClickListener {
            clickButtonConfirm()
        }

        /*
        * edit code
        * */
        GeneralUtils.setSelectedParentEditText(binding.editInviteCode, true)
        // For unspecified, next or done actions, confirm fires only when a name is resolved and
        // the event is null or a key-down, so a down/up pair confirms once. Returning true
        // consumes every action, so the keyboard's default handling does not run.
        binding.editInviteCode.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_DONE
            ) {
               if (!name.isNullOrEmpty() && (event == null || event.action == KeyEvent.ACTION_DOWN)){
                   clickButtonConfirm()
               }
            }

            GeneralUtils.hideKeyboard(activity)
            true
        }

        binding.editInviteCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Example: "0912345678" (10 characters after trimming) starts a lookup; "091234567"
            // (9) cancels any pending lookup, hides the progress bar and restores the grey notice
            // and the skip label. Because name is cleared first, confirming mid-lookup reports a
            // skip.
            override fun afterTextChanged(s: Editable?) {
                name = null
                val text = binding.editInviteCode.text.toString().trim()
                var shareId = text
                if (shareId.isNotEmpty() && shareId.length >= 10) {
                    getName(binding.editInviteCode.text.toString().trim())
                } else {
                    myHttpRequestGetName?.cancel()
                    binding.progressBar?.visibility = View.GONE
                    binding.textNotice?.text = "Ghi chú: Mã giới thiệu là số điện thoại."
                    binding.textNotice.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_text_dark4_v4
                        )
                    )
                    binding.buttonNext.text = "Chưa có mã! Bỏ qua"
                }
            }
        })
    }

    private fun initData() {
        // The action bar layout is passed to the status bar helper only when the STATUS_BAR_MARGIN
        // argument was true; otherwise null is passed.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(), if (statusBarMargin) binding.layoutActionbar else null
        )
    }

    private fun getName(phone: String) {

        // Cancels the previous lookup and shows the progress bar before starting one for the
        // current text.
        myHttpRequestGetName?.cancel()
        binding.progressBar?.visibility = View.VISIBLE

        myHttpRequestGetName = ServiceManager.getNameUser(
            context, phone,
            object : OnResultRequestListener {
                override fun onResult(isSuccess: Boolean, data: String?, message: String?) {
                    // Cleared on the callback's thread before switching to the UI thread; on
                    // success it is set again inside runOnUiThread.
                    name = null

                    activity?.runOnUiThread {
                        // The view may be gone when the result arrives; without this check, the
                        // binding getter would throw.
                        if (_binding == null) return@runOnUiThread
                        binding.progressBar?.visibility = View.GONE

                        // On failure, data holds the text shown in red as the notice; name stays
                        // null, so confirm reports a skip.
                        if (!isSuccess) {
                            binding.buttonNext.text = "Chưa có mã! Bỏ qua"

                            binding.textNotice?.text = data
                            binding.textNotice?.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_red_v4
                                )
                            )
                        } else {
                            // On success, data is the referrer's name; the plain text set next is
                            // replaced by the HTML line, which shows the name styled in #2CC594.
                            name = data?.trim()
                            binding.buttonNext.text = "Xác nhận"

                            binding.textNotice?.text = data

                            val stringName = TextUtil.getStringHtmlStype(
                                data, "#2CC594", true, false
                            )

                            TextUtil.setHtmlTextView(
                                "Tên người giới thiệu bạn: $stringName",
                                binding.textNotice
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * A missing name reports (false, null), meaning skip; otherwise it reports (true, trimmed
     * code). Dismissing is left to the listener.
     */
    fun clickButtonConfirm() {
        if (name.isNullOrEmpty()) {
            onResultListener?.onResult(false, null)
        } else {
            onResultListener?.takeIf { it != null }?.onResult(
                true,
                binding.editInviteCode.text.toString().trim()
            )
        }
    }

    /**
     * Sends the code untrimmed as refer_code along with the channel key. Any response, success or
     * failure, shows its message as a toast and dismisses the sheet.
     */
    fun requestServer() {
        if (isLoading || isDetached) return

        isLoading = true
        DBManager.getItemUser()

        val requestParams = RequestParams()
        requestParams.put("refer_code", "" + binding.editInviteCode.text.toString())
        requestParams.put("channel", ConstantTT.CHANEL_KEY.toString())

        ServiceManager.updateInviteCode(activity, requestParams,
            object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    responseString: String?
                ) {
                    // Reset before the UI hop, so a later call is allowed even if the activity is
                    // gone.
                    isLoading = false
                    activity?.runOnUiThread {
                        GeneralUtils.showToast(activity, message)
                        dismiss()
                    }
                }
            })
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        // Cancels the lookup before the binding is released, then nulls _binding after super.
        myHttpRequestGetName?.cancel()
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onLifeCycleListener?.onDismiss()
        GeneralUtils.hideKeyboard(activity)
        super.onDismiss(dialog)
    }

    /*
  * Toast
  * */
    fun showToast(message: String?) {
        // A null message shows nothing.
        if (message == null) return

        activity?.takeIf { it != null }?.runOnUiThread {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same as the string version, but takes a string resource id.
     */
    fun showToast(messageId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
        }
    }

    /*
* Loading
* */
    fun showLoading() {
        // Posted to the main looper, so it can be called from any thread; the dialog is stored for
        // hideLoading. Both methods post to the same looper, so a hide runs after a show that was
        // posted earlier.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }
}
