/*
 * Shows a tappable, optionally blinking image icon in a bottom-sheet fragment, with a close
 * button, a count badge, a typed-out message bubble and an optional pop-up menu list over a
 * dimming overlay. The companion show helpers read the icon URL and click mode from
 * DBGameManager's interactive config, build the fragment through newInstance, and after a short
 * main-looper delay add it into a caller's FrameLayout. Once the view exists, onViewCreated calls
 * checkRefresh, which runs initUI, initData and initControl in that order. initData resolves the
 * icon URL from saved state, the arguments or a parcelled ItemSocket, and then updateUI loads the
 * image. Taps go to onClickListener, which setClickIcon may wrap so that a bare icon tap toggles
 * the menu while menu picks are forwarded.
 */
package vn.go.dradevia.gameShow

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.dradevia.R
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.databinding.FragmentIconBinding
import vn.go.dradevia.model.ItemMenuAdapter
import vn.go.dradevia.util.AppUtils
import vn.go.dradevia.util.ItemMenuInteractive
import vn.go.dradevia.util.JsonParser
import vn.go.dradevia.util.OnShowGameListener
import vn.galnodex.stv.util.ScreenSize

class IconFragment : BottomSheetDialogFragment() {
    /**
     * Tick counter for the blink effect; it is never reset, so a restarted effect continues the
     * same five-tick cycle.
     */
    var count = 0
    /**
     * Read by updateUI after the image loads: true starts the 30-second blink. The main-icon show
     * sets it from the config note's anim flag.
     */
    var isAnim = false
    var timer: CountDownTimer? = null
    /**
     * Set at the end of onViewCreated; checkRefresh waits on it before touching binding.
     */
    private var isViewCreated = false
    /**
     * Receives menu picks and outside taps from the menu list, alongside onClickListener.
     */
    var onClickItemUtility: ItemMenuAdapter.OnItemClickListener? = null
    /**
     * Marks the fragment placed by the config-driven show, so a later show call can find it among
     * the activity's fragments and reuse or dismiss it.
     */
    var isMainIcon = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the activity behind the sheet undarkened.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

    override fun onResume() {
        isOnScreen = true
        super.onResume()
        try {
            if (dialog != null && dialog?.window != null && dialog!!.window!!.decorView != null) {
                // Copies the activity's system UI visibility flags onto the dialog window so both
                // treat the system bars the same way; any failure here is ignored.
                dialog!!.window!!.decorView.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
            }
        } catch (_: Exception) {
        }
    }

    var bottomSheetDialog: BottomSheetDialog? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // Tapping outside the sheet does not cancel it; the touch_outside view below is also made
        // non-clickable and non-focusable.
        this.dialog?.setCanceledOnTouchOutside(false)
        this.dialog?.setOnShowListener {
            // The cast relies on BottomSheetDialogFragment's onCreateDialog returning a
            // BottomSheetDialog.
            bottomSheetDialog = it as BottomSheetDialog
            // skip the collapsed state so the sheet opens expanded
            this.bottomSheetDialog!!.behavior.setSkipCollapsed(true)
            /*Prevents hiding when sliding down*/
            this.bottomSheetDialog!!.behavior.setDraggable(false)
            // Expanded, not draggable and not hideable together keep the sheet fixed open, so only
            // dismiss removes it.
            this.bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            this.bottomSheetDialog!!.behavior.isHideable = false
            // When the design_bottom_sheet container is not found, the listener stops here and the
            // background keeps its default.
            val bottomSheet =
                this.bottomSheetDialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            // make background transparent
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        // With no dialog window the lookup yields null and these two settings are skipped.
        val view1 = dialog?.window?.decorView
            ?.findViewById<View>(com.google.android.material.R.id.touch_outside)
        view1?.isClickable = false
        view1?.isFocusable = false
        // Must be set before checkRefresh so init runs at once instead of being polled.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores itemObj under the same key newInstance uses for the ItemSocket argument; initData
        // reads only the icon string from the saved bundle.
        outState.putParcelable(CONSTRAINT_DATA, itemObj)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs init once the view exists; before that it re-posts itself on the main looper every 2000
     * ms until isViewCreated is true.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
            return
        }
        init()
    }

    /**
     * initData may dismiss and return before updateUI, yet initControl still wires the click
     * listeners afterwards.
     */
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
    }

    /**
     * Close notifies onClickListener before dismissing; an icon tap passes itemSocket and this
     * fragment with no menu item, which a setClickIcon wrapper treats as a menu toggle.
     */
    fun initControl() {
        binding.buttonClose.setOnClickListener {
            onClickListener?.onCloseButton()
            dismiss()
        }
        binding.layoutIcon.setOnClickListener {
            onClickListener?.onClick(itemSocket, this)
        }
        // Tapping the overlay closes an open menu; when the menu is hidden the tap does nothing.
        binding.viewOverlay.setOnClickListener {
            if (binding.recyclerViewMenu.visibility == View.VISIBLE) {
                binding.recyclerViewMenu.visibility = View.INVISIBLE
                showViewOverlay(
                    activity,
                    binding.viewOverlay,
                    false
                )
            }
        }
        // Tapping the message bubble hides it at once; a pending hide from showMessage may still
        // run later and finds it already gone.
        binding.textBubleMessageDialog.setOnClickListener {
            binding.textBubleMessageDialog.visibility = View.GONE
            binding.layoutTextBubble.visibility = View.GONE
        }
    }

    fun initData() {
        // Check for reopened fragment instance
        var bundle = savedInstanceState ?: arguments
        icon = bundle?.getString(KEY_ICON) ?: arguments?.getString(KEY_ICON)
        // With no icon string the fragment was built from an ItemSocket: it must carry an
        // itemMultiGame with a non-empty icon, or the fragment dismisses itself and initData stops
        // without calling updateUI.
        if (icon.isNullOrEmpty()) {
            itemSocket = try {
                checkNotNull(arguments)
                // A missing argument bundle or a failed read both leave itemSocket null.
                requireArguments().getParcelable(CONSTRAINT_DATA)
            } catch (e: Exception) {
                null
            }
            if (itemSocket == null) {
                dismiss()
                return
            }
            itemObj = itemSocket!!.itemMultiGame

            // dismiss if the socket carries no game item
            if (itemObj == null) {
                dismiss()
                return
            }
            // nếu không có icon thì lỗi
            if (itemObj!!.icon.isNullOrEmpty()) {
                dismiss()
                return
            }
            icon = itemObj?.icon
        }
        // Only when the activity requests orientation 1 (portrait in ActivityInfo) is the root
        // resized to the HEIGHT argument. newInstance stores -1 when no height is given, so the >
        // 0 check leaves the layout untouched; height 600, for example, gives a full-width root
        // 600 px tall.
        if (1 == activity?.requestedOrientation) {
            heightViewGroup = requireArguments().getInt(HEIGHT, 0)
            try {
                if (heightViewGroup > 0) {
                    binding.layoutRoot.let {
                        val params = it.layoutParams
                        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params?.height = heightViewGroup
                    }
                }
            } catch (_: Exception) {
            }
        }
        updateUI()
    }

    /**
     * Root height in pixels from the HEIGHT argument; 0 or negative means the layout keeps its own
     * size.
     */
    var heightViewGroup = 0

    @SuppressLint("CheckResult")
    fun updateUI() {
        binding.layoutIcon.isDraggable = draggable
        binding.imageIcon?.post {
            AppUtils.loadImagefitImageviewFixHeight(activity, icon, binding.imageIcon)
            if (isAnim) {
                startEffect()
            }
        }
    }

    /**
     * Cancelling any earlier timer first keeps two timers from toggling the image together. Ticks
     * every 200 ms for 30000 ms, about 150 ticks; each tick where count is a multiple of 5 hides
     * the image, so it vanishes for one tick in five, 200 ms each second. onFinish leaves it
     * visible.
     */
    fun startEffect() {
        timer?.cancel()
        timer = object : CountDownTimer(30000, 200) {
            override fun onTick(millisUntilFinished: Long) {
                count++
                if(count % 5 == 0){
                    binding.imageIcon.visibility = View.INVISIBLE
                }else{
                    binding.imageIcon.visibility = View.VISIBLE
                }
            }

            override fun onFinish() {
                binding.imageIcon.visibility = View.VISIBLE
            }
        }
        timer?.start()
    }

    override fun onDestroyView() {
        // Stops the blink so no tick touches binding after the view is gone.
        timer?.cancel()
        super.onDestroyView()
    }

    /**
     * Usable only after onCreateView has set _binding; reading it earlier throws on the null
     * value.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentIconBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentIconBinding.inflate(inflater, container, false)
        return binding.root
    }

    var onClickListener: OnClickIconListener? = null
    /**
     * onCloseButton has an empty default, so implementers need only onClick; onClick's defaults
     * let a bare icon tap pass just itemSocket and the fragment.
     */
    interface OnClickIconListener {
        fun onClick(itemSocket: ItemSocket?, iconFragment: IconFragment? = null, itemMenuInteractive: ItemMenuInteractive? = null)
        fun onCloseButton() {

        }
    }

    /**
     * Told onShow when the view is created and onDismiss when the fragment is dismissed.
     */
    var onShowDismissListener: OnShowGameListener? = null

    /**
     * Opens the menu list only when the config has a menu list and the activity is alive. It fades
     * the overlay in, shows the list with its layout animation, and builds a new adapter each time
     * the menu opens.
     */
    private fun initUtilityAdapter() {
        val list = DBGameManager.getItemInteractiveConfig()?.menu
        if(list != null && activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing && binding.viewOverlay != null && binding.recyclerViewMenu != null) {
            val adapter = ItemMenuAdapter(requireActivity(), list, 2, 1)
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            showViewOverlay(
                activity,
                binding.viewOverlay,
                true
            )
            binding.recyclerViewMenu.visibility = View.VISIBLE

            binding.recyclerViewMenu.layoutManager = layoutManager
            binding.recyclerViewMenu.adapter = adapter
            binding.recyclerViewMenu.scheduleLayoutAnimation()
            // A pick goes to onClickItemUtility and then to onClickListener with the chosen item,
            // so a setClickIcon wrapper forwards it to the caller instead of toggling; either way
            // the menu and overlay close.
            adapter.setOnItemClickListener(object : ItemMenuAdapter.OnItemClickListener {
                override fun onClick(itemObject: ItemMenuInteractive, position: Int) {
                    onClickItemUtility?.onClick(itemObject, position)
                    onClickListener?.onClick(
                        itemSocket,
                        this@IconFragment,
                        itemObject
                    )
                    showViewOverlay(
                        activity,
                        binding.viewOverlay,
                        false
                    )
                    binding.recyclerViewMenu.visibility = View.INVISIBLE
                }

                // An outside tap reaches only onClickItemUtility, not onClickListener, and closes
                // the menu.
                override fun onClickOut(itemObject: ItemMenuInteractive, position: Int) {
                    onClickItemUtility?.onClickOut(itemObject, position)
                    showViewOverlay(
                        activity,
                        binding.viewOverlay,
                        false
                    )
                    binding.recyclerViewMenu.visibility = View.INVISIBLE
                }
            })
        }
    }

    /**
     * Fades the overlay in or out over 400 ms; clearAnimation first stops a running fade so the
     * new one starts cleanly. Fading in sets the tinted background and VISIBLE up front; fading
     * out switches to the transparent colour and GONE only when the animation ends, so the overlay
     * stays tappable until then. Does nothing when the activity is gone or the view is null.
     */
    private fun showViewOverlay(activity: Activity?, viewOverlay: View?, isShow: Boolean) {
        if(activity == null || activity.isDestroyed || activity.isFinishing || viewOverlay == null) return
        viewOverlay.clearAnimation()
        if (isShow) {
            viewOverlay.visibility = View.VISIBLE
            val animation = AlphaAnimation(0f, 1f)
            animation.interpolator = DecelerateInterpolator()
            animation.duration = 400
            viewOverlay.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent_alpha_game))
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    viewOverlay.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent_alpha_game))
                    viewOverlay.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            viewOverlay.startAnimation(animation)
        } else {
            val animation = AlphaAnimation(1f, 0f)
            animation.interpolator = DecelerateInterpolator()
            animation.duration = 400
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    viewOverlay.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent_game))
                    viewOverlay.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            viewOverlay.startAnimation(animation)
        }
    }

    /**
     * Copied to layoutIcon.isDraggable in updateUI; the menu click modes set it to false.
     */
    var draggable = true

    /**
     * Opens the menu through initUtilityAdapter when the list is hidden, otherwise hides the list
     * and fades the overlay out.
     */
    fun checkShowHideMenu(){
        if(binding.recyclerViewMenu.visibility != View.VISIBLE) {
            initUtilityAdapter()
        }else{
            binding.recyclerViewMenu.visibility = View.INVISIBLE
            showViewOverlay(
                activity,
                binding.viewOverlay,
                false
            )
        }
    }
    /**
     * True only between onResume and onPause.
     */
    var isOnScreen = false
    var isSuccess = false
    /**
     * Holds the single pending auto-hide for the message bubble and is cleared on each showMessage
     * call.
     */
    private val messageHandler = Handler(Looper.getMainLooper())
    /**
     * Zero or negative hides the badge; any positive number is shown as text, so 3 shows "3".
     */
    fun showCount(count: Int){
        if(count <= 0){
            binding.textCount.visibility = View.GONE
            return
        }
        binding.textCount.text = "$count"
        binding.textCount.visibility = View.VISIBLE
    }
    /**
     * Shows msg in a bubble two-thirds of the screen wide (a 1080 px screen gives 720 px) and
     * hides it after timeHideMs. A null or empty msg hides the bubble at once. Without isSpeak the
     * text is typed out character by character and can scroll.
     */
    fun showMessage(msg: String?, timeHideMs: Long = 3000, isSpeak: Boolean = false) {
        binding.textBubleMessageDialog.layoutParams.width = 2 * ScreenSize(requireContext()).width / 3
        val paddingMax = requireActivity().resources.getDimensionPixelSize(R.dimen.dimen_10)
        val paddingMin = requireActivity().resources.getDimensionPixelSize(R.dimen.dimen_40)
        if (msg.isNullOrEmpty()) {
            binding.layoutTextBubble.visibility = View.GONE
            binding.textBubleMessageDialog.visibility = View.GONE
            return
        }
        binding.layoutTextBubble?.visibility = View.VISIBLE
        binding.textBubleMessageDialog?.visibility = View.VISIBLE
        // Left, top and bottom padding come from dimen_10, right padding from dimen_40.
        binding.textBubleMessageDialog?.setPadding(paddingMax, paddingMax, paddingMin, paddingMax)
        // Clears any earlier text before the new message is shown.
        binding.textBubleMessageDialog?.text = ""
        if (isSpeak) {
            var content: String = msg.replace("iTV", "ITV")
            val key: String = System.currentTimeMillis().toString()
        } else {
            binding.layoutTextBubble?.visibility = View.VISIBLE
            binding.textBubleMessageDialog?.setCharacterDelay(20)
            binding.textBubleMessageDialog?.movementMethod = ScrollingMovementMethod()
            binding.textBubleMessageDialog?.animateText(msg)
        }
        // Cancelling earlier callbacks first gives a new message its full timeHideMs instead of
        // letting an older timer cut it off.
        messageHandler.removeCallbacksAndMessages(null)
        if (binding.layoutTextBubble != null && binding.layoutTextBubble!!.visibility == View.VISIBLE) {
            messageHandler.postDelayed({
                binding.layoutTextBubble?.visibility = View.GONE
                binding.textBubleMessageDialog?.visibility = View.GONE
            }, timeHideMs)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the base class finishes its own dismiss handling.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Builds a fragment from an ItemSocket; initData then takes the icon from its
         * itemMultiGame. A null height is stored as -1.
         */
        fun newInstance(itemSocket: ItemSocket?, height: Int? = null): IconFragment {
            val fragment = IconFragment()
            val args = Bundle()
            args.putParcelable(CONSTRAINT_DATA, itemSocket)
            args.putInt(HEIGHT, height ?: -1)
            fragment.arguments = args
            return fragment
        }

        /**
         * Shows the main config icon, which counts as available only when typeShowHome is "1" and
         * the icon starts with "http". The first main icon found decides the outcome: if it is
         * available and has the same icon, it is reused with fresh click wiring; otherwise it is
         * dismissed and null is returned without a replacement. With no main icon present, a new
         * one is added after 200 ms.
         */
        fun show(
            activity: FragmentActivity?,
            frameLayout: FrameLayout?=null,
            onClickListener: OnClickIconListener?= null
        ): IconFragment? {
            if (activity == null || activity.isDestroyed || activity.isFinishing || frameLayout == null) {
                return null
            }
            val icon = DBGameManager.getItemInteractiveConfig()?.icon
            val isAvailable = if (DBGameManager.getItemInteractiveConfig()?.typeShowHome != "1") {
                false
            } else icon != null && icon.isNotEmpty() && icon.startsWith("http")
            // if has a fragment before, dismiss it
            try {
                // Any error while scanning fragments is ignored and the method goes on to the
                // availability check.
                val fr =
                    activity.supportFragmentManager.fragments
                for (f in fr) {
                    if (f is IconFragment && f.isMainIcon) {
                        if (isAvailable && f.icon == icon) {
                            setClickIcon(f, onClickListener)
                            return f
                        } else {
                            f.dismiss()
                        }
                        return null
                    }
                }
            } catch (_: Exception) {
            }
            if (!isAvailable) {
                return null
            }
            val fragment = newInstance(icon)
            fragment.isMainIcon = true
            // The anim flag comes from the config's note JSON; a missing value turns the blink
            // off.
            fragment.isAnim = JsonParser.getBoolean(JsonParser.getJsonObject(DBGameManager.getItemInteractiveConfig()?.note),"anim") ?: false
            val handler = Handler(Looper.getMainLooper())
            // The add is delayed 200 ms, but the fragment is returned at once, so callers get it
            // before its view exists. Any main icon present by then is dismissed first, so only
            // one main icon stays.
            handler.postDelayed({
                if (!activity.isDestroyed && !activity.isFinishing) {
                    try {
                        for (f in activity.supportFragmentManager.fragments) {
                            if (f is IconFragment && f.isMainIcon) {
                                f.dismiss()
                            }
                        }
                        frameLayout?.visibility = View.VISIBLE
                        val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
                        // commit schedules the add, and onViewCreated and initData run later; that
                        // is why setClickIcon below still changes draggable in time.
                        transaction.add(frameLayout!!.id, fragment).commit()

                    } catch (e: Exception) {
                        System.out.print(e)
                    }
                    setClickIcon(fragment, onClickListener)
                }
            }, 200)
            return fragment
        }

        /**
         * Shows a given icon URL without checking the config or replacing existing icons; the
         * fragment is not marked as the main icon.
         */
        fun show(
            activity: FragmentActivity?,
            icon: String? = null,
            frameLayout: FrameLayout? = null,
            onClickListener: OnClickIconListener? = null
        ): IconFragment? {
            if (activity == null || activity.isDestroyed || activity.isFinishing || frameLayout == null) {
                return null
            }
            val fragment = newInstance(icon)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (!activity.isDestroyed && !activity.isFinishing) {
                    try {
                        val fr = activity.supportFragmentManager.fragments
                        frameLayout?.visibility = View.VISIBLE
                        val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
                        transaction.add(frameLayout!!.id, fragment).commit()
                    } catch (e: Exception) {
                        System.out.print(e)
                    }
                    // Set after the delayed commit, still before the fragment's view is created.
                    fragment.onClickListener = onClickListener
                }
            }, 200)
            return fragment
        }

        /**
         * Shows the config's mission icon after 500 ms, or returns null when the activity is gone,
         * no frame is given or there is no mission icon. iconMissionType chooses the click mode
         * the way iconType does in setClickIcon.
         */
        fun showIconMission(
            activity: FragmentActivity?,
            frameLayout: FrameLayout?=null,
            onClickListener: OnClickIconListener?= null
        ): IconFragment? {
            if (activity == null || activity.isDestroyed || activity.isFinishing || frameLayout == null) {
                return null
            }
            val icon = DBGameManager.getItemInteractiveConfig()?.iconMission
            if (icon.isNullOrEmpty()) {
                return null
            }
            val fragment = newInstance(icon)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (!activity.isDestroyed && !activity.isFinishing) {
                    try {
                        frameLayout?.visibility = View.VISIBLE
                        val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
                        transaction.add(frameLayout!!.id, fragment).commit()

                        // add event
                        if(DBGameManager.getItemInteractiveConfig()?.iconMissionType=="menu"){
                            fragment.onClickListener = object : OnClickIconListener {
                                override fun onClick(itemSocket: ItemSocket?, iconFragment: IconFragment?, itemMenuInteractive: ItemMenuInteractive?) {
                                    if(itemMenuInteractive == null){
                                        fragment.checkShowHideMenu()
                                    } else {
                                        onClickListener?.onClick(itemSocket, iconFragment, itemMenuInteractive)
                                    }
                                }
                            }
                            fragment.draggable = false
                            return@postDelayed
                        } else {
                            fragment.onClickListener = onClickListener
                        }

                    } catch (e: Exception) {
                    }

                    fragment.onClickListener = onClickListener
                }
            }, 500)
            return fragment
        }

        /**
         * In "menu" mode a bare icon tap (no menu item) toggles the menu, a menu pick goes to the
         * caller, and the icon stops being draggable. In any other mode taps go straight to the
         * caller's listener.
         */
        private fun setClickIcon(fragment: IconFragment, onClickListener: OnClickIconListener?){
            if(DBGameManager.getItemInteractiveConfig()?.iconType=="menu"){
                fragment.onClickListener = object : OnClickIconListener {
                    override fun onClick(itemSocket: ItemSocket?, iconFragment: IconFragment?, itemMenuInteractive: ItemMenuInteractive?) {
                        if(itemMenuInteractive == null){
                            fragment.checkShowHideMenu()
                        } else {
                            onClickListener?.onClick(itemSocket, iconFragment, itemMenuInteractive)
                        }
                    }
                }
                fragment.draggable = false
            } else {
                fragment.onClickListener = onClickListener
            }
        }

        /**
         * Builds a fragment from an icon URL stored under KEY_ICON; a null height becomes -1,
         * which initData treats as keeping the layout size.
         */
        fun newInstance(icon: String?, height: Int? = null, onClickListener1: OnClickIconListener? = null): IconFragment {
            val fragment = IconFragment()
            val args = Bundle()
            args.putString(KEY_ICON, icon)
            args.putInt(HEIGHT, height ?: -1)
            fragment.onClickListener = onClickListener1
            fragment.arguments = args
            return fragment
        }

        /**
         * Keys shared by newInstance, onSaveInstanceState and initData.
         */
        const val CONSTRAINT_DATA = "data"
        const val KEY_ICON = "icon"
        const val HEIGHT = "height"
    }

    /**
     * Icon URL loaded by updateUI; show compares it with the config icon to decide whether the
     * main icon can be reused.
     */
    var icon: String? = null
    /**
     * Set by initData only when no icon string was given; the icon and menu clicks pass it to
     * onClickListener.
     */
    var itemSocket: ItemSocket? = null
    var data: String? = null
    var itemObj: ItemMultiGame? = null
    var savedInstanceState: Bundle? = null
}
