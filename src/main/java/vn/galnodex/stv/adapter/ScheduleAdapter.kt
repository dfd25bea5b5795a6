/*
 * Each bind reads the row's programme, the adapter's positionWatching and the theme index
 * ThemeList.CURRENT_POSITION, and takes backgrounds and colours from ThemeList's per-theme tables.
 * Taps go through the holder's current position to onItemClickListener.
 */
package vn.galnodex.stv.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.stv.databinding.ItemScheduleBinding
import vn.galnodex.stv.model.ItemSchedule
import vn.galnodex.stv.theme.ThemeList

/**
 * A channel's programmes for one day. Each row shows one label: "watching" on the row whose
 * replay is playing (positionWatching), "live" on the live programme, "replay" on a past one that
 * has a catch-up (sync == 1); other rows show none. Call a notify method after changing itemList.
 */
class ScheduleAdapter(val context: Context, var itemList: ArrayList<ItemSchedule>) : RecyclerView.Adapter<ScheduleAdapter.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null
    /**
     * -1 marks no row. Setting it does not redraw, so the caller notifies the old and new rows.
     */
    private var positionWatching = -1

    interface OnItemClickListener {
        fun onClick(itemObj: ItemSchedule, position: Int)
    }

    fun setPositionWatching(positionWatching: Int) {
        this.positionWatching = positionWatching
    }

    fun getPositionWatching(): Int = positionWatching

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with the adapter's context, not the parent's.
        return ViewHolder(ItemScheduleBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }

    /**
     * inner, so the holder reads the adapter's itemList and listener.
     */
    inner class ViewHolder(val binding: ItemScheduleBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // Read at tap time, so a holder rebound to another row reports that row;
                // NO_POSITION, when the holder has no row at the moment, is ignored.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[position], position)
            }
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            // Read on every bind; rows bound before a theme change keep the old look until
            // rebound.
            val theme = ThemeList.CURRENT_POSITION
            binding.layoutRoot.setBackgroundResource(ThemeList.bgItemSchedule[theme])
            binding.textHour.text = item.time ?: ""
            binding.textTitle.text = item.title ?: ""
            binding.textSubTitle.text = item.description ?: ""
            binding.textSubTitle.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot read.
            binding.textHour.setTextColor(Color.parseColor(ThemeList.textScheduleFrame[theme]))
            binding.textTitle.setTextColor(Color.parseColor(ThemeList.textScheduleProgram[theme]))
            binding.textSubTitle.setTextColor(Color.parseColor(ThemeList.textScheduleDescription[theme]))
            binding.viewLine.setBackgroundColor(Color.parseColor(ThemeList.bgDividerItemSchedule[theme]))

            val watching = position == positionWatching
            val live = !watching && item.live == true
            // One label at most, watching before live before replay: a live row that is also being
            // watched shows only watching.
            val replay = !watching && !live && item.sync == 1
            binding.textWatching.visibility = if (watching) View.VISIBLE else View.GONE
            binding.textLive.visibility = if (live) View.VISIBLE else View.GONE
            binding.textReplay.visibility = if (replay) View.VISIBLE else View.GONE
            // INVISIBLE, not GONE, so the line keeps its space and rows of both kinds line up.
            binding.viewLineLive.visibility = if (live) View.VISIBLE else View.INVISIBLE
            binding.textWatching.setBackgroundResource(ThemeList.bgTextScheduleWatching[theme])
            binding.textLive.setBackgroundResource(ThemeList.bgTextScheduleLive[theme])
            binding.textReplay.setBackgroundResource(ThemeList.bgTextScheduleReplay[theme])
        }
    }
}
