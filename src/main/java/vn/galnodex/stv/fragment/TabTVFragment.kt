/*
 * Hosts one TV player page in a ViewPager2 with swiping turned off, and passes playback calls from
 * outside (play/pause, controller visibility, channel changes) to that page when it is a
 * TVFragmentKtx. The pager is built the first time the fragment becomes menu-visible. initData
 * marks that the build has started, and hasInitted marks that the pager is ready. initFragment has
 * to wait for hasInitted, so it keeps re-posting itself on a main-thread handler, and onDestroy
 * clears any pending retries. Each page selection writes the tag "TabTV_<position>" to the host
 * when the host is a MainActivity.
 */
package vn.galnodex.stv.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import java.util.ArrayList
import java.util.Calendar
import vn.galnodex.stv.activity.MainActivity
import vn.galnodex.stv.adapter.ViewStatePagerAdapterFrg
import vn.galnodex.stv.app.Loggers
import vn.galnodex.stv.databinding.FragmentTabTvNewBinding
import vn.galnodex.stv.model.ItemChannel

class TabTVFragment : Fragment() {

    /**
     * Read from the "type" argument. tabPosition keeps 2 only when no arguments bundle is set; a
     * bundle without "TAB_POSITION" gives 0 from getInt.
     */
    private var type: String? = null
    private var tabPosition = 2

    private var _binding: FragmentTabTvNewBinding? = null

    /**
     * Set in onViewCreated and used only in log output.
     */
    private var timeMs: Long = 0
    /**
     * initData is set when a build starts, so later visibility changes do not rebuild the pager.
     * hasInitted is set once the adapter is attached, and initFragment waits for it.
     */
    private var initData = false
    private var hasInitted = false

    private val fragmentList = ArrayList<Fragment>()
    private var viewpagerAdapter: ViewStatePagerAdapterFrg? = null

    /**
     * Every player call goes to this page. It is null until initPager runs, so before that those
     * calls do nothing or return false.
     */
    private var selectedFragment: Fragment? = null

    /**
     * Tied to the main looper, so retried initFragment calls run on the UI thread.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    private var baseTabTag: String = "TabTV_"
    private var currentTabTag: String = ""

    private fun updateCurrentTabTag() {
        if (activity is MainActivity) {
            (activity as MainActivity).currentTabTag = currentTabTag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getString("type")
            tabPosition = it.getInt("TAB_POSITION")
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that span _binding is null and !!
     * throws.
     */
    private val binding get() =  _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTabTvNewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timeMs = Calendar.getInstance().timeInMillis

        // On a restore, both flags are reset so the next setMenuVisibility(true) rebuilds the
        // pager against the new view.
        if (savedInstanceState != null) {
            initData = false
            hasInitted = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after super has written to it, so nothing the base class saved is
        // carried into a restore.
        outState.clear()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        Loggers.e("TabTVFrg_initD", "timeMs = $timeMs, hasInitted = $hasInitted, isDetached = $isDetached, isAdded = $isAdded")

        // Builds at most once per init cycle; later calls do nothing until onViewCreated resets
        // the flags.
        if (menuVisible && !initData) {
            init()
        }
    }

    override fun onAttach(context: Context) {
        Loggers.e("TabTVFrg_initC", "timeMs = $timeMs, hasInitted = $hasInitted, isDetached = $isDetached, isAdded = $isAdded")
        super.onAttach(context)
    }

    private fun init() {
        initData = true
        initData()
    }

    private fun initData() {
        initPager()
        hasInitted = true
    }

    /**
     * Tears down any previous adapter before rebuilding: it clears the list, notifies the old
     * adapter and detaches it. It then adds the single TV page with user swiping disabled.
     */
    private fun initPager() {
        fragmentList.clear()
        viewpagerAdapter?.notifyDataSetChanged()
        binding.viewPager?.adapter = null
        viewpagerAdapter = null

        fragmentList.add(TVFragmentKtx())

        viewpagerAdapter = ViewStatePagerAdapterFrg(this, fragmentList)
        binding.viewPager?.isUserInputEnabled = false

        binding.viewPager?.adapter = viewpagerAdapter
        // Called directly because no page-change callback is registered. It pauses the previously
        // selected page (none the first time) and sets the tag to "TabTV_0".
        handleOnPageSelected(0)
    }
    
    private fun handleOnPageSelected(position: Int) {
        pauseFragment()
        selectedFragment = fragmentList[position]
        currentTabTag = baseTabTag + position
        updateCurrentTabTag()
    }

    private fun setStopAutoRotate(stopAutoRotate: Boolean) {
        if (activity is MainActivity) {
            (activity as MainActivity).isStopAutoRotate = stopAutoRotate
        }
    }

    /**
     * Pauses playback and then releases the embedded player. resumeFragment only calls resumePlay,
     * so resuming relies on TVFragmentKtx to recreate what was released.
     */
    fun pauseFragment() {
        if (selectedFragment != null && selectedFragment is TVFragmentKtx) {
            (selectedFragment as TVFragmentKtx).pausePlayer()
            (selectedFragment as TVFragmentKtx).playerFragment?.releasePlayer()
        }
    }

    fun resumeFragment() {
        if (selectedFragment != null && selectedFragment is TVFragmentKtx) {
            (selectedFragment as TVFragmentKtx).resumePlay()
        }
    }

    fun initFragment(itemObj: ItemChannel?) {
        if (itemObj == null) return

        // Drops any queued retry first, so only the newest channel request waits for the pager.
        retryHandler.removeCallbacksAndMessages(null)
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        pauseFragment()

        // Pager not ready yet: retry shortly on the main thread
        if (!hasInitted) {
            Loggers.e("TabTVFrg_initA", "timeMs = $timeMs, hasInitted = $hasInitted, channelId = ${itemObj.id} ,isDetached = $isDetached, isAdded = $isAdded")
            // Re-posts every 500 ms until hasInitted is true. Only the latest request stays
            // pending, and it is dropped once the fragment is destroyed.
            retryHandler.postDelayed({
                initFragment(itemObj)
            }, 500)
            return
        }

        // Items that are neither "tivi" nor "radio" stop here, after the current player has
        // already been paused and released.
        if (!(itemObj.type == "tivi" || itemObj.type == "radio")) return

        // Jumps to the only page without animation, then refreshes it with the channel id.
        binding.viewPager?.setCurrentItem(0, false)

        Loggers.e("TabTVFrg_initB", "hasInitted = $hasInitted, channelId = ${itemObj.id} ,isDetached = $isDetached, isAdded = $isAdded")

        if (selectedFragment is TVFragmentKtx) {
            (selectedFragment as TVFragmentKtx).refresh(itemObj.id)
        }
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        if (selectedFragment is TVFragmentKtx) {
            (selectedFragment as TVFragmentKtx).playWhenReady(playWhenReady)
        }
    }

    /**
     * Returns the page's own result, or false when no TV page is selected.
     */
    fun togglePlayPause() : Boolean{
        if (selectedFragment is TVFragmentKtx) {
            return (selectedFragment as TVFragmentKtx).togglePlayPause()
        }
        return false
    }

    fun isPlaying() : Boolean{
        if (selectedFragment is TVFragmentKtx) {
            return (selectedFragment as TVFragmentKtx).isPlaying()
        }
        return false
    }
    
    fun showController(show: Boolean) {
        if (selectedFragment is TVFragmentKtx) {
            (selectedFragment as TVFragmentKtx).showController(show)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Removes queued retries before super.onDestroy, so none run against the destroyed
        // fragment.
        retryHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * Packs the arguments that onCreate reads back under the same keys.
         */
        fun newInstance(type: String?, tabPosition: Int)
        : TabTVFragment {
            val fragment = TabTVFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putInt("TAB_POSITION", tabPosition)
            fragment.arguments = bundle
            return fragment
        }
    }
}
