/*
 * Fills one item_news_listview row per ItemNews with name, category, time ago, HTML description
 * and thumbnail. The play mark shows for video or audio content, and the comment and share bar
 * follows isShowButton. Click, long click, comment and share taps all go to one listener with the
 * item and its position read at tap time. onClick also gets the holder, so the caller can reach
 * the row's views.
 */
package vn.galnodex.istudio.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.util.GeneralUtils

/**
 * A list of news and videos (the related items under an article): thumbnail with a play mark for
 * video and audio, title, category, time, and the comment and share buttons when isShowButton.
 * type and style are the list's layout as the home cards name them; items are drawn as list rows.
 */
class NewsAdapter(
    val activity: Activity,
    var itemList: ArrayList<ItemNews>,
    var type: Int,
    var style: Int,
    var isShowButton: Boolean
) : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder)

        fun onCommentClick(itemObject: ItemNews, position: Int)

        fun onLongClick(itemObject: ItemNews, position: Int, view: View)

        fun onShareClick(itemObject: ItemNews, position: Int)

        fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder)
    }

    /**
     * Null until set; each lambda reads it when tapped, so a listener set after binding still
     * works.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_news_listview, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        // Null text fields become "" so a reused row doesn't keep the previous item's text.
        holder.textTitle.text = itemObj.name ?: ""
        holder.textCategory.text = itemObj.categoryName ?: ""
        holder.textTime.text = itemObj.timeAgo ?: ""
        GeneralUtils.setHtmlTextView(itemObj.description, holder.textDescription)
        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image)
        // The comparison is exact: "video" and "audio" show the play mark, while "Video", "image"
        // or null hide it.
        val isMedia = itemObj.contentType == "video" || itemObj.contentType == "audio"
        holder.imagePlay.visibility = if (isMedia) View.VISIBLE else View.GONE
        // isShowButton applies to every row. When false, the comment and share buttons are hidden,
        // and their listeners below can't be reached.
        holder.layoutButton.visibility = if (isShowButton) View.VISIBLE else View.GONE
        // The holder is passed along so the listener can use the row's views, for example the
        // thumbnail.
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[pos], pos, holder)
        }
        // Returns true even with no listener or at NO_POSITION. That consumes the long press, so a
        // normal click does not follow it.
        holder.itemView.setOnLongClickListener { view ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onLongClick(itemList[pos], pos, view)
            true
        }
        // Comment and share taps go to their own callbacks and don't also fire onClick.
        holder.buttonComment.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onCommentClick(itemList[pos], pos)
        }
        holder.buttonShare.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onShareClick(itemList[pos], pos)
        }
    }

    /**
     * The layout ids textCategoryTitle and imagePlayThumbnail are held as textCategory and
     * imagePlay.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageThumbnail: ImageView = view.findViewById(R.id.imageThumbnail)
        val imagePlay: View = view.findViewById(R.id.imagePlayThumbnail)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textCategory: TextView = view.findViewById(R.id.textCategoryTitle)
        val textTime: TextView = view.findViewById(R.id.textTime)
        val textDescription: TextView = view.findViewById(R.id.textDescription)
        val layoutButton: View = view.findViewById(R.id.layoutButton)
        val buttonComment: View = view.findViewById(R.id.buttonComment)
        val buttonShare: View = view.findViewById(R.id.buttonShare)
    }
}
