/*
 * Bottom sheet that inflates a fixed layout and opens fully expanded once its dialog is shown.
 * newInstance stores an optional type string under "TYPE" in the arguments, and onCreate reads it
 * back into type. Because it lives in the arguments bundle, the value is also there when the
 * framework recreates the fragment. initData and initControl run in that order, after the view
 * exists.
 */
package vn.go.fenvibex.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.fenvibex.R
import vn.galnodex.stv.service.MyHttpRequest

class BlankBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var myHttpRequest: MyHttpRequest? = null

    private var isLoading = false

    /**
     * Set from the show listener, so it is null until the dialog has been shown.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var type: String? = null

    companion object {
        /**
         * Use this instead of the constructor so that type is kept in the arguments. A null type
         * is stored as a null string entry.
         */
        fun newInstance(type: String? = null): BlankBottomSheetDialogFragment {
            val fragment = BlankBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putString("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            type = bundle.getString("TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_weather_location_add, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet view is only found once the dialog is showing, so the behavior is looked up in
        // the show listener instead of directly here.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging down from expanded goes straight to hidden
                // instead of stopping at the collapsed height.
                bottomSheetBehavior?.skipCollapsed = true
                bottomSheetBehavior?.isDraggable = true

            }
        }
        initData()
        initControl()
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {


    }

    @SuppressLint("WrongViewCast")
    private fun initControl() {

    }
}
