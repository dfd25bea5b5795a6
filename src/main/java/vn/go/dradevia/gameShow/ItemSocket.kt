/*
 * Carries one socket message (type, key, user and socket ids, channel, message, a raw data string,
 * flags and a connect key), filled by Gson and able to cross a Parcel. It can hold a nested
 * ItemMultiGame, which is written only when present, behind an int presence flag. The Parcel
 * constructor and writeToParcel must keep the same field order, and CREATOR is the entry point
 * Android uses to rebuild it.
 */
package vn.go.dradevia.gameShow

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ItemSocket(
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("user_id")
        val user_id: String? = null,
        @SerializedName("channel")
        val channel: String? = null,
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("data")
        val data: String? = null,
        var itemMultiGame: ItemMultiGame? = null,
        @SerializedName("is_test")
        var isTest: Boolean = false,

        @SerializedName("socket_id")
        val socket_id: String? = null,
        @SerializedName("ids")
        val ids: ArrayList<String>? = null,
        @SerializedName("connect_key")
        val connectKey: String? = null
) : Parcelable {
        /**
         * Arguments are read in writeToParcel's order. isTest is stored as an int where any
         * nonzero value means true, and ids is rebuilt by createStringArrayList, which pairs with
         * writeStringList and gives back null for a null list.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // presence flag, then the value
                if (parcel.readInt() == 0) null else ItemMultiGame.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString()
        ) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type)
                dest.writeString(key)
                dest.writeString(user_id)
                dest.writeString(channel)
                dest.writeString(message)
                dest.writeString(data)
                // A local copy lets the nullable mutable property be smart-cast.
                val itemMultiGame = this.itemMultiGame
                if (itemMultiGame == null) {
                        dest.writeInt(0)
                } else {
                        dest.writeInt(1)
                        // The nested object is written inline after flag 1. Its own writer and
                        // reader must use the same number of fields, or socket_id and later fields
                        // are read from the wrong position.
                        itemMultiGame.writeToParcel(dest, flags)
                }
                // true is written as 1 and false as 0.
                dest.writeInt(if (isTest) 1 else 0)
                dest.writeString(socket_id)
                // writeStringList also records a null list, so ids may be null here.
                dest.writeStringList(ids)
                // connectKey is the final value written and read.
                dest.writeString(connectKey)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android looks up the static CREATOR field that this companion supplies.
         */
        companion object CREATOR : Parcelable.Creator<ItemSocket> {
                override fun createFromParcel(parcel: Parcel): ItemSocket {
                        return ItemSocket(parcel)
                }

                override fun newArray(size: Int): Array<ItemSocket?> {
                        return arrayOfNulls(size)
                }
        }
}
