package vn.galnodex.istudio.v4voucher

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.R
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.voucher.ItemVoucher

/**
 * Vouchers as cards (item_voucher_v4): picture, the kind of voucher (paymentName, else "Giảm ngay"
 * for paymentType 2 and "Hoàn tiền" otherwise, on the matching background), brand logo and name
 * (the voucher's, else its store's), name, chip price (else the price), expiry date and status.
 * type 1 is the full-width list of the voucher screens; type 2 the cards of the home strips and
 * grids (two columns when no imageWidth is set). imageWidth, in pixels, fixes a card's width
 * (horizontal strips); 0 lets it fill its column. Pictures are 2:1 of the card's width.
 * Null entries of the list are drawn as nothing. A tap on a card goes to onClick.
 */
class VoucherAdapterV4(
    val activity: Activity,
    var itemList: List<ItemVoucher?>,
    var type: Int = 1
) : RecyclerView.Adapter<VoucherAdapterV4.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(itemObj: ItemVoucher, position: Int)

        /**
         * Part of the listener the screens set; the cards have no button of their own, so it is
         * not called.
         */
        fun onButtonClick(itemObj: ItemVoucher, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Card width in pixels, 0 for the column's width. Kotlin callers set the property, Java-style
     * callers call setImageWidth; both land here.
     */
    @set:JvmName("changeImageWidth")
    var imageWidth: Int = 0

    fun setImageWidth(width: Int) {
        imageWidth = width
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_voucher_v4, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemObj = itemList[position]
        if (itemObj == null) {
            holder.itemView.visibility = View.GONE
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.itemView.visibility = View.VISIBLE

        val columns = if (type == 2) 2 else 1
        val cardWidth = if (imageWidth > 0) imageWidth else ScreenSize(activity).width / columns
        val rootParams = holder.itemView.layoutParams
        if (rootParams != null) {
            rootParams.width = if (imageWidth > 0) imageWidth else ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.layoutParams = rootParams
        }
        val imageParams = holder.imageThumbnail.layoutParams
        imageParams.height = cardWidth / 2
        holder.imageThumbnail.layoutParams = imageParams
        GeneralUtils.loadImage(activity, holder.imageThumbnail, itemObj.image, R.drawable.img_video_poster)

        val isInstant = itemObj.paymentType == 2
        holder.textTypeVoucher.text = itemObj.paymentName ?: if (isInstant) "Giảm ngay" else "Hoàn tiền"
        holder.textTypeVoucher.setBackgroundResource(
            if (isInstant) R.drawable.bg_item_voucher_type_v4 else R.drawable.bg_item_voucher_type_cash_back_v4
        )

        val brandName = itemObj.brandName ?: itemObj.store?.name
        val brandLogo = itemObj.brandLogo ?: itemObj.store?.logo
        holder.textBrand.text = brandName ?: ""
        if (brandLogo.isNullOrEmpty()) {
            holder.imageBrand.visibility = View.GONE
        } else {
            holder.imageBrand.visibility = View.VISIBLE
            GeneralUtils.loadImageCircle(activity, holder.imageBrand, brandLogo, 0)
        }

        GeneralUtils.setHtmlTextView(itemObj.name, holder.textTitle)
        setOptionalText(holder.textChip, chipText(itemObj))
        setOptionalText(holder.textExpired, if (itemObj.expiredDate.isNullOrEmpty()) null else "HSD: ${itemObj.expiredDate}")
        setOptionalText(holder.textStatus, if (type == 1) itemObj.statusName else null)

        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = itemList[pos] ?: return@setOnClickListener
            onItemClickListener?.onClick(item, pos)
        }
    }

    /**
     * "1.500 chip" for a numeric chip price, the chip text as it is otherwise; with no chip price
     * the discounted price, else the price.
     */
    private fun chipText(itemObj: ItemVoucher): String? {
        val chip = itemObj.chip?.trim()
        if (!chip.isNullOrEmpty()) {
            val value = chip.toIntOrNull()
            return if (value != null) "${TextUtil.formatPoint(value)} chip" else chip
        }
        return itemObj.discountPrice?.takeIf { it.isNotEmpty() } ?: itemObj.price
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
        val textTypeVoucher: TextView = view.findViewById(R.id.textTypeVoucher)
        val imageBrand: ImageView = view.findViewById(R.id.imageBrand)
        val textBrand: TextView = view.findViewById(R.id.textBrand)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textChip: TextView = view.findViewById(R.id.textChip)
        val textExpired: TextView = view.findViewById(R.id.textExpired)
        val textStatus: TextView = view.findViewById(R.id.textStatus)
    }
}
