/*
 * Feeds an auto-sliding carousel from a list of news items. The slider asks getCount for the page
 * count, inflates one ItemSliderBinding per page, and binds each page by position. Each page shows
 * a title, an optional time label, an optional category label and a thumbnail. Taps on a page are
 * forwarded to onItemClickListener.
 */
package vn.galnodex.stv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.smarteist.autoimageslider.SliderViewAdapter
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.databinding.ItemSliderBinding
import vn.galnodex.stv.model.ItemNewsKtx

class SliderAdapter(context: Context, itemList: ArrayList<ItemNewsKtx>) : SliderViewAdapter<SliderAdapter.SlideViewHolder?>() {
    val context: Context
    /**
     * Both binding and the click handler index into this list by position, so its size must match
     * what getCount reports.
     */
    var itemList: ArrayList<ItemNewsKtx>
    /**
     * Optional; while it is null, taps on a page do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onClick(itemObj: ItemNewsKtx, position: Int)
    }

    init {
        this.context = context
        this.itemList = itemList
    }

    override fun getCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?): SlideViewHolder {
        val binding: ItemSliderBinding = ItemSliderBinding.inflate(LayoutInflater.from(context), parent, false)
        return SlideViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: SlideViewHolder?, position: Int) {
        viewHolder?.bindData(position)
    }

    inner class SlideViewHolder(
        val itemSliderBinding: ItemSliderBinding) : SliderViewAdapter.ViewHolder(itemSliderBinding.root) {
        fun bindData(position: Int) {
            // The listener captures the position given at bind time. It is set again on every
            // bind, so a reused view reports its current page.
            itemView.setOnClickListener { view: View? ->
                if (onItemClickListener != null) {
                    onItemClickListener!!.onClick(itemList[position], position)
                }
            }
            val itemObj = itemList[position]
            AppUtil.setHtmlTextView(itemObj.title, itemSliderBinding.textTitle)
            // Both labels are hidden first because views are reused. Without this reset, a page
            // with no time or category would keep the previous page's text.
            itemSliderBinding.textCategoryTitle.visibility = View.GONE
            itemSliderBinding.textTime.visibility = View.GONE
            if (itemObj.timeAgo != null && !itemObj.timeAgo!!.isEmpty()) {
                itemSliderBinding.textTime.text = itemObj.timeAgo
                itemSliderBinding.textTime.visibility = View.VISIBLE
            }
            // The label shows only when the item has a category whose title is non-null and
            // non-empty.
            if (itemObj.itemCategory != null && itemObj.itemCategory!!.title != null && !itemObj.itemCategory!!.title!!.isEmpty()) {
                itemSliderBinding.textCategoryTitle.text = itemObj.itemCategory!!.title
                itemSliderBinding.textCategoryTitle.visibility = View.VISIBLE
            }
            AppUtil.loadImage(context, itemSliderBinding.imageThumbnail, itemObj.thumbnail)
        }
    }
}
