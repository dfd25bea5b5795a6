/*
 * Shows a bottom sheet listing banks from ServiceManager.getListBank, filters them by name or
 * short name as the user types, and passes item clicks to a listener set from outside. newInstance
 * puts the selected code and an optional height into arguments. onViewCreated marks the view ready
 * and calls checkRefresh, which runs initUI, initData and initControl in that order. initData
 * shows a loading dialog and requests the list; a non-empty result fills `list` and builds the
 * adapter. Every search edit rebuilds the adapter from `list` or `searchList`.
 */
package vn.galnodex.istudio.v4profile

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentBankV4Binding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceManager.OnBankRequestListener
import vn.galnodex.istudio.v4profile.ItemBankAdapterV4.OnItemClickListener

class BankFragmentV4 : BottomSheetDialogFragment() {

    private var _binding: FragmentBankV4Binding? = null
    /**
     * Throws once _binding is cleared in onDestroyView, so async callbacks check _binding instead.
     */
    private val binding get() = _binding!!
    var adapter: ItemBankAdapterV4? = null

    // Data status
    var code : String ?= null
    var data : String ?= null
    var onShowDismissListener : OnShowDismissListener ?= null
    var onClickListener : OnItemClickListener ?= null
    var dialogLoading : Dialog ?= null
    /**
     * Full result of the last non-empty response; searchList is reused and cleared on each
     * filtered search.
     */
    var list : ArrayList<ItemBankV4> = ArrayList()
    var searchList : ArrayList<ItemBankV4> = ArrayList()
    var savedInstanceState : Bundle ?= null
    var bottomSheetDialog : BottomSheetDialog?= null
    var heightViewGroup = 0
    /**
     * Set only in onViewCreated; checkRefresh waits on it before touching views.
     */
    private var isViewCreated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBankV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        if (dialog != null) {
            dialog?.setCanceledOnTouchOutside(true)
        }
        // Runs when the dialog shows: opens the sheet fully expanded and makes the container
        // transparent so the layout's own background shows.
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog!!.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = true
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // If the Material container view is not found, the sheet keeps its default background.
            val bottomSheetInternal = bottomSheetDialog!!.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }
        this.isViewCreated = true
        onShowDismissListener?.onShow()
        this.checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Copies the activity's systemUiVisibility flags onto the dialog window so the system bars
     * match; runCatching absorbs a failure such as requireActivity throwing when detached.
     */
    override fun onResume() {
        super.onResume()

        kotlin.runCatching {
            val view1 = dialog?.window?.decorView
            val view2 = requireActivity().window.decorView
            view1?.apply {
                systemUiVisibility = view2.systemUiVisibility
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("data", code)
        outState.putInt("height", heightViewGroup)

        super.onSaveInstanceState(outState)
    }

    /**
     * Before the view exists, this re-posts itself on the main looper every 2000 ms until
     * isViewCreated is true. Each call after that runs init again.
     */
    fun checkRefresh(){
        if (!isViewCreated){
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            },2000)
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

    fun initData(){
        // The local shadows the field and falls back to arguments when there is no saved state, or
        // to 0 when both are null.
        val savedInstanceState = if (savedInstanceState != null) savedInstanceState else arguments

        val bundle = arguments
        // The code is always read from arguments, even after a restore.
        code = bundle?.getString("data")

        // Height comes from saved state if present, else from arguments. The saved bundle holds
        // "height" too, so a restore keeps the size. newInstance stores -1 for no height, so only a
        // positive value resizes the root.
        heightViewGroup = if (savedInstanceState != null) savedInstanceState.getInt("height") else 0
        if (heightViewGroup > 0){
            try {
                val params: ViewGroup.LayoutParams? = binding.layoutRoot.layoutParams
                if (params != null) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                params?.height = heightViewGroup
            }catch (e:Exception){
            }
        }

        showLoading()

        // hideLoading runs for every response. An empty or null list leaves `list` and the adapter
        // unchanged. The post runs after layout, and the _binding check skips it if the view was
        // destroyed first.
        ServiceManager.getListBank(activity, object : OnBankRequestListener {
            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                itemList: ArrayList<ItemBankV4>?,
                responseString: String?,
                background: String?
            ) {
                hideLoading()
                if (itemList != null && itemList.isNotEmpty()) {
                    this@BankFragmentV4.list.clear()
                    this@BankFragmentV4.list.addAll(itemList)

                    _binding?.recyclerView?.post {
                        if (_binding != null) initAdapter(this@BankFragmentV4.list)
                    }
                }
            }
        })

    }

    /**
     * Builds a new adapter each call and sets the selected code and click listener again, so a
     * filtered list keeps the highlight. requireContext throws if the fragment is detached.
     */
    fun initAdapter(list: ArrayList<ItemBankV4>) {
        adapter = ItemBankAdapterV4(requireContext(), list)

        val layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )

        binding.recyclerView?.layoutManager = layoutManager
        binding.recyclerView?.adapter = adapter
        adapter?.setCodeSelect(code)
        adapter?.setOnItemClickListener(onClickListener)
    }

    fun initControl(){
        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Example: typing " vcb " trims to "vcb" and keeps items whose name or short_name
            // contains it, ignoring case. Clearing the field shows the full list again.
            override fun afterTextChanged(s: Editable?) {
                val search = s.toString().trim()
                if (search.isEmpty()){
                    initAdapter(this@BankFragmentV4.list)
                }else{
                    searchList.clear()
                    for (item in this@BankFragmentV4.list){
                        if (item.name?.contains(search,true) == true ||
                            item.short_name?.contains(search,true) == true){
                            this@BankFragmentV4.searchList.add(item)
                        }
                    }
                    initAdapter(this@BankFragmentV4.searchList)
                }
            }

        })
    }

    /**
     * The listener is told before the framework finishes the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    /**
     * Posted to the main looper, so callers can use it from any thread. Only the last dialog
     * created is kept in dialogLoading.
     */
    fun showLoading(){
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity,false,null)
        }

    }

    /**
     * Also posted, so a hide that follows a show in the same queue runs after that show has
     * created the dialog.
     */
    fun hideLoading(){
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone.
        _binding = null
    }

    companion object{
        /**
         * A null height is stored as -1, which initData treats as no resize.
         */
        fun newInstance(code : String?=null, height:Int?=null) : BankFragmentV4{
            return BankFragmentV4().apply {
                arguments = Bundle().apply {
                    putString("data",code)
                    putInt("height",
                            height ?: -1)
                }
            }
        }
    }
}
