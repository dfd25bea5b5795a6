/*
 * Shows each ItemPhoto in an item_image_tt cell. The URL or path in image is loaded when it is not
 * empty, otherwise imageRes. radius, isDelete and isVideo are public fields, and width and height
 * have setters. All of them apply to every cell and are read at bind time. Because isVideo is one
 * flag for the whole list, an adapter shows either photos or videos, not a mix. Image taps reach
 * onClick and delete taps onDelete, each with the item and its position at tap time.
 */
package vn.galnodex.istudio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.util.GeneralUtils

/**
 * The photos or videos picked for an upload (a mission's entry). A video shows a play mark over
 * its first frame. Sizes are in pixels (0 keeps the layout's), radius in dp.
 */
class ItemPhotoAdapter(
    val context: Context,
    var itemList: ArrayList<ItemPhoto>
) : RecyclerView.Adapter<ItemPhotoAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemPhoto, position: Int)

        fun onDelete(itemObject: ItemPhoto, position: Int)
    }

    /**
     * Set directly by callers, not through setters. radius at 0 skips GeneralUtils.setRound.
     */
    var radius = 0
    var isDelete = false
    /**
     * When true, every cell shows the play mark, whatever its item holds.
     */
    var isVideo = false
    private var imageWidth = 0
    private var imageHeight = 0
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setImageWidth(imageWidth: Int) {
        this.imageWidth = imageWidth
    }

    fun setImageHeight(imageHeight: Int) {
        this.imageHeight = imageHeight
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image_tt, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        val params = holder.image.layoutParams
        // Only positive sizes overwrite the layout: imageWidth 0 keeps the existing width,
        // imageWidth 240 sets 240 px.
        if (imageWidth > 0) params.width = imageWidth
        if (imageHeight > 0) params.height = imageHeight
        holder.image.layoutParams = params
        if (radius > 0) GeneralUtils.setRound(context, holder.image, radius.toFloat())
        // A null or empty image falls back to imageRes, so an item with image "" and a drawable in
        // imageRes shows that drawable.
        if (!itemObj.image.isNullOrEmpty()) GeneralUtils.loadImage(context, holder.image, itemObj.image)
        else GeneralUtils.loadImage(context, holder.image, itemObj.imageRes)
        // Both overlays are set on every bind, since holders are reused.
        holder.imagePlay.visibility = if (isVideo) View.VISIBLE else View.GONE
        holder.buttonDelete.visibility = if (isDelete) View.VISIBLE else View.GONE
        holder.image.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[pos], pos)
        }
        // Only reports the tap; removing the item and notifying are left to the listener.
        holder.buttonDelete.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onDelete(itemList[pos], pos)
        }
    }

    /**
     * item_image_tt must contain imagePlayThumbnail as well, or creating the holder fails.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imageThumbnail)
        val imagePlay: View = view.findViewById(R.id.imagePlayThumbnail)
        val buttonDelete: View = view.findViewById(R.id.buttonDelete)
    }
}
