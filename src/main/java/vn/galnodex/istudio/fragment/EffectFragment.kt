/*
 * Shows a result effect in a transparent, undimmed bottom sheet: an HTML-formatted message with a
 * firework animation, an animated icon, or both. The integer "type" in the bundle selects which.
 * The lifecycle matches the account sheet: onViewCreated configures the sheet and calls
 * checkRefresh, and init then sizes the message, reads the bundle and attaches dismiss handlers.
 * The sheet closes on a tap on the firework, when the firework animation ends, or five seconds
 * after an icon effect starts. The loaded icon Animation is stored in anim and shared by the icon
 * effects, and the binding is released in onDestroyView.
 */
package vn.galnodex.istudio.fragment

import android.animation.Animator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentFireworkBinding
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.GeneralUtils

class EffectFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentFireworkBinding? = null
    private val binding get() = _binding!!

    var bottomSheetDialog: BottomSheetDialog? = null
    var onShowDismissListener: OnShowDismissListener? = null
    /**
     * Last message read from the bundle by initData.
     */
    var msg: String? = null

    var data: String? = null
    var savedInstanceState: Bundle? = null

    private var isViewCreated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFireworkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnShowListener { dialog ->
            bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog!!.behavior.skipCollapsed = true
            bottomSheetDialog!!.behavior.isDraggable = true
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val bottomSheetInternal: View = bottomSheetDialog!!.findViewById(R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }
        isViewCreated = true

        if (onShowDismissListener != null) onShowDismissListener!!.onShow()
        checkRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        try {
            dialog!!.window!!.decorView!!.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        } catch (e: Exception) {
        }
    }

    // Retries until the view has been created, then initialises the content
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000L)
            return
        }
        init()
    }


    private fun init() {
        if (binding.textNotify == null) return
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        val params: LinearLayout.LayoutParams = binding.textNotify.getLayoutParams() as LinearLayout.LayoutParams
        // The message is limited to four fifths of the width reported by ScreenSize, using integer
        // arithmetic; for example, 1080 px gives 864 px.
        params.width = ScreenSize(requireActivity()).width *4/5
        binding.textNotify.setLayoutParams(params);
    }

    fun initData() {
        var bundle = savedInstanceState?.takeIf { it.containsKey("message") || it.containsKey("type") }
        // Saved state holding these keys takes precedence over the arguments. With neither, nothing is shown.
        if (bundle == null) bundle = arguments
        if (bundle == null) return

        msg = bundle.getString("message")
        // getInt returns 0 for a missing key, so the root keeps its layout size. A positive value,
        // such as 600, makes the root MATCH_PARENT wide and 600 px tall.
        val height = bundle.getInt("height");
        if (height > 0) {
            try {
                Loggers.e("BID","HeightBidMulti"+height)
                val param: ViewGroup.LayoutParams? = binding.layoutRoot.getLayoutParams()
                if (param != null)  param.width = ViewGroup.LayoutParams.MATCH_PARENT
                if (param != null)  param.height = height // this is in pixels
                val layoutRoot = binding.layoutRoot
                if (layoutRoot != null)  layoutRoot.setLayoutParams(param)
            } catch (e: Exception) {
            }
        }
        val effectType = bundle.getInt("type");
        // Type 2 shows text and firework. Type 1 adds the animated icon, and type 3 shows the sad
        // icon without a firework. Any other value, including TYPE_NOTIFY or a missing key (0),
        // shows only the text, with no animation and no timed dismiss.
        if (effectType == TYPE_EFFECT_WIN) {
            showNotifyFirework(msg)
        } else if (effectType == TYPE_EFFECT_WIN_ICON) {
            showFireworkIcon(msg)
        }else if (effectType == TYPE_EFFECT_FALSE){
            showFalse(msg)
        } else {
            showNotifyFirework(msg, false)
        }
    }

    /**
     * With isShowFirework false only the message is shown, and nothing closes the sheet except a
     * tap outside or a drag.
     */
    fun showNotifyFirework(msg: String?, isShowFirework: Boolean = true) {
        if (msg == null || msg.isEmpty()) {
            binding.textNotify?.visibility = View.GONE
        } else {
            binding.textNotify?.visibility = View.VISIBLE
            binding.textNotify.setText(GeneralUtils.getHtmlFormat(msg))
        }
        if (!isShowFirework) return
        binding.animFirework?.visibility = View.VISIBLE
        binding.animFirework?.playAnimation()
    }

    fun initControl() {
        // Any exception thrown by dismiss is swallowed.
        binding.animFirework.setOnClickListener { view: View? ->
            try {
                dismiss()
            } catch (e: Exception) {
            }
        }
        binding.animFirework?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Ending the firework closes the sheet, so its playback length sets how long the win
            // effect stays. A repeat only logs.
            override fun onAnimationEnd(animation: Animator) {
                Loggers.e("Firework", "onAnimationEnd")
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animator) {
                Loggers.e("Firework", "onAnimationRepeat")
            }

            override fun onAnimationCancel(animation: Animator) {}
        })
    }

    var anim: Animation? = null
    /**
     * Loads anim_result_iq once. imgIcon is made visible only when the animation starts, so the
     * icon stays hidden until animated.
     */
    private fun initAnim() {
        anim = AnimationUtils.loadAnimation(requireContext(), vn.galnodex.istudio.R.anim.anim_result_iq)
        anim?.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(p0: Animation?) {
                binding.imgIcon?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(p0: Animation?) {
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })
    }

    fun showFireworkIcon(msg: String?) {
        // The Animation is created lazily and reused by showFalse.
        if (anim == null){
            initAnim()
        }
        if (msg == null || msg.isEmpty()) {
            binding.textNotify?.visibility = View.GONE
        } else {
            binding.textNotify.setText(GeneralUtils.getHtmlFormat(msg))
            binding.textNotify?.visibility = View.VISIBLE
        }
        binding.imgIcon?.startAnimation(anim)
        binding.animFirework?.visibility = View.VISIBLE
        binding.animFirework?.playAnimation()
        // The sheet closes after 5000 ms even if the firework is still playing. Whichever dismiss
        // path comes second may throw, and that exception is ignored.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                dismiss()
            } catch (e: java.lang.Exception) {
            }
        }, 5000L)
    }

    fun showFalse(msg: String?) {
        if (anim == null){
            initAnim()
        }
        if (msg == null || msg.isEmpty()) {
            binding.textNotify?.visibility = View.GONE
        } else {
            binding.textNotify.setText(GeneralUtils.getHtmlFormat(msg))
            binding.textNotify?.visibility = View.VISIBLE
        }

        // Swaps the icon for a sad face. No firework is played, so only the 5000 ms timer closes
        // the sheet.
        binding.imgIcon?.setImageResource(vn.galnodex.istudio.R.drawable.icon_face_sad)
        binding.imgIcon?.startAnimation(anim)
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                dismiss()
            } catch (e: java.lang.Exception) {
            }
        }, 5000L)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before the base class finishes dismissing.
        if (onShowDismissListener != null) onShowDismissListener!!.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. From here on, binding must not be read.
        _binding = null
    }

    companion object {
        /**
         * These are the values of the bundle key "type". TYPE_NOTIFY has no branch of its own in
         * initData and ends up in the text-only case.
         */
        val TYPE_EFFECT_WIN_ICON = 1;
        val TYPE_EFFECT_WIN = 2;
        val TYPE_EFFECT_FALSE = 3;
        val TYPE_NOTIFY = 4;
    }
}
