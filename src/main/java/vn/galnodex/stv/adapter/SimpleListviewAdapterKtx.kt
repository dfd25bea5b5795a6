/*
 * Shows a single-choice list of ItemSimpleParam keys and marks the row whose index equals
 * positionSelected with a check image. The list may be null; getItemCount then reports zero, so no
 * holder is ever bound or clicked. Taps pass both the item and its position to
 * onItemClickListener. The adapter never changes positionSelected itself.
 */
package vn.galnodex.stv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import vn.galnodex.stv.databinding.ItemSimpleListviewBinding
import vn.galnodex.stv.model.ItemSimpleParam

class SimpleListviewAdapterKtx(private val context: Context, private val itemList: ArrayList<ItemSimpleParam>?) : RecyclerView.Adapter<SimpleListviewAdapterKtx.ViewHolder>()
{
    var onItemClickListener: OnItemClickListener? = null
    /**
     * A value of -1 matches no row, so no check is shown. Holders read this only in bindData, so
     * after it changes, the affected rows must be rebound for the mark to move.
     */
    var positionSelected = -1
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val itemSimpleListviewBinding = ItemSimpleListviewBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        return ViewHolder(itemSimpleListviewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        return if (itemList != null) itemList.size else 0
    }
    interface OnItemClickListener
    {
        fun onClick(itemObj: ItemSimpleParam, position: Int)
    }

    /**
     * ViewHolder
     */
    inner class ViewHolder internal constructor(val itemSimpleListviewBinding: ItemSimpleListviewBinding) : RecyclerView.ViewHolder(itemSimpleListviewBinding.root) {
        init {
            itemView.setOnClickListener {
                val clickedPosition = absoluteAdapterPosition
                // The !! on itemList is reached only when a row exists, which requires a non-null
                // list.
                if (onItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) onItemClickListener!!.onClick(itemList!![clickedPosition], clickedPosition)
            }
        }

        fun bindData(position: Int) {
            val itemObj = itemList!![position]
            if (positionSelected == position)
                itemSimpleListviewBinding.imageChecked.visibility = View.VISIBLE
            else
                itemSimpleListviewBinding.imageChecked.visibility = View.INVISIBLE
            itemSimpleListviewBinding.textTitle.text = itemObj.key
        }
    }

}
