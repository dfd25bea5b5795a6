package vn.go.fenvibex.fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The base of the module's bottom sheets. Its permission listener is the one the module's screens
 * share (BaseFragment.onMyPermissionListener).
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    interface OnMyPermissionListener {
        fun onPermissionsGranted()
    }
}
