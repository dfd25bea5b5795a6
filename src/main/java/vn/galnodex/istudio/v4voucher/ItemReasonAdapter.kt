/*
 * Draws the reasons as a single-choice radio list. The adapter keeps the chosen row in
 * selectedPosition, and each bind checks the radio only for that row. A tap moves the choice,
 * redraws the old and new rows, and then tells the listener. The choice is held by index, so if
 * itemList is changed it stays on the same index.
 */
package vn.galnodex.istudio.v4voucher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4.ItemV4

/**
 * The reasons a voucher could not be used (ListReasonCanNotUseVoucherFragmentV4,
 * item_reason_v4): a radio mark and the reason's title. A tap marks the reason and goes to the
 * listener.
 */
class ItemReasonAdapter(
    val context: Context,
    var itemList: ArrayList<ItemV4>
) : RecyclerView.Adapter<ItemReasonAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemV4, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * NO_POSITION means that nothing is chosen yet, so every radio starts out unchecked.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reason_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        GeneralUtils.setHtmlTextView(itemObj.title, holder.textTitle)
        holder.radioSelect.isChecked = position == selectedPosition
        holder.itemView.setOnClickListener {
            // Read at tap time because the bound position can be stale after the list changes;
            // NO_POSITION means the row no longer has a place in the adapter.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = selectedPosition
            selectedPosition = pos
            // Only the two affected rows are rebound. Tapping the chosen row again gives previous
            // equal to pos, so that row is redrawn still checked, and the listener is called
            // again.
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(pos)
            onItemClickListener?.onClick(itemList[pos], pos)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioSelect: RadioButton = view.findViewById(R.id.radioSelect)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
    }
}
