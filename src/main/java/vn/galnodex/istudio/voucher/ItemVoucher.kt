/*
 * Holds one voucher record as the server sends it, filled by Gson through the SerializedName keys,
 * and lets the same record move between Android components by flattening it into a Parcel and
 * rebuilding it. writeToParcel emits the fields in one fixed sequence and CREATOR.createFromParcel
 * reads them back in exactly that sequence, so the two methods share an unwritten layout. In that
 * layout, nullable numbers and booleans travel as a presence int followed by the value, strings
 * and string collections rely on Parcel's own null handling, and nested ItemApplyProduct,
 * ItemStore and ItemUseStatus objects go through their own Parcelable code. Any field added,
 * removed or moved must change at the same position in both methods, or every later read is
 * shifted.
 */
package vn.galnodex.istudio.voucher

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import vn.galnodex.istudio.model.ItemApplyProduct
import vn.galnodex.istudio.v4voucher.ItemStore
import vn.galnodex.istudio.v4voucher.ItemUseStatus

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a property
 * whose key is absent from the JSON keeps that default: null, or false for checked,
 * is_about_to_expired and is_upload_image.
 */
class ItemVoucher(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("unique_id") var uniqueId: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName(value = "description", alternate = ["voucher_description"]) var description: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("gallery") var gallery: ArrayList<String>? = null,
    @SerializedName("price") var price: String? = null,
    @SerializedName("discount_price") var discountPrice: String? = null,
    @SerializedName(value = "chip", alternate = ["voucher_chip"]) var chip: String? = null,
    @SerializedName("percent_decrease") var percent: String? = null,
    @SerializedName("expired_date") var expiredDate: String? = null,
    @SerializedName("status_type") var statusType: Int? = null,
    @SerializedName("status_name") var statusName: String? = null,
    @SerializedName("user_id") var userId: Int? = null,
    @SerializedName("user_fullname") var userName: String? = null,
    @SerializedName("user_avatar") var userAvatar: String? = null,
    @SerializedName("voucher_receive") var voucherReceive: String? = null,
    @SerializedName("voucher_tutorial") var voucherTutorial: String? = null,
    @SerializedName("start_date") var startDate: String? = null,
    @SerializedName(value = "voucher_location", alternate = ["location", "province"]) var voucherLocation: String? = null,
    @SerializedName("donate") var voucherDonate: String? = null,
    @SerializedName("brand_id") var brandId: String? = null,
    @SerializedName("brand_name") var brandName: String? = null,
    @SerializedName("brand_image") var brandImage: String? = null,
    @SerializedName("brand_logo") var brandLogo: String? = null,
    @SerializedName("brand_description") var brandDescription: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("link_tutorial") var linkTutorial: String? = null,
    @SerializedName("ztype") var zType: String? = null,
    @SerializedName("galerry_tutorial") var galerryTutorial: Array<String>? = null,
    @SerializedName("channel") var channel: String? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("updated_at") var updatedAt: String? = null,
    @SerializedName("cashback_at") var cashBackAt: String? = null,
    @SerializedName("request_cashback_at") var requestCashBackAt: String? = null,
    @SerializedName("refuse_at") var refuseAt: String? = null,
    @SerializedName("refuse_description") var refuseReason: String? = null,
    @SerializedName("prize_type") var prizeType: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("apply_product") var applyProduct: ArrayList<ItemApplyProduct>? = null,
    @SerializedName("store") var store: ItemStore? = null,
    @SerializedName("total_order") var totalOrder: String? = null,
    @SerializedName("used") var totalUsed: String? = null,
    @SerializedName("gave_away") var totalGaveAway: String? = null,
    @SerializedName("pay") var pay: String? = null,
    @SerializedName("can_donate") var canDonate: Boolean? = null,
    @SerializedName("checked") var checked: Boolean = false,
    @SerializedName("voucher_condition") var condition: String? = null,
    @SerializedName("payment_type") var paymentType: Int? = null,
    @SerializedName("payment_name") var paymentName: String? = null,
    @SerializedName("render_link") var render_link: String? = null,
    @SerializedName("commitment_form") var commitmentForm: String? = null,
    @SerializedName("is_about_to_expired") var is_about_to_expired: Boolean = false,
    @SerializedName("is_upload_image") var is_upload_image: Boolean = false,
    @SerializedName("used_status_current") var current_status: ItemUseStatus? = null,
    @SerializedName("used_status") var used_status: ArrayList<ItemUseStatus>? = null,
    @SerializedName("used_present") var used_present: Int? = null,
    @SerializedName("quantity") var quantity: Int? = null,
    @SerializedName("used_count") var used_count: String? = null,
    @SerializedName("remaining_voucher") var remaining_voucher: Int? = null,
    @SerializedName("endows_used_voucher") var endows_used_voucher: Int? = null,
    @SerializedName("endows_waiting_voucher") var endows_waiting_voucher: Int? = null,
    @SerializedName("quantity_voucher") var quantity_voucher: Int? = null,
    @SerializedName("scan_qr") var scanQr: Int? = null
) : Parcelable {

    // Zero declares that the flattened form carries no special objects such as file descriptors.
    override fun describeContents(): Int = 0

    // The flags argument is passed unchanged to each nested object's writeToParcel, so all nested
    // objects are written under the same flags.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Int is written as a presence flag and then the value: id = null writes a
        // single 0, and id = 42 writes 1 then 42. This keeps null distinct from a real 0, and the
        // same pattern is repeated for every other Int? property below.
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        if (uniqueId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(uniqueId!!)
        }
        // Strings need no presence flag, because writeString records null itself and readString
        // hands it back as null.
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(image)
        // writeStringList keeps a null list distinct from an empty one, and createStringArrayList
        // on the reading side restores either null or a new ArrayList.
        dest.writeStringList(gallery)
        dest.writeString(price)
        dest.writeString(discountPrice)
        dest.writeString(chip)
        dest.writeString(percent)
        dest.writeString(expiredDate)
        if (statusType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(statusType!!)
        }
        dest.writeString(statusName)
        if (userId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(userId!!)
        }
        dest.writeString(userName)
        dest.writeString(userAvatar)
        dest.writeString(voucherReceive)
        dest.writeString(voucherTutorial)
        dest.writeString(startDate)
        dest.writeString(voucherLocation)
        dest.writeString(voucherDonate)
        dest.writeString(brandId)
        dest.writeString(brandName)
        dest.writeString(brandImage)
        dest.writeString(brandLogo)
        dest.writeString(brandDescription)
        dest.writeString(message)
        dest.writeString(status)
        dest.writeString(linkTutorial)
        dest.writeString(zType)
        // The array is paired with createStringArray when reading, so a null array also comes back
        // as null.
        dest.writeStringArray(galerryTutorial)
        dest.writeString(channel)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeString(cashBackAt)
        dest.writeString(requestCashBackAt)
        dest.writeString(refuseAt)
        dest.writeString(refuseReason)
        dest.writeString(prizeType)
        dest.writeString(code)
        // A list is written as a flag, then its size, then each element's fields back to back. An
        // empty list writes 1, 0 and comes back as an empty list, not null. The reader trusts the
        // size to know how many ItemApplyProduct.CREATOR calls to make.
        if (applyProduct == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(applyProduct!!.size)
            applyProduct!!.forEach { it.writeToParcel(dest, flags) }
        }
        // No length prefix is written for store, so the reader stays in step only if
        // ItemStore.CREATOR consumes exactly what ItemStore.writeToParcel wrote.
        if (store == null) dest.writeInt(0) else {
            dest.writeInt(1)
            store?.writeToParcel(dest, flags)
        }
        dest.writeString(totalOrder)
        dest.writeString(totalUsed)
        dest.writeString(totalGaveAway)
        dest.writeString(pay)
        // A nullable Boolean takes up to two ints: null writes 0, false writes 1, 0, and true
        // writes 1, 1.
        if (canDonate == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (canDonate!!) 1 else 0)
        }
        // checked and the two is_ flags are non-null, so each one is a single int with no presence
        // flag.
        dest.writeInt(if (checked) 1 else 0)
        dest.writeString(condition)
        if (paymentType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(paymentType!!)
        }
        dest.writeString(paymentName)
        dest.writeString(render_link)
        dest.writeString(commitmentForm)
        dest.writeInt(if (is_about_to_expired) 1 else 0)
        dest.writeInt(if (is_upload_image) 1 else 0)
        // current_status uses the same flag-then-nested-object layout as store, read back through
        // ItemUseStatus.CREATOR.
        if (current_status == null) dest.writeInt(0) else {
            dest.writeInt(1)
            current_status?.writeToParcel(dest, flags)
        }
        // used_status uses the same flag, size and elements layout as applyProduct.
        if (used_status == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(used_status!!.size)
            used_status!!.forEach { it.writeToParcel(dest, flags) }
        }
        if (used_present == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(used_present!!)
        }
        if (quantity == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(quantity!!)
        }
        // used_count is a String, unlike the Int counts around it, so it goes through writeString
        // between quantity and remaining_voucher. The read of used_count must stay at that same
        // spot.
        dest.writeString(used_count)
        if (remaining_voucher == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(remaining_voucher!!)
        }
        if (endows_used_voucher == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(endows_used_voucher!!)
        }
        if (endows_waiting_voucher == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(endows_waiting_voucher!!)
        }
        if (quantity_voucher == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(quantity_voucher!!)
        }
        // scanQr is the last value written, and createFromParcel also ends with it; anything
        // appended here must be appended there too.
        if (scanQr == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(scanQr!!)
        }
    }

    // Naming the companion object CREATOR makes Kotlin expose a static CREATOR field on
    // ItemVoucher, which the Android framework looks up to rebuild instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<ItemVoucher> {
        /**
         * Reads every field into a local in write order first, then builds the object in one
         * constructor call. The order of these reads is therefore the only thing tying each value
         * to its field.
         */
        override fun createFromParcel(parcel: Parcel): ItemVoucher {
            // The condition is evaluated first, so the flag int is consumed before the value. A
            // flag of 0 means no value follows, and the next read moves on to the next field.
            val id = if (parcel.readInt() == 0)  null else parcel.readInt()
            val uniqueId = if (parcel.readInt() == 0)  null else parcel.readInt()
            val name = parcel.readString()
            val description = parcel.readString()
            val image = parcel.readString()
            // The reader restores the gallery list as written by writeStringList, giving back null
            // or a new ArrayList.
            val gallery = parcel.createStringArrayList()
            val price = parcel.readString()
            val discountPrice = parcel.readString()
            val chip = parcel.readString()
            val percent = parcel.readString()
            val expiredDate = parcel.readString()
            val statusType = if (parcel.readInt() == 0) null else parcel.readInt()
            val statusName = parcel.readString()
            val userId = if (parcel.readInt() == 0) null else parcel.readInt()
            val userName = parcel.readString()
            val userAvatar = parcel.readString()
            val voucherReceive = parcel.readString()
            val voucherTutorial = parcel.readString()
            val startDate = parcel.readString()
            val voucherLocation = parcel.readString()
            val voucherDonate = parcel.readString()
            val brandId = parcel.readString()
            val brandName = parcel.readString()
            val brandImage = parcel.readString()
            val brandLogo = parcel.readString()
            val brandDescription = parcel.readString()
            val message = parcel.readString()
            val status = parcel.readString()
            val linkTutorial = parcel.readString()
            val zType = parcel.readString()
            // The reader uses createStringArray for galerryTutorial, matching the writeStringArray
            // call on the writing side.
            val galerryTutorial = parcel.createStringArray()
            val channel = parcel.readString()
            val createdAt = parcel.readString()
            val updatedAt = parcel.readString()
            val cashBackAt = parcel.readString()
            val requestCashBackAt = parcel.readString()
            val refuseAt = parcel.readString()
            val refuseReason = parcel.readString()
            val prizeType = parcel.readString()
            val code = parcel.readString()
            // ArrayList(count) only presizes the capacity; the loop then reads exactly count
            // ItemApplyProduct entries so the stream stays aligned with what writeToParcel wrote.
            val applyProduct = if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                ArrayList<ItemApplyProduct>(count).apply {
                    for (i in 0 until count)
                        this.add(ItemApplyProduct.CREATOR.createFromParcel(parcel))
                }
            }
            // The store read depends on ItemStore.CREATOR consuming exactly the bytes that
            // ItemStore.writeToParcel produced.
            val store = if (parcel.readInt() == 0) null else ItemStore.CREATOR.createFromParcel(parcel)
            val totalOrder = parcel.readString()
            val totalUsed = parcel.readString()
            val totalGaveAway = parcel.readString()
            val pay = parcel.readString()
            // This value becomes canDonate. Flag 1 followed by 0 yields false, flag 1 followed by
            // any non-zero int yields true, and flag 0 yields null.
            val donate = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Non-null flags read one int each, and any non-zero value counts as true.
            val checked = parcel.readInt() != 0
            val condition = parcel.readString()
            val paymentType = if (parcel.readInt() == 0) null else parcel.readInt()
            val paymentName = parcel.readString()
            val renderLink = parcel.readString()
            val commitmentForm = parcel.readString()
            val is_about_to_expired = parcel.readInt() != 0
            val is_upload_image = parcel.readInt() != 0
            // current_status is read only after the two Boolean ints, matching the write order.
            val current_status = if (parcel.readInt() == 0) null else ItemUseStatus.CREATOR.createFromParcel(parcel)
            // The used_status read mirrors the applyProduct read: a flag, then a count, then that
            // many ItemUseStatus.CREATOR reads.
            val used_status = if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                ArrayList<ItemUseStatus>(count).apply {
                    for (i in 0 until count)
                        this.add(ItemUseStatus.CREATOR.createFromParcel(parcel))
                }
            }
            val used_present = if (parcel.readInt() == 0)  null else parcel.readInt()
            val quantity = if (parcel.readInt() == 0)  null else parcel.readInt()
            val used_count= parcel.readString()
            val remaining_voucher = if (parcel.readInt() == 0)  null else parcel.readInt()
            val endows_used_voucher = if (parcel.readInt() == 0) null else parcel.readInt()
            val endows_waiting_voucher = if (parcel.readInt() == 0)  null else parcel.readInt()
            // qty is quantity_voucher. The locals donate, renderLink and qty differ from their
            // property names, which is harmless because the constructor call below is positional.
            val qty = if (parcel.readInt() == 0) null else parcel.readInt()
            val scanQr = if (parcel.readInt() == 0) null else parcel.readInt()
            // Arguments are positional and must follow the constructor's parameter order exactly.
            // Many neighbours share the String or Int? type, so a swapped pair still compiles but
            // silently exchanges two fields.
            return ItemVoucher(id, uniqueId, name, description, image, gallery, price, discountPrice, chip, percent, expiredDate, statusType, statusName, userId, userName, userAvatar, voucherReceive, voucherTutorial, startDate, voucherLocation, voucherDonate, brandId, brandName, brandImage, brandLogo, brandDescription, message, status, linkTutorial, zType, galerryTutorial, channel, createdAt, updatedAt, cashBackAt, requestCashBackAt, refuseAt, refuseReason, prizeType, code, applyProduct, store, totalOrder, totalUsed, totalGaveAway, pay, donate, checked, condition, paymentType, paymentName, renderLink, commitmentForm, is_about_to_expired, is_upload_image, current_status, used_status, used_present, quantity, used_count, remaining_voucher, endows_used_voucher, endows_waiting_voucher, qty, scanQr)
        }

        /**
         * The framework calls this when it reads an array of ItemVoucher; it returns an array of
         * the requested size with every slot null, to be filled afterwards.
         */
        override fun newArray(size: Int): Array<ItemVoucher?> = arrayOfNulls(size)
    }
}
