/*
 * Shows a bottom sheet that lists provinces fetched through ServiceManager and filters them as the
 * user types. onViewCreated sets isViewCreated and calls checkRefresh, which runs init. initData
 * then starts the request, and its callback fills list and builds the adapter on the UI thread.
 * initControl wires the close button and the search box, and each edit rebuilds the adapter from
 * either list or searchList. newInstance passes the current place and an optional height through
 * arguments, and onSaveInstanceState carries them across recreation.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentPlaceV4Binding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

class ProvinceFragmentV4 : BottomSheetDialogFragment() {

    var data: String? = null
    var place: String? = null
    /**
     * A height in pixels that is forced onto layoutRoot only when it is positive. newInstance
     * stores -1 when no height is given, which leaves the layout untouched.
     */
    var heightViewGroup = 0

    var savedInstanceState: Bundle? = null
    var onShowDismissListener: OnShowDismissListener? = null
    var bottomSheetDialog: BottomSheetDialog? = null

    private var _binding: FragmentPlaceV4Binding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so async callbacks test _binding before
     * touching views.
     */
    private val binding: FragmentPlaceV4Binding get() = _binding!!

    var adapter: ItemProvinceAdapterV4? = null
    var onClickListener: ItemProvinceAdapterV4.OnItemClickListener? = null
    /**
     * Holds the full fetched set. searchList is cleared and refilled from it on every search edit.
     */
    var list = arrayListOf<ItemProvinceV4>()
    var searchList = arrayListOf<ItemProvinceV4>()

    private var isViewCreated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentPlaceV4Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.savedInstanceState = savedInstanceState

        dialog?.setCanceledOnTouchOutside(true)
        // Runs when the dialog is shown. skipCollapsed together with STATE_EXPANDED opens the
        // sheet fully and skips the half-height collapsed stop.
        dialog?.setOnShowListener { di ->

            bottomSheetDialog = (di as BottomSheetDialog)
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = true
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheet = bottomSheetDialog?.findViewById<View>(
                R.id.design_bottom_sheet
            ) ?: return@setOnShowListener

            // Clears the sheet container's own color so only the inflated layout's background
            // shows.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }

        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Place is saved under "data" but initData reads place only from arguments. Only "height"
        // actually comes back from saved state.
        outState.putString("data", place)
        outState.putInt("height", heightViewGroup)
        super.onSaveInstanceState(outState)
    }

    /**
     * Because onViewCreated sets the flag first, this call goes straight to init. An earlier call
     * keeps reposting itself every 2000 ms until the flag turns true.
     */
    fun checkRefresh() {

        // retry until the view has been created
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 2000)

            return
        }

        init()
    }

    /**
     * initControl can attach the search watcher before data arrives. In that case filtering works
     * on an empty list until the request finishes.
     */
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    fun initData() {

        // Saved state is preferred, and onSaveInstanceState stores "height", so after
        // recreation the same size is applied. place is always read from
        // arguments.
        val item = savedInstanceState ?: arguments
        place = arguments?.getString("data")
        heightViewGroup = item?.getInt("height") ?: 0

        // For example, newInstance(height = 600) sets the root to full width and 600 px high. A
        // missing key gives getInt 0, which is skipped just like -1.
        if (heightViewGroup > 0) {
            try {
                val params = binding.layoutRoot.layoutParams
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = heightViewGroup
            } catch (e: Exception) {
            }
        }

        val loading = GeneralUtils.showLoadingDialog(activity, false, null)

        ServiceManager.getListProvince(
            activity,
            object : ServiceManager.OnProvinceRequestListener {

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    itemList: ArrayList<ItemProvinceV4>?,
                    responseString: String?,
                    background: String?
                ) {

                    // The callback may arrive off the main thread, so the dialog is dismissed and
                    // the list updated on the UI thread, and the adapter is built through recyclerView.post.
                    activity?.runOnUiThread {
                        loading?.dismiss()
                        // The view may have been destroyed while the request was in flight. The
                        // loading dialog is still dismissed first.
                        if (_binding == null) return@runOnUiThread

                        // A null or empty result leaves the previous list and adapter unchanged.
                        if (!itemList.isNullOrEmpty()) {
                            list.clear()
                            list.addAll(itemList)

                            binding.recyclerView?.post {
                                if (_binding != null) initAdapter(list)
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * Builds a new adapter and layout manager on every call, whether for the full list or search
     * results. The current place and click listener are re-applied each time.
     */
    fun initAdapter(list: ArrayList<ItemProvinceV4>) {
        adapter = ItemProvinceAdapterV4(this.requireContext(), list)
        val layoutManager = LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView?.layoutManager = layoutManager
        binding.recyclerView?.adapter = adapter
        adapter?.setCurrentPlace(place)
        adapter?.setOnItemClickListener(onClickListener)
    }

    fun initControl() {

        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(_s: Editable?) {

                // The query is trimmed, so input made only of spaces counts as empty and restores
                // the full list.
                val s = _s.toString().trim()

                if (s.isEmpty()) {
                    initAdapter(list)
                    return
                }

                searchList.clear()

                for (i in list) {
                    // Both the name and the query go through toKhongDau before a case-insensitive
                    // substring test. For example, a query of "NOI" matches a name containing
                    // "noi".
                    if (GeneralUtils.toKhongDau(i.name)!!.contains(GeneralUtils.toKhongDau(s)!!, true)) {
                        searchList.add(i)
                    }
                }

                initAdapter(searchList)
            }

        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener hears about the dismissal before the base class finishes it.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the pending request callback and the post block see that the
        // view is gone.
        _binding = null
    }

    companion object {
        /**
         * A null height is stored as -1 and a null place as a null string, so initData applies no
         * size and the adapter gets a null current place.
         */
        fun newInstance(place: String? = null, height: Int? = null): ProvinceFragmentV4 {
            return ProvinceFragmentV4().apply {
                val bundle = Bundle()
                bundle.putString("data", place)
                bundle.putInt("height", height ?: -1)
                arguments = bundle
            }
        }
    }
}
