/*
 * Builds the QR scanner sheet and relays scans to its host. newInstance packs the options into
 * arguments, which onViewCreated reads back. onViewCreated then either reconnects a scanner child
 * that survived a re-creation or asks for the camera and adds a new one. listenTo wires the
 * child's two callbacks to this sheet's listener fields. The binding is only valid between
 * onCreateView and onDestroyView, so late callbacks check it first.
 */
package vn.galnodex.istudio.qrcode

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.FragmentQrCodeTtBinding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyRequestPermissions

/**
 * The QR scanner sheet (check-in, paying a voucher at a store): full height, the title in the
 * action bar and the camera scanner (QRCodeContentFragment) under it, once the camera is allowed.
 * A scan goes to the host's listeners (onResultListener with the text, or the OnScanQRListener with
 * the camera frame too); the host dismisses the sheet. Without the camera permission the sheet
 * closes with a toast.
 */
class QRCodeFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * A null statusBarMargin is stored as false; a null title makes onViewCreated fall back to
         * the scan_qr_code string.
         */
        fun newInstance(statusBarMargin: Boolean? = false, title: String? = null): QRCodeFragment =
            QRCodeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
                    putString("title", title)
                }
            }
    }

    private var _binding: FragmentQrCodeTtBinding? = null

    /**
     * Throws when read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    var onResultListener: OnResultListener? = null
    private var onScanQRListener: QRCodeContentFragment.OnScanQRListener? = null

    fun setOnScanQRListener(onScanQRListener: QRCodeContentFragment.OnScanQRListener?) {
        this.onScanQRListener = onScanQRListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrCodeTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's container view only exists once the dialog is shown. Forcing MATCH_PARENT,
        // skipping the collapsed state and turning off dragging keeps the camera full screen, so
        // only the back button closes it.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.setBackgroundColor(Color.BLACK)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.layoutActionbar.textTitleActionBar.text = arguments?.getString("title") ?: getString(R.string.scan_qr_code)
        if (arguments?.getBoolean("STATUS_BAR_MARGIN") == true) {
            GeneralUtils.setFullStatusTransparent(activity, binding.layoutActionbar.root)
        }
        binding.layoutActionbar.buttonBack.setOnClickListener { close() }

        // Android re-creates a child fragment through its empty constructor, so its listener
        // fields come back null. Re-attaching them here keeps scans reaching the host without a
        // second permission request or a second scanner.
        val contentFragment = childFragmentManager.findFragmentById(R.id.frameLayoutQRCode) as? QRCodeContentFragment
        if (contentFragment != null) {
            listenTo(contentFragment)
            return
        }
        MyRequestPermissions.requestPermission(
            activity, arrayOf(Manifest.permission.CAMERA),
            object : MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    // The permission answer can arrive after the view is destroyed or the fragment
                    // is detached. Reading binding would then throw, and the child manager could
                    // not commit.
                    if (_binding == null || !isAdded) return
                    val fragment = QRCodeContentFragment.newInstance(null, false)
                    listenTo(fragment)
                    // Listeners are set before the commit so no result can come from an unwired
                    // scanner.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.frameLayoutQRCode, fragment)
                        .commitAllowingStateLoss()
                }

                override fun onPermissionDenied() {
                    GeneralUtils.showToast(context, R.string.msg_require_camera_permission)
                    // Skipped when already detached, since dismissing or going back would then
                    // have no valid host.
                    if (isAdded) close()
                }
            })
    }

    /**
     * The scanner's results go to whichever listeners the host holds when the scan happens.
     */
    private fun listenTo(fragment: QRCodeContentFragment) {
        fragment.onResultListener = object : OnResultListener {
            override fun onResult(isSuccess: Boolean, msg: String?) {
                onResultListener?.onResult(isSuccess, msg)
            }
        }
        fragment.onScanQRListener = object : QRCodeContentFragment.OnScanQRListener {
            override fun onResult(isSuccess: Boolean, msg: String?, bitmap: Bitmap?) {
                onScanQRListener?.onResult(isSuccess, msg, bitmap)
            }
        }
    }

    /**
     * Closes the sheet, or goes back when shown as a screen of its own.
     */
    fun close() {
        // showsDialog is false when the fragment was added into a layout instead of shown as a
        // dialog, so there is no sheet to dismiss.
        if (showsDialog) dismissAllowingStateLoss() else activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be collected and marks the view as gone for the
        // permission callback.
        _binding = null
    }
}
