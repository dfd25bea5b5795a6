/*
 * Holds the settings for one mini-game as Gson reads them from JSON, and lets Android pass them
 * between components as a Parcelable. Each JSON key maps to a property through @SerializedName.
 * writeToParcel writes all 55 properties into a Parcel, and the private Parcel constructor, called
 * by CREATOR, rebuilds them. Both methods share one fixed positional layout: strings and string
 * arrays are written directly, while nullable numbers, booleans, objects and lists get an int
 * presence flag first. A Parcel carries no keys, so the two methods must keep the same field
 * order, or every later read lands on the wrong value.
 */
package vn.go.dradevia.gameShow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import vn.go.dradevia.util.ItemSituation

/**
 * A default takes effect only when a Kotlin caller leaves out that argument. gameId accepts either
 * the "game_id" or the "id" key. width and height default to -1, column defaults to 1 and quantity
 * to 5. multiSelect and isShuffle are the only non-nullable properties, so they carry no presence
 * flag in the Parcel.
 */
class ItemMultiGame(
    @SerializedName("title") var title: String?,
    @SerializedName("image") var image: String?,
    @SerializedName("image_game") var imageGame: String?,
    @SerializedName("answer") var answer: String?,
    @SerializedName("prize") var prize: ArrayList<String>? = null,
    @SerializedName("countdown_time") var countDown: Int?,
    @SerializedName("old_chip") var chip: Int? = null,
    @SerializedName("new_chip") var saleChip: Int? = null,
    @SerializedName("button_name") var buttonName: String? = null,
    @SerializedName("placeholder") var placeholder: String? = null,
    @SerializedName("type_input") var typeInput: Int? = 0,
    @SerializedName("word_count") val wordCount: Int? = null,
    @SerializedName("voucher_id") val voucherId: String? = null,
    @SerializedName("end_time_ms") var endTimeMs: Long? = null,
    @SerializedName("background") val background: String? = null,
    @SerializedName("game_name") val gameName: String? = null,
    @SerializedName("game_id", alternate = ["id"]) val gameId: String? = "1",
    @SerializedName("user_participation_message") var message: String? = null,
    @SerializedName("width") var width: Int? = -1,
    @SerializedName("height") var height: Int? = -1,
    @SerializedName("quantity") val quantity: Int? = 5,
    @SerializedName("item_list") var itemList: Array<String>? = null,
    @SerializedName("true_item_list") var trueItemList: Array<String>? = null,
    @SerializedName("item_background") var itemBackground: String? = null,
    @SerializedName("button_background") var buttonBackground: String? = null,
    @SerializedName("name_play") var namePlayButton: String? = null,
    @SerializedName("name_type") var type: String? = null,
    @SerializedName("sum_chip") var sumChip: Int? = null,
    @SerializedName("color_text") val textColor: String? = "0",
    @SerializedName("note") var note: String? = null,
    @SerializedName("sub_type") var subType: String? = null,
    @SerializedName("position") var position: ItemViewGamePostion? = null,
    @SerializedName("prize_vouchers") var voucherPrize: Array<String>? = null,
    @SerializedName("true_item_selects") var trueItemSelectList: Array<ItemSelect>? = null,
    @SerializedName("item_background_selected") var itemBackgroundSelected: String? = null,
    @SerializedName("item_selects") var itemSelectList: ArrayList<ItemSelect>? = null,
    @SerializedName("multi_select") var multiSelect: Boolean = false,
    @SerializedName("column") var column: Int? = 1,
    @SerializedName("is_drag") var isDrag: Boolean? = false,
    @SerializedName("icon") var icon: String? = null,

    @SerializedName("step_chip") var stepChip: Int? = null,
    @SerializedName("max_chip") var maxChip: Int? = null,
    @SerializedName("is_shuffle") var isShuffle: Boolean = false,
    @SerializedName("filter_in") var filterIn: Boolean? = null,
    @SerializedName("filter_out") var filterOut: Boolean? = null,
    @SerializedName("rank") var addRank: Boolean? = null,
    @SerializedName("cache") var cache: Boolean? = null,
    @SerializedName("chip_max") var chipMax: Int? = null,
    @SerializedName("question_background") var titleBackground: String? = null,
    @SerializedName("win_background") var winBackground: String? = null,
    @SerializedName("cms_channel") var cmsChannel: String? = null,
    @SerializedName("virtual_mcs") var virtualMc: ArrayList<ItemSituation>? = null,
    @SerializedName("price") var price: Int? = null,
    @SerializedName("sale_price") var salePrice: Int? = null,
    @SerializedName("max_price") var maxPrice: Int? = null
) : Parcelable {
    // Every argument is passed explicitly, so Kotlin defaults never apply here: a null that
    // writeToParcel wrote comes back as null, not as "1", -1 or 5. Kotlin evaluates the arguments
    // left to right, so the reads consume the Parcel in writing order. In each flag pattern, a
    // flag of 0 yields null without reading a value, which matches the writer, since it writes no
    // value for null.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.createStringArray(),
        parcel.createStringArray(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ItemViewGamePostion.CREATOR.createFromParcel(parcel),
        parcel.createStringArray(),
        if (parcel.readInt() == 0) null else Array(parcel.readInt()) { ItemSelect.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<ItemSelect>(size).apply { repeat(size) { add(ItemSelect.CREATOR.createFromParcel(parcel)) } }
        },
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),//column
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,//isDrag
        parcel.readString(),//icon

        if (parcel.readInt() == 0) null else parcel.readInt(),//stepChip
        if (parcel.readInt() == 0) null else parcel.readInt(),//maxChip
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() ,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<ItemSituation>(size).apply { repeat(size) { add(kotlinx.parcelize.parcelableCreator<ItemSituation>().createFromParcel(parcel)) } }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() ,
        if (parcel.readInt() == 0) null else parcel.readInt() ,
        if (parcel.readInt() == 0) null else parcel.readInt() ,
    ) {
    }

    // Writes the properties in exactly the order the Parcel constructor reads them. To add a
    // property, put it at the same position in both methods.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so plain String properties need no
        // presence flag.
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(imageGame)
        parcel.writeString(answer)
        // writeStringList and writeStringArray store null as a negative length, which
        // createStringArrayList and createStringArray turn back into null, so these fields also
        // skip the flag.
        parcel.writeStringList(prize)
        // Nullable numbers take one or two slots: countDown = 30 writes 1 and then 30, while null
        // writes only 0. The reader must therefore check the flag before it reads a value.
        if (countDown == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countDown!!)
        }
        if (chip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chip!!)
        }
        if (saleChip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(saleChip!!)
        }
        parcel.writeString(buttonName)
        parcel.writeString(placeholder)
        if (typeInput == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(typeInput!!)
        }
        if (wordCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(wordCount)
        }
        parcel.writeString(voucherId)
        // The flag is an int even though the value is a long, so the reader calls readInt before
        // readLong.
        if (endTimeMs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTimeMs!!)
        }
        parcel.writeString(background)
        parcel.writeString(gameName)
        parcel.writeString(gameId)
        parcel.writeString(message)
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width!!)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height!!)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeStringArray(itemList)
        parcel.writeStringArray(trueItemList)
        parcel.writeString(itemBackground)
        parcel.writeString(buttonBackground)
        parcel.writeString(namePlayButton)
        parcel.writeString(type)
        if (sumChip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sumChip!!)
        }
        parcel.writeString(textColor)
        parcel.writeString(note)
        parcel.writeString(subType)

        // The position object writes its own fields inline after the flag, with no length prefix.
        // ItemViewGamePostion.CREATOR must read back exactly what its writeToParcel writes, or
        // every following field shifts.
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            position!!.writeToParcel(parcel, flags)
        }

        parcel.writeStringArray(voucherPrize)

        // Object arrays use three parts: the flag, the element count, then each element inline.
        // For two elements the stream is 1, 2, element, element. The reader sizes the Array from
        // that count and fills it through ItemSelect.CREATOR.
        if (trueItemSelectList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(trueItemSelectList!!.size)
            for (i in trueItemSelectList!!.indices) {
                trueItemSelectList!![i].writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(itemBackgroundSelected)

        // Uses the same layout as the array above. The reader creates an ArrayList with the count
        // as its capacity and adds that many elements.
        if (itemSelectList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(itemSelectList!!.size)
            for (i in itemSelectList!!.indices) {
                itemSelectList!![i].writeToParcel(parcel, flags)
            }
        }
        // A non-null Boolean is written as a bare 1 or 0 with no flag and read back as readInt()
        // != 0.
        parcel.writeInt(if (multiSelect) 1 else 0)
        if (column == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(column!!)
        }
        // Nullable Booleans need two ints to keep three states: null writes 0, false writes 1 then
        // 0, and true writes 1 then 1.
        if (isDrag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDrag!!) 1 else 0)
        }
        parcel.writeString(icon)
        if (stepChip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stepChip!!)
        }
        if (maxChip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxChip!!)
        }
        // isShuffle follows the bare 1 or 0 form of multiSelect, while the four nullable Booleans
        // after it use the two-int form.
        parcel.writeInt(if (isShuffle) 1 else 0)
        if (filterIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (filterIn!!) 1 else 0)
        }
        if (filterOut == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (filterOut!!) 1 else 0)
        }
        if (addRank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (addRank!!) 1 else 0)
        }
        if (cache == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (cache!!) 1 else 0)
        }
        if (chipMax == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chipMax!!)
        }
        parcel.writeString(titleBackground)
        parcel.writeString(winBackground)
        parcel.writeString(cmsChannel)
        // Each element writes itself with its own writeToParcel, but the reader rebuilds it with
        // the parcelize creator for ItemSituation, so both must use the same layout for that
        // class.
        if (virtualMc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(virtualMc!!.size)
            virtualMc!!.forEach {
                it.writeToParcel(parcel, flags)
            }

        }
        // The last three fields use the same flag-then-value pattern. They end the record, so new
        // fields can go after maxPrice as long as the constructor also reads them last.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(price!!)
        }
        if (salePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(salePrice!!)
        }
        if (maxPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxPrice!!)
        }
    }

    // Returns 0 to report that the written data holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so that Parcelable lookup finds a static CREATOR field on the class. Because
    // the Parcel constructor is private, this object is the only way for code outside the class to
    // rebuild an instance from a Parcel.
    companion object CREATOR : Parcelable.Creator<ItemMultiGame> {
        /**
         * Hands the Parcel to the private constructor, which reads from the Parcel's current
         * position onward.
         */
        override fun createFromParcel(parcel: Parcel): ItemMultiGame {
            return ItemMultiGame(parcel)
        }

        /**
         * Gives Parcel an array of the requested size for typed-array reads of this class; every
         * entry starts as null.
         */
        override fun newArray(size: Int): Array<ItemMultiGame?> {
            return arrayOfNulls(size)
        }
    }
}
