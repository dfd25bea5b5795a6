/*
 * Shows ItemDSMessage entries as chat-style rows in a RecyclerView. Items whose type is "store"
 * align to the end with a transparent bubble and a visible name; all other items align to the
 * start with a white bubble. onBindViewHolder reads itemList, width and onItemClickListener on
 * every bind, so the host can set them after construction. When width is positive, each row's
 * message, order and suggest blocks get a margin of a third of it on the side opposite their
 * alignment.
 */
package vn.galnodex.istudio.digitalSignage

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.min

import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

class ItemDSMessageAdapter(
    val context: Context,
    var itemList: ArrayList<ItemDSMessage>,
    var type: Int = 6
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reference width in pixels supplied by the host; while it is 0, binding leaves the existing
     * margins untouched.
     */
    var width = 0

    var onItemClickListener: OnItemClickListener? = null

    var selectedPosition = -1

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutID = if(type == 6) {

            R.layout.item_notify_6
        } else {
            R.layout.item_notify_6
        }
        val view: View = LayoutInflater.from(viewGroup.context).inflate(layoutID, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemObj = itemList[position]
        if (holder is ViewHolder) {
            // The message block is hidden only when both message and name are null or empty, so a
            // name alone still shows it.
            if(itemObj.message.isNullOrEmpty() && itemObj.name.isNullOrEmpty()){
                holder.layoutMessage?.visibility = View.GONE
            } else {
                holder.layoutMessage?.visibility = View.VISIBLE
            }
            // isStart records which side the bubble sits on; setMargin uses it to put the gap on
            // the opposite side.
            var isStart = true
            val maxWidth = holder.layoutRoot.width * 3 / 4
            // Store rows are laid out from the end. layoutRoot and layoutMessage must be
            // LinearLayouts in item_notify_6, or these casts throw.
            if(itemObj.type == "store") {
                holder.textSubTitle.setBackgroundResource(R.drawable.bg_stroke_grey_transparent_round_4dp)
                (holder.layoutRoot as LinearLayout).gravity = Gravity.END
                (holder.layoutMessage as LinearLayout).gravity = Gravity.END
                if (!itemObj.name.isNullOrEmpty()) {
                    GeneralUtils.setHtmlTextView(itemObj.name, holder.textTitle)
                    holder.textTitle?.visibility = View.VISIBLE
                } else {
                    holder.textTitle?.visibility = View.GONE
                }
                isStart = false
            } else {
                holder.textSubTitle.setBackgroundResource(R.drawable.bg_stroke_grey_white_round_4dp)
                (holder.layoutRoot as LinearLayout).gravity = Gravity.START
                (holder.layoutMessage as LinearLayout).gravity = Gravity.START
                holder.textTitle?.visibility = View.GONE
            }
            // Example: width 900 gives margin 300. A store row gets marginStart 300 and marginEnd
            // 0, and any other row gets marginEnd 300 and marginStart 0.
            if(width > 0) {
                val margin = width / 3
                setMargin(holder.layoutMessage, margin, isStart)
                setMargin(holder.layoutOrder, margin, isStart)
                setMargin(holder.layoutSuggest, margin, isStart)
            }

            if (itemObj.createdAt.isNullOrEmpty()) {
                holder.textTime?.visibility = View.GONE
            } else {
                GeneralUtils.setHtmlTextView(itemObj.createdAt, holder.textTime)
                holder.textTime?.visibility = View.VISIBLE
            }
            // Text and image are set on every bind because a recycled row still shows the previous
            // item's content.
            GeneralUtils.setHtmlTextView(itemObj.message, holder.textSubTitle)
            GeneralUtils.loadImage(context, holder.image, itemObj.image)
            (holder.layoutRoot as LinearLayout?)?.setOnClickListener {
                onItemClickListener?.let {
                    it.onClick(
                        itemObj,
                        position,
                        holder.itemView
                    )
                }
            }
        }
    }

    /**
     * Caps the view's width at withMax pixels. post defers the read until measuredWidth is known:
     * a measured width of 800 with withMax 600 gives 600, and a measured width of 400 gives 400.
     */
    fun setWidthViewMax(view: View?, withMax: Int) {
        view?.let {
            view.post {
                val lpR: ViewGroup.LayoutParams = view.layoutParams
                lpR.width = min(view.measuredWidth, withMax)
                view.layoutParams = lpR
            }
        }
    }

    /**
     * Puts margin on one side and 0 on the other; isStart true means marginStart 0 and marginEnd
     * margin. The parent must use LinearLayout.LayoutParams, and the params object is changed in
     * place.
     */
    fun setMargin(view: View?, margin: Int, isStart: Boolean = true) {
        if(view == null) return
        val lp = view.layoutParams as LinearLayout.LayoutParams
        lp.marginStart = if(isStart) {
            0
        } else margin
        lp.marginEnd = if(isStart) {
            margin
        } else {
            0
        }
    }

    /**
     * Implemented by the host to react to a tapped row.
     */
    interface OnItemClickListener {
        fun onClick(itemObj: ItemDSMessage?, position: Int, itemView: View)
    }

    //holder
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * textTitle and textTime are typed nullable, and changes to their visibility go through ?.
         */
        val textTitle = itemView.findViewById<TextView?>(R.id.textTitle)
        val layoutRoot = itemView.findViewById<View>(R.id.layoutRoot)
        val image = itemView.findViewById<ImageView>(R.id.imageOrder)
        val textPrice = itemView.findViewById<TextView>(R.id.textPrice)
        val textTime = itemView.findViewById<TextView?>(R.id.textTime)
        val textSubTitle = itemView.findViewById<TextView>(R.id.textSubTitle)
        val textSubTitleOrder = itemView.findViewById<TextView>(R.id.textSubTitleOrder)
        val textTitleOrder = itemView.findViewById<TextView>(R.id.textTitleOrder)
        val textOrderName = itemView.findViewById<TextView>(R.id.textOrderName)
        val layoutOrder = itemView.findViewById<View>(R.id.layoutOrder)
        val layoutMessage = itemView.findViewById<View>(R.id.layoutMessage)
        val layoutSuggest = itemView.findViewById<View>(R.id.layoutSuggest)
        val textTitleSuggest = itemView.findViewById<TextView>(R.id.textTitleSuggest)
        val recyclerViewSuggest = itemView.findViewById<RecyclerView>(R.id.recyclerViewSuggest)
        }
}
