/*
 * Shows news items as full-width video boxes in a RecyclerView, and every row uses the same
 * ItemVideoBoxBinding layout whatever the view type. The constructor fixes screenWidth once from
 * the screen's shorter side. Each bind sizes the thumbnail to a 16:9 box from that width, fills
 * the texts, and measures the row to stretch a dimmer over it. Click and long-click listeners are
 * wired once per holder and find their item from the holder's current adapter position.
 */
package vn.galnodex.stv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import vn.galnodex.stv.R
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.databinding.ItemVideoBoxBinding
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.util.ScreenSize

class VideoBoxAdapter(val context: Context, val itemList: ArrayList<ItemNewsKtx>) : RecyclerView.Adapter<ViewHolder?>() {
    companion object{
        const val TYPE_HEADER = 0
        const val TYPE_GRID = 1
        const val TYPE_BOX = 3
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemNewsKtx?, position: Int)
        fun onLongClick(itemObj: ItemNewsKtx?, position: Int)
    }

    var onItemClickListener: OnItemClickListener? = null
    /**
     * Starts at 720 but is always overwritten in init.
     */
    var screenWidth = 720

    init {
        val screenSize = ScreenSize(context)
        // Takes the shorter screen side, so in landscape the box width follows the screen height;
        // for example, 1920x1080 gives 1080.
        screenWidth = if (screenSize.width > screenSize.height) screenSize.height else screenSize.width
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVideoBoxBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        return ViewBoxHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (viewHolder is ViewBoxHolder) {
            viewHolder.bindData(position)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ViewBoxHolder(val itemVideoBoxBinding: ItemVideoBoxBinding) : ViewHolder(itemVideoBoxBinding.root) {
        /**
         * Looked up once when the holder is built; the view's id changes at each bind, but this
         * reference does not need to be updated.
         */
        var frameLayoutPlayer: FrameLayout = itemView.findViewById(R.id.frameLayoutPlayer)

        init {
            itemView.setOnClickListener{
                // Uses the live adapter position rather than the position from the last bind.
                // NO_POSITION, during a pending removal or layout, skips the callback so itemList
                // is never indexed with -1.
                val clickedPosition = absoluteAdapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION)
                    onItemClickListener?.onClick(itemList[clickedPosition], clickedPosition)
            }
            itemView.setOnLongClickListener {
                val clickedPosition = absoluteAdapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION)
                    onItemClickListener?.onLongClick(itemList[clickedPosition], clickedPosition)
                // Returns true to consume the long press, so no ordinary click follows it.
                true
            }
        }

        fun bindData(position: Int) {
            val itemObj = itemList[position]
            // Box width is screenWidth minus twice dimen_7, and height is 9/16 of that with
            // integer division; for example, 720 and a 14 px dimen give 692 by 389.
            val boxSize = screenWidth - (context.resources.getDimensionPixelSize(R.dimen.dimen_7) * 2)
            val boxHeight = boxSize * 9 / 16
            val imageLayoutParams = itemVideoBoxBinding.layoutImage.layoutParams as LinearLayout.LayoutParams
            imageLayoutParams.width = boxSize
            imageLayoutParams.height = boxHeight
            itemVideoBoxBinding.textName.text = itemObj.title ?: ""
            itemVideoBoxBinding.textCategoryTitle.text = itemObj.itemCategory?.title ?:  ""
            itemVideoBoxBinding.textTime.text = itemObj.timeAgo ?:  ""
            itemVideoBoxBinding.imagePlay.visibility = if (itemObj.contentType == "video") View.VISIBLE else View.GONE
            // Hidden first because rows are reused, so an item without a description doesn't show
            // the previous row's text.
            itemVideoBoxBinding.textDescription.visibility = View.GONE
            if (!itemObj.description.isNullOrEmpty()) {
                itemVideoBoxBinding.textDescription.visibility = View.VISIBLE
                itemVideoBoxBinding.textDescription.text = itemObj.description
            }
            // Measures with the exact row width and an unbounded height, so measuredHeight covers
            // all the content; the dimmer is then given that height.
            itemView.measure(
                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(boxSize, View.MeasureSpec.UNSPECIFIED)
            )
            val dimmerLayoutParams = itemVideoBoxBinding.viewDimmer.layoutParams as RelativeLayout.LayoutParams
            dimmerLayoutParams.height = itemView.measuredHeight
            itemVideoBoxBinding.viewDimmer.visibility = View.VISIBLE
            AppUtil.loadImage(context, itemVideoBoxBinding.imageThumbnail, itemObj.thumbnail)
            // Lets code that holds only the row view get back to this holder and its player frame.
            itemView.tag = this
            // The player frame gets a new id on each bind, unique among the rows, so the player
            // fragment lands in this row's frame.
            itemVideoBoxBinding.frameLayoutPlayer?.id = View.generateViewId()
        }
    }
}
