/*
 * Lists ItemSuggest messages in a RecyclerView, renders each message as HTML and highlights one
 * selected row. A tap reports the row to onItemClickListener, then moves the selection and redraws
 * every row. The left, right and bottom margins are read only when a ViewHolder is created, so
 * they must be set before rows are first laid out.
 */
package vn.galnodex.istudio.digitalSignage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

class ItemSuggestAdapter(val context: Context,var itemList: ArrayList<ItemSuggest>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    var selectedPosition: Int = 0
    var type = 0
    var left = 0
    var right = 0
    var bottom = 0
    var width = 0

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val layout = if(type == 6) R.layout.item_suggest_v6 else R.layout.item_suggest_v6
        val view: View = LayoutInflater.from(viewGroup.context).inflate(layout,viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Out-of-range indexes are ignored and the old selection stays; with 3 items, setSelected(3)
     * does nothing.
     */
    fun setSelected(idx: Int) {
        if(idx >=0 && idx < itemList.size) {
            selectedPosition = idx
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemObj: ItemSuggest = itemList[position]
        if (holder is ViewHolder) {
            holder.layoutRoot.isSelected = selectedPosition == position
            GeneralUtils.setHtmlTextView(itemObj.message, holder.textTitle)
            // The listener runs before selectedPosition changes, so it still sees the previous
            // selection.
            holder.layoutRoot.setOnClickListener {
                onItemClickListener?.onClick(
                    itemObj,
                    position,
                    holder.itemView
                )
                selectedPosition = position
                notifyDataSetChanged()
            }

        }
    }
    /**
     * isStart true puts the margin at the end and clears the start, and false does the reverse.
     * The cast throws unless the view's params are LinearLayout.LayoutParams.
     */
    fun setMargin(view: View?, margin: Int, isStart: Boolean = true) {
        if(view == null) return
        val lp = view.layoutParams as LinearLayout.LayoutParams
        lp.marginStart = if(isStart) 0 else margin
        lp.marginEnd = if(isStart) margin else 0
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemSuggest, position: Int, itemView: View)

        fun onChange(itemObj: ItemSuggest, position: Int, itemView: View) {
        }
    }

    inner class ViewHolder(val binding: View) : RecyclerView.ViewHolder(binding) {
        val textTitle = binding.findViewById<TextView>(R.id.textTitle)
        val layoutRoot = binding.findViewById<View>(R.id.layoutRoot)
        val btn = binding.findViewById<View>(R.id.btn)
        /**
         * Values of 0 or less are skipped, which keeps the layout's own margin. The safe cast does
         * nothing when layoutRoot's params are not RecyclerView.LayoutParams.
         */
        init {
            if(right > 0) {
                (layoutRoot.layoutParams as? RecyclerView.LayoutParams)?.setMarginEnd(right)
            }

            if(bottom > 0) {
                (layoutRoot.layoutParams as? RecyclerView.LayoutParams)?.bottomMargin = bottom
            }
            if(left > 0) {
                (layoutRoot.layoutParams as? RecyclerView.LayoutParams)?.setMarginStart(left)
            }
        }

    }
}
