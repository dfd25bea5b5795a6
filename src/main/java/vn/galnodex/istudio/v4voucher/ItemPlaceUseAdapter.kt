package vn.galnodex.istudio.v4voucher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4HunterChip.ItemLocationV4

/**
 * The places where a voucher can be used (DetailVoucherFragmentV4's first one, all of them in
 * ListPlaceUseFragmentV4; item_place_use_v4): picture, name, address and phone number. A tap on the
 * phone number opens the dialler with it; a tap on a place with coordinates opens it in a maps app.
 */
class ItemPlaceUseAdapter(
    val context: Context,
    var itemList: ArrayList<ItemLocationV4>
) : RecyclerView.Adapter<ItemPlaceUseAdapter.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_place_use_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        GeneralUtils.loadImage(context, holder.imageThumbnail, itemObj.image, false, 8, R.drawable.img_video_poster)
        holder.textTitle.text = itemObj.title ?: ""
        setOptionalText(holder.textMessage, itemObj.message)
        setOptionalText(holder.textPhone, itemObj.phone)

        holder.textPhone.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) GeneralUtils.openCallIntent(context, itemList[pos].phone)
        }
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            mapLink(itemList[pos])?.let { GeneralUtils.openLink(context, it) }
        }
    }

    /**
     * "geo:lat,long?q=lat,long(name)" for a place with both coordinates, else null.
     */
    private fun mapLink(item: ItemLocationV4): String? {
        val lat = item.lat ?: return null
        val long = item.long ?: return null
        val label = item.title?.let { "(" + android.net.Uri.encode(it) + ")" } ?: ""
        return "geo:$lat,$long?q=$lat,$long$label"
    }

    private fun setOptionalText(textView: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageThumbnail: ImageView = view.findViewById(R.id.imageThumbnail)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textMessage: TextView = view.findViewById(R.id.textMessage)
        val textPhone: TextView = view.findViewById(R.id.textPhone)
    }
}
