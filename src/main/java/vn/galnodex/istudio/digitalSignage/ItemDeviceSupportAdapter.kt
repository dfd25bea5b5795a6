package vn.galnodex.istudio.digitalSignage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.ItemDeviceSupportBinding
import vn.galnodex.istudio.util.GeneralUtils

/**
 * The store screens that asked for support (SupportDigitalSignageFragmentV4, item_device_support):
 * avatar, device name, the last sender and message, its time and the unread count (shown when
 * above 0). The device whose deviceId (else id) is codeSelect is marked. itemList is the list the
 * adapter was built on: the screen compares it to know whether notifyDataSetChanged is enough.
 * A tap on a device goes to the listener (the screen opens its conversation).
 */
class ItemDeviceSupportAdapter(
    val context: Context,
    var itemList: ArrayList<ItemDeviceSupport>
) : RecyclerView.Adapter<ItemDeviceSupportAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObject: ItemDeviceSupport, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    var codeSelect: String? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemDeviceSupportBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        val binding = holder.binding
        GeneralUtils.loadImageCircle(context, binding.imageAvatar, itemObj.avatar, R.drawable.ic_avatar)
        binding.textTitle.text = itemObj.name ?: itemObj.deviceId ?: ""
        setOptionalText(binding.textSubTitle, itemObj.sender)
        if (itemObj.message.isNullOrEmpty()) {
            binding.textMessage.visibility = View.GONE
        } else {
            GeneralUtils.setHtmlTextView(itemObj.message, binding.textMessage)
            binding.textMessage.visibility = View.VISIBLE
        }
        setOptionalText(binding.textTime, itemObj.createdAt)
        val count = itemObj.count ?: 0
        setOptionalText(binding.textCount, if (count > 0) (if (count > 99) "99+" else count.toString()) else null)

        val key = itemObj.deviceId ?: itemObj.id
        val isSelected = !codeSelect.isNullOrEmpty() && codeSelect == key
        binding.layoutRoot.isSelected = isSelected
        binding.imageSelect.visibility = if (isSelected) View.VISIBLE else View.GONE

        binding.layoutRoot.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClickListener?.onClick(itemList[pos], pos)
        }
    }

    private fun setOptionalText(textView: android.widget.TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }

    class ViewHolder(val binding: ItemDeviceSupportBinding) : RecyclerView.ViewHolder(binding.root)
}
