/*
 * Shows a TV channel screen with a 16:9 player area, a strip of five date chips, a schedule list
 * for the chosen date, and an in-app game overlay. A channel id and type arrive through the
 * arguments or through refresh. init then clears the previous channel, rebuilds the date chips
 * (which set dateSelected), starts the today-only reload timer and calls getData. getData sends
 * channel_id and dateplay to the schedule service, and the response goes through handleData into
 * itemChannel and itemList; on the UI thread, setData builds the player once and setScheduleData
 * fills the list. Tapping a schedule row plays the channel live, plays a replay url, or first
 * fetches that url from the row's apiUrl, while isLoading keeps loads from overlapping.
 */
package vn.galnodex.stv.fragment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.util.GameUtils
import vn.go.dradevia.util.OnShowGameListener
import vn.galnodex.istudio.fragment.EffectFragment
import vn.galnodex.stv.R
import vn.galnodex.stv.adapter.ScheduleAdapter
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.app.Loggers
import vn.galnodex.stv.databinding.FragmentTvKtxBinding
import vn.galnodex.stv.listener.OnCancelListener
import vn.galnodex.stv.model.ItemChannel
import vn.galnodex.stv.model.ItemSchedule
import vn.galnodex.stv.model.ItemSimpleParam
import vn.galnodex.stv.service.MyHttpRequest
import vn.galnodex.stv.service.RequestParams
import vn.galnodex.stv.service.ServiceManager
import vn.galnodex.stv.theme.ThemeList
import vn.galnodex.stv.util.JsonParser
import vn.galnodex.stv.util.ScreenSize

/**
 * The host drives playback through the public wrappers playWhenReady, togglePlayPause,
 * showController, isPlaying, pausePlayer, resumePlay and stopAll, all of which forward to
 * playerFragment.
 */
class TVFragmentKtx : BaseFragment() {
    private var _binding: FragmentTvKtxBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; checkNotNull throws IllegalStateException
     * outside that window, which is why async callbacks check _binding or wrap view access in try.
     */
    private val binding get() = checkNotNull(_binding)

    private var channelId: String? = null
    /**
     * Child player shown in frameLayout; being non-null also tells initPlayer to keep it and
     * onResume that a channel has loaded.
     */
    var playerFragment: PlayerFragment? = null
    /**
     * The chip view currently marked selected, kept so a click can unselect it before selecting
     * the new one.
     */
    private var selectedDate: View? = null
    /**
     * Handle of the in-flight schedule request, cancelled in onDetach.
     */
    private var myHttpRequest: MyHttpRequest? = null
    /**
     * Handle of the replay-link request, cancelled when its loading dialog is cancelled.
     */
    private var myHttpRequestReplay: MyHttpRequest? = null
    private var itemChannel: ItemChannel? = null
    /**
     * Schedule rows for dateSelected; the val keeps one list whose contents are replaced on each
     * load and cleared on every reset.
     */
    private val itemList: ArrayList<ItemSchedule> = arrayListOf()
    private var layoutManager: GridLayoutManager? = null
    private var timerSchedule: Timer? = null
    /**
     * Set by the timer so the next getData adds type=view; only init sets it back to false.
     */
    private var isReloadSchedule = false
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Date sent as dateplay; initDateList leaves it at its last chip, and chip clicks or the date
     * picker change it.
     */
    private var dateSelected: String = ""
    /**
     * True from onPreRequest until the response is handled; getData, chip clicks and the picker
     * refuse to start a load while it is set.
     */
    private var isLoading: Boolean = false
    private var hasAdded = false

    var effectFragment: EffectFragment? = null
    /**
     * Guards addSocketGame against attaching the game socket twice; removeSocketGame clears it.
     */
    var isAddSocket: Boolean = false

    companion object {
        /**
         * Pattern used for dateplay values and for the comparisons with today in initDateList and
         * startTimerSchedule.
         */
        const val DATE_FORMAT_SCHEDULE = "yyyy-MM-dd"

        /**
         * Stores the channel id under "id" and the type under "type"; onCreate reads the same keys
         * back, so either may be null.
         */
        fun newInstance(channelId: String? = null, type: String? = null): TVFragmentKtx =
            TVFragmentKtx().apply {
                val args = Bundle()
                args.putString("id", channelId)
                args.putString("type", type)
                arguments = args
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            channelId = it.getString("id")
            type = it.getString("type")
        }
    }

    private var type: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTvKtxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null saved state means the fragment was recreated, so the schedule, the adapter
        // and any restored player child are dropped and the next init builds them again.
        if (savedInstanceState != null) {
            itemList.clear()
            scheduleAdapter?.notifyDataSetChanged()
            scheduleAdapter = null
            pausePlayer()
            playerFragment?.let {
                AppUtil.removeFragment(this, it)
                playerFragment = null
            }
        }
        hasAdded = true
    }

    /**
     * Switches the fragment to another channel. The arguments are rewritten too, so a recreated
     * fragment's onCreate reads the latest id and type rather than the first ones.
     */
    fun refresh(channelId: String?, type: String? = null) {
        arguments = Bundle().apply {
            putString("id", channelId)
            putString("type", type)
        }
        this.channelId = channelId
        this.type = type
        init()

    }

    private var scheduleAdapter: ScheduleAdapter? = null

    private fun init() {
        // refresh may run before the fragment is attached. In that case init reposts itself every
        // 500 ms on the main thread and does nothing else until isAdded is true.
        if (isDetached || !isAdded) {
            Loggers.e("TVFrg_init", "channelId = $channelId ,isDetached = $isDetached, isAdded = $isAdded")
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                init()
            }, 500)
            return
        }
        isReloadSchedule = false
        // Releases the old player and stops the timer before any other step, so even an empty
        // channelId leaves no playback or polling running.
        pausePlayer()
        if (channelId.isNullOrEmpty()) return
        itemList.clear()
        scheduleAdapter?.notifyDataSetChanged()
        // Removed from the frame and dropped, so that initPlayer creates a new player for the new
        // channel instead of returning early (and players don't pile up in the frame).
        playerFragment?.let { AppUtil.removeFragment(this, it) }
        playerFragment = null
        // Old chips are removed here because initDateList appends five new ones on each call.
        binding.layoutListDate?.removeAllViews()
        initTheme()
        // The top progress bar stays visible until a response arrives; getData's callback hides
        // it.
        binding.progressBarTV?.visibility = View.VISIBLE
        initData()
        initControl()
    }

    private fun initData() {
        // The order matters: initDateList sets dateSelected, which startTimerSchedule compares
        // with today and getData sends as dateplay.
        initDateList()
        startTimerSchedule()
        getData()
    }

    private fun initPlayer() {
        // A channel without links gets no player; a YouTube url alone is not enough.
        if (itemChannel?.linkList.isNullOrEmpty()) return
        val playlist = arrayListOf<ItemSimpleParam>()
        itemChannel?.linkList?.forEach {
            playlist.add(ItemSimpleParam(it.title, it.link))
        }
        itemChannel?.apply {
            // A YouTube url is inserted at index 0 as an HD entry with a ytb= prefix, so it comes
            // first in the playlist.
            if (youtubeUrl?.isNotEmpty() == true)
                playlist.add(0, ItemSimpleParam("HD", "ytb=$youtubeUrl"))
        }
        // Every schedule reload, timer-driven ones included, reaches this point through handleData
        // and setData. An existing player is left alone so that polling does not restart playback.
        if (playerFragment != null) {
            return
        }
        val widthPlayer: Int = ScreenSize(requireContext()).width
        // The 16:9 height is computed from the screen width with integer division; for example, a
        // width of 1080 gives 9 * 1080 / 16 = 607.
        val heightPlayer: Int = 9 * widthPlayer / 16
        (binding.frameLayout.layoutParams as RelativeLayout.LayoutParams).height = heightPlayer
        playerFragment =
            PlayerFragment.newInstance(
                playlist,
                imageThumbnailAudioUrl = itemChannel!!.image,
                isAudio = itemChannel!!.livestreamType?.let {
                    it == "audio"
                } ?: false
            )
        playerFragment!!.onPlayerMenuButton = object : PlayerFragment.OnPlayerMenuButton {
            override fun onFullScreenClick() {
            }

            override fun onLockRotateClick(buttonLockRotate: ImageView?) {
            }

            override fun onMinimizeClick() {
            }

            override fun onMoreClick() {
            }

            override fun onPlayerViewClick(playerView: PlayerView?) {
            }

            override fun onQualityClick() {
            }

            override fun onShowDialog(show: Boolean) {
            }

            override fun onVisibilityControllerChange(visibility: Int) {
            }
        }
        AppUtil.showFragment(this, R.id.frameLayout, playerFragment!!)
    }

    private fun getData() {
        // Only one load runs at a time. A call made while isLoading is set, or once the fragment
        // is off its activity, is dropped without a retry.
        if (isLoading || isDetached || !isAdded) return
        // With no network, the error text is shown (only if the list is empty, see showMessage)
        // and no request is made.
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false
            showMessage(activity?.getString(R.string.msg_network_error))
            return
        }
        val params = RequestParams().apply {
            put("channel_id", channelId.toString())
            put("dateplay", dateSelected)
            // type=view is added only for loads that follow a timer tick, since only the timer
            // sets isReloadSchedule.
            if (isReloadSchedule) put("type", "view")
        }
        ServiceManager.getScheduleTV(requireContext(), params,
            object : ServiceManager.OnScheduleTVRequestListener {
                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    // Kept so onDetach can cancel it; isLoading is raised here, when the request
                    // actually starts.
                    this@TVFragmentKtx.myHttpRequest = myHttpRequest
                    isLoading = true
                }

                override fun onResponse(
                    isSuccess: Boolean, message: String?, errorCode: Int?, statusCode: Int?, total: Int?,
                    itemObj: ItemChannel?, itemList: ArrayList<ItemSchedule>?,
                ) {
                    // The progress bar is hidden on the UI thread inside a try, because the view
                    // may already be destroyed when the response lands.
                    activity?.runOnUiThread {
                        try {
                            binding.progressBarTV?.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        handleData(isSuccess, message, errorCode, total, itemObj, itemList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Cleared again after handleData, which also covers the case where handleData
                    // threw.
                    isLoading = false
                }

            })
    }

    /**
     * The parameter itemList shadows the field, which is reached as this.itemList.
     */
    private fun handleData(
        isSuccess: Boolean, message: String?, errorCode: Int?, total: Int?,
        itemObj: ItemChannel?, itemList: ArrayList<ItemSchedule>?,
    ) {
        if (isDetached) return
        isLoading = false
        // A failed response shows its message, and a success without a channel object shows the
        // no-data text; in both cases the current rows stay untouched.
        if (!isSuccess) {
            showMessage(message)
            return
        }
        if (itemObj == null) {
            showMessage(activity?.getString(R.string.msg_schedule_not_data))
            return
        }
        // The fields are replaced before switching to the UI thread, where setData and
        // setScheduleData read them.
        itemChannel = itemObj
        this.itemList.clear()
        if (itemList != null && itemList.isNotEmpty())
            this.itemList.addAll(itemList)
        try {
            activity?.runOnUiThread {
                // The view may have been destroyed by the time this runs; the UI step is skipped
                // in that case.
                if (_binding == null) return@runOnUiThread
                setData()
                setScheduleData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Restarting here re-times the 30 s poll from each response, and stopTimerSchedule inside
        // prevents two timers. While paused, onResume restarts it instead.
        if (isResumed) startTimerSchedule()
    }

    private fun setData() {
        binding.layoutContent.visibility = View.VISIBLE
        initPlayer()
    }

    private fun setScheduleData() {
        binding.progressBarSchedule.visibility = View.GONE
        // The empty-state text is shown when the response had no rows.
        binding.textNotify.visibility = if (itemList.isEmpty()) View.VISIBLE else View.GONE
        // The adapter is created once per list view; later loads only notify it.
        if (scheduleAdapter != null && binding.recyclerView.adapter === scheduleAdapter) {
            scheduleAdapter!!.notifyDataSetChanged()
            scrollToLiveProgram()
            return
        }
        // Single-column grid, stored so that scrollToLiveProgram can scroll it.
        layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        scheduleAdapter = ScheduleAdapter(requireContext(), itemList)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = scheduleAdapter
        scrollToLiveProgram()
        // On a row tap, a live row with a liveUrl goes back to the channel's live playlist, and a
        // synced row (sync == 1) with an apiUrl fetches its replay link first. Any other row only
        // shows a no-replay toast.
        scheduleAdapter!!.onItemClickListener = object : ScheduleAdapter.OnItemClickListener {
            override fun onClick(itemObj: ItemSchedule, position: Int) {
                itemObj.apply {
                    if (this.live == true && !liveUrl.isNullOrEmpty()) {
                        playReplay(itemObj, position, true)
                    } else if (this.sync != null && this.sync == 1 && !this.apiUrl.isNullOrEmpty()) {
                        requestGetLinkReplay(itemObj, position)
                    } else {
                        AppUtil.showToast(requireContext(), R.string.msg_replay_no_data)
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun playReplay(itemObj: ItemSchedule, position: Int, isLive: Boolean? = false) {
        val type = if (isLive == true) "livestream" else "catchingup"
        playerFragment?.type = type
        playerFragment?.releasePlayer()
        playerFragment?.showProgressbar()
        val listUrl = arrayListOf<ItemSimpleParam>()
        if (isLive == true) {
            // -1 clears the watched-row mark, which also lets scrollToLiveProgram jump to the live
            // row again.
            scheduleAdapter?.setPositionWatching(-1)
            itemChannel?.linkList?.forEach {
                listUrl.add(ItemSimpleParam(it.title, it.link))
            }
            itemChannel?.apply {
                if (youtubeUrl?.isNotEmpty() == true)
                    listUrl.add(0, ItemSimpleParam("HD", "ytb=$youtubeUrl"))
            }
        } else {
            // Marks the replay row as watched; scrollToLiveProgram does not scroll while any row
            // is marked.
            scheduleAdapter?.setPositionWatching(position)
            listUrl.add(ItemSimpleParam("HD", itemObj.liveUrl.toString()))
        }
        scheduleAdapter?.notifyDataSetChanged()
        playerFragment?.refreshData(listUrl)
    }

    private fun requestGetLinkReplay(itemObj: ItemSchedule, position: Int) {
        // Cancelling the dialog cancels the replay request through myHttpRequestReplay, which is
        // set in onPreRequest.
        AppUtil.showLoadingDialog(requireContext(), false, object : OnCancelListener {
            override fun onCancel(isCancel: Boolean) {
                myHttpRequestReplay?.cancel()
            }
        })
        // apiUrl is non-null here because the click handler checks it before calling.
        ServiceManager.requestAPI(requireContext(), false, null, itemObj.apiUrl!!,
            object : ServiceManager.OnRequestListener {
                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    this@TVFragmentKtx.myHttpRequestReplay = myHttpRequest
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    errorCode: Int?,
                    statusCode: Int?,
                    response: String?,
                ) {
                    activity?.runOnUiThread {
                        AppUtil.hideLoadingDialog()
                        val jsonObject = JsonParser.getJsonObject(response)
                        val url = JsonParser.getString(jsonObject, "url")
                        // The url field is read from the response body. An errorCode of 0 takes
                        // the server message as the error, and otherwise an empty url gives the
                        // empty-data text. A non-empty error is toasted; an empty one stores url
                        // in liveUrl and plays the row as a replay.
                        val errorMessage = when {
                            errorCode == 0 -> {
                                message ?: ""
                            }

                            url.isNullOrEmpty() -> {
                                getString(R.string.msg_empty_data)
                            }

                            else -> {
                                ""
                            }
                        }
                        if (errorMessage.isNotEmpty()) {
                            AppUtil.showToast(requireContext(), errorMessage)
                        } else {
                            itemObj.liveUrl = url
                            playReplay(itemObj, position)
                        }
                    }
                }
            })
    }

    private fun scrollToLiveProgram() {
        // No scroll happens when the list is empty or a replay row is marked, so reloads do not
        // move the list away from the row being watched.
        if (itemList.isEmpty() || (scheduleAdapter != null && scheduleAdapter!!.getPositionWatching()
            != -1)
        ) return
        var position = -1
        // Scrolls to the first row flagged live; if none is flagged, the list keeps its position.
        for (i in itemList.indices) {
            if (itemList[i].live == true) {
                position = i
                break
            }
        }
        if (position != -1 && layoutManager != null)
            layoutManager!!.scrollToPosition(position)
    }

    /**
     * Builds five chips for calendarSelected (or today) and the four days before it, oldest first;
     * for example, a chosen 15th gives chips for the 11th to the 15th, with the 15th selected.
     * Each iteration assigns dateSelected, so after the loop it holds the date of the last chip,
     * the one for i == 0.
     */
    private fun initDateList(calendarSelected: Calendar? = null) {
        if (isDetached || !isAdded) return
        val formatDate = "dd/MM"
        val sdfToday = SimpleDateFormat(formatDate, Locale.ENGLISH)
        val sdfSchedule = SimpleDateFormat(DATE_FORMAT_SCHEDULE, Locale.ENGLISH)
        for (i in -4 until 1) {
            val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(
                R.layout.item_tv_date_list,
                binding.layoutListDate, false
            )
            val textDate = view.findViewById<TextView>(R.id.textDate)
            setTextDateListColor(view, textDate)
            // A fresh Calendar is made for each chip and copied from calendarSelected when given,
            // so add shifts only this chip's day.
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendarSelected?.let {
                calendar.timeInMillis = it.timeInMillis
            }

            calendar.add(Calendar.DATE, i)

            var dateStr = sdfToday.format(calendar.time)
            val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
            var dayStr = AppUtil.getDayStr(dayOfWeek)
            // Both sides are formatted with the schedule pattern, so the time of day does not
            // affect the comparison.
            val today = sdfSchedule.format(Calendar.getInstance().time)
            // Both lines read "today" when the chip's date equals today's.
            if (today == sdfSchedule.format(calendar.time)) {
                dayStr = getString(R.string.today)
                dateStr = getString(R.string.today)
            }
            // Only the last chip starts selected.
            if (i == 0) {
                view.isSelected = true
                selectedDate = view
            }

            val dateValue = sdfSchedule.format(calendar.time)

            dateSelected = dateValue
            view.findViewById<TextView>(R.id.textDate).text = dateStr
            view.findViewById<TextView>(R.id.textDay).text = dayStr
            // dateValue is captured per chip. A click while a load is running only shows a toast;
            // otherwise it moves the selection, resets the list and loads that date, and
            // handleData then restarts or stops the timer depending on whether that date is today.
            view.setOnClickListener {
                if (this.isLoading) {
                    AppUtil.showToast(requireContext(), R.string.msg_progress_waiting)
                } else {
                    selectedDate?.isSelected = false
                    view.isSelected = true
                    selectedDate = view
                    dateSelected = dateValue
                    resetScheduleLoading()
                    getData()
                }
            }
            AppUtil.setRound(requireContext(), view, R.dimen.dimen_5)
            binding.layoutListDate.addView(view)
        }
    }

    /**
     * The chips are removed first, since initDateList only appends.
     */
    private fun reInitLayoutDate(calendarSelected: Calendar?) {
        binding.layoutListDate?.removeAllViews()
        initDateList(calendarSelected)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun resetScheduleLoading() {
        itemList.clear()
        scheduleAdapter?.let {
            it.setPositionWatching(-1)
            it.notifyDataSetChanged()
        }
        binding.textNotify.visibility = View.GONE
        binding.progressBarSchedule.visibility = View.VISIBLE
    }

    private fun showDatePicker() {
        // The dialog is created on first use and reused on later opens.
        if (datePickerDialog != null) {
            datePickerDialog!!.show()
            return
        }
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        datePickerDialog = DatePickerDialog(requireContext(), { view, yearSelected, monthOfYear, dayOfMonth ->
                if (!view.isShown) return@DatePickerDialog
                if (isLoading) {
                    AppUtil.showToast(requireContext(), R.string.msg_progress_waiting)
                    return@DatePickerDialog
                }
                val date = Calendar.getInstance()
                // Kotlin's indexed set calls Calendar.set(year, month, day); the dialog's month is
                // zero-based, as Calendar expects.
                date[yearSelected, monthOfYear] = dayOfMonth
                itemList.clear()
                scheduleAdapter?.setPositionWatching(-1)
                scheduleAdapter?.notifyDataSetChanged()
                // The chips are rebuilt to end at the picked day, which also sets dateSelected
                // before getData sends it.
                reInitLayoutDate(date)
                resetScheduleLoading()
                getData()
            }, year, month, day)
        datePickerDialog!!.setOnShowListener { dialog ->
            val datePickerHeaderId = Resources.getSystem().getIdentifier("date_picker_header", "id", "android")
            val datePickerHeaderView: View? = datePickerDialog?.datePicker?.findViewById(datePickerHeaderId)
            // The color comes from the current theme's bgRadioPickTheme entry.
            datePickerHeaderView?.setBackgroundColor(Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION]))
        }
        datePickerDialog?.show()
    }

    /**
     * Any running timer is stopped first, and a new one starts only when dateSelected is today, so
     * other days are never polled. The first tick waits one full period, and later ticks repeat at
     * the same period.
     */
    private fun startTimerSchedule() {
        stopTimerSchedule()
        val format = SimpleDateFormat(DATE_FORMAT_SCHEDULE, Locale.ENGLISH)
        val calendarToDay = Calendar.getInstance(Locale.getDefault())
        val dateToDay = format.format(calendarToDay.time)
        if (dateToDay != dateSelected) {
            Loggers.e("startTimerSchedule", "not need timer reload")
            return
        }
        Loggers.e("startTimerSchedule", "need timer reload")
        timerSchedule = Timer()
        timerSchedule?.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread. Once the fragment has no activity or is detached, the
                // task stops its own timer.
                if (activity == null || isDetached) {
                    stopTimerSchedule()
                    return
                }
                // Marks the load as timer-driven so that getData adds type=view.
                isReloadSchedule = true
                getData()
            }
        }, Constant.TIME_RELOAD_SCHEDULE, Constant.TIME_RELOAD_SCHEDULE)
    }

    private fun stopTimerSchedule() {
        // The field is nulled after cancel and purge, so a second call finds nothing to stop.
        timerSchedule?.let {
            try {
                timerSchedule!!.cancel()
                timerSchedule!!.purge()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            timerSchedule = null
        }
    }

    private fun showMessage(message: String?) {
        // The message replaces the empty-state text only while the list is empty, so a failed
        // reload keeps the existing rows on screen; the top progress bar is hidden either way.
        activity?.runOnUiThread {
            try {
                if (itemList.isEmpty()) {
                    binding.textNotify.text = message ?: ""
                    binding.textNotify.visibility = View.VISIBLE
                }
                binding.progressBarTV.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun playWhenReady(autoPlay: Boolean) {
        playerFragment?.playWhenReady(autoPlay)
    }

    /**
     * Returns false when there is no player.
     */
    fun togglePlayPause(): Boolean = playerFragment?.togglePlayPause() ?: false

    fun showController(show: Boolean) {
        playerFragment?.showController(show)
    }

    fun isPlaying(): Boolean = playerFragment?.isPlaying() ?: false

    private fun initControl() {
        // Tapping the empty-state or error text retries the load.
        binding.textNotify?.setOnClickListener {
            binding.textNotify.visibility = View.GONE
            binding.progressBarTV.visibility = View.VISIBLE
            getData()
        }
        binding.buttonCalendarSchedule?.setOnClickListener {
            showDatePicker()
        }
    }

    /**
     * Releases the player and stops polling, the same steps as pausePlayer.
     */
    fun stopAll() {
        playerFragment?.releasePlayer()
        stopTimerSchedule()
    }

    override fun onPause() {
        // Stops polling and detaches the game socket while the fragment is paused; onResume brings
        // both back.
        stopTimerSchedule()
        removeSocketGame()
        super.onPause()
    }

    override fun onResume() {
        // The timer restarts only once a player exists, that is, after a successful load;
        // startTimerSchedule still skips days other than today.
        if (playerFragment != null) {
            startTimerSchedule()
        }
        // The socket is attached 2 s after resume and removed in onPause; isAddSocket keeps it
        // from being attached twice. A tab left within those 2 s (paused, its view maybe gone)
        // attaches none.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isResumed) addSocketGame()
        }, 2000)
        super.onResume()
    }

    /**
     * Re-themes the player and rechecks its link, then restarts the polling that pausePlayer had
     * stopped.
     */
    fun resumePlay() {
        playerFragment?.initTheme()
        playerFragment?.checkPlayLink()
        startTimerSchedule()
    }

    fun pausePlayer() {
        playerFragment?.releasePlayer()
        stopTimerSchedule()
    }

    override fun onDetach() {
        // Only the schedule request is cancelled here; a pending replay-link request is cancelled
        // through its loading dialog.
        myHttpRequest?.cancel()
        stopTimerSchedule()
        super.onDetach()
    }

    override fun changeTheme() {
        // Theme changes can arrive while the view is gone, and they are ignored in that case.
        if (!isAdded || isDetached || activity == null || _binding == null) return
        initTheme()
        // Chip colors are fixed when a chip is created, so the existing chips get new color lists
        // and backgrounds.
        refreshDateListTheme()
        scheduleAdapter?.notifyDataSetChanged()
    }

    private fun initTheme() {
        AppUtil.setTextViewDrawableColor(binding.buttonCalendarSchedule, ThemeList.textListDateSelected[ThemeList.CURRENT_POSITION])
        AppUtil.setProgressBarColor(binding.progressBarTV)
        AppUtil.setProgressBarColor(binding.progressBarSchedule)
    }

    private fun refreshDateListTheme() {
        if (binding.layoutListDate == null) return
        val childCount = binding.layoutListDate.childCount
        for (i in 0 until childCount) {
            val child = binding.layoutListDate.getChildAt(i)
            val textDate = child.findViewById<TextView>(R.id.textDate)
            setTextDateListColor(child, textDate)
        }
    }

    /**
     * Both the text color and the background follow the chip's selected state. Unselected chips
     * use the textListDate color, and selected ones use textListDateSelected for the text and for
     * the border of a rounded fill. The two state sets exclude each other, so the order of the
     * addState calls does not change which drawable is used.
     */
    private fun setTextDateListColor(layout: View, textDate: TextView) {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            Color.parseColor(ThemeList.textListDate[ThemeList.CURRENT_POSITION]), // Màu mặc định
            Color.parseColor(ThemeList.textListDateSelected[ThemeList.CURRENT_POSITION]) // Màu khi được chọn
        )
        textDate.setTextColor(ColorStateList(states, colors))
        val stateListDrawable = StateListDrawable()
        val defaultDrawable = GradientDrawable()
        defaultDrawable.setColor(Color.parseColor("#00000000")) // Màu nền mặc định
        val selectedDrawable = GradientDrawable()
        selectedDrawable.setColor(Color.parseColor("#FFFFFF"))
        selectedDrawable.setStroke(
            resources.getDimensionPixelSize(R.dimen.dimen_1),
            Color.parseColor(ThemeList.textListDateSelected[ThemeList.CURRENT_POSITION])
        ) // Màu viền
        selectedDrawable.cornerRadius = resources.getDimensionPixelSize(R.dimen.dimen_15).toFloat()
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), defaultDrawable)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        layout.background = stateListDrawable
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding lets async callbacks detect the destroyed view through _binding.
        _binding = null
    }

    fun addSocketGame() {
        // Posting to the RecyclerView waits for layout, so the game overlay gets the list's
        // measured height.
        binding.recyclerView?.post {
            GameUtils.setHEIGHT_GAME_SHOW(binding.recyclerView.height)
            val itemInteractiveConfig = DBGameManager.getItemInteractiveConfig()
            // When the interactive config turns off play on home, an attached socket is removed
            // and no new one is added.
            if (itemInteractiveConfig != null && itemInteractiveConfig.playHome == false) {
                if (isAddSocket)
                    removeSocketGame()
                return@post
            }
            if (isAddSocket) return@post
            isAddSocket = true
            // Game events go to showFirework. A win uses the win effect, while lose, stop and
            // notify use the notify effect, each sized to the list height.
            GameUtils.addGameSocketIO(childFragmentManager, object : OnShowGameListener {
                override fun onShow() {
                    super.onShow()
                    // Any open effect dialog is dismissed on the main thread when a game shows.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        if (effectFragment != null) {
                            effectFragment?.dismiss()
                        }
                    }
                }

                override fun onWin(message: String?, itemSocket: ItemSocket?) {
                    showFirework(message, EffectFragment.TYPE_EFFECT_WIN, binding.recyclerView.height)
                }

                override fun onLose(message: String?, itemSocket: ItemSocket?) {
                    showFirework(message, EffectFragment.TYPE_NOTIFY, binding.recyclerView.height)
                }

                override fun onStop(message: String?) {
                    showFirework(message, EffectFragment.TYPE_NOTIFY, binding.recyclerView.height)
                }

                override fun onNotify(message: String?, itemSocket: ItemSocket?) {
                    showFirework(message, EffectFragment.TYPE_NOTIFY, binding.recyclerView.height)
                }

                override fun onShowIcon(icon: String?, itemSocket: ItemSocket?) {

                }

                override fun onDismiss() {}
            })
        }
    }

    fun removeSocketGame() {
        isAddSocket = false
        GameUtils.removeGameEventListener()
    }

    private fun showFirework(msg: String?, type: Int, height: Int, isShowReplace: Boolean = true) {
        // Empty messages show nothing. Otherwise the previous effect dialog is dismissed with
        // errors ignored, so the new effect replaces the old one.
        if (msg.isNullOrEmpty()) return
        try {
            effectFragment?.dismiss()
        } catch (e: Exception) {
        }
        effectFragment = EffectFragment()
        // Height, message and type are passed to the dialog as arguments under those keys.
        val bundle = Bundle()
        bundle.putInt("height", height)
        bundle.putString("message", msg)
        bundle.putInt("type", type)
        effectFragment?.arguments = bundle
        effectFragment?.show(childFragmentManager, effectFragment!!.tag)
    }

}
