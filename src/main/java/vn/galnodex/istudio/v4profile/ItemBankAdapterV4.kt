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

/**
 * The banks of the bank picker (BankFragmentV4, item_bank_v4): logo, short name and full name. The
 * bank whose code is setCodeSelect's is marked as the one already chosen. A tap on a bank goes to
 * the listener, which the picker passes on to the screen that opened it.
 */
class ItemBankAdapterV4(
    val context: Context,
    var itemList: ArrayList<ItemBankV4>
) : RecyclerView.Adapter<ItemBankAdapterV4.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemBankV4, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var codeSelect: String? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The code of the chosen bank; null or empty marks none.
     */
    fun setCodeSelect(codeSelect: String?) {
        this.codeSelect = codeSelect
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bank_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        GeneralUtils.loadImage(context, holder.imageLogo, itemObj.logo, R.drawable.ic_bank_default_v4)
        holder.textTitle.text = itemObj.short_name ?: itemObj.name ?: ""
        holder.textSubTitle.text = itemObj.name ?: ""
        holder.textSubTitle.visibility = if (itemObj.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        val isSelected = !codeSelect.isNullOrEmpty() && codeSelect == itemObj.code
        holder.itemView.isSelected = isSelected
        holder.imageSelect.visibility = if (isSelected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[pos], pos)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageLogo: ImageView = view.findViewById(R.id.imageLogo)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textSubTitle: TextView = view.findViewById(R.id.textSubTitle)
        val imageSelect: ImageView = view.findViewById(R.id.imageSelect)
    }
}
