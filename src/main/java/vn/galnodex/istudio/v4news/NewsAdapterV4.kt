package vn.galnodex.istudio.v4news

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
import vn.galnodex.istudio.util.ScreenSize

/**
 * The news and video lists of the v4 screens (home cards, the news/video tabs, related items).
 * style is the list's look as the home cards name it (convertToStyle):
 * - 1: rows, picture on the start side (item_news_list_v4);
 * - 3: one big card a line; 2: a grid of cards; 4 and 9: a horizontal strip of cards;
 * - 10: a grid whose first card spans both columns (item_news_grid_v4 for all of these).
 * spanCount is the number of columns the list is laid out in; with no image width set, a card's
 * picture takes the screen width divided by it (the whole width for the first card of style 10).
 * Pictures are 16:9. setSpaceDp gives the gap between cards where no decoration does it: along a
 * strip (4, 9), below the rows of a column (1, 3), and around the cards of style 10.
 * Taps on a card, a long press, the comment and the share buttons go to the listener.
 */
class NewsAdapterV4(
    val activity: Activity,
    var itemList: ArrayList<ItemNews>,
    var style: Int,
    var spanCount: Int,
    var isShowButton: Boolean = true
) : RecyclerView.Adapter<NewsAdapterV4.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder)

        fun onCommentClick(itemObject: ItemNews, position: Int)

        fun onShareClick(itemObject: ItemNews, position: Int)

        fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder)

        fun onLongClick(itemObject: ItemNews, position: Int, view: View)
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var imageWidth = 0
    private var spaceDp = 0

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The width in pixels of each card (its picture and its text); 0 lets the card fill its
     * column.
     */
    fun setImageWidth(imageWidth: Int) {
        this.imageWidth = imageWidth
    }

    fun setSpaceDp(spaceDp: Int) {
        this.spaceDp = spaceDp
    }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        return if (style == STYLE_LIST) VIEW_TYPE_ROW else VIEW_TYPE_CARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (viewType == VIEW_TYPE_ROW) R.layout.item_news_list_v4 else R.layout.item_news_grid_v4
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false), viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]

        if (holder.viewType == VIEW_TYPE_CARD) sizeCard(holder, position)
        setSpacing(holder.itemView, position)

        GeneralUtils.setHtmlTextView(itemObj.name, holder.textTitle)
        setOptionalText(holder.textTime, itemObj.timeAgo)
        setOptionalText(holder.textCategory, itemObj.categoryName)
        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image, R.drawable.img_video_poster)
        val isMedia = itemObj.contentType == "video" || itemObj.contentType == "audio"
        holder.imagePlay.visibility = if (isMedia) View.VISIBLE else View.GONE

        holder.layoutButton.visibility = if (isShowButton) View.VISIBLE else View.GONE
        holder.buttonComment.text = itemObj.comment ?: ""

        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[pos], pos, holder)
        }
        holder.itemView.setOnLongClickListener { view ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onLongClick(itemList[pos], pos, view)
            true
        }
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
     * A card takes imageWidth when one is set; otherwise the screen width shared by the columns
     * (style 10's first card and one-column lists: the whole width). The picture is 16:9 of that.
     */
    private fun sizeCard(holder: ViewHolder, position: Int) {
        val columns = if (style == STYLE_GRID_FIRST_BIG && position == 0) 1 else spanCount.coerceAtLeast(1)
        val cardWidth = if (imageWidth > 0) imageWidth else ScreenSize(activity).width / columns
        val rootParams = holder.itemView.layoutParams
        if (rootParams != null) {
            rootParams.width = if (imageWidth > 0) imageWidth else ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.layoutParams = rootParams
        }
        val imageParams = holder.imageThumbnail.layoutParams
        imageParams.height = cardWidth * 9 / 16
        holder.imageThumbnail.layoutParams = imageParams
    }

    private fun setSpacing(view: View, position: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val space = if (spaceDp > 0) GeneralUtils.convertDpToPixel(spaceDp.toFloat(), activity).toInt() else 0
        params.marginStart = 0
        params.marginEnd = 0
        params.topMargin = 0
        params.bottomMargin = 0
        if (space > 0) {
            when (style) {
                STYLE_HORIZONTAL, STYLE_HORIZONTAL_SMALL -> {
                    if (position == 0) params.marginStart = space
                    params.marginEnd = space
                }
                STYLE_LIST, STYLE_BOX -> {
                    params.marginStart = space
                    if (position < itemList.size - 1) params.bottomMargin = space
                }
                STYLE_GRID_FIRST_BIG -> {
                    params.marginStart = space
                    if (position == 0) params.topMargin = space
                    params.bottomMargin = space
                }
            }
        }
        view.layoutParams = params
    }

    private fun setOptionalText(textView: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }

    class ViewHolder(view: View, val viewType: Int) : RecyclerView.ViewHolder(view) {
        val imageThumbnail: ImageView = view.findViewById(R.id.imageThumbnail)
        val imagePlay: View = view.findViewById(R.id.imagePlayThumbnail)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textCategory: TextView = view.findViewById(R.id.textCategoryTitle)
        val textTime: TextView = view.findViewById(R.id.textTime)
        val layoutButton: View = view.findViewById(R.id.layoutButton)
        val buttonComment: TextView = view.findViewById(R.id.buttonComment)
        val buttonShare: View = view.findViewById(R.id.buttonShare)
    }

    companion object {
        const val STYLE_LIST = 1
        const val STYLE_GRID = 2
        const val STYLE_BOX = 3
        const val STYLE_HORIZONTAL = 4
        const val STYLE_HORIZONTAL_SMALL = 9
        const val STYLE_GRID_FIRST_BIG = 10

        private const val VIEW_TYPE_ROW = 1
        private const val VIEW_TYPE_CARD = 2

        /**
         * The list style a home card's "type" names: a number is taken as it is ("2" is 2), the
         * names of the lists map to their numbers (listview 1, gridview 2, boxview 3, horizontal
         * 4, horizontal_small 9, grid_first_big 10); none or an unknown one gives defaultStyle.
         */
        @JvmStatic
        fun convertToStyle(type: String?, defaultStyle: Int): Int {
            val value = type?.trim()
            if (value.isNullOrEmpty()) return defaultStyle
            value.toIntOrNull()?.let { return it }
            return when (value.lowercase()) {
                "listview", "list" -> STYLE_LIST
                "gridview", "grid" -> STYLE_GRID
                "boxview", "box" -> STYLE_BOX
                "horizontal", "horizontal_list" -> STYLE_HORIZONTAL
                "horizontal_small", "horizontal_grid" -> STYLE_HORIZONTAL_SMALL
                "grid_first_big", "gridview_first_big" -> STYLE_GRID_FIRST_BIG
                else -> defaultStyle
            }
        }
    }
}
