/*
 * Holds a configuration record whose fields Gson fills from the JSON keys named in
 * @SerializedName, and makes it Parcelable so Android can pass it between components.
 * writeToParcel flattens every constructor property in declaration order. CREATOR.createFromParcel
 * rebuilds the object by reading the same values in the same order as positional constructor
 * arguments. Nullable Int, Boolean and list properties carry a leading presence int, strings rely
 * on the parcel's own null handling, and nested lists delegate to each element type's own writer
 * and CREATOR. Adding, removing or reordering a property needs the same change in both methods.
 */
package vn.go.dradevia.util

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import vn.go.dradevia.model.ItemPopUp

data class ItemInteractiveConfig(
    @SerializedName("id") val id: Int?,
    @SerializedName("appid") val appId: String?,
    @SerializedName("type_show_home") var typeShowHome: String? = "0",
    @SerializedName("type_show_detail") var typeShowDetail: String? = "0",
    @SerializedName("type_show_news") var typeShowNews: String? = "0",
    @SerializedName("port_socket") var portSocket: String?,
    @SerializedName("path_socket") var pathSocket: String?,
    @SerializedName("url_livestream") var urlLivestream: String?,
    @SerializedName("url_share_livestream") val urlShare: String?,
    @SerializedName("url_reaction") val urlReaction: String?,
    @SerializedName("port_support") val portSupport: String?,
    @SerializedName("background") var imagePlaceholderUrl: String?,
    @SerializedName("icon_interactive") var icon: String?,
    @SerializedName("base_url_tt") val baseUrl: String?,
    @SerializedName("menu") val menu: ArrayList<ItemMenuInteractive>?,
    @SerializedName("time_period") var time_period: Int?,
    @SerializedName("note") var note: String? ,
    @SerializedName("type_show_itv") var typeShowITV: String? = "0",
    @SerializedName("max_user") var maxUsers: Int?,
    @SerializedName("time_login") var timeLogin: Int?,
    @SerializedName("icon_mission") var iconMission: String?,
    @SerializedName("icon_mission_type") var iconMissionType: String?,
    @SerializedName("icon_mission_id") var iconMissionId: String?,
    @SerializedName("slide") var slide: ArrayList<ItemObject>?= null,
    @SerializedName("icon_type") var iconType: String?,
    @SerializedName("icon_id") var iconId: String?,
    @SerializedName("live") var live: Boolean? = false,
    @SerializedName("icon_tab") var iconTab: String?,
    @SerializedName("sub_channel") var subChannel: ArrayList<String>?,
    @SerializedName("register_info") var registerInfo: Boolean? = null,
    @SerializedName("icon_actionbar") var iconActionBar: String?,
    @SerializedName("account_number") var account_number: String?,
    @SerializedName("account_name") var account_name: String?,
    @SerializedName("bank_name") var bank_name: String?,
    @SerializedName("qr_link") var qr_link: String?,
    @SerializedName("code_bank") var code_bank: String?,
    @SerializedName("policy") var policy: String?,
    @SerializedName("play_home") var playHome: Boolean?,

    var imageBanner: String? = null,
    var phone: String? = null,
    var zalo: String? = null,
    var facebook: String? = null,
    var itemPopUpList: ArrayList<ItemPopUp>? = null,
    var refer:Boolean = false,
    var disableVirtual: Boolean? = false,
    var hideName: Boolean? = false,
    var index : Int = 0,
    var isCheckLocation : Boolean = true,
    var commentable: Boolean? = true
): Parcelable{
    // Each write must match a read at the same position in createFromParcel, because Parcel stores
    // values without names and reads them sequentially. One missing or extra int shifts every
    // later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A null id writes a single 0; a present id writes 1 then the value, so id = 42
            // becomes the ints 1, 42. Because id is a val, the smart cast lets writeInt take it
            // without !!.
            if (id == null) writeInt(0) else  { writeInt(1); writeInt(id) }
            writeString(appId)
            writeString(typeShowHome)
            writeString(typeShowDetail)
            writeString(typeShowNews)
            writeString(portSocket)
            writeString(pathSocket)
            writeString(urlLivestream)
            writeString(urlShare)
            writeString(urlReaction)
            writeString(portSupport)
            writeString(imagePlaceholderUrl)
            writeString(icon)
            writeString(baseUrl)
            // Lists are written as a null marker, the size, then each item without a per-item marker
            if (menu == null) writeInt(0) else { writeInt(1); writeInt(menu.size); for (item in menu) item.writeToParcel(this, flags) }
            // time_period is a var, so Kotlin cannot smart-cast it after the null check and !! is
            // used to get the Int; the same holds for the other var fields below.
            if (time_period == null) writeInt(0) else { writeInt(1); writeInt(time_period!!) }
            writeString(note)
            writeString(typeShowITV)
            if (maxUsers == null) writeInt(0) else { writeInt(1); writeInt(maxUsers!!) }
            if (timeLogin == null) writeInt(0) else { writeInt(1); writeInt(timeLogin!!) }
            writeString(iconMission)
            writeString(iconMissionType)
            writeString(iconMissionId)
            // Copying slide into a local val lets the compiler smart-cast it, so size and
            // iteration use the same non-null list even though slide is mutable.
            val slideList = slide
            if (slideList == null) writeInt(0) else { writeInt(1); writeInt(slideList.size); for (item in slideList) item.writeToParcel(this, flags) }
            writeString(iconType)
            writeString(iconId)
            // Nullable Booleans take two ints when present: live = true writes 1, 1, live = false
            // writes 1, 0, and null writes only 0. The reader turns the second int back into a
            // Boolean with != 0.
            if (live == null) writeInt(0) else { writeInt(1); writeInt(if (live!!) 1 else 0) }
            writeString(iconTab)
            // writeStringList records null itself, so no presence int precedes it;
            // createStringArrayList on the reading side is the matching call.
            writeStringList(subChannel)
            if (registerInfo == null) writeInt(0) else { writeInt(1); writeInt(if (registerInfo!!) 1 else 0) }
            writeString(iconActionBar)
            writeString(account_number)
            writeString(account_name)
            writeString(bank_name)
            writeString(qr_link)
            writeString(code_bank)
            writeString(policy)
            if (playHome == null) writeInt(0) else { writeInt(1); writeInt(if (playHome!!) 1 else 0) }
            writeString(imageBanner)
            writeString(phone)
            writeString(zalo)
            writeString(facebook)
            val popUpList = itemPopUpList
            // The popup list uses the same marker, size, items layout; each ItemPopUp must read
            // back exactly what it writes or every field after the list is misread.
            if (popUpList == null) writeInt(0) else { writeInt(1); writeInt(popUpList.size); for (item in popUpList) item.writeToParcel(this, flags) }
            // refer is non-null, so it is a single 1 or 0 without a presence marker; index and
            // isCheckLocation below are written the same way.
            writeInt(if (refer) 1 else 0)
            if (disableVirtual == null) writeInt(0) else { writeInt(1); writeInt(if (disableVirtual!!) 1 else 0) }
            if (hideName == null) writeInt(0) else { writeInt(1); writeInt(if (hideName!!) 1 else 0) }
            writeInt(index)
            writeInt(if (isCheckLocation) 1 else 0)
            if (commentable == null) writeInt(0) else { writeInt(1); writeInt(if (commentable!!) 1 else 0) }
        }
    }

    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents() = 0

    // The companion is named CREATOR because the Android framework looks up a static field of that
    // name to rebuild Parcelable objects.
    companion object CREATOR : Parcelable.Creator<ItemInteractiveConfig> {
        override fun createFromParcel(parcel: Parcel): ItemInteractiveConfig {
            // Arguments are positional, so each read lines up with one constructor property in
            // declaration order. For a nullable Int, the first readInt is the presence flag: 0
            // yields null with no second read, otherwise the next int is the value. For lists, the
            // flag is followed by the size, which presizes the ArrayList, and repeat reads that
            // many elements through the element type's CREATOR.
            return ItemInteractiveConfig(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<ItemMenuInteractive>(size).apply { repeat(size) { add(ItemMenuInteractive.CREATOR.createFromParcel(parcel)) } }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<ItemObject>(size).apply { repeat(size) { add(ItemObject.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<ItemPopUp>(size).apply { repeat(size) { add(ItemPopUp.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Used when the framework needs a typed array of this class; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ItemInteractiveConfig?> {
            return arrayOfNulls(size)
        }
    }

}
