/*
 * Fills one item_history_tt row per ItemHistory. The title and description go through
 * GeneralUtils.setHtmlTextView, the time is shown as given, and the value line takes chip, or
 * amount when chip is null. The picture and the value view are shown or hidden on every bind from
 * their own data, so a reused row never keeps an earlier item's state. Taps go to the listener
 * passed to setOnItemClickListener, with the item and its position read at tap time; with no
 * listener set, taps do nothing.
 */
package vn.galnodex.istudio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.model.ItemHistory
import vn.galnodex.istudio.util.GeneralUtils

/**
 * The rows of the chip / voucher / money history: what happened, when, and the chips (or the
 * money) it added or took, as the server wrote it ("+10", "-5").
 */
class ItemHistoryPointAdapter(
    val context: Context?,
    var itemList: ArrayList<ItemHistory>
) : RecyclerView.Adapter<ItemHistoryPointAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObj: ItemHistory, position: Int)
    }

    /**
     * Read inside each click lambda when the tap happens, so a listener set or replaced after
     * binding still gets the taps.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_tt, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        GeneralUtils.setHtmlTextView(itemObj.title, holder.textTitle)
        GeneralUtils.setHtmlTextView(itemObj.description, holder.textSubTitle)
        holder.textTime.text = itemObj.createdAt ?: ""
        // chip wins whenever it is non-null, even when empty: chip "" with amount "+10" gives "",
        // and the value view is hidden.
        val value = itemObj.chip ?: itemObj.amount
        holder.textValue.text = value ?: ""
        // Set in both directions because holders are reused, so a row that last showed "+10" is
        // hidden again for an item with no value.
        holder.textValue.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (itemObj.image.isNullOrEmpty()) {
            holder.image.visibility = View.GONE
        } else {
            holder.image.visibility = View.VISIBLE
            GeneralUtils.loadImage(context, holder.image, itemObj.image)
        }
        holder.itemView.setOnClickListener {
            // NO_POSITION while the row is being removed or before layout catches up; such taps
            // are dropped instead of indexing a stale item.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[pos], pos)
        }
    }

    /**
     * The views are looked up once per holder and reused on every bind; an id missing from the
     * layout fails here, since a null result can't go into a non-null property.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imageThumbnail)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textSubTitle: TextView = view.findViewById(R.id.textSubTitle)
        val textTime: TextView = view.findViewById(R.id.textTime)
        val textValue: TextView = view.findViewById(R.id.textValue)
    }
}
