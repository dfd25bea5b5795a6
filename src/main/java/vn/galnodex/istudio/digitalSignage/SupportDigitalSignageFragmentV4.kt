/*
 * Shows a bottom sheet listing supported devices, which can be searched and tapped to open a
 * conversion sheet for one device. The device and suggestion lists are fetched from the server
 * once and kept in DBManager, where every later instance reuses them. onViewCreated marks the view
 * ready and calls checkRefresh, which runs initData, then initControl. initData reads the height
 * and code and loads the list; setData then binds the adapter and registers the receiver.
 * SocketDSManager flags record whether this sheet is resumed and which device's conversion sheet
 * is open.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken

import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentDigtalSignageSupportBinding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager

class SupportDigitalSignageFragmentV4 : BottomSheetDialogFragment() {

    private var _binding: FragmentDigtalSignageSupportBinding? = null

    /**
     * Throws while _binding is still null, so it is only usable from onCreateView onward.
     */
    private val binding get() = _binding!!
    var adapter: ItemDeviceSupportAdapter? = null
    var onShowDismissListener : OnShowDismissListener? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var code:String? = null
    /**
     * Set in onViewCreated; checkRefresh waits on it before building anything.
     */
    private var isViewCreated = false // Track if the fragment's view is created
    var data: String? = null
    var suggests: ArrayList<ItemSuggest>? = null
    /**
     * A positive value forces the root view's height in initData, while 0 or -1 leaves the
     * layout's own size.
     */
    var heightViewGroup = 0
    /**
     * Assigned the same ArrayList instance held in DBManager.itemDeviceSupportList, and always the
     * unfiltered list; searchList holds the current search result and is refilled on each search.
     */
    var list = ArrayList<ItemDeviceSupport>()
    var searchList = ArrayList<ItemDeviceSupport>()
    var onClickListener: ItemDeviceSupportAdapter.OnItemClickListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDigtalSignageSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept so initData can take the height from saved state ahead of the arguments.
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        // When the dialog appears, the sheet opens fully expanded, cannot be dragged or collapsed,
        // and its container is made transparent so the layout's own background shows.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog!!.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = false
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheetInternal: View =
                bottomSheetDialog!!.findViewById(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
                bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        try {
            // Copies the activity's system UI flags onto the dialog window so bars hidden in the
            // activity stay hidden while the sheet is up.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        }catch (ignored:Exception){}
        
        // True only between resume and pause of this sheet.
        SocketDSManager.supportOnScreen = true
    }

    override fun onPause() {
        super.onPause()
        SocketDSManager.supportOnScreen = false
    }

    /**
     * Uses the same "data" and "height" keys that newInstance puts in the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("data", code)
        outState.putInt("height", heightViewGroup)
        super.onSaveInstanceState(outState)
    }

    /**
     * Re-checks every 2000 ms until the view exists; called from onViewCreated after the flag is
     * set, it proceeds at once.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
            return
        }
        init()
    }


    companion object {
        /**
         * A null height is stored as -1, which initData treats like 0 and does not resize.
         */
        fun newInstance(code: String? = null, height: Int? = null) = SupportDigitalSignageFragmentV4().apply {
            arguments = Bundle().apply {
                putString("data", code)
                putInt("height", height ?: -1)
            }
        }
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    var savedInstanceState: Bundle? = null
    fun initData() {
        // Height prefers the saved state over the arguments, while code is always read from the
        // arguments.
        val bundle = savedInstanceState ?: arguments
        code = arguments?.getString("data")
        heightViewGroup = bundle?.getInt("height") ?: 0
        // For example, a height of 600 makes the root 600 tall and parent-wide; the layout-param
        // change is attempted inside a try and any exception is ignored.
        if (heightViewGroup > 0) {
            try {
                binding.layoutRoot.layoutParams
                    .apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
                    .apply { height = heightViewGroup }
            }catch (ignored:Exception){}
        }
        // The request runs only while the shared cache is empty, so an empty or unparsable reply
        // leaves it empty and the next open fetches again.
        if (DBManager.itemDeviceSupportList.isEmpty()){
            showLoading()
            ServiceManager.getListDeviceSupport(activity,object : ServiceManager.OnBaseRequestListener{
                override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                    // The loading dialog closes on success and failure alike; on failure nothing
                    // is shown and no retry is made.
                    hideLoading()
                    if (isSuccess){
                        val result = JsonParser.getJsonObject(responseString,"result")
                        var listJson = JsonParser.getString(result,"devices")
                        val type = object : TypeToken<ArrayList<ItemDeviceSupport>>() {}.type
                        var listRooms: ArrayList<ItemDeviceSupport>? = null
                        try {
                            // A parse failure leaves null here, which is stored below as an empty
                            // list.
                            listRooms = GeneralUtils.gson.fromJson(listJson, type)
                        }catch (ignored:Exception){}
                        var suggestJson = JsonParser.getString(result,"suggests")
                        val typeSuggest = object : TypeToken<ArrayList<ItemSuggest>>() {}.type
                        var suggests : ArrayList<ItemSuggest>? = null
                        try {
                            suggests = GeneralUtils.gson.fromJson(suggestJson, typeSuggest)
                        }catch (ignored:Exception){}
                        this@SupportDigitalSignageFragmentV4.suggests = suggests
                        DBManager.itemDeviceSupportList = listRooms ?: ArrayList()
                        DBManager.itemSuggestList = this@SupportDigitalSignageFragmentV4.suggests ?: ArrayList()
                        setData()
                    }
                }
            })
        }else{
            setData()
        }
    }

    /**
     * The server reply may arrive after the sheet is gone, so adapter setup and receiver
     * registration are skipped once the fragment is detached or its view destroyed.
     */
    private fun setData(){
        list = DBManager.itemDeviceSupportList
        Handler(Looper.getMainLooper()).post {
            if (!isAdded || view == null) return@post
            initAdapter(list)
            registerBroadCast()
        }
    }



    fun initAdapter(list: ArrayList<ItemDeviceSupport>, isSmooth: Boolean = true){
        // Kotlin's == compares list contents; an equal list only gets a refresh and, when
        // isSmooth, a scroll to the top, while a different one gets a new adapter and layout
        // manager.
        if (adapter?.itemList == list) {
            adapter?.notifyDataSetChanged()
            if (!isSmooth) return
            try {
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.smoothScrollToPosition(0)
            }catch (ignored:Exception){}
            return
        }
        adapter = ItemDeviceSupportAdapter(requireContext(), list)
        val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        adapter?.codeSelect = code
        adapter?.setOnItemClickListener(object : ItemDeviceSupportAdapter.OnItemClickListener {
            override fun onClick(itemObject: ItemDeviceSupport, position: Int) {
                // Each tap opens a child conversion sheet with the cached suggestions and the
                // tapped item; while it shows, deviceIdOnScreen holds that item's deviceId, and it
                // is cleared on dismiss.
                val conversion = ConversionDigitalSignageFragmentV4.newInstance()
                conversion.suggests = DBManager.itemSuggestList
                conversion.itemDeviceSupport = itemObject
                conversion.show(childFragmentManager, conversion.tag)
                conversion.onShowDismissListener = object : OnShowDismissListener {
                    override fun onShow() {
                        super.onShow()
                        SocketDSManager.deviceIdOnScreen = itemObject.deviceId
                    }
                    override fun onDismiss() {
                        SocketDSManager.deviceIdOnScreen = null
                    }
                }
            }

        })
    }

    fun initControl() {
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The trimmed text is matched case-insensitively against name, sender or message;
                // for example " WAITER " matches a message "call waiter". Empty text restores the
                // full list.
                val text = s.toString().trim()
                if (text.isEmpty()){
                    initAdapter(list)
                    return
                }
                // Cleared first so results from the previous keystroke do not pile up.
                searchList.clear()
                list.forEach {
                    if (it.name?.contains(text,true) == true
                        || it.sender?.contains(text,true) == true
                        || it.message?.contains(text,true) == true
                    ) searchList.add(it)
                }
                initAdapter(searchList)


            }

        })
    }

    /**
     * The listener is told before the base class finishes dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    var dialogLoading:Dialog? = null

    /**
     * Both show and hide are posted to the main looper, so a hide posted after a show runs after
     * it and finds the dialog set.
     */
    fun showLoading(){
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity,false,null)
        }
    }

    fun hideLoading(){
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    private fun initUI() {}

    /**
     * The receiver calls initAdapter, which uses the binding, so it is removed together with the
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unRegisterBroadcast()
    }
    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * Errors from unregistering are printed and swallowed, and the reference is cleared either
     * way.
     */
    private fun unRegisterBroadcast(){
        val receiver = broadcastReceiver
        if (receiver != null){
            try {
                requireActivity().unregisterReceiver(receiver)
            }catch (e:Exception){
                e.printStackTrace()
            }
            broadcastReceiver = null
        }
    }

    private fun registerBroadCast() {
        // Any earlier receiver is removed first, so repeated setData calls leave only one
        // registered.
        unRegisterBroadcast()
        if (broadcastReceiver != null) {
            return
        }
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Broadcasts with no action, or without an ItemDSMessage under "data", are
                // ignored; the rest redisplay the full list, even when a search result was
                // showing.
                if (intent?.action.isNullOrEmpty()) return
                Handler(Looper.getMainLooper()).post {
                    if (intent?.getParcelableExtra<ItemDSMessage>("data") == null) return@post
                    initAdapter(list)
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("ACTION_CALL_WAITER")
        filter.addAction("ACTION_CALL_PAYMENT")
        filter.addAction("ACTION_SEND_RESPONSE")

        // From Android 13 an exported or not-exported flag must be given when registering; earlier
        // versions take only the filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            requireActivity().registerReceiver(broadcastReceiver, filter)
        }
    }

}
