/*
 * Holds one campaign record that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. Nullable lists and numbers start with an int flag, 0 for
 * null and 1 for present, and lists then store their size before the elements. Missions are
 * written inline and rebuilt through ItemMissionV4.createFromParcel, while slides go through
 * writeParcelable and readParcelable. Any field that is added or moved must change on both sides
 * in the same way.
 */
package vn.galnodex.istudio.v4HunterChip

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import vn.go.dradevia.util.ItemObject

data class ItemCampaignV4(
    @SerializedName("image") var image: String?,
    @SerializedName("type") var type: String?,
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("webview_guide") var webviewGuide: String? = null,
    @SerializedName("list") var list: ArrayList<ItemMissionV4>? = null,
    @SerializedName("list_name") var list_name: String? = null,
    @SerializedName("button_name") var nameButton: String? = null,
    @SerializedName("sub_title") var subTitle: String? = null,
    @SerializedName("active_button") var activeButton: Int? = null,
    @SerializedName("slide") var slide: ArrayList<ItemObject>? = null,
    @SerializedName("count_down") var countDown: Long? = null,
    @SerializedName("is_pick_media") var isPickMedia: Boolean = true,
    @SerializedName("count_down_title") var countDownTitle: String? = null,
    @SerializedName("note") var note: String? = null
) : Parcelable {
    /**
     * Arguments are evaluated left to right, so each read takes the next value written; for
     * example, a list of two missions is read as 1, 2 and then two mission records, while a null
     * list is read as a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<ItemMissionV4>().apply {
            // The range is built once, so the element count is read a single time before the loop
            // starts.
            for (i in 0 until parcel.readInt())
                this.add(ItemMissionV4.createFromParcel(parcel))
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<ItemObject>().apply {
            for (i in 0 until parcel.readInt())
                // The element is loaded with this class's class loader, and !! throws a
                // NullPointerException if a null entry is read back.
                this.add(parcel.readParcelable<ItemObject>(ItemCampaignV4::class.java.classLoader)!!)
        },
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()
    )


    /**
     * The order of these writes must match the constructor's reads exactly, or every later field
     * is read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(webviewGuide)
        if (list == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(list!!.size)
            // Missions are written without a class name, so the reader must already know they are
            // ItemMissionV4.
            for (l in list!!) l.writeToParcel(parcel, flags)
        }
        parcel.writeString(list_name)
        parcel.writeString(nameButton)
        parcel.writeString(subTitle)
        if (activeButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(activeButton!!)
        }

        if (slide == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(slide!!.size)
            slide!!.forEach {
                // writeParcelable stores the class name ahead of the contents, which is what lets
                // readParcelable rebuild each ItemObject.
                parcel.writeParcelable(it, flags)
            }
        }
        if (countDown == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(countDown!!)
        }
        // No presence flag is written because isPickMedia cannot be null, and the reader treats
        // any nonzero value as true.
        parcel.writeInt(if (isPickMedia) 1 else 0)
        parcel.writeString(countDownTitle)
        parcel.writeString(note)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks for.
     */
    companion object CREATOR : Parcelable.Creator<ItemCampaignV4> {
        override fun createFromParcel(parcel: Parcel): ItemCampaignV4 {
            return ItemCampaignV4(parcel)
        }

        override fun newArray(size: Int): Array<ItemCampaignV4?> {
            return arrayOfNulls(size)
        }
    }
}
