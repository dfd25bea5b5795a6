/*
 * Lists comments, each row showing the author's name and avatar, a relative time and the message.
 * A ViewHolder sets up its click handler and passes its root view to AppUtil.setRound once, when
 * it is created. bindData then fills the row from the item at the given position. Taps reach
 * onItemClickListener only when a listener is set and the holder still maps to a row.
 */
package vn.galnodex.stv.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import vn.galnodex.stv.R
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.databinding.ItemCommentKtxBinding
import vn.galnodex.stv.model.ItemCommentKtx
import vn.galnodex.stv.util.ScreenSize

class CommentAdapter(val context: Context, var itemList: ArrayList<ItemCommentKtx>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * While this is null, taps on rows are ignored.
     */
    var onItemClickListener: OnItemClickListener? = null
    private var screenWidth = 720
    private var imageWidth = 0
    private var imageHeight = 0
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemCommentKtxBinding = ItemCommentKtxBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        return ViewHolder(itemCommentKtxBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder)
            holder.bindData(position)
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemCommentKtx)
    }

    private inner class ViewHolder internal constructor(val itemCommentKtxBinding: ItemCommentKtxBinding) : RecyclerView.ViewHolder(itemCommentKtxBinding.root) {
        init {
            itemView.setOnClickListener {
                // The position is looked up on each tap, so a holder reused for another row
                // forwards the comment it currently displays.
                val clickedPosition = absoluteAdapterPosition
                if (onItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION)
                    onItemClickListener!!.onClick(itemList[clickedPosition])
            }
            // This is done once per holder, because the same view is reused across rows.
            AppUtil.setRound(context, itemView, R.dimen.dimen_5)
        }

        fun bindData(position: Int) {
            val itemObj = itemList[position]
            // Null timeAgo or message becomes an empty string, so a recycled row never keeps the
            // previous comment's text.
            itemCommentKtxBinding.textTime.text = itemObj.timeAgo?:""
            itemCommentKtxBinding.textMessage.text = itemObj.message?:""
            // A null itemUser blanks the name, and loadImageAvatar then receives a null avatar.
            itemCommentKtxBinding.textName.text = itemObj.itemUser?.fullName?:""
            AppUtil.loadImageAvatar(context, itemCommentKtxBinding.imageAvatar, itemObj.itemUser?.avatar)
        }
    }

    init {
        val screenSize = ScreenSize(context)
        screenWidth = if (screenSize.width > screenSize.height) screenSize.height else screenSize.width
        val space = context.resources.getDimensionPixelSize(R.dimen.space_item)
        imageWidth = (screenWidth - space * 3) / 2
        imageHeight = imageWidth * 5 / 8
    }
}
