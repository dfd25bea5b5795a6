/*
 * Renders a mixed feed of ItemNewsKtx entries in a RecyclerView, choosing a layout for each item
 * from its isHeader flag and its style string. getItemViewType maps each item to a numeric type.
 * onCreateViewHolder first sizes the thumbnail for that type into the shared imageWidth and
 * imageHeight fields, then builds the matching holder, whose init block reads those fields.
 * onBindViewHolder dispatches on the holder's class. Horizontal-list and slider rows build their
 * own nested adapters over the item's data and forward clicks from them to this adapter's
 * onItemClickListener.
 */
package vn.galnodex.stv.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import vn.galnodex.stv.R
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.databinding.ItemHomeAdsBinding
import vn.galnodex.stv.databinding.ItemHomeBoxHeaderBinding
import vn.galnodex.stv.databinding.ItemHomeSliderBinding
import vn.galnodex.stv.databinding.ItemHorizontalBinding
import vn.galnodex.stv.databinding.ItemHorizontalListBinding
import vn.galnodex.stv.databinding.ItemNewsBinding
import vn.galnodex.stv.databinding.ItemNewsListviewBinding
import vn.galnodex.stv.databinding.ItemNewsListviewBoxBinding
import vn.galnodex.stv.model.ItemCategory
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.theme.ThemeList
import vn.galnodex.stv.util.ScreenSize
import vn.galnodex.stv.util.SpacesItemDecorationHorizontal

/**
 * itemList is indexed directly by adapter position in every bind and click handler, so changes to
 * the list must be matched by the corresponding notify calls on this adapter.
 */
class NewsAdapter(val context: Context, val itemList: ArrayList<ItemNewsKtx>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Thumbnail size for the view type currently being created. initViewSize writes it and only
     * holder init blocks read it, so it is meaningful only while onCreateViewHolder runs.
     */
    private var imageHeight = 0
    private var imageWidth = 0
    /**
     * Receives item clicks from every clickable holder here and from the nested horizontal-list
     * and slider adapters; while it is null, clicks are ignored.
     */
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Fallback width in pixels; init replaces it with the shorter screen side.
     */
    private var screenWidth = 720

    init {
        val screenSize = ScreenSize(context)
        // Taking the smaller dimension keeps tile sizes the same in portrait and landscape; for
        // example, a 1280x720 screen gives 720 either way.
        screenWidth = if (screenSize.width > screenSize.height) screenSize.height else screenSize.width
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    // View types: 0 header, 1 list, 2 grid, 3 box, 4 horizontal list, 21 slider, 22 horizontal grid, 23 ads
    private fun initViewSize(viewType: Int) {
        // Sizes are in pixels, and each branch sets the height to five eighths of the width with
        // integer truncation. Example with screenWidth 720 and space_item 10: grid (2) is
        // (720-30)/2 = 345 wide by 215 high; the else branch is (720-30)/3 = 230 by 143;
        // horizontal list (4) is 288 by 180; horizontal grid (22) is 360 by 225; box, slider and
        // ads are 700 by 437.
        val spaceItemDefault = context.resources.getDimensionPixelSize(R.dimen.space_item)
        when (viewType) {
            2 -> {
                imageWidth = (screenWidth - spaceItemDefault * 3) / 2
                imageHeight = imageWidth * 5 / 8
            }
            3 -> {
                imageWidth = screenWidth - spaceItemDefault * 2
                imageHeight = imageWidth * 5 / 8
            }
            4 -> {
                imageWidth = screenWidth * 2 / 5
                imageHeight = imageWidth * 5 / 8
            }
            21 -> {
                imageWidth = screenWidth - spaceItemDefault * 2
                imageHeight = imageWidth * 5 / 8
            }
            22 -> {
                imageWidth = screenWidth / 2
                imageHeight = imageWidth * 5 / 8
            }
            23 -> {
                imageWidth = screenWidth - spaceItemDefault * 2
                imageHeight = imageWidth * 5 / 8
            }
            else -> {
                imageWidth = (screenWidth - spaceItemDefault * 3) / 3
                imageHeight = imageWidth * 5 / 8
            }
        }
    }

    /**
     * A true isHeader takes priority over any style, while a null or false isHeader falls through
     * to the style check. Style matching is exact and case-sensitive, and a null or unrecognized
     * style yields 1, the plain list row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = itemList[position]
        if (item.isHeader != null) {
            if (item.isHeader == true) {
                return 0
            }
        }

        if (item.style != null) {
            when (item.style) {
                "ads" -> return 23
                "gridview" -> return 2
                "horizontal" -> return 4
                "horizontal_grid" -> return 22
                "slider" -> return 21
                "boxview" -> return 3
            }
        }
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // This call must come before any holder is constructed. The holder init blocks copy
        // imageWidth and imageHeight into their layout params, so reversing the order would size
        // each holder with the previous type's values.
        initViewSize(viewType)

        when (viewType) {
            0 -> {
                val itemHomeBoxHeaderBinding = ItemHomeBoxHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = ViewHeaderHolder(itemHomeBoxHeaderBinding)
            }
            2 -> {
                val itemNewsBinding = ItemNewsBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = GridViewHolder(itemNewsBinding)
            }
            3 -> {
                val itemNewsListviewBoxBinding = ItemNewsListviewBoxBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = ListViewBoxHolder(itemNewsListviewBoxBinding)
            }
            4 -> {
                val itemHorizontalListBinding = ItemHorizontalListBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = HorizontalListHolder(itemHorizontalListBinding)
            }
            21 -> {
                val itemHomeSliderBinding = ItemHomeSliderBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = SliderHolder(itemHomeSliderBinding)
            }
            22 -> {
                val itemHorizontalBinding = ItemHorizontalBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = HorizontalGridViewHolder(itemHorizontalBinding)
            }
            23 -> {
                val itemHomeAdsBinding = ItemHomeAdsBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = AdsHolder(itemHomeAdsBinding)
            }
            else -> {
                val itemNewsListviewBinding = ItemNewsListviewBinding.inflate(LayoutInflater.from(context), parent, false)
                viewHolder = ListViewHolder(itemNewsListviewBinding)
            }
        }
        return viewHolder
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so a holder class not listed
     * here would be left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHeaderHolder -> {
                holder.bindData(position)
            }
            is ListViewHolder -> {
                holder.bindData(position)
            }
            is ListViewBoxHolder -> {
                holder.bindData(position)
            }
            is GridViewHolder -> {
                holder.bindData(position)
            }
            is HorizontalGridViewHolder -> {
                holder.bindData(position)
            }
            is HorizontalListHolder -> {
                holder.bindData(position)
            }
            is SliderHolder -> {
                holder.bindData(position)
            }
            is AdsHolder -> {
                holder.bindData(position)
            }
        }
    }

    /**
     * Banner row whose image height follows the loaded bitmap's aspect ratio instead of the fixed
     * five-eighths rule.
     */
    inner class AdsHolder(val itemHomeAdsBinding: ItemHomeAdsBinding) : RecyclerView.ViewHolder(itemHomeAdsBinding.root) {

        /**
         * The item from the latest bindData call, used to drop image results that arrive after the
         * holder has been rebound to another item.
         */
        private var boundItem: ItemNewsKtx? = null

        init {
            itemView.setOnClickListener {
                // absoluteAdapterPosition is NO_POSITION while the item is being removed or before
                // layout; in that case the click is dropped.
                val clickedPosition = this.absoluteAdapterPosition
                if (onItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener!!.onClick(itemList[clickedPosition], clickedPosition)
                }
            }

            AppUtil.setRound(context, itemView)
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            boundItem = item
            // The row is hidden first so a recycled holder does not show the previous banner while
            // the new one loads. It stays hidden if loading yields no bitmap.
            itemView.visibility = View.GONE

            // Shown only once the banner is loaded, sized to the bitmap's aspect ratio
            AppUtil.loadImageBitmapListener(context, item.thumbnail, object : AppUtil.OnLoadImageBitmapListener {
                override fun onResourceReady(bitmap: Bitmap?) {
                    // The identity check against boundItem discards a late callback for an item
                    // this holder no longer shows.
                    if (bitmap != null && boundItem === item) {
                        val spaceItemDefault = context.resources.getDimensionPixelSize(R.dimen.space_item)
                        val imageWidth = screenWidth - spaceItemDefault * 2
                        // Example: a 600x300 bitmap gives a ratio of 0.5, so at a width of 700 the
                        // image is 350 high. The width is recomputed here because the shared
                        // imageWidth field may hold another view type's size by the time the
                        // callback runs.
                        val ratio = bitmap.height.toFloat() / bitmap.width
                        val lp = itemHomeAdsBinding.imageThumbnail.layoutParams
                        lp.height = (imageWidth * ratio).toInt()
                        itemHomeAdsBinding.imageThumbnail.setImageBitmap(bitmap)
                        itemView.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    /**
     * Grid tile (type 2). Only the image height comes from initViewSize; the width is left to the
     * layout.
     */
    private inner class GridViewHolder(val itemNewsBinding: ItemNewsBinding) : RecyclerView.ViewHolder(itemNewsBinding.root) {

        init {
            itemView.setOnClickListener {
                val clickedPosition = this.absoluteAdapterPosition
                if (onItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener!!.onClick(itemList[clickedPosition], clickedPosition)
                }
            }

            val lp = itemNewsBinding.layoutImage.layoutParams as LinearLayout.LayoutParams
            lp.height = imageHeight
            AppUtil.setRound(context, itemView, R.dimen.dimen_5)
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            AppUtil.setHtmlTextView(item.title, itemNewsBinding.textTitle)

            // Reset to hidden on every bind so a recycled tile never keeps a previous item's
            // duration.
            itemNewsBinding.textDuration.visibility = View.GONE
            if (!item.duration.isNullOrEmpty()) {
                itemNewsBinding.textDuration.text = item.duration
                itemNewsBinding.textDuration.visibility = View.VISIBLE
            }

            // The play icon appears only when contentType is exactly "video"; a null contentType
            // hides it.
            if (item.contentType == "video") {
                itemNewsBinding.imagePlayThumbnail.visibility = View.VISIBLE
            } else {
                itemNewsBinding.imagePlayThumbnail.visibility = View.GONE
            }

            var urlImage = item.thumbnail
            // Items of type "tivi" or "radio" load cover in place of thumbnail.
            if (item.type == "tivi" || item.type == "radio") {
                urlImage = item.cover
            }

            AppUtil.loadImage(context, itemNewsBinding.imageThumbnail, urlImage, true)
        }
    }

    /**
     * Tile for type 22, sized in init to screenWidth / 2 wide with a five-eighths height.
     */
    private inner class HorizontalGridViewHolder(val itemHorizontalBinding: ItemHorizontalBinding) : RecyclerView.ViewHolder(itemHorizontalBinding.root) {

        init {
            itemView.setOnClickListener {
                val clickedPosition = this.absoluteAdapterPosition
                if (onItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener!!.onClick(itemList[clickedPosition], clickedPosition)
                }
            }

            // The cast requires layoutImage's parent to be a LinearLayout. Sizes are set once per
            // holder, not on each bind.
            val params = itemHorizontalBinding.layoutImage.layoutParams as LinearLayout.LayoutParams
            params.width = imageWidth
            params.height = imageHeight

            AppUtil.setRound(context, itemView, R.dimen.dimen_5)
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            AppUtil.setHtmlTextView(item.title, itemHorizontalBinding.textTitle)

            itemHorizontalBinding.textDuration.visibility = View.GONE
            if (!item.duration.isNullOrEmpty()) {
                itemHorizontalBinding.textDuration.text = item.duration
                itemHorizontalBinding.textDuration.visibility = View.VISIBLE
            }

            if (item.contentType == "video") {
                itemHorizontalBinding.imagePlayThumbnail.visibility = View.VISIBLE
            } else {
                itemHorizontalBinding.imagePlayThumbnail.visibility = View.GONE
            }

            AppUtil.loadImage(context, itemHorizontalBinding.imageThumbnail, item.thumbnail, true)
        }
    }

    /**
     * Row hosting a nested horizontal RecyclerView over the item's data. It sets no sizes in init,
     * so it does not depend on initViewSize.
     */
    inner class HorizontalListHolder(val itemHorizontalListBinding: ItemHorizontalListBinding) : RecyclerView.ViewHolder(itemHorizontalListBinding.root) {

        fun bindData(position: Int) {
            val parent = itemList[position]

            // A null or empty data list hides the row but keeps its slot in this adapter.
            if (parent.data.isNullOrEmpty()) {
                itemView.visibility = View.GONE
            } else {
                itemView.visibility = View.VISIBLE

                val spaceItem = context.resources.getDimensionPixelSize(R.dimen.space_item)

                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val itemDecoration = SpacesItemDecorationHorizontal(spaceItem, 1)

                itemHorizontalListBinding.recyclerView.isNestedScrollingEnabled = true
                itemHorizontalListBinding.recyclerView.setHasFixedSize(true)
                itemHorizontalListBinding.recyclerView.itemAnimator = DefaultItemAnimator()

                // The nested adapter is a full NewsAdapter, so each child item picks its own view
                // type from its own style. A new adapter is built on every bind.
                val adapter = NewsAdapter(context, parent.data)

                // Without this check, each rebind of a recycled row would add another decoration
                // and widen the spacing.
                if (itemHorizontalListBinding.recyclerView.itemDecorationCount == 0) { // Add the decoration only once
                    itemHorizontalListBinding.recyclerView.addItemDecoration(itemDecoration)
                }

                itemHorizontalListBinding.recyclerView.layoutManager = layoutManager
                // Forwards child clicks to this adapter's listener, read at click time. The
                // position passed on is the index within parent.data, not within itemList.
                adapter.onItemClickListener = object : OnItemClickListener {
                    override fun onClick(itemObj: ItemNewsKtx, position: Int) {
                        onItemClickListener?.onClick(itemObj, position)
                    }
                }

                itemHorizontalListBinding.recyclerView.adapter = adapter
            }
        }
    }

    /**
     * Row for the box style (type 3), using the full-width image size that initViewSize gives for
     * that type.
     */
    private inner class ListViewBoxHolder(val itemNewsListviewBoxBinding: ItemNewsListviewBoxBinding) : RecyclerView.ViewHolder(itemNewsListviewBoxBinding.root) {

        init {
            itemView.setOnClickListener {
                val clickedPosition = this.absoluteAdapterPosition
                if (onItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener!!.onClick(itemList[clickedPosition], clickedPosition)
                }
            }

            val params = itemNewsListviewBoxBinding.layoutImage.layoutParams as LinearLayout.LayoutParams
            params.width = imageWidth
            params.height = imageHeight

            AppUtil.setRound(context, itemView, R.dimen.dimen_5)
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            AppUtil.setHtmlTextView(item.title, itemNewsListviewBoxBinding.textTitle)

            // Every optional label starts hidden and is shown only when its value is non-empty, so
            // recycled rows never carry another item's text.
            itemNewsListviewBoxBinding.textCategoryTitle.visibility = View.GONE
            itemNewsListviewBoxBinding.textTime.visibility = View.GONE
            itemNewsListviewBoxBinding.textDuration.visibility = View.GONE

            if (!item.duration.isNullOrEmpty()) {
                itemNewsListviewBoxBinding.textDuration.text = item.duration
                itemNewsListviewBoxBinding.textDuration.visibility = View.VISIBLE
            }

            if (!item.timeAgo.isNullOrEmpty()) {
                itemNewsListviewBoxBinding.textTime.text = item.timeAgo
                itemNewsListviewBoxBinding.textTime.visibility = View.VISIBLE
            }

            val itemCategory: ItemCategory? = item.itemCategory
            // The category label requires both a category object and a non-empty title.
            if (itemCategory != null && !itemCategory.title.isNullOrEmpty()) {
                itemNewsListviewBoxBinding.textCategoryTitle.text = itemCategory.title
                itemNewsListviewBoxBinding.textCategoryTitle.visibility = View.VISIBLE
            }

            if (item.contentType == "video") {
                itemNewsListviewBoxBinding.imagePlayThumbnail.visibility = View.VISIBLE
            } else {
                itemNewsListviewBoxBinding.imagePlayThumbnail.visibility = View.GONE
            }

            AppUtil.loadImage(context, itemNewsListviewBoxBinding.imageThumbnail, item.thumbnail, true)
        }
    }

    /**
     * Default row for type 1 and any unmatched style; its image is sized by the else branch of
     * initViewSize.
     */
    private inner class ListViewHolder(val itemNewsListviewBinding: ItemNewsListviewBinding) : RecyclerView.ViewHolder(itemNewsListviewBinding.root) {

        init {
            itemView.setOnClickListener {
                val clickedPosition = this.absoluteAdapterPosition
                if (onItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener!!.onClick(itemList[clickedPosition], clickedPosition)
                }
            }

            val params = itemNewsListviewBinding.layoutImage.layoutParams as LinearLayout.LayoutParams
            params.width = imageWidth
            params.height = imageHeight

            AppUtil.setRound(context, itemView, R.dimen.dimen_5)
        }

        fun bindData(position: Int) {
            val item = itemList[position]
            AppUtil.setHtmlTextView(item.title, itemNewsListviewBinding.textTitle)

            itemNewsListviewBinding.textCategoryTitle.visibility = View.GONE
            itemNewsListviewBinding.textTime.visibility = View.GONE
            itemNewsListviewBinding.textDuration.visibility = View.GONE

            if (!item.timeAgo.isNullOrEmpty()) {
                itemNewsListviewBinding.textTime.text = item.timeAgo
                itemNewsListviewBinding.textTime.visibility = View.VISIBLE
            }


            if (!item.duration.isNullOrEmpty()) {
                itemNewsListviewBinding.textDuration.text = item.duration
                itemNewsListviewBinding.textDuration.visibility = View.VISIBLE
            }

            val itemCategory: ItemCategory? = item.itemCategory
            if (itemCategory != null && !itemCategory.title.isNullOrEmpty()) {
                itemNewsListviewBinding.textCategoryTitle.text = itemCategory.title
                itemNewsListviewBinding.textCategoryTitle.visibility = View.VISIBLE
            }

            if (item.contentType == "video") {
                itemNewsListviewBinding.imagePlayThumbnail.visibility = View.VISIBLE
            } else {
                itemNewsListviewBinding.imagePlayThumbnail.visibility = View.GONE
            }

            AppUtil.loadImage(context, itemNewsListviewBinding.imageThumbnail, item.thumbnail, true)
        }
    }

    /**
     * position is the index within whichever adapter raised the click, so clicks from nested rows
     * report their index in the nested list.
     */
    interface OnItemClickListener {
        fun onClick(itemObj: ItemNewsKtx, position: Int)
    }

    /**
     * Carousel row for type 21. The root view itself, not an inner image, is sized to imageWidth
     * by imageHeight.
     */
    inner class SliderHolder(val itemHomeSliderBinding: ItemHomeSliderBinding) : RecyclerView.ViewHolder(itemHomeSliderBinding.root) {

        init {
            val lp = itemView.layoutParams
            lp.width = imageWidth
            lp.height = imageHeight

            AppUtil.setRound(context, itemView, R.dimen.dimen_7)
        }

        fun bindData(position: Int) {
            val item = itemList[position]

            // A null or empty data list hides the whole carousel row.
            if (item.data.isNullOrEmpty()) {
                itemView.visibility = View.GONE
            } else {
                itemView.visibility = View.VISIBLE

                // A new SliderAdapter over item.data replaces the previous one on every bind.
                val adapter = SliderAdapter(context, item.data)
                itemHomeSliderBinding.sliderView.setSliderAdapter(adapter)

                itemHomeSliderBinding.sliderView.setIndicatorAnimation(IndicatorAnimationType.SLIDE)
                itemHomeSliderBinding.sliderView.setSliderTransformAnimation(SliderAnimations.CUBEINROTATIONTRANSFORMATION)
                // The indicator colour comes from the current theme entry; Color.parseColor throws
                // IllegalArgumentException if that string is not a valid colour.
                itemHomeSliderBinding.sliderView.setIndicatorSelectedColor(Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION]))

                // Auto-cycling is started on every bind of a non-empty slider.
                itemHomeSliderBinding.sliderView.startAutoCycle()

                adapter.onItemClickListener = object : SliderAdapter.OnItemClickListener {
                    override fun onClick(itemObj: ItemNewsKtx, position: Int) {
                        // Passes slider clicks through unchanged, using the position reported by
                        // SliderAdapter.
                        onItemClickListener?.onClick(itemObj, position)
                    }
                }
            }
        }
    }

    /**
     * Section title row; it has no click handler and does not use the computed image size.
     */
    private inner class ViewHeaderHolder(val itemHomeBoxHeaderBinding: ItemHomeBoxHeaderBinding) : RecyclerView.ViewHolder(itemHomeBoxHeaderBinding.root) {

        fun bindData(position: Int) {
            val item = itemList[position]
            // A null title is shown as empty text so a recycled header never keeps an earlier
            // title.
            itemHomeBoxHeaderBinding.textName.text = item.title ?: ""
        }
    }

}
