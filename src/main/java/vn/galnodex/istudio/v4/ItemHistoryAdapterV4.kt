package vn.galnodex.istudio.v4

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil
import kotlin.math.abs

/**
 * The lines of HistoryFragmentV4 (item_history_v4): picture, message (HTML), time, status, and the
 * amount with its sign, green for a gain and red for a spending. type is the history's kind as the
 * API names it: "chip" shows the amount in chips, "money" in đồng, "voucher" and "history" show it
 * only when it is not 0. An item's own type "minus" (or a negative amount) is a spending, anything
 * else a gain. The lines are not clickable.
 */
class ItemHistoryAdapterV4(
    val activity: Activity,
    var itemList: ArrayList<ItemHistoryV4>,
    var type: String?
) : RecyclerView.Adapter<ItemHistoryAdapterV4.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        GeneralUtils.setHtmlTextView(itemObj.message, holder.textTitle)
        setOptionalText(holder.textTime, itemObj.createdAt ?: itemObj.updateAt)
        setOptionalText(holder.textStatus, itemObj.status)

        if (itemObj.image.isNullOrEmpty()) {
            holder.imageThumbnail.visibility = View.GONE
        } else {
            holder.imageThumbnail.visibility = View.VISIBLE
            GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image, false, 4)
        }

        val isMinus = itemObj.type == "minus" || itemObj.chip < 0
        val showAmount = itemObj.chip != 0 || type == "chip" || type == "money"
        if (!showAmount) {
            holder.textAmount.visibility = View.GONE
        } else {
            val unit = when (type) {
                "money" -> " đ"
                "chip" -> " chip"
                else -> ""
            }
            holder.textAmount.text = (if (isMinus) "-" else "+") + TextUtil.formatPoint(abs(itemObj.chip)) + unit
            holder.textAmount.setTextColor(if (isMinus) COLOR_MINUS else COLOR_PLUS)
            holder.textAmount.visibility = View.VISIBLE
        }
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
        val imageThumbnail: ImageView = view.findViewById(R.id.imageThumbnail)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textTime: TextView = view.findViewById(R.id.textTime)
        val textStatus: TextView = view.findViewById(R.id.textStatus)
        val textAmount: TextView = view.findViewById(R.id.textAmount)
    }

    companion object {
        private val COLOR_PLUS = Color.parseColor("#2CC594")
        private val COLOR_MINUS = Color.parseColor("#E53935")
    }
}
