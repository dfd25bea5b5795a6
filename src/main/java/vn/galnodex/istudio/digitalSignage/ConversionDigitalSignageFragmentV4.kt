/*
 * Shows a bottom-sheet chat with one signage device. It loads that device's messages, either from
 * the list cached on itemDeviceSupport or from ServiceManager, and shows them in a RecyclerView.
 * New text or suggestion messages go both to a chat store request and out through SocketDSManager.
 * onViewCreated sets isViewCreated and calls checkRefresh, which runs initUI, initData and
 * initControl in that order; initData then leads through loadMessages and setData to initAdapter
 * and registerBroadCast. A receiver registered on parentActivity re-binds the list on matching
 * broadcasts and is removed in onDestroyView, while enableSend and a button timer throttle
 * repeated sends.
 */
package vn.galnodex.istudio.digitalSignage

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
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
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken

import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentDigtalSignageConversionBinding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager

class ConversionDigitalSignageFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentDigtalSignageConversionBinding? = null
    /**
     * Non-null accessor over _binding; it is only valid after onCreateView has inflated the
     * layout.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in initData, so sendMessage and the receiver registration must not run before init.
     */
    lateinit var parentActivity: FragmentActivity
    var onClickListener: ItemDSMessageAdapter.OnItemClickListener? = null
    /**
     * After setData this is the same ArrayList object as itemDeviceSupport.itemDSMessageList, not
     * a copy, so changes to one show in the other.
     */
    var list: ArrayList<ItemDSMessage> = arrayListOf()
    var searchList: ArrayList<ItemDSMessage> = arrayListOf()
    /**
     * Pixel height forced on layoutRoot only when greater than 0; newInstance stores -1 when no
     * height is given, which leaves the layout as inflated.
     */
    var heightViewGroup = 0
    var adapter: ItemDSMessageAdapter? = null
    var itemDeviceSupport: ItemDeviceSupport? = null
    var suggests: ArrayList<ItemSuggest>? = null
    var dialogLoading: Dialog? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var savedInstanceState: Bundle? = null
    /**
     * Set to false by sendMessage and restored one second later, so a second send within that
     * second is dropped.
     */
    var enableSend = true
    var code: String? = null
    var data: String? = null
    var onShowDismissListener: OnShowDismissListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        _binding = FragmentDigtalSignageConversionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // On show, the sheet opens fully expanded, cannot be dragged and skips the collapsed
        // state, so it is closed by the close button, an outside tap or back.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener { dialog ->
            this.bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog!!.behavior.setSkipCollapsed(true)
            bottomSheetDialog!!.behavior.setDraggable(false)
            bottomSheetDialog!!.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            val bottomSheet = bottomSheetDialog!!.findViewById<View>(
                    R.id.design_bottom_sheet
            )
                    ?: return@setOnShowListener
            // Clears the container's default sheet background so only the fragment layout's own
            // background is drawn.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        // Set before checkRefresh so that the call below runs init at once instead of scheduling a
        // retry.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    private var isViewCreated = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        onShowDismissListener?.onShow()
        try {
            // Copies the activity's system UI flags onto the dialog window so the bars keep the
            // same visibility while the sheet is open; if the activity or window is not available,
            // the exception is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility
        } catch (ignored: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        onShowDismissListener?.onDismiss()
    }

    /**
     * Stores the device and height so that initData can restore them after the fragment is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("data", itemDeviceSupport)
        outState.putInt("height", heightViewGroup)
        super.onSaveInstanceState(outState)
    }

    /**
     * Until the view exists, it re-posts itself on the main looper every 2 seconds; once the view
     * exists it runs init on that pass.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
            return
        }
        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    /**
     * initSuggest runs first because it reads views. Saved state takes precedence over arguments,
     * and the device is taken from saved state only when the caller has not already set it.
     * Example: newInstance(600) gives height 600, so layoutRoot becomes 600 px tall; newInstance()
     * stores -1 and a bundle without the key gives 0, and both skip the resize.
     */
    fun initData() {
        initSuggest()
        parentActivity = requireActivity()
        val extras = savedInstanceState ?: arguments
        if (itemDeviceSupport == null) itemDeviceSupport = savedInstanceState?.getParcelable("data")
        binding.textActionbarTitle.text = itemDeviceSupport?.name ?: ""
        heightViewGroup = extras?.getInt("height") ?: 0
        if (heightViewGroup > 0) {
            try {
                val layoutParams = binding.layoutRoot.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = heightViewGroup
            } catch (ignored: Exception) {
            }
        }
        loadMessages()
    }

    /**
     * A non-empty cached list skips the request. A failed response sets nothing, so no adapter or
     * receiver is created; a parse error stores an empty list, so the next call fetches again.
     */
    private fun loadMessages() {
        if (itemDeviceSupport?.itemDSMessageList?.isNotEmpty() == true) {
            setData()
            return
        }
        showLoading()
        ServiceManager.getListDeviceMessage(activity,
                itemDeviceSupport?.id,
                object : ServiceManager.OnBaseRequestListener {
                    override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                        // Loading is hidden before the view check so the dialog is dismissed even
                        // if the view was destroyed during the request.
                        hideLoading()
                        if (view == null) return
                        if (isSuccess) {
                            val dataResult = JsonParser.getString(responseString, "result")
                            val type = object : TypeToken<ArrayList<ItemDSMessage>>() {}.type
                            var list: ArrayList<ItemDSMessage> = arrayListOf()
                            try {
                                list = GeneralUtils.getGson().fromJson(dataResult, type)
                            } catch (ignored: Exception) {
                            }
                            itemDeviceSupport?.itemDSMessageList = list
                            setData()
                        }
                    }
                })
    }

    private fun setData() {
        list = itemDeviceSupport?.itemDSMessageList ?: arrayListOf()
        // Binding is posted to the main thread and skipped if the view is gone by the time it
        // runs.
        Handler(Looper.getMainLooper()).post { if (view != null) initAdapter(list) }
        // Called on every setData; registerBroadCast replaces any earlier receiver.
        registerBroadCast()
    }

    /**
     * Sends the message as a store request tagged sent_by admin, with the signage device id, the
     * hardware device id and the current user id. The listener is null, so the result of the
     * request is not handled.
     */
    private fun saveMessageServer(message: String?) {
        if (message.isNullOrEmpty()) return
        val params = RequestParams()
        params.apply {
            put("signage_device_id", itemDeviceSupport?.id)
            put("device_id", itemDeviceSupport?.deviceId)
            put("user_id", DBManager.getItemUser()?.id.toString())
            put("content", message)
            put("sent_by", "admin")
            put("type", "store")
        }
        val myHttpRequest = MyHttpRequest(context)
        val url = "https://chat.example/api/partner/chat/store"
        myHttpRequest.request(
                true,
                url,
                params,
                null
        )
    }

    /**
     * Uses ArrayList equality, so a list with equal contents also counts as already bound; it then
     * only notifies the adapter and smooth-scrolls to the end. Any other list gets a new adapter
     * and an instant jump to the end. Passing isSmooth=false skips scrolling in both branches;
     * with an empty list lastIndex is -1 and any scroll exception is ignored.
     */
    fun initAdapter(list: ArrayList<ItemDSMessage>, isSmooth: Boolean = true) {
        if (adapter?.itemList == list) {
            adapter?.notifyDataSetChanged()
            if (!isSmooth) return
            try {
                view?.findViewById<RecyclerView>(vn.galnodex.istudio.R.id.recyclerView)?.smoothScrollToPosition(list.lastIndex)
            } catch (ignored: Exception) {
            }
            return
        }
        adapter = ItemDSMessageAdapter(requireContext(), list)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView?.layoutManager = layoutManager
        binding.recyclerView?.adapter = adapter
        adapter?.onItemClickListener = onClickListener
        if (!isSmooth) return
        try {
            view?.findViewById<RecyclerView>(vn.galnodex.istudio.R.id.recyclerView)?.scrollToPosition(list.lastIndex)
        } catch (ignored: Exception) {
        }
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // A blank query returns early and shows the full list again.
                if (p0.toString().trim().isNullOrEmpty()) {
                    initAdapter(list, false)
                    return
                }
                searchList.clear()
                list.forEach { }
                initAdapter(searchList, false)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        binding.buttonContinue?.setOnClickListener { clickButtonContinue() }
        // Unspecified, send and done actions all count as submit. Blank text is consumed without
        // sending; otherwise the message is sent and the keyboard is hidden. Because the listener
        // always returns true, the IME's default handling is always suppressed.
        binding.edtNote.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE
            ) {
                val keyword = binding.edtNote.text?.trim()
                if (keyword.isNullOrEmpty()) return@setOnEditorActionListener true
                clickButtonContinue()
                GeneralUtils.hideKeyboard(requireActivity(), view?.findViewById<EditText>(vn.galnodex.istudio.R.id.edtNote))
            }
            true
        }
    }

    /**
     * Lays the suggestions out in horizontal rows: more than 10 gives 3 rows, more than 5 gives 2,
     * and otherwise 1. For example, 7 suggestions give 2 rows. The section is hidden when suggests
     * is null or empty.
     */
    fun initSuggest() {
        if (suggests.isNullOrEmpty()) {
            binding.layoutSuggest.visibility = View.GONE
        } else {
            binding.layoutSuggest.visibility = View.VISIBLE
            val rcvSuggest = view?.findViewById<RecyclerView?>(vn.galnodex.istudio.R.id.rcvSuggest)
            val adapter = ItemSuggestAdapter(requireContext(), suggests!!)
            val count = if (suggests!!.size > 5) 2 else 1
            val layoutManager = StaggeredGridLayoutManager(
                    if (suggests!!.size > 10) 3 else count,
                    LinearLayoutManager.HORIZONTAL
            )
            rcvSuggest?.layoutManager = layoutManager
            rcvSuggest?.adapter = adapter
            // 7dp is converted to pixels for the current density before being handed to the
            // adapter's right field.
            adapter.right = GeneralUtils.convertDpToPixel(7f, requireContext()).toInt()
            adapter.onItemClickListener = object : ItemSuggestAdapter.OnItemClickListener {
                override fun onClick(item: ItemSuggest, position: Int, itemView: View) {
                    // Tapping a suggestion sends its text directly, ignoring what is typed in
                    // edtNote; the field is still cleared afterwards.
                    sendMessage(item.message)
                }
            }
        }
    }

    /**
     * Disables the button for 2 seconds against double taps; this runs on top of the separate
     * 1-second enableSend throttle in sendMessage.
     */
    private fun clickButtonContinue() {
        binding.buttonContinue.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({ binding.buttonContinue.isEnabled = true }, 2000)
        sendMessage()
    }

    /**
     * A non-null str replaces the typed text. An empty message or an active throttle returns
     * before anything is sent. Otherwise the message goes to the store request and out as a
     * "notify" socket event carrying the device ids, the user's full name and store id, and
     * edtNote is then cleared.
     */
    private fun sendMessage(str: String? = null) {
        val edtNote = view?.findViewById<EditText?>(vn.galnodex.istudio.R.id.edtNote)?.text
        var message = edtNote.toString().trim()
        if (str != null) {
            message = str
        }
        if (!enableSend || message.isNullOrEmpty()) return
        enableSend = false
        saveMessageServer(message)
        Handler(Looper.getMainLooper()).postDelayed({ enableSend = true }, 1000)
        SocketDSManager.sendSocketGeneral(
                parentActivity,
                "notify", message,
                SocketDSManager.SOCKET_EVENT_GENERAL,
                true,
                itemDeviceSupport?.deviceId,
                DBManager.getItemUser()?.fullname,
                DBManager.getItemUser()?.store?.id,
                itemDeviceSupport?.id
        )
        view?.findViewById<EditText?>(vn.galnodex.istudio.R.id.edtNote)?.setText("")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before the framework tears the dialog down.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    /**
     * Show and hide both post to the main looper, so a hide posted after a show runs after the
     * dialog exists.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post { dialogLoading?.dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterBroadcast()
    }

    //region: Event
    private fun unRegisterBroadcast() {
        // Unregistering a receiver that the activity no longer holds throws; the exception is
        // logged and the field is still cleared.
        broadcastReceiver?.let {
            try {
                parentActivity.unregisterReceiver(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            broadcastReceiver = null
        }
    }

    private var broadcastReceiver: BroadcastReceiver? = null
    private fun registerBroadCast() {
        // Any earlier receiver is removed first, so at most one is registered from this fragment
        // at a time.
        unRegisterBroadcast()
        if (broadcastReceiver != null)
            return

        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Intents with no action or no ItemDSMessage extra are ignored. The received item
                // is not stored here; the current list is re-bound, which notifies the adapter and
                // scrolls to the end when it is the bound list.
                if (intent == null || intent.action.isNullOrEmpty()) return
                Handler(Looper.getMainLooper()).post {
                    intent.getParcelableExtra<ItemDSMessage>("data") ?: return@post
                    initAdapter(list)
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("ACTION_CALL_WAITER")
        filter.addAction("ACTION_CALL_PAYMENT")
        filter.addAction("ACTION_SEND_RESPONSE")
        // From API 33 a runtime receiver must declare an export flag; here it is registered as
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parentActivity.registerReceiver(
                    broadcastReceiver,
                    filter,
                    Context.RECEIVER_EXPORTED
            )
        } else {
            parentActivity.registerReceiver(
                    broadcastReceiver,
                    filter
            )
        }
    }
    //endregion

    companion object {
        /**
         * height is in pixels and is read back by initData; a null height stores -1, meaning no
         * override. The device is not put in the arguments, so the caller has to set
         * itemDeviceSupport.
         */
        fun newInstance(height: Int? = null): ConversionDigitalSignageFragmentV4 {
            val displayHeightPercent = height ?: (-1)
            val f = ConversionDigitalSignageFragmentV4()
            val args = Bundle()
            args.putInt("height", displayHeightPercent)
            f.arguments = args
            return f
        }
    }
}
