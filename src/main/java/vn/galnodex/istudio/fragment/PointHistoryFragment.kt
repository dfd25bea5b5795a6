/*
 * Shows the user's chip balance and three point-history tabs in a bottom sheet, with each tab a
 * ChildPointHistoryFragment filtered by "all", "plus" or "minus". newInstance stores two flags in
 * the arguments, and onCreate reads the status-bar flag from them. onViewCreated makes the sheet
 * open fully expanded and fixed in place, then starts loading unless auto refresh was turned off.
 * Loading runs checkRefresh, then init, then initData, which fills the subtitle and builds the
 * pager; selecting a page asks that child to refresh. Every lifecycle callback is also forwarded
 * to the optional onLifeCycleListener.
 */
package vn.galnodex.istudio.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.adapter.ViewPagerAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentPointHistoryTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

class PointHistoryFragment : BottomSheetDialogFragment() {
    var selectedFragment: Fragment? = null
    var dialogLoading: Dialog? = null
    var onLifeCycleListener: OnLifeCycleListener? = null
    private var _binding: FragmentPointHistoryTtBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var statusBarMargin = false
    /**
     * Set in onViewCreated; checkRefresh keeps retrying until this is true.
     */
    var isViewCreated = false
    /**
     * Set in onDestroy so that pending checkRefresh retries stop.
     */
    private var isFragmentDestroyed = false
    /**
     * Kept index-aligned with tabTitleList; the adapter and handleOnPageSelected both look up
     * pages by position.
     */
    var fragmentList: ArrayList<Fragment> = arrayListOf()
    var tabTitleList: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPointHistoryTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the content behind the sheet undarkened.
        dialog.window?.setDimAmount(0F)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // The sheet view is found by the Material design_bottom_sheet id. Expanded, skipCollapsed
        // and non-draggable together mean it cannot be swiped down, so it closes through
        // buttonBack, system back or a tap outside.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        isViewCreated = true
        // With no arguments, auto refresh defaults to on; after newInstance(false) the host must
        // call checkRefresh itself.
        if (arguments == null || requireArguments().getBoolean("IS_AUTO_REFRESH_DATA", true)) {
            checkRefresh()
        }
    }

    /**
     * Called before the view exists, it re-posts itself to the main looper every 1000 ms until
     * onViewCreated has run, and it stops once the fragment is detached or destroyed.
     */
    fun checkRefresh() {
        if (isDetached || isFragmentDestroyed) return
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    /**
     * initData and initControl both dereference binding, so this must run while the view exists.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {

    }

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        binding.buttonBack.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
            // Shown as a dialog it dismisses itself; embedded as a plain fragment it hands back
            // handling to the activity.
            if (showsDialog) dismiss() else activity?.onBackPressed()
        }

    }

    private fun initData() {
        // The action bar layout is passed only when STATUS_BAR_MARGIN was true; otherwise null is
        // passed.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)

        val itemUser = DBManager.getItemUser()
        itemUser?.let {
            // A negative chip value leaves the subtitle as the layout defines it. A value of 0 or
            // more is formatted by TextUtil.formatPoint and followed by " chip".
            if (it.chip >= 0) binding.textSubTitle.text = "${TextUtil.formatPoint(it.chip)} chip"
        }

        initPager()
    }

    fun initPager() {
        fragmentList.clear()
        tabTitleList.clear()

        fragmentList.add(ChildPointHistoryFragment.newInstance(false, false, false, "all"))
        tabTitleList.add("Tất cả")

        fragmentList.add(ChildPointHistoryFragment.newInstance(false, false, false, "plus"))
        tabTitleList.add("Đã nhận")

        fragmentList.add(ChildPointHistoryFragment.newInstance(false, false, false, "minus"))
        tabTitleList.add("Đã dùng")

        if (fragmentList.size == 0) return

        binding.layoutAppBar.visibility = View.VISIBLE
        binding.tabLayout.visibility = View.VISIBLE
        // Swiping is off, so pages change only through the tabs.
        binding.viewPager.isSwipeEnable = false

        val viewPagerAdapter = ViewPagerAdapter(childFragmentManager, fragmentList, tabTitleList)
        binding.viewPager.adapter = viewPagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // With a limit of 3, all three pages stay alive, so switching tabs does not recreate them.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                handleOnPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The page-change listener does not fire for the initial page, so the first tab is handled
        // explicitly here.
        handleOnPageSelected(0)
    }

    fun handleOnPageSelected(position: Int) {
        // Out-of-range positions are ignored instead of throwing.
        if (position >= fragmentList.size) return

        // The child's checkRefresh is called each time its tab is selected, so it loads lazily
        // when shown.
        selectedFragment = fragmentList[position]
        (selectedFragment as? ChildPointHistoryFragment)?.checkRefresh()
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        try {
            // Keep the dialog's system UI flags in sync with the host activity
            if (dialog?.window == null || dialog?.window?.decorView == null) return
            dialog?.window?.decorView?.setSystemUiVisibility(requireActivity().window.decorView.getSystemUiVisibility())
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    override fun onDestroy() {
        // Set before super so that any delayed checkRefresh sees it and exits.
        isFragmentDestroyed = true
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Cleared after super so the destroyed view hierarchy is not kept referenced.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onLifeCycleListener?.onDismiss()
        super.onDismiss(dialog)
    }

    fun showToast(message: String?) {
        // A null message is ignored. runOnUiThread lets callers use this from any thread, and
        // nothing happens when the fragment has no activity.
        if (message == null) return
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(messageId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
        }
    }

    fun showLoading() {
        // Posted to the main looper so it can be called from background threads. dialogLoading
        // keeps the dialog so that hideLoading can dismiss it.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    companion object {
        /**
         * Null arguments fall back to defaults: isCheckRefresh becomes true and statusBarMargin
         * becomes false.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, statusBarMargin: Boolean? = false): PointHistoryFragment {
            val fragment = PointHistoryFragment()
            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            fragment.arguments = args
            return fragment
        }
    }
}
