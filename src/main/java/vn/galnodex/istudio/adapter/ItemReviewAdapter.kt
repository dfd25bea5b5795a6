/*
 * Fills one item_review_tt row per ItemReview: name, stars, HTML comment, time and a round avatar.
 * The review's photos go into a nested horizontal RecyclerView with a new ItemImageAdapter on each
 * bind. The adapter has no click listener, and the nested adapter gets none, so taps on rows or
 * photos do nothing here.
 */
package vn.galnodex.istudio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.model.ItemReview
import vn.galnodex.istudio.util.GeneralUtils

/**
 * The reviews under a voucher's detail: the writer, the stars, the comment, the time and the
 * photos in a row.
 */
class ItemReviewAdapter(
    val context: Context,
    var itemList: ArrayList<ItemReview>
) : RecyclerView.Adapter<ItemReviewAdapter.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_review_tt, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        holder.textTitle.text = itemObj.userName ?: ""
        // count is clamped before it becomes stars: 7 gives 5.0, -1 gives 0.0, 3 gives 3.0.
        holder.ratingBar.rating = itemObj.count.coerceIn(0, 5).toFloat()
        GeneralUtils.setHtmlTextView(itemObj.comment, holder.textSubTitle)
        holder.textTime.text = itemObj.createdAt ?: ""
        // ic_avatar is passed along with the avatar URL for GeneralUtils to use when loading into
        // the circle.
        GeneralUtils.loadImageCircle(context, holder.imageAvatar, itemObj.userAvatar, R.drawable.ic_avatar)
        val images = itemObj.images
        // A null or empty list hides the photo row, so a reused row can't show the last review's
        // photos.
        if (images.isNullOrEmpty()) {
            holder.recyclerView.visibility = View.GONE
        } else {
            holder.recyclerView.visibility = View.VISIBLE
            // The layout manager and adapter are replaced on every bind. The nested adapter keeps
            // the review's own images list as its itemList, without copying it.
            holder.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val adapter = ItemImageAdapter(context, images)
            // Only a 4 dp corner is set: no size, so cells keep the layout's size, and no delete
            // button.
            adapter.setRadius(4)
            holder.recyclerView.adapter = adapter
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageAvatar: ImageView = view.findViewById(R.id.imageAvatar)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
        val textSubTitle: TextView = view.findViewById(R.id.textSubTitle)
        val textTime: TextView = view.findViewById(R.id.textTime)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    }
}
