/*
 * Shows each String of itemList in an item_image_tt cell by passing it to GeneralUtils.loadImage.
 * imageWidth, imageHeight, radius and isDelete apply to every cell and are read on each bind, so
 * they are set before the list is shown; a later change reaches only cells bound afterwards unless
 * the caller notifies the adapter. Image taps go to onClick and delete taps to onDelete. The
 * adapter never removes an item itself, so the listener has to change itemList and notify.
 */
package vn.galnodex.istudio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

/**
 * The pictures a user picked or already sent (local paths or URLs), each with a delete button when
 * deletion is on. Sizes are in pixels (0 keeps the layout's), the corner radius in dp.
 */
class ItemImageAdapter(
    val context: Context,
    var itemList: ArrayList<String>
) : RecyclerView.Adapter<ItemImageAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: String, position: Int)

        fun onDelete(itemObject: String, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Width and height at 0 or below leave the view's current size: after setImageWidth(200) every
     * cell is 200 px wide, after setImageWidth(0) nothing is written.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Passed to GeneralUtils.setRound as a Float. At 0, setRound is not called at all.
     */
    private var radius = 0
    private var isDelete = false

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setImageWidth(imageWidth: Int) {
        this.imageWidth = imageWidth
    }

    fun setImageHeight(imageHeight: Int) {
        this.imageHeight = imageHeight
    }

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    fun setDelete(isDelete: Boolean) {
        this.isDelete = isDelete
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image_tt, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        // The existing LayoutParams are changed in place and assigned back, so the view is laid
        // out again with the new size.
        val params = holder.image.layoutParams
        if (imageWidth > 0) params.width = imageWidth
        if (imageHeight > 0) params.height = imageHeight
        holder.image.layoutParams = params
        // Rounding is applied before the image is loaded into the same view.
        if (radius > 0) GeneralUtils.setRound(context, holder.image, radius.toFloat())
        GeneralUtils.loadImage(context, holder.image, itemObj)
        // Set on every bind, as with the click listeners below, because a reused holder keeps the
        // visibility of its last item.
        holder.buttonDelete.visibility = if (isDelete) View.VISIBLE else View.GONE
        // The position is read at tap time, so it stays right after items before it are removed.
        holder.image.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[pos], pos)
        }
        holder.buttonDelete.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onDelete(itemList[pos], pos)
        }
    }

    /**
     * Both views are found once here, so item_image_tt must contain imageThumbnail and
     * buttonDelete.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imageThumbnail)
        val buttonDelete: View = view.findViewById(R.id.buttonDelete)
    }
}
