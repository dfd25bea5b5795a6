package vn.galnodex.istudio.v4user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R

/**
 * The provinces of the province picker (ProvinceFragmentV4, item_province_v4), one name a line. The
 * province named as setCurrentPlace's text (the place already in the form, compared without case
 * or surrounding spaces) is marked. A tap on a province goes to the listener, which the picker
 * passes on to the form that opened it.
 */
class ItemProvinceAdapterV4(
    val context: Context,
    var itemList: ArrayList<ItemProvinceV4>
) : RecyclerView.Adapter<ItemProvinceAdapterV4.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemProvinceV4, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var currentPlace: String? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setCurrentPlace(currentPlace: String?) {
        this.currentPlace = currentPlace?.trim()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_province_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        holder.textTitle.text = itemObj.name ?: ""
        val place = currentPlace
        val isSelected = !place.isNullOrEmpty() && place.equals(itemObj.name?.trim(), ignoreCase = true)
        holder.itemView.isSelected = isSelected
        holder.imageSelect.visibility = if (isSelected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[pos], pos)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val imageSelect: ImageView = view.findViewById(R.id.imageSelect)
    }
}
