/*
 * Binds each ItemComment to a row and chooses left or right placement by comparing the comment's
 * user id with userId. Each view's visibility and gravity is set on every bind in both branches,
 * so a recycled row never keeps state from an earlier comment. Taps and long presses look up the
 * comment by the holder's position at event time and forward it to the optional listener. itemList
 * and userId are public vars, so a caller can change them and then notify the adapter.
 */
package vn.galnodex.istudio.gameShow.comment

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

/**
 * The comments of a live show (InteractiveCommentFragmentV4, item_comment_v4): the author's avatar
 * and name, the comment, its picture when it has one, and its time. userId is the signed-in user's
 * id: their own comments sit on the end side without avatar. A tap and a long press on a comment
 * go to the listener (the screen sets one for admins only: show the author's id, delete or block).
 */
class ItemCommentAdapterV4(
    val context: Context,
    var itemList: ArrayList<ItemComment>,
    var userId: String?
) : RecyclerView.Adapter<ItemCommentAdapterV4.ViewHolder>() {

    /**
     * Set from outside through setOnItemClickListener. While it is null, taps do nothing and long
     * presses are not consumed.
     */
    interface OnItemClickListener {
        fun onClick(item: ItemComment, position: Int)

        fun onLongClick(item: ItemComment, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_comment_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        val user = itemObj.user
        // A comment counts as the user's own only if userId is non-empty and equals the author's
        // id. A null user, or a null or empty userId, always gives false.
        val isMine = !userId.isNullOrEmpty() && user?.id == userId

        (holder.itemView as LinearLayout).gravity = if (isMine) Gravity.END else Gravity.START
        // Both the row and the message block get their gravity. Setting START in the else case
        // undoes END left by a recycled row.
        holder.layoutMessage.gravity = if (isMine) Gravity.END else Gravity.START
        // The avatar image is requested only when it will be shown, so own comments cost no image
        // load.
        if (isMine) {
            holder.imageAvatar.visibility = View.GONE
        } else {
            holder.imageAvatar.visibility = View.VISIBLE
            GeneralUtils.loadImageCircle(context, holder.imageAvatar, user?.avatar, R.drawable.ic_comment_avatar)
        }
        // A missing fullname hides the name view instead of leaving an empty line.
        holder.textName.text = user?.fullname ?: ""
        holder.textName.visibility = if (user?.fullname.isNullOrEmpty()) View.GONE else View.VISIBLE

        if (itemObj.comment.isNullOrEmpty()) {
            holder.textComment.visibility = View.GONE
        } else {
            GeneralUtils.setHtmlTextView(itemObj.comment, holder.textComment)
            holder.textComment.visibility = View.VISIBLE
        }
        // The picture view is hidden when the comment has no image, so a recycled row does not
        // show an earlier picture.
        if (itemObj.image.isNullOrEmpty()) {
            holder.imageComment.visibility = View.GONE
        } else {
            holder.imageComment.visibility = View.VISIBLE
            GeneralUtils.loadImage(context, holder.imageComment, itemObj.image, false, 8)
        }
        holder.textTime.text = itemObj.createdAt ?: ""
        holder.textTime.visibility = if (itemObj.createdAt.isNullOrEmpty()) View.GONE else View.VISIBLE

        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not captured at bind time, so inserts or
            // removals since binding still pick the right comment. NO_POSITION means the row is
            // being removed, and the tap is dropped.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[pos], pos)
        }
        holder.itemView.setOnLongClickListener {
            val pos = holder.bindingAdapterPosition
            val listener = onItemClickListener
            // Returning false without a listener leaves the long press unconsumed, so the view's
            // default handling still applies. With a listener, true marks it as handled.
            if (pos == RecyclerView.NO_POSITION || listener == null) return@setOnLongClickListener false
            listener.onLongClick(itemList[pos], pos)
            true
        }
    }

    /**
     * Looks up each child once per holder. Because the properties are non-null, a missing id makes
     * holder creation throw instead of failing later in onBindViewHolder.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageAvatar: ImageView = view.findViewById(R.id.imageAvatar)
        val layoutMessage: LinearLayout = view.findViewById(R.id.layoutMessage)
        val textName: TextView = view.findViewById(R.id.textName)
        val textComment: TextView = view.findViewById(R.id.textComment)
        val imageComment: ImageView = view.findViewById(R.id.imageComment)
        val textTime: TextView = view.findViewById(R.id.textTime)
    }
}
