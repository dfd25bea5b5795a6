/*
 * Maps one selectable option (id, title, vote percent and count, image, texts, selected state, the
 * users who picked it and oldCount) from JSON through Gson's SerializedName keys, and lets Android
 * pass it through a Parcel. writeToParcel writes each field in a fixed order, and the Parcel
 * constructor, called by CREATOR, reads them back in exactly that order. The nullable selected
 * flag and the user list each get an int prefix so the reader knows how much follows.
 */
package vn.go.dradevia.gameShow

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ItemSelect(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("percent")
        var percent: Int = 0,
        @SerializedName("count")
        var count: Int = 0,
        @SerializedName("image")
        var image: String? = null,
        @SerializedName("sub_title")
        var subtitle: String? = null,
        @SerializedName("hint_text")
        var hintText: String? = null,
        @SerializedName("answer")
        var answer: String? = null,
        @SerializedName("selected")
        var selected: Boolean? = null,
        @SerializedName("button")
        var button: String? = null,
        @SerializedName("chip")
        var chip: String? = null,
        @SerializedName("user_list")
        var userList: ArrayList<ItemUserGame> = ArrayList(),
        @SerializedName("oldCount")
        var oldCount: Int = 0
) : Parcelable {
        /**
         * Reads must match writeToParcel one for one, so any field added or moved has to change in
         * both places. Otherwise every later read shifts onto the wrong value.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // presence flag, then the value
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                // element count, then each element without a presence flag
                parcel.readInt().let { size ->
                        ArrayList<ItemUserGame>(size).also { list ->
                                repeat(size) { list.add(ItemUserGame.CREATOR.createFromParcel(parcel)) }
                        }
                },
                parcel.readInt()
        ) {
        }

        /**
         * The order here is the contract the Parcel constructor reads against.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeString(title)
                dest.writeInt(percent)
                dest.writeInt(count)
                dest.writeString(image)
                dest.writeString(subtitle)
                dest.writeString(hintText)
                dest.writeString(answer)
                // A local copy is needed because a mutable property cannot be smart-cast to
                // non-null.
                val selected = this.selected
                // A nullable Boolean takes up to two ints: null writes 0, true writes 1 then 1,
                // and false writes 1 then 0.
                if (selected == null) {
                        dest.writeInt(0)
                } else {
                        dest.writeInt(1)
                        dest.writeInt(if (selected) 1 else 0)
                }
                dest.writeString(button)
                dest.writeString(chip)
                // The size prefix tells the reader how many elements to rebuild, and an empty list
                // writes just 0.
                dest.writeInt(userList.size)
                for (item in userList) {
                        // Elements carry no presence flag, so each one is read back through
                        // ItemUserGame.CREATOR. The list and its elements are non-null types.
                        item.writeToParcel(dest, flags)
                }
                // oldCount is last on both the write and the read side.
                dest.writeInt(oldCount)
        }

        /**
         * Returning 0 declares no special contents such as file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android finds the creator through the static CREATOR field that this named companion
         * object provides.
         */
        companion object CREATOR : Parcelable.Creator<ItemSelect> {
                override fun createFromParcel(parcel: Parcel): ItemSelect {
                        return ItemSelect(parcel)
                }

                /**
                 * Gives the framework an array of nulls to fill.
                 */
                override fun newArray(size: Int): Array<ItemSelect?> {
                        return arrayOfNulls(size)
                }
        }
}
