/*
 * Binds a fixed list of menu entries into item_menu_interactive rows, one per entry, and never
 * changes that list. Orientation and line limit come from the constructor and apply alike to every
 * row; the listener set by setOnItemClickListener is read only when a row is tapped, so it can be
 * set or replaced after rows are bound.
 */
package vn.go.dradevia.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.go.dradevia.R
import vn.go.dradevia.util.AppUtils
import vn.go.dradevia.util.ItemMenuInteractive

/**
 * The floating icon's menu: one row per entry, its icon and title. titleMaxLines bounds the title;
 * itemOrientation lays the icon beside the title (LinearLayout.HORIZONTAL, 0) or above it
 * (LinearLayout.VERTICAL, 1). A tap on an entry that opens something (a content type) is onClick; a
 * tap on one that opens nothing is onClickOut, which only closes the menu.
 */
class ItemMenuAdapter(
    private val context: Context,
    private val list: List<ItemMenuInteractive>,
    private val titleMaxLines: Int = 2,
    private val itemOrientation: Int = LinearLayout.VERTICAL
) : RecyclerView.Adapter<ItemMenuAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemMenuInteractive, position: Int)

        fun onClickOut(itemObject: ItemMenuInteractive, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layoutItem: LinearLayout = view.findViewById(R.id.layoutItemMenu)
        val imageIcon: ImageView = view.findViewById(R.id.imageMenuIcon)
        val textTitle: TextView = view.findViewById(R.id.textMenuTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_menu_interactive, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // Any value other than HORIZONTAL, for example 5, gives a vertical row.
        holder.layoutItem.orientation =
            if (itemOrientation == LinearLayout.HORIZONTAL) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        // Zero or a negative limit means no limit.
        holder.textTitle.maxLines = if (titleMaxLines > 0) titleMaxLines else Int.MAX_VALUE
        holder.textTitle.text = item.title ?: ""
        // An empty title hides the text so it takes no space beside or above the icon.
        holder.textTitle.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Visibility set in both branches because a recycled row may carry the previous entry's
        // icon state.
        if (item.icon.isNullOrEmpty()) {
            holder.imageIcon.visibility = View.GONE
        } else {
            holder.imageIcon.visibility = View.VISIBLE
            AppUtils.loadImageNoPlaceholder(context, holder.imageIcon, item.icon)
        }
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            // A row being removed or not yet laid out has no position, and the tap is dropped.
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            val clicked = list[index]
            // An empty contentType counts like a null one, so such an entry goes to onClickOut.
            if (clicked.contentType.isNullOrEmpty()) {
                onItemClickListener?.onClickOut(clicked, index)
            } else {
                onItemClickListener?.onClick(clicked, index)
            }
        }
    }
}
