/*
 * Hosts a tabbed history screen whose pager holds one HistoryFragmentV4 built from the fragment's
 * "type" argument. newInstance packs the display options into arguments. When auto-refresh is on,
 * onViewCreated calls checkRefresh, which waits until the view exists and then runs init once per
 * view. Within init, initData applies the arguments to the action bar, back button and status-bar
 * spacing, starts an auto-login whose result is ignored, and builds the pager. onDestroyView
 * cancels any pending request, unregisters the login-status receiver and clears isTabSelected, so
 * the next view runs init again.
 */
package vn.galnodex.istudio.v4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import vn.galnodex.istudio.adapter.ViewStatePagerAdapter
import vn.galnodex.istudio.databinding.FragmentActionHistoryV4Binding
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.voucher.ItemBaseCategory

class ActionHistoryFragmentV4 : Fragment()
{
    private var _binding : FragmentActionHistoryV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * True between onResume and onPause; the broadcast receiver uses it to decide whether to
     * rebuild the pager right away.
     */
    var isOnScreen = false
    var isViewCreated = false
    var isTabSelected : Boolean = false
    var savedInstanceState : Bundle? = null
    var type = "chip"
    lateinit var itemList : ArrayList<ItemBaseCategory>
    var isShowActionBar = true
    var isCheckLogin = false

    var fragmentList : ArrayList<Fragment> = ArrayList()
    /**
     * Passed to the pager adapter, but initPager only clears it and adds nothing, so it stays
     * empty.
     */
    var tabTitleList : ArrayList<String> = ArrayList()
    private var broadCastRecv : BroadcastReceiver? = null
    var myHttpRequest: MyHttpRequest? = null

    companion object
    {
        // A null argument falls back to a default: false for the action bar, true for the rest.
        // initData reads IS_SHOW_ACTION_BAR with a default of true, so a fragment created without
        // arguments shows the action bar, while newInstance() hides it.
        fun newInstance(isCheckRefresh: Boolean? = true, isShowActionBar: Boolean? = false, isShowTopSpace: Boolean? = true, isShowBackButton: Boolean? = true, type: String = "chip") : ActionHistoryFragmentV4
        {
            val actionHistoryFragmentV4 = ActionHistoryFragmentV4()
            val bundle = Bundle()
			bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: false)
			bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
			bundle.putBoolean("back", isShowBackButton ?: true)
			bundle.putString("type", type)
			actionHistoryFragmentV4.arguments = bundle
            return actionHistoryFragmentV4
        }
    }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View
    {
        _binding = FragmentActionHistoryV4Binding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true

        // Defaults to true when the arguments are missing, so an instance created without
        // newInstance refreshes on its own.
        var isAutoRefreshData = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true
        type = arguments?.getString("type", "chip") ?: "chip"

        if (isAutoRefreshData) {
            checkRefresh()
        }
	}

    /**
     * CHECK REFRESH
     */
    fun checkRefresh()
    {
        if (!isViewCreated) {
            // Checks again every 1000 ms on the main thread until onViewCreated has set
            // isViewCreated, so callers may invoke checkRefresh before the view exists.
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        init()
    }

    /**
     * INIT
     */
    fun init()
    {
        // Runs only once per view; later calls do nothing.
        if (isTabSelected) {
            return
        }
        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    /**
     * INIT UI
     */
    fun initUI()
    {

    }

    /**
     * INIT DATA
     */
    fun initData()
    {
        arguments?.let {
            isShowActionBar = it.getBoolean("IS_SHOW_ACTION_BAR", true)
        }
		// Without the "back" key the back button shows. True shows buttonBack and
		// textActionbarTitle and hides textTitle; false does the reverse.
		val isShowBackButton = arguments?.getBoolean("back") ?: true

		binding.layoutActionbar.visibility = if (isShowActionBar) View.VISIBLE else View.GONE
		if (isShowBackButton) {
			binding.buttonBack.visibility = View.VISIBLE
			binding.textActionbarTitle.visibility = View.VISIBLE
			binding.textTitle.visibility = View.GONE
		} else {
			binding.buttonBack.visibility = View.GONE
			binding.textActionbarTitle.visibility = View.GONE
			binding.textTitle.visibility = View.VISIBLE
		}

        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false
        // The status-bar helper receives the topmost visible bar, which is the action bar when
        // shown and otherwise the tab layout. It receives null instead when IS_SHOW_TOP_SPACE is
        // false.
        val layoutTop = if (binding.layoutActionbar.visibility == View.VISIBLE) binding.layoutActionbar else binding.layoutTab
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (isShowTopSpace) layoutTop else null, false)

        ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
            override fun onLogin(hasLogin: Boolean) {

            }
        })

        initPager()

    }

    /**
     * INIT PAGER
     */
    fun initPager()
    {
        binding.layoutTab.visibility = View.VISIBLE
        // Both lists are cleared first, so a rebuild triggered by the broadcast receiver does not
        // leave earlier pages behind.
        fragmentList.clear()
        tabTitleList.clear()

        val historyFragment = HistoryFragmentV4.newInstance(false, false, false, type)
        fragmentList.add(historyFragment)

        val viewStatePagerAdapter = ViewStatePagerAdapter(childFragmentManager, fragmentList, tabTitleList)
        binding.viewPager.adapter = viewStatePagerAdapter
        binding.viewPager.offscreenPageLimit = fragmentList.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageSelected(position: Int) {
                handleOnPageSelected(position)
            }
        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Called directly so the first page refreshes without waiting for a page change.
        handleOnPageSelected(0)

    }

    /**
     * INIT CONTROL
     */
    fun initControl()
    {
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }

		binding.textNotify.setOnClickListener {

		}

	}

    fun handleOnPageSelected(position: Int) {
        // Only HistoryFragmentV4 pages are refreshed and any other page type is ignored; position
        // must be a valid index into fragmentList.
        when (val fragment = fragmentList[position]) {
            is HistoryFragmentV4 -> {
                fragment.checkRefresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isOnScreen = true
    }

    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

    override fun onDestroyView()
    {
        myHttpRequest?.cancel()
        unregisterBroadcastReceiver()
        super.onDestroyView()
        _binding = null
        // Clearing the flag lets init run again for the next view, since the pager and click
        // listeners belonged to the destroyed binding.
        isTabSelected = false
    }

    /**
     * INIT BROADCAST RECEIVER
     */
    private fun initBroadcastReceiver()
    {
        // INIT BROADCAST
        if (broadCastRecv != null) {
            return
        }

        // BROADCAST
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts after detachment are ignored. A fragment that is off screen only
                // records isCheckLogin instead of touching its views.
                if (isDetached) return
                if (isOnScreen) {
                    initPager()
                } else {
                    isCheckLogin = true
                }
            }
        }

        // INTENT FILTER
        val intentFilter = IntentFilter().apply {
            addAction("update_login_status")
        }

        // REGISTER BROADCAST
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 an export flag is required; RECEIVER_NOT_EXPORTED refuses broadcasts
            // from other apps.
            activity?.registerReceiver(broadCastRecv, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.let { ContextCompat.registerReceiver(it, broadCastRecv, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }
    }

    /**
     * UNREGISTER BROADCAST RECEIVER
     */
    private fun unregisterBroadcastReceiver()
    {
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                // Cleared only when unregisterReceiver does not throw, for example with
                // IllegalArgumentException for a receiver that is not registered. With no activity
                // attached, the field is cleared without unregistering.
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * HANDLE BACK CLICK
     */
    fun back() : Boolean
    {
        // Always returns false, so it never claims the back press.
        return false
    }

}
