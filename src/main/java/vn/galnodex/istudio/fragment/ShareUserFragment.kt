/*
 * Runs a bottom sheet where the signed-in user sees and shares their own referral code and can
 * register one referrer by entering that person's code. Once the view exists, checkRefresh runs
 * init, which loads the stored user into the fields, sets the status bar and attaches listeners.
 * Each edit to the code field triggers a name lookup through ServiceUtilTT. A visible name is what
 * allows the confirm dialog, and confirming calls getData, which posts the referral request. The
 * isLoading flag, two separately cancellable MyHttpRequest handles and the nullable _binding are
 * shared between the UI thread and the asynchronous callbacks.
 */
package vn.galnodex.istudio.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentShareUserTtBinding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultRequestListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.shareUser.ListUserShareFragment
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil

/**
 * A full-screen, non-draggable sheet whose lifecycle events are each forwarded to
 * onLifeCycleListener when one is set.
 */
class ShareUserFragment: BottomSheetDialogFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; the binding getter throws outside
     * that window, which is why the name-lookup callback checks _binding before touching views.
     */
    private var _binding: FragmentShareUserTtBinding? = null
    var onLifeCycleListener : OnLifeCycleListener? = null
    private var statusBarMargin = false
    /**
     * Set once in onViewCreated; checkRefresh polls this flag rather than touching views that may
     * not exist yet.
     */
    var isViewCreated = false
    /**
     * Blocks overlapping submissions in getData; every exit path of getData and both response
     * callbacks set it back to false.
     */
    var isLoading = false
    var itemUser : ItemUser? = null
    var shareId : String? = null
    var dialogLoading: Dialog? = null
    /**
     * Used for the referral submission, kept separate from myHttpRequestGetName so cancelling one
     * request never cancels the other.
     */
    var myHttpRequest : MyHttpRequest? = null
    var myHttpRequestGetName : MyHttpRequest? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * A null argument falls back to the default, so newInstance(null, null) gives auto refresh
         * on and no status-bar margin.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, statusBarMargin: Boolean? = false): ShareUserFragment {
            val fragment = ShareUserFragment()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // Only the margin flag is read here; IS_AUTO_REFRESH_DATA is read later in onViewCreated.
        if (arguments != null) {
            statusBarMargin = arguments?.getBoolean("STATUS_BAR_MARGIN", false) ?: false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
            _binding = FragmentShareUserTtBinding.inflate(inflater, container, false)
            val view = binding.root
            return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 removes the darkened backdrop behind the sheet.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // Open the sheet fully expanded and keep it from being dragged
        dialog?.setOnShowListener { dialog ->
            val d: BottomSheetDialog = dialog as BottomSheetDialog
            // If the standard Material sheet container is not found, the sheet keeps its default
            // behavior instead of crashing.
            val bottomSheet: View = d.findViewById(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior: BottomSheetBehavior<View?> = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        isViewCreated = true
        // Loading runs unless the argument is explicitly false; a fragment created without
        // arguments still loads.
        if(arguments == null || arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) == true){
            checkRefresh()
        }
    }

    /**
     * If called before the view exists, it re-posts itself every 1000 ms until the view is created
     * or the fragment is detached. A caller that disabled auto refresh can use this to start
     * loading later.
     */
    fun checkRefresh(){
        if(isDetached){
            return
        }
        if(!isViewCreated){
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
        }else{
            init()
        }
    }

    /**
     * initUI runs first because it fills itemUser, which the share-code click handler in
     * initControl reads.
     */
    fun init(){
        initUI()
        initData()
        initControl()
    }

    private fun initControl() {
        // Tapping empty space in the sheet dismisses the soft keyboard.
        binding.layoutRoot?.setOnClickListener { GeneralUtils.hideKeyboard(activity) }
        binding.buttonBack?.setOnClickListener { dismiss() }
        binding.buttonConfirm?.setOnClickListener { clickButtonConfirm() }
        binding.layoutShareHistory?.setOnClickListener {
            val fragment = ListUserShareFragment()
            fragment.show(childFragmentManager, "")
        }
        binding.layoutMyShareCode?.setOnClickListener {
            // With no stored user, nothing is shared.
            var text = "Mã giới thiệu của tôi là " + (itemUser ?: return@setOnClickListener).id
            text = text + ". " + "Vui lòng nhập mã giới thiệu của tôi vào app " + getString(
                vn.galnodex.istudio.R.string.app_name
            ) + " để nhận quà!"
            // A single link is used when both platform constants are equal; otherwise both are
            // listed with their platform labels.
            val linkApp =
                if (Constant.LINK_APP_ANDROID == Constant.LINK_APP_IOS) Constant.LINK_APP_ANDROID else ("Android:" + Constant.LINK_APP_ANDROID + ", app IOS " + Constant.LINK_APP_IOS)
            text += " Link tải app $linkApp"
            GeneralUtils.shareApp(activity, text)
        }

        // Returning true consumes every editor action, so the keyboard's action key only hides the
        // keyboard.
        binding.edtShareCode.setOnEditorActionListener { v, actionId, event ->
            GeneralUtils.hideKeyboard(activity)
            true
        }
        binding.edtShareCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit hides the name, so confirmation stays blocked until a lookup for the
                // new text succeeds.
                binding.textShareName.setVisibility(View.INVISIBLE)
            }

            // Look up the referrer's name for the entered code
            override fun afterTextChanged(s: Editable) {
                // Whitespace-only input starts no lookup; any other change starts one, and getName
                // cancels the earlier request first.
                if (binding.edtShareCode.getText().toString().trim().isNotEmpty()) {
                    getName(binding.edtShareCode.getText().toString().trim())
                }
            }
        })


    }

    private fun initData() {
        val activity: Activity = requireActivity()
        GeneralUtils.setFullStatusTransparent(
            activity,
            if (statusBarMargin) binding.layoutActionbar else null
        )
    }

    private fun initUI() {
        // Caches the stored user for the share handler. When there is no stored user, every field
        // keeps its layout defaults.
        val itemUser = DBManager.getItemUser()
        this.itemUser = itemUser
        if(itemUser == null){
            return
        }
        binding.textMyShareCode!!.text = itemUser.id.toString()
        val shareCount = itemUser.shareCount
        val shareId = itemUser.shareId

        // The count is shown only when the stored string is non-null and non-empty; for example,
        // "" hides the view.
        if(shareCount != null && shareCount.isNotEmpty()){
            binding.textCountShare!!.visibility = View.VISIBLE
            binding.textCountShare!!.text = itemUser.shareCount
        }else{
            binding.textCountShare!!.visibility = View.GONE
        }

        // A user who already has a referrer sees that code in a disabled field with the confirm
        // button hidden, so it cannot be changed from this sheet.
        if(shareId != null && shareId.isNotEmpty()){
            binding.edtShareCode.setEnabled(false)
            binding.edtShareCode.setText(itemUser.shareId)
            if (itemUser.shareName != null) {
                binding.textShareName!!.text = itemUser.shareName
                binding.textShareName!!.visibility = View.VISIBLE
            }
            binding.buttonConfirm.visibility = View.GONE
        }else{
            binding.edtShareCode.setEnabled(true)
            binding.buttonConfirm.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the progress bar, then asks the server for the display name behind userId. The result
     * decides whether textShareName is visible.
     */
    private fun getName(userId: String) {
        if (myHttpRequestGetName != null) {
            myHttpRequestGetName!!.cancel()
        }
        if (binding.progressBar != null) {
            binding.progressBar!!.visibility = View.VISIBLE
        }
        myHttpRequestGetName = ServiceUtilTT.getNameUser(context, userId, object : OnResultRequestListener {
            override fun onResult(isSuccess: Boolean, msg: String?, data: String?) {
                // The callback may arrive on a background thread, so work is moved to the UI
                // thread and dropped if the view was destroyed meanwhile.
                if (activity != null) {
                    activity!!.runOnUiThread {
                        if (_binding == null) return@runOnUiThread
                        if (binding.progressBar != null) {
                            binding.progressBar!!.visibility = View.GONE
                        }
                        // On failure the message is written but kept INVISIBLE, so confirm stays
                        // blocked. On success the name becomes VISIBLE, which is the condition
                        // clickButtonConfirm checks.
                        if (!isSuccess) {
                            if (binding.textShareName != null) {
                                binding.textShareName!!.text = msg
                            }
                            if (binding.textShareName != null) {
                                binding.textShareName!!.visibility = View.INVISIBLE
                            }
                        } else {
                            if (binding.textShareName != null) {
                                binding.textShareName!!.text = msg
                            }
                            if (binding.textShareName != null) {
                                binding.textShareName!!.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        })
    }

    fun clickButtonConfirm() {
        // The name's visibility serves as the validation flag: only a successful lookup for the
        // current text makes it VISIBLE.
        if (binding.textShareName.visibility != View.VISIBLE) {
            showToast("Vui lòng nhập mã người giới thiệu")
            binding.edtShareCode.requestFocus()
            return
        }
        // Builds the confirmation text with the entered code and the looked-up name, each wrapped
        // by TextUtil.getStringHtmlStype using the same color and flags.
        val msg : String = "Xác nhận tài khoản có mã giới thiệu " + TextUtil.getStringHtmlStype(
            binding.edtShareCode.getText().toString(),
            "#33691E",
            true,
            false
        ) + " và tên hiển thị " + (TextUtil.getStringHtmlStype(
            binding.textShareName.getText().toString(),
            "#33691E",
            true,
            false
        ) + " là người giới thiệu bạn?")

        // Only the right-hand button submits; the left-hand handler does nothing itself.
        GeneralUtils.showDialog(
            activity,
            true,
            "Thông báo",
            msg,
            "Hủy",
            "Xác nhận",
            object : OnDialogButtonListener {
                override fun onRightButtonClick() {
                    getData()
                }

                override fun onLeftButtonClick() {

                }
            })
    }

    fun getData() {
        // Rejects a second call while one is in flight, and any call after the fragment is
        // detached.
        if (isLoading || isDetached) {
            return
        }
        isLoading = true
        // The flag is cleared before returning so the user can retry once the network is back.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(vn.galnodex.istudio.R.string.msg_network_error)
            return
        }
        // Reuses one request object and cancels any pending call on it before sending a new one.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        // Reads the user again from DBManager instead of the cached field; the !! assumes a stored
        // user exists here.
        val itemUser = DBManager.getItemUser()
        val requestParams = RequestParams()
        if (binding.textNotify != null) {
            binding.textNotify!!.visibility = View.GONE
        }

        requestParams.put("user_id", itemUser!!.id.toString())
        // presenter_id is the trimmed code the user typed, the same value the name lookup used.
        requestParams.put("presenter_id", binding.edtShareCode.text.toString().trim())
        requestParams.put("channel", ConstantTT.CHANEL_KEY.toString())
        requestParams.put("introduce_channel", "user")

        val url = ServiceUtilTT.validAPITT(context, "v2/user/introduce")
        // Aborts quietly, with the loading flag cleared, when no usable URL comes back or the
        // fragment has lost its activity.
        if (url == null || url.isEmpty() || isDetached || activity == null) {
            isLoading = false
            return
        }
        if(myHttpRequest != null){
            myHttpRequest!!.request(
                true,
                url,
                requestParams,
                object : MyHttpRequest.ResponseListener {
                    override fun onSuccess(statusCode: Int, responseString: String?) {
                        // Cleared before parsing so an unreadable response still leaves the form
                        // open to retry.
                        isLoading = false
                        if (activity != null) {
                            activity!!.runOnUiThread(Runnable {

                            })
                        }
                        // A response that does not parse as a JSON object produces the empty-data
                        // toast and changes nothing else.
                        val jsonObject = JsonParser.getJsonObject(responseString)
                        if (jsonObject == null) {
                            showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
                            return
                        }
                        val status = JsonParser.getInt(jsonObject, "status")
                        val message = JsonParser.getString(jsonObject, "message")
                        // The server's message is shown for every status. Only status 200 locks
                        // the form and writes the referrer's code and name onto the itemUser
                        // object read above.
                        if (activity != null) {
                            activity!!.runOnUiThread(Runnable {
                                GeneralUtils.showToast(activity, message)
                                if(status == 200){
                                    binding.buttonConfirm.visibility = View.GONE
                                    binding.edtShareCode.isEnabled = false

                                    itemUser?.shareId = binding.edtShareCode.text.toString().trim()
                                    itemUser?.shareName = binding.textShareName.text.toString()

                                }
                            })
                        }
                    }

                    // Every failure shows the same network-error toast whatever the status code.
                    override fun onFailure(statusCode: Int) {
                        isLoading = false
                        if (activity != null) {
                            activity!!.runOnUiThread(Runnable {

                            })
                        }
                        showToast(vn.galnodex.istudio.R.string.msg_network_error)
                    }
                })
        }
    }

    /**
     * Clearing isLoading first forces a new submission even while one is in flight; getData then
     * cancels the pending request.
     */
    fun refreshData() {
        isLoading = false
        if (binding.textNotify != null) {
            binding.textNotify!!.visibility = View.GONE
        }
        getData()
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        try{
            // Copies the activity's system UI visibility flags onto the dialog window so the bars
            // look the same. If either window is missing, the exception is swallowed.
            dialog?.window?.decorView!!.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        }catch (e: Exception){}
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        // Hides the keyboard before the sheet leaves the foreground.
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Set to null after super so any later callback sees the view as gone.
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


    /**
     * A null message is ignored. The toast is posted to the UI thread, so background callbacks can
     * call this.
     */
    fun showToast(msg: String?) {
        if (msg == null) {
            return
        }
        if (activity != null) {
            activity?.runOnUiThread {
                Toast.makeText(
                    requireContext(),
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Same as the String version but takes a string resource id.
     */
    fun showToast(msg: Int) {
        if (activity != null) {
            activity?.runOnUiThread {
                Toast.makeText(
                    requireContext(),
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Both methods post to the main looper in call order, so a hideLoading called after
     * showLoading runs after the dialog has been created and stored.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            if (dialogLoading != null) {
                dialogLoading!!.dismiss()
            }
        }
    }
}
