package vn.galnodex.istudio.v4voucher

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize

/**
 * The brands (stores) of the home "brand" card (item_brand_v4): round logo, name and the number of
 * vouchers. In a horizontal list (setHorizontal(true), spanCount rows that scroll sideways) each
 * tile is two ninths of the screen wide, so four and a half show; otherwise tiles fill their
 * column. Null entries are drawn as nothing. A tap on a tile goes to onClick.
 */
class ItemBrandAdapterV4(
    val activity: Activity,
    var itemList: List<ItemStore?>
) : RecyclerView.Adapter<ItemBrandAdapterV4.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemStore, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var isHorizontal = false
    private var spanCount = 1

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setHorizontal(isHorizontal: Boolean) {
        this.isHorizontal = isHorizontal
    }

    fun setSpanCount(spanCount: Int) {
        this.spanCount = if (spanCount <= 0) 1 else spanCount
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_brand_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        val params = holder.itemView.layoutParams
        if (params != null) {
            params.width = if (isHorizontal) ScreenSize(activity).width * 2 / 9 else ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.layoutParams = params
        }
        if (itemObj == null) {
            holder.itemView.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.itemView.visibility = View.VISIBLE
        GeneralUtils.loadImageCircle(activity, holder.imageLogo, itemObj.logo, R.drawable.ic_avatar_no_user_v4)
        holder.textTitle.text = itemObj.name ?: ""
        val count = itemObj.vouchers_count ?: itemObj.vouchers?.size
        if (count == null || count <= 0) {
            holder.textCount.visibility = View.GONE
        } else {
            holder.textCount.text = "$count voucher"
            holder.textCount.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = itemList[pos] ?: return@setOnClickListener
            onItemClickListener?.onClick(item, pos)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageLogo: ImageView = view.findViewById(R.id.imageLogo)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textCount: TextView = view.findViewById(R.id.textCount)
    }
}
