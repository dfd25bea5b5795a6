package vn.galnodex.istudio.shareUser

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils

/**
 * The friends the user invited (ListUserShareFragment, item_user_share): avatar, name, when they
 * joined, and their state as the server words it (statusText), green once they have taken part
 * (statusInteractive "1" or "true"), grey before. Not clickable.
 */
class ItemUserShareAdapter(
    val context: Context,
    var itemList: ArrayList<ItemUserBase>
) : RecyclerView.Adapter<ItemUserShareAdapter.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_share, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        GeneralUtils.loadImageCircle(context, holder.imageAvatar, itemObj.avatar, R.drawable.ic_avatar_no_user_v4)
        holder.textTitle.text = itemObj.name ?: ""
        setOptionalText(holder.textTime, itemObj.createAt)
        setOptionalText(holder.textStatus, itemObj.statusText)
        val isActive = itemObj.statusInteractive == "1" || itemObj.statusInteractive.equals("true", true)
        holder.textStatus.setTextColor(if (isActive) COLOR_ACTIVE else COLOR_INACTIVE)
    }

    private fun setOptionalText(textView: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageAvatar: ImageView = view.findViewById(R.id.imageAvatar)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textTime: TextView = view.findViewById(R.id.textTime)
        val textStatus: TextView = view.findViewById(R.id.textStatus)
    }

    companion object {
        private val COLOR_ACTIVE = Color.parseColor("#2CC594")
        private val COLOR_INACTIVE = Color.parseColor("#888888")
    }
}
