/*
 * Binds each player to one row as RecyclerView asks. The place falls back to the list position,
 * and the score is reformatted only when it is a whole number.
 */
package vn.galnodex.istudio.zinteractive.webGame

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

/**
 * A web game's ranking (WebGameResultFragment, item_user_webgame): place (the player's rank, else
 * their place in the list from 1), avatar, name and score (grouped by dots when numeric). Not
 * clickable.
 */
class ItemUserWebGameAdapter(
    val context: Context,
    var itemList: ArrayList<ItemUserWebgame>
) : RecyclerView.Adapter<ItemUserWebGameAdapter.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_webgame, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        // A null or non-positive rank falls back to the position: the first row, position 0, shows
        // 1.
        holder.textIndex.text = (itemObj.rank?.takeIf { it > 0 } ?: (position + 1)).toString()
        GeneralUtils.loadImageCircle(context, holder.imageAvatar, itemObj.avatar, R.drawable.ic_avatar_interactive)
        holder.textTitle.text = itemObj.name ?: ""
        val score = itemObj.score?.trim()
        val value = score?.toDoubleOrNull()
        // A blank score shows 0. "12500" or "12500.0" is whole and goes through formatPoint.
        // "12.5", text, and whole numbers of Int.MAX_VALUE's size or more are shown as given.
        holder.textScore.text = when {
            score.isNullOrEmpty() -> "0"
            value != null && value == Math.floor(value) && Math.abs(value) < Int.MAX_VALUE -> TextUtil.formatPoint(value.toInt())
            else -> score
        }
    }

    /**
     * Looks the four views up once per inflated row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textIndex: TextView = view.findViewById(R.id.textIndex)
        val imageAvatar: ImageView = view.findViewById(R.id.imageAvatar)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textScore: TextView = view.findViewById(R.id.textScore)
    }
}
