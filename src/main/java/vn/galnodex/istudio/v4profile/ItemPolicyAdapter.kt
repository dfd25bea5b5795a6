package vn.galnodex.istudio.v4profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4.ItemV4

/**
 * The referral policy of InviteFragmentV4 (the referer_policies of the invite API), one rule a line
 * (item_policy_v4): its icon when it has an image, else its number (its index, else its place in
 * the list, from 1), its text (HTML) and its details when it has a message. Not clickable.
 */
class ItemPolicyAdapter(
    val context: Context,
    var itemList: ArrayList<ItemV4>
) : RecyclerView.Adapter<ItemPolicyAdapter.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_policy_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        if (itemObj.image.isNullOrEmpty()) {
            holder.imageIcon.visibility = View.GONE
            holder.textIndex.visibility = View.VISIBLE
            holder.textIndex.text = itemObj.index?.takeIf { it.isNotEmpty() } ?: (position + 1).toString()
        } else {
            holder.textIndex.visibility = View.GONE
            holder.imageIcon.visibility = View.VISIBLE
            GeneralUtils.loadImage(context, holder.imageIcon, itemObj.image)
        }
        GeneralUtils.setHtmlTextView(itemObj.title, holder.textTitle)
        if (itemObj.message.isNullOrEmpty()) {
            holder.textMessage.visibility = View.GONE
        } else {
            holder.textMessage.visibility = View.VISIBLE
            GeneralUtils.setHtmlTextView(itemObj.message, holder.textMessage)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageIcon: ImageView = view.findViewById(R.id.imageIcon)
        val textIndex: TextView = view.findViewById(R.id.textIndex)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textMessage: TextView = view.findViewById(R.id.textMessage)
    }
}
