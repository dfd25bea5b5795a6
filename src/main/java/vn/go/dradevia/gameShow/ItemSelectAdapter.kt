/*
 * Feeds a RecyclerView with one item_select_game row per ItemSelect in a list the adapter shares
 * with its caller and reorders in place. Settings arrive through setters before or between binds:
 * backgrounds, a position spec and the root width. onBindViewHolder reads them on every bind,
 * hiding optional parts an item lacks and resetting every recycled part. The setters and moveItem
 * never notify the RecyclerView, so rows show new values only once the caller notifies it or they
 * are rebound. Taps are reported through OnItemClickListener with the item found at the row's
 * current position.
 */
package vn.go.dradevia.gameShow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.go.dradevia.R
import vn.go.dradevia.util.AppUtils

/**
 * The choices of a question (GameIOFragment): each shows its number, image, title, subtitle, chip
 * and button where it has them, on the item background, or on the selected background once chosen.
 * Sizes and places follow the question's position spec (tableView...) as fractions of the content
 * width set by setWithRoot.
 */
class ItemSelectAdapter(
    private val context: Context?,
    private val list: ArrayList<ItemSelect>
) : RecyclerView.Adapter<ItemSelectAdapter.ViewHolder>() {

    /**
     * onItemClick reports a tap on the row itself, onButtonCLick a tap on its button; both receive
     * the item at the row's position at tap time.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ItemSelect, position: Int)

        fun onButtonCLick(item: ItemSelect, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var itemBackground: String? = null
    private var itemBackgroundSelected: String? = null
    /**
     * The layout spec, unrelated to the position argument of onBindViewHolder; there the name is
     * shadowed, hence the read through this.position.
     */
    private var position: ItemViewGamePostion? = null
    /**
     * Stays 0 until setWithRoot is called; every ItemView.setLayoutParams call in onBindViewHolder
     * receives it.
     */
    private var widthRoot: Int = 0

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setItemBackground(url: String?) {
        itemBackground = url
    }

    fun setItemBackgroundSelected(url: String?) {
        itemBackgroundSelected = url
    }

    fun setItemViewGamePostion(position: ItemViewGamePostion?) {
        this.position = position
    }

    fun setWithRoot(width: Int) {
        widthRoot = width
    }

    /**
     * Moves a choice from one place to another (drag to reorder); the others shift by one.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Out-of-range or equal indices leave the list untouched. For [A, B, C], moveItem(0, 2)
        // removes A to give [B, C], then inserts it at 2 to give [B, C, A].
        if (fromPosition !in list.indices || toPosition !in list.indices || fromPosition == toPosition) return
        val item = list.removeAt(fromPosition)
        list.add(toPosition, item)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgBackground: ImageView = view.findViewById(R.id.imgItemBackground)
        val textIndex: TextView = view.findViewById(R.id.textItemIndex)
        val imgItem: ImageView = view.findViewById(R.id.imgItem)
        val textTitle: TextView = view.findViewById(R.id.textItemTitle)
        val textSubtitle: TextView = view.findViewById(R.id.textItemSubtitle)
        val textChip: TextView = view.findViewById(R.id.textItemChip)
        val buttonItem: TextView = view.findViewById(R.id.buttonItem)
        val imgSelect: ImageView = view.findViewById(R.id.imgItemSelect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The context is nullable, so the parent's context stands in when none was given.
        val view = LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_select_game, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val spec = this.position
        val width = widthRoot
        // A null selected flag counts as not selected.
        val selected = item.selected == true

        ItemView.setLayoutParams(holder.itemView, spec?.tableViewItem, width, context)

        // The selected background applies only when the item is selected and that URL is
        // non-empty; a selected item with no selected URL keeps the normal background.
        val background = if (selected && !itemBackgroundSelected.isNullOrEmpty()) itemBackgroundSelected else itemBackground
        if (background.isNullOrEmpty()) {
            // Recycled holders keep their last image, so without clearing, a row with no
            // background would show the previous row's.
            holder.imgBackground.setImageDrawable(null)
        } else {
            AppUtils.loadImageNoPlaceholder(context, holder.imgBackground, background)
        }

        // Numbering starts at 1: the row at position 0 shows "1".
        holder.textIndex.text = "${position + 1}"
        ItemView.setLayoutParams(holder.textIndex, spec?.tableViewIndex, width, context)

        // Visibility is set in both branches because a recycled row may have been hidden or shown
        // by its previous item.
        if (item.image.isNullOrEmpty()) {
            holder.imgItem.visibility = View.GONE
        } else {
            holder.imgItem.visibility = View.VISIBLE
            ItemView.setLayoutParams(holder.imgItem, spec?.tableViewImage, width, context)
            AppUtils.loadImageNoPlaceholder(context, holder.imgItem, item.image)
        }

        ItemView.setLayoutParams(holder.textTitle, spec?.tableViewTitle, width, context)
        AppUtils.setHtmlTextView(item.title, holder.textTitle)

        if (item.subtitle.isNullOrEmpty()) {
            holder.textSubtitle.visibility = View.GONE
        } else {
            holder.textSubtitle.visibility = View.VISIBLE
            ItemView.setLayoutParams(holder.textSubtitle, spec?.tableViewSubtitle, width, context)
            AppUtils.setHtmlTextView(item.subtitle, holder.textSubtitle)
        }

        if (item.chip.isNullOrEmpty()) {
            holder.textChip.visibility = View.GONE
        } else {
            holder.textChip.visibility = View.VISIBLE
            ItemView.setLayoutParams(holder.textChip, spec?.tableViewTextChip, width, context)
            holder.textChip.text = item.chip
        }

        if (item.button.isNullOrEmpty()) {
            holder.buttonItem.visibility = View.GONE
            // Removes any handler left from a previous item, so a reused row without a button
            // cannot fire one.
            holder.buttonItem.setOnClickListener(null)
        } else {
            holder.buttonItem.visibility = View.VISIBLE
            ItemView.setLayoutParams(holder.buttonItem, spec?.tableViewButton, width, context)
            holder.buttonItem.text = item.button
            holder.buttonItem.setOnClickListener {
                // Read at click time, not captured at bind, so after moves the current item is
                // reported; NO_POSITION, as during a pending removal, is ignored.
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) onItemClickListener?.onButtonCLick(list[index], index)
            }
        }

        ItemView.setLayoutParams(holder.imgSelect, spec?.tableViewItemSelect, width, context)
        holder.imgSelect.setImageResource(if (selected) R.drawable.ic_index_selected_v42 else R.drawable.ic_index_unselect_v42)
        // Marks the row and its children as selected, so any state-list drawables in the row
        // follow the choice.
        holder.itemView.isSelected = selected

        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            // Same position rule as the button: the item reported is the one now at this row.
            if (index != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(list[index], index)
        }
    }
}
