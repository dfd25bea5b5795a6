/*
 * Shows one campaign either in a full-height bottom sheet or as a plain fragment. onViewCreated
 * reads the passed ItemCampaignV4 and draws it at once with showCampaign. getData then fetches the
 * full record, and on the main thread replaces itemCampaign and calls showCampaign again. Every
 * field drawn comes from itemCampaign, and each draw restarts the countdown and swaps in a new
 * missions adapter. The countdown tick, the request callback and the view share handler and
 * _binding; onDestroyView stops the tick and cancels the request. close, clickButton and
 * clickMission dismiss the sheet first when it shows as a dialog.
 */
package vn.galnodex.istudio.v4HunterChip

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.model.ItemPopUp
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentDetailCampaignV4Binding
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.v4.GeneralActivityV4

/**
 * One campaign (a campaign of CampaignFragmentV4, a chip-campaign picture of the home feed):
 * what the caller knows is shown at once, then GET v4/mission/detail {id} fills it in: the
 * picture (its first slide, else its image), name, sub-title, the countdown (count_down seconds
 * under count_down_title), the note, the guide page (webview_guide), the missions under
 * list_name, and the action button (button_name; active_button 0 greys it out).
 *
 * The button needs a login. An upload campaign ("upload_image", "upload_video", ...) opens the
 * upload sheet (UpdloadMediaFileFragmentV4); "reference" opens the invite screen; any other type
 * goes through the hub's content types (GeneralUtils.clickPopup) with the campaign's id.
 */
class DetailCampaignFragmentV4 : BottomSheetDialogFragment() {

    /**
     * A null campaign is allowed: showCampaign then draws nothing and getData sends no request. A
     * null statusBarMargin counts as true.
     */
    companion object {
        /**
         * title: the action bar's title (null: the campaign's name); statusBarMargin: the action
         * bar sits under the transparent status bar.
         */
        fun newInstance(
            itemCampaign: ItemCampaignV4?,
            title: String? = null,
            statusBarMargin: Boolean? = true
        ): DetailCampaignFragmentV4 = DetailCampaignFragmentV4().apply {
            arguments = Bundle().apply {
                putParcelable("data", itemCampaign)
                putString("title", title)
                putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: true)
            }
        }

        /**
         * A number of seconds as "d ngày HH:mm:ss" (no day part under a day).
         */
        fun formatCountDown(seconds: Long): String {
            // Negative input is clamped to zero. For example, 90061 s gives 1 day and 3661 s left,
            // so "1 ngày 01:01:01"; 3599 s gives "00:59:59" with no day part.
            val s = if (seconds < 0) 0 else seconds
            val days = s / 86400
            val time = String.format("%02d:%02d:%02d", (s % 86400) / 3600, (s % 3600) / 60, s % 60)
            return if (days > 0) "$days ngày $time" else time
        }
    }

    private var _binding: FragmentDetailCampaignV4Binding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Starts as the passed campaign and is replaced by the fetched one once it parses.
     */
    var itemCampaign: ItemCampaignV4? = null
    private var myHttpRequest: MyHttpRequest? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The wall-clock time, in milliseconds, at which the countdown reaches zero; showCampaign sets
     * it.
     */
    private var countDownEnd = 0L
    /**
     * Each tick recomputes the time left from the end time instead of counting down a number, so a
     * late tick still shows the right value. For count_down 65, the first tick shows 00:01:05.
     * Posting stops once left reaches 0, leaving 00:00:00 on screen.
     */
    private val countDownTick = object : Runnable {
        override fun run() {
            val binding = _binding ?: return
            val left = (countDownEnd - System.currentTimeMillis()) / 1000
            val title = itemCampaign?.countDownTitle ?: getString(R.string.campaign_count_down)
            binding.textCountDown.text = "$title ${formatCountDown(left)}"
            if (left > 0) handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDetailCampaignV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment is added as a plain screen, so none of this runs then.
        // As a sheet it fills the height and opens expanded, and it cannot be dragged, so it
        // closes only through the back button or close.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        itemCampaign = arguments?.getParcelable("data")
        val statusBarMargin = arguments?.getBoolean("STATUS_BAR_MARGIN", true) ?: true
        GeneralUtils.setFullStatusTransparent(activity, if (statusBarMargin) binding.layoutActionbar.root else null)
        // The layout manager is set once; every call to showCampaign replaces only the adapter.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        initControl()
        showCampaign()
        getData()
    }

    private fun initControl() {
        binding.layoutActionbar.buttonBack.setOnClickListener { close() }
        binding.buttonGuide.setOnClickListener {
            GeneralActivityV4.startWebviewActivity(activity, itemCampaign?.webviewGuide)
        }
        binding.imageThumbnail.setOnClickListener {
            // A slide opens what it names; a campaign without slides does nothing.
            val slide = itemCampaign?.slide?.firstOrNull() ?: return@setOnClickListener
            // A slide with no content type does nothing on a tap.
            if (slide.contentType.isNullOrEmpty()) return@setOnClickListener
            GeneralUtils.clickPopup(context, ItemPopUp(slide.contentType, slide.contentId, slide.title))
        }
        binding.buttonNext.setOnClickListener { clickButton() }
    }

    /**
     * Closes the sheet, or goes back when the campaign is a screen of its own.
     */
    fun close() {
        // showsDialog is false when this is added as a screen rather than shown as a sheet.
        if (showsDialog) dismiss() else activity?.onBackPressed()
    }

    private fun getData() {
        val id = itemCampaign?.id
        // Without an id no request is made, and the passed data stays on screen.
        if (id.isNullOrEmpty()) return
        binding.progressBar.visibility = View.VISIBLE
        myHttpRequest = ServiceManager.getDetailCampaign(activity, id, object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                // A missing or unreadable "result" object leaves item null.
                val result = JsonParser.getJsonObject(JsonParser.getJsonObject(responseString), "result")
                // A parse failure from Gson, which throws a RuntimeException subtype, is treated
                // the same as no data.
                val item = if (isSuccess && result != null) try {
                    GeneralUtils.gson.fromJson(result.toString(), ItemCampaignV4::class.java)
                } catch (e: RuntimeException) {
                    null
                } else null
                handler.post {
                    // A response that arrives after the view is gone is dropped.
                    if (_binding == null) return@post
                    binding.progressBar.visibility = View.GONE
                    if (item == null) {
                        // The toast shows only for a failed request. A successful request with no
                        // usable result keeps the current data without a message.
                        if (!isSuccess) GeneralUtils.showToast(context, message ?: getString(R.string.msg_network_error))
                        return@post
                    }
                    itemCampaign = item
                    showCampaign()
                }
            }
        })
    }

    /**
     * Shows the campaign held.
     */
    private fun showCampaign() {
        val item = itemCampaign ?: return
        // A title argument wins over the campaign's name.
        binding.layoutActionbar.textTitleActionBar.text = arguments?.getString("title") ?: item.name ?: ""
        GeneralUtils.loadImage(context, binding.imageThumbnail, item.slide?.firstOrNull()?.image ?: item.image)
        binding.textTitle.text = item.name ?: ""
        setText(binding.textSubTitle, item.subTitle)
        if (!item.note.isNullOrEmpty()) {
            GeneralUtils.setHtmlTextView(item.note, binding.textNote)
            binding.textNote.visibility = View.VISIBLE
        } else {
            binding.textNote.visibility = View.GONE
        }
        binding.buttonGuide.visibility = if (item.webviewGuide.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The old tick is removed first. Otherwise a second draw would run two ticks, and the text
        // would update twice per second.
        handler.removeCallbacks(countDownTick)
        val countDown = item.countDown
        if (countDown != null && countDown > 0) {
            // count_down is in seconds: 120 sets the end 120000 ms from now.
            countDownEnd = System.currentTimeMillis() + countDown * 1000
            binding.textCountDown.visibility = View.VISIBLE
            countDownTick.run()
        } else {
            binding.textCountDown.visibility = View.GONE
        }

        val missions = item.list ?: ArrayList()
        // The list heading is hidden when there are no missions, even if list_name is set.
        setText(binding.textListName, if (missions.isEmpty()) null else item.list_name)
        binding.recyclerView.adapter = MissionAdapter(missions)

        if (item.nameButton.isNullOrEmpty()) {
            binding.buttonNext.visibility = View.GONE
        } else {
            binding.buttonNext.visibility = View.VISIBLE
            binding.buttonNext.text = item.nameButton
            // Only 0 disables the button; any other value leaves it enabled at full opacity.
            val isActive = item.activeButton != 0
            binding.buttonNext.isEnabled = isActive
            binding.buttonNext.alpha = if (isActive) 1f else 0.5f
        }
    }

    private fun setText(textView: TextView, text: String?) {
        textView.text = text ?: ""
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun clickButton() {
        val item = itemCampaign ?: return
        // With no stored user, only the login opens; the type is not looked at.
        if (DBManager.getItemUser() == null) {
            GeneralUtils.showLogin(activity)
            return
        }
        val type = item.type ?: return
        when {
            // The prefix covers every upload kind. The upload sheet goes on the child manager, so
            // it opens over this sheet, which stays open.
            type.startsWith("upload") -> {
                val fragment = UpdloadMediaFileFragmentV4.newInstance(true, item)
                fragment.show(childFragmentManager, fragment.tag)
            }
            else -> {
                // The screen opened is the host's; the sheet makes way for it.
                val activity = activity
                // The activity is read before dismissing, so the next screen is opened from the
                // host even while the sheet is going away.
                if (showsDialog) dismiss()
                if (type == "reference") GeneralActivityV4.showInvite(activity)
                else GeneralUtils.clickPopup(activity, ItemPopUp(type, item.id, item.name))
            }
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacks(countDownTick)
        // Cancels the detail request so its callback does no work for a view that is gone.
        myHttpRequest?.cancel()
        super.onDestroyView()
        _binding = null
    }

    /**
     * A campaign's missions (item_mission_v4): picture, name, description with the chips it gives;
     * done ones (status 1) are dimmed. A mission with a type or a link opens it.
     */
    private inner class MissionAdapter(val itemList: ArrayList<ItemMissionV4>) :
        RecyclerView.Adapter<MissionAdapter.ViewHolder>() {

        override fun getItemCount(): Int = itemList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mission_v4, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemObj = itemList[position]
            holder.textTitle.text = itemObj.name ?: ""
            // The chip line is added only when the mission gives chips.
            val chip = if (itemObj.chip.isNullOrEmpty()) null else getString(R.string.mission_chip, itemObj.chip)
            // The two parts are joined with an HTML line break because the text is rendered as
            // HTML. A description alone, or a chip line alone, is shown without a break.
            val description = listOfNotNull(itemObj.description?.takeIf { it.isNotEmpty() }, chip).joinToString("<br/>")
            if (description.isEmpty()) {
                holder.textSubTitle.visibility = View.GONE
            } else {
                holder.textSubTitle.visibility = View.VISIBLE
                GeneralUtils.setHtmlTextView(description, holder.textSubTitle)
            }
            holder.imageThumbnail.visibility = if (itemObj.image.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!itemObj.image.isNullOrEmpty()) GeneralUtils.loadImage(context, holder.imageThumbnail, itemObj.image)
            // Status 1 dims the row to half opacity; any other status shows it in full.
            holder.itemView.alpha = if (itemObj.status == 1) 0.5f else 1f
            holder.itemView.setOnClickListener {
                // The position is read at tap time, so a row that has moved still opens the right
                // mission.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) clickMission(itemList[pos])
            }
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageThumbnail: ImageView = view.findViewById(R.id.imageThumbnail)
            val textTitle: TextView = view.findViewById(R.id.textTitle)
            val textSubTitle: TextView = view.findViewById(R.id.textSubTitle)
        }
    }

    private fun clickMission(itemMission: ItemMissionV4) {
        // A mission with neither a type nor a link does nothing on a tap, and the sheet stays
        // open.
        if (itemMission.type.isNullOrEmpty() && itemMission.link.isNullOrEmpty()) return
        val activity = activity
        if (showsDialog) dismiss()
        // An empty type becomes "link", and the link takes the place of the id when it is present.
        // For example, a mission with no type, a link and id 7 opens as "link" with that link;
        // with neither a type nor a link it never gets here.
        GeneralUtils.clickPopup(activity, ItemPopUp(itemMission.type?.takeIf { it.isNotEmpty() } ?: "link", itemMission.link ?: itemMission.id, itemMission.name))
    }
}
