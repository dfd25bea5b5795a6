/*
 * Shows category tiles, each a thumbnail with a play badge for video and audio entries. The init
 * block at the end of the class computes one tile size at construction. Each ViewHolder applies
 * that size to layoutImage when it is created, so bindData only swaps the image and the badge
 * visibility. Taps pass the item at the holder's current position to onItemClickListener.
 */
package vn.galnodex.stv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import vn.galnodex.stv.R
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.databinding.ItemCategoryBinding
import vn.galnodex.stv.model.ItemCategory
import vn.galnodex.stv.util.ScreenSize

class CategoryAdapter(val context: Context, var itemList: ArrayList<ItemCategory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    var onItemClickListener: OnItemClickListener? = null
    /**
     * These defaults are replaced by the init block at the end of the class. Kotlin runs property
     * initializers and init blocks in declaration order, so the computed sizes are in place before
     * any ViewHolder reads them.
     */
    private var screenWidth = 720
    private var imageWidth = 0
    private var imageHeight = 0
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemCategoryBinding = ItemCategoryBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        return ViewHolder(itemCategoryBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder)
            holder.bindData(position)
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemCategory)
    }

    private inner class ViewHolder internal constructor(val itemCategoryBinding: ItemCategoryBinding) : RecyclerView.ViewHolder(itemCategoryBinding.root) {
        init {
            itemView.setOnClickListener {
                // The position is read when the tap happens, not captured when the holder is
                // created, so a recycled holder reports the row it shows now. NO_POSITION means
                // the row is being removed or is not laid out yet.
                val clickedPosition = absoluteAdapterPosition
                if (onItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION)
                    onItemClickListener!!.onClick(itemList[clickedPosition])
            }
            // The size is set once per holder rather than in bindData, because every tile shares
            // the same dimensions.
            val layoutParams = itemCategoryBinding.layoutImage.layoutParams
            layoutParams.width = imageWidth
            layoutParams.height = imageHeight
            AppUtil.setRound(context, itemView, R.dimen.dimen_5)
        }

        fun bindData(position: Int) {
            val itemObj = itemList[position]
            // Any other type, including null, hides the badge with GONE.
            if (itemObj.type == "video" || itemObj.type == "audio")
                itemCategoryBinding.imagePlayThumbnail.visibility = View.VISIBLE
            else
                itemCategoryBinding.imagePlayThumbnail.visibility = View.GONE
            AppUtil.loadImage(context, itemCategoryBinding.imageThumbnail, itemObj.image, R.drawable.bg_login)
        }
    }

    init {
        val screenSize = ScreenSize(context)
        // The shorter screen side is used, so the tile size does not depend on orientation.
        screenWidth = if (screenSize.width > screenSize.height) screenSize.height else screenSize.width
        val space = context.resources.getDimensionPixelSize(R.dimen.space_item)
        // This leaves three gaps around two columns. For a 1080x1920 screen with space 16:
        // screenWidth 1080, imageWidth (1080 - 48) / 2 = 516, imageHeight 516 * 5 / 8 = 322 after
        // integer division.
        imageWidth = (screenWidth - space * 3) / 2
        imageHeight = imageWidth * 5 / 8
    }
}
