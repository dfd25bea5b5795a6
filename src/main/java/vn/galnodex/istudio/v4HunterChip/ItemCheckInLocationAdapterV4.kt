/*
 * Binds each ItemLocationV4 of itemList into a reused row. onCreateViewHolder inflates the row and
 * caches its views in ViewHolder, and onBindViewHolder fills those views from the item at that
 * position. Each optional view is set both ways, either filled and shown or hidden, because a
 * recycled row still carries whatever its previous item put there. Rows are read from itemList by
 * index at bind time, so a change to the list shows only after the adapter is notified.
 */
package vn.galnodex.istudio.v4HunterChip

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

/**
 * The places of the check-in screen (CheckInFragmentV4, item_check_in_location_v4): picture, name,
 * address, the chips a check-in there gives ("+500 chip") and whether the user has checked in
 * (usageStatus true: "Đã check-in", false: "Chưa check-in", unknown: nothing). Check-in itself is
 * done by scanning the place's QR code, so the lines are not clickable.
 */
class ItemCheckInLocationAdapterV4(
    val activity: Activity,
    var itemList: ArrayList<ItemLocationV4>
) : RecyclerView.Adapter<ItemCheckInLocationAdapterV4.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_location_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image, false, 8, R.drawable.img_video_poster)
        holder.textTitle.text = itemObj.title ?: ""
        setOptionalText(holder.textMessage, itemObj.message)

        // The chip is trimmed before the check, so a blank or whitespace-only value hides the
        // label, and " 500 " is read as 500.
        val chip = itemObj.chip?.trim()
        if (chip.isNullOrEmpty()) {
            holder.textChip.visibility = View.GONE
        } else {
            // Numeric text goes through TextUtil.formatPoint and any other text is shown as it
            // stands. For example, "500" gives "+", then formatPoint(500), then " chip"; "abc"
            // gives "+abc chip".
            val value = chip.toIntOrNull()
            holder.textChip.text = "+" + (if (value != null) TextUtil.formatPoint(value) else chip) + " chip"
            holder.textChip.visibility = View.VISIBLE
        }

        // usageStatus is a nullable Boolean, so there are three cases. The colour is set in both
        // shown cases because a recycled row keeps the colour of its last item.
        when (itemObj.usageStatus) {
            true -> {
                holder.textStatus.text = "Đã check-in"
                holder.textStatus.setTextColor(COLOR_DONE)
                holder.textStatus.visibility = View.VISIBLE
            }
            false -> {
                holder.textStatus.text = "Chưa check-in"
                holder.textStatus.setTextColor(COLOR_NOT_DONE)
                holder.textStatus.visibility = View.VISIBLE
            }
            // Only visibility changes here; the old text and colour stay, and both are set again
            // before the label is next shown.
            null -> holder.textStatus.visibility = View.GONE
        }
    }

    /**
     * Only null or "" hides the view; whitespace-only text is shown as it is.
     */
    private fun setOptionalText(textView: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageThumbnail: ImageView = view.findViewById(R.id.imageThumbnail)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textMessage: TextView = view.findViewById(R.id.textMessage)
        val textStatus: TextView = view.findViewById(R.id.textStatus)
        val textChip: TextView = view.findViewById(R.id.textChip)
    }

    companion object {
        /**
         * Parsed once and shared by every row, rather than on each bind.
         */
        private val COLOR_DONE = Color.parseColor("#2CC594")
        private val COLOR_NOT_DONE = Color.parseColor("#888888")
    }
}
