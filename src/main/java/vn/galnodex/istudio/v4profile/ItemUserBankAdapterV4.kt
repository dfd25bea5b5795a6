/*
 * Binds each ItemUserBankV4 into a reused row. onBindViewHolder resets every view from the item,
 * since a recycled row keeps the previous account's values. The click handler looks up the row's
 * position at tap time, not at bind time. A tap after items move therefore reports the account now
 * shown, and a tap while the row has no position is dropped.
 */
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
 * The user's bank accounts (item_user_bank_v4): the bank's logo, the account number, "holder -
 * bank short name", and "Mặc định" on the default account (isDefault 1). A tap on an account goes
 * to the listener (picking the account for a cash-back, or its actions on the accounts screen).
 */
class ItemUserBankAdapterV4(
    val context: Context,
    var itemList: ArrayList<ItemUserBankV4>
) : RecyclerView.Adapter<ItemUserBankAdapterV4.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemUserBankV4, position: Int)
    }

    /**
     * Set through setOnItemClickListener; while it is null, taps do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_bank_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        GeneralUtils.loadImage(context, holder.imageAvatar, itemObj.bank?.logo, false, 4, R.drawable.ic_bank_default_v4)
        holder.textAccount.text = itemObj.account_number ?: ""
        // Empty parts are dropped before joining, so no stray dash appears. Holder "X" and bank
        // "Y" give "X - Y", only "X" gives "X", and neither gives an empty line.
        val names = listOfNotNull(
            itemObj.account_name?.takeIf { it.isNotEmpty() },
            itemObj.bank?.short_name?.takeIf { it.isNotEmpty() }
        )
        holder.textFullName.text = names.joinToString(" - ")
        // Only the value 1 shows the label; 0 or any other value hides it.
        holder.textDefault.visibility = if (itemObj.isDefault == 1) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[pos], pos)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageAvatar: ImageView = view.findViewById(R.id.imageAvatar)
        val textAccount: TextView = view.findViewById(R.id.textAccount)
        val textFullName: TextView = view.findViewById(R.id.textFullName)
        val textDefault: TextView = view.findViewById(R.id.textDefault)
    }
}
