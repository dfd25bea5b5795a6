/*
 * Shows a camera QR scanner sized to the screen and reports each decoded result, or a camera open
 * failure, to two optional listeners. It vibrates on every scan callback and restarts spotting
 * after 200 ms when the decoded text is null or empty. It adds or removes a low-light hint in the
 * scan box tip when brightness changes. It starts the camera in onStart and onResume and stops it
 * in onPause and onStop. Once a result is accepted, isResultShowing keeps the camera from
 * restarting. The category and status-bar flag arrive as arguments built by newInstance.
 */
package vn.galnodex.istudio.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import vn.go.fenvibex.fragment.BaseFragment
import vn.go.fenvibex.fragment.qrcode.core.QRCodeView
import vn.go.fenvibex.listener.OnLifeCycleListener
import vn.go.fenvibex.model.ItemCategory
import vn.galnodex.stv.util.ScreenSize
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentQrCodeContentTtBinding
import vn.galnodex.istudio.listener.OnResultListener

class QRCodeContentFragment : BaseFragment() {

    private var _binding: FragmentQrCodeContentTtBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    private var statusBarMargin = false
    private var itemCategory: ItemCategory? = null
    var onResultListener: OnResultListener? = null
    var onScanQRListener: OnScanQRListener? = null

    var onLifeCycleListener: OnLifeCycleListener? = null

    /**
     * Once true, onStart and onResume skip restarting the camera, so an accepted result stays on
     * screen.
     */
    private var isResultShowing = false  // Biến kiểm tra kết quả đã được xử lý hay chưa
    private var bitmapResult: Bitmap? = null  // Biến lưu trữ kết quả bitmap nếu cần

    interface OnScanQRListener {
        fun onResult(isSuccess: Boolean, msg: String?, bitmap: Bitmap?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is told before super.onCreate runs, and before the arguments are read.
        onLifeCycleListener?.onCreate()

        super.onCreate(savedInstanceState)
        // The keys "data" and "STATUS_BAR_MARGIN" must match the ones newInstance writes.
        arguments?.let {
            itemCategory = it.getParcelable("data")
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrCodeContentTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLifeCycleListener?.onViewCreated()

        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        // The scan box is a square at three quarters of the screen width; a 1080 px wide screen
        // gives 810 × 810.
        val scanRect = ScreenSize(requireContext()).width * 3 / 4

        // set kích thước khung rect
        binding.barcodeView.scanBoxView.apply {
            rectWidth = scanRect
            rectHeight = scanRect
        }
    }

    private fun initData() {
        initQrCode()
    }

    private fun initQrCode() {
        binding.barcodeView.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String?, bitmap: Bitmap?) {
                Loggers.e("onScanQRCodeSuccess", "${result}")
                startVibrate()

                // The device vibrates even for an empty result, because startVibrate runs before
                // this check.
                if (result.isNullOrEmpty()) {
                    // Mã QR null hoặc rỗng: quét lại sau 200ms
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        { _binding?.barcodeView?.startSpot() },
                        200
                    )
                    return
                }
                bitmapResult = bitmap
                isResultShowing = true

                // Gọi các listener nếu cần
                onResultListener?.onResult(true, result)
                onScanQRListener?.onResult(true, result, bitmap)
            }

            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
                Loggers.e("onCameraAmbientBrightnessChanged", "isDark = $isDark")
                // This throws if the scan box has no tip text.
                val tipText = binding.barcodeView.scanBoxView.tipText!!
                if (isDark) {
                    // The contains check keeps the warning from being appended twice when the
                    // scanner reports dark several times in a row.
                    if (!tipText.contains("\nÁnh sáng hơi yếu. Vui lòng bật đèn flash để quét tốt hơn")) {
                        binding.barcodeView.scanBoxView.setTipText("$tipText\nÁnh sáng hơi yếu. Vui lòng bật đèn flash để quét tốt hơn")
                    }
                } else {
                    if (tipText.contains("\nÁnh sáng hơi yếu. Vui lòng bật đèn flash để quét tốt hơn")) {
                        // Cuts the tip at the start of the warning, so the tip text from before
                        // the warning was appended is restored.
                        val tip = tipText.substring(0, tipText.indexOf("\nÁnh sáng hơi yếu. Vui lòng bật đèn flash để quét tốt hơn"))
                        binding.barcodeView.scanBoxView.setTipText(tip)
                    }
                }
            }

            override fun onScanQRCodeOpenCameraError() {
                Loggers.e("onScanQRCodeOpenCameraError", "Error opening camera")
                // A failure is signalled with false and an empty message; the scan listener also
                // gets a null bitmap.
                onResultListener?.onResult(false, "")
                onScanQRListener?.onResult(false, "", null)
            }
        })
    }

    fun startVibrate() {
        // From API 31, the vibrator comes from VibratorManager; older devices use the
        // VIBRATOR_SERVICE lookup.
        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            val vibratorManager = requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        // API 26 and newer use a 300 ms one-shot effect at default amplitude; older devices use
        // the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(300)
        }
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()

        // onResume repeats this, so both calls usually run on a fresh start.
        if (!isResultShowing) {
            binding.barcodeView?.startCamera()
            binding.barcodeView?.startSpotAndShowRect()
        }

        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()

        if (!isResultShowing) {
            binding.barcodeView?.startCamera()
            binding.barcodeView?.startSpotAndShowRect()
        }

        super.onResume()
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()

        // onPause has already stopped the camera by this point, so this call repeats that stop.
        binding.barcodeView?.stopCamera()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()

        binding.barcodeView?.stopCamera()

        super.onPause()


    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()

        // onDestroyView runs before onDestroy and nulls _binding, so this safe call normally does
        // nothing.
        _binding?.barcodeView?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()

        _binding?.barcodeView?.onDestroy()
        super.onDestroyView()
        // Nulled after super so the view is released; later code must use _binding? instead of
        // binding.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()

        onLifeCycleListener?.onDetach()
    }


    private fun initControl() {

    }

    companion object {
        fun newInstance(itemObj: ItemCategory?, statusBarMargin: Boolean? = false): QRCodeContentFragment {
            val fragment = QRCodeContentFragment()
            val args = Bundle()
            args.putParcelable("data", itemObj)
            // A null statusBarMargin is stored as false.
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            fragment.arguments = args
            return fragment
        }
    }

}
