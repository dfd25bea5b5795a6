package vn.galnodex.istudio.v4voucher

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.TextUtil

/**
 * The steps of a voucher's use (DetailUsedStatusFragmentV4, item_use_status_v4), as the voucher's
 * current status is shown on its detail: the step's number (its index, else its place in the list
 * from 1), its title red when it says "từ chối" or "khiếu nại", green when it says "thành công",
 * its details and its date (HTML). Not clickable.
 */
class ItemUseStatusAdapter(
    val context: Context,
    var itemList: ArrayList<ItemUseStatus>
) : RecyclerView.Adapter<ItemUseStatusAdapter.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_use_status_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        holder.textIndexStatus.text = itemObj.index?.takeIf { it.isNotEmpty() } ?: (position + 1).toString()
        val title = itemObj.title
        holder.textStatus.setTextColor(
            when {
                title?.contains("từ chối", true) == true || title?.contains("khiếu nại", true) == true -> COLOR_REFUSED
                title?.contains("thành công", true) == true -> COLOR_SUCCESS
                else -> COLOR_DEFAULT
            }
        )
        TextUtil.setHtmlTextView(title, holder.textStatus)
        setOptionalHtml(holder.textStatusDetail, itemObj.message)
        setOptionalHtml(holder.textStatusDate, itemObj.time)
    }

    private fun setOptionalHtml(textView: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            TextUtil.setHtmlTextView(text, textView)
            textView.visibility = View.VISIBLE
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textIndexStatus: TextView = view.findViewById(R.id.textIndexStatus)
        val textStatus: TextView = view.findViewById(R.id.textStatus)
        val textStatusDetail: TextView = view.findViewById(R.id.textStatusDetail)
        val textStatusDate: TextView = view.findViewById(R.id.textStatusDate)
    }

    companion object {
        private val COLOR_REFUSED = Color.parseColor("#F42D2F")
        private val COLOR_SUCCESS = Color.parseColor("#2CC594")
        private val COLOR_DEFAULT = Color.parseColor("#222222")
    }
}
