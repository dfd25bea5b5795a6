/*
 * Models one game participant as Gson-mapped JSON that can also be passed between Android
 * components as a Parcelable. On construction, the init block fills in device-identifying fields
 * when no device string was supplied. writeToParcel and the private Parcel constructor must stay
 * in exactly the same field order, since the parcel carries no field names. getTempItemUser builds
 * a placeholder user keyed on device identifiers.
 */
package vn.go.dradevia.gameShow

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.util.AppUtils

class ItemUserGame(
        @SerializedName(
                value = "user_id",
                alternate = ["users_id", "id"]
        )
        var id: String?
        , @SerializedName(
        value = "user_name",
        alternate = ["users_name", "name"]
)
        var name: String? = ""
        , @SerializedName(
        value = "user_avatar",
        alternate = ["users_avatar"]
)
        var avatar: String? = ""
        , @SerializedName(
        value = "user_chip",
        alternate = ["users_chip"]
)
        var chip: Int = 0
        , @SerializedName("channel")
        var channel: String? = ConstantTT.CHANEL_KEY
        , @SerializedName("answer")
        var answer: String? = null
        , @SerializedName("game_id")
        var game_id: String? = null
        , @SerializedName("answer_list")
        var answerList: ArrayList<ItemSelect>? = null
        , @SerializedName("chip_prize")
        var chipPrize: Int? = null
        , @SerializedName("created_at")
        var timeCreatedAt: String? = null
        , @SerializedName("time_join")
        var timeJoin: String? = null
        , @SerializedName("count")
        var count: Float? = null
        , @SerializedName("message")
        var message: String? = null
        , @SerializedName("device")
        var device: String? = null
        , @SerializedName("isAdmin")
        var isAdmin: Boolean? = null
        , @SerializedName("note")
        var note: String? = null
        , @SerializedName("socket_id")
        var socket_id: String? = null
        , @SerializedName("users_status")
        var users_status: Int? = null
        , @SerializedName("phone")
        var phone: String? = null
        , @SerializedName("udid")
        var udid: String? = null
        , @SerializedName("public_ip")
        var publicIp: String? = null
        , @SerializedName("ip")
        var ip: String? = null
        , @SerializedName("device_id")
        var device_id: String? = null
        , @SerializedName("point")
        var point: Int? = null
        , @SerializedName("index")
        var index: Int? = null
        , @SerializedName("pass")
        var isFalse: Boolean = false
        , @SerializedName("level")
        var level : Int? = null
        , @SerializedName("max_level")
        var maxLevel : Int? = null
        , @SerializedName("amount")
        var amount : Int = 0
) : Parcelable {

    // Passes null, false or 0 for every remaining property, so device is null and the init block
    // runs setDevice(null).
    constructor(id: String?, name: String?, avatar: String?, chip: Int, channel: String?) : this(id, name, avatar, chip, channel, null
            , null, null, null, null,
            null, null, null,
            null, null, null,
            null, null, null, null,
            null, null, null,
            null, null, false, null, null, 0)

    // Runs after all constructor paths, including the Parcel one, so a parcel that carried a null
    // device string gets one recomputed on the receiving side.
    init {
        if (device == null) {
            setDevice(null)
        }
    }

    // Any exception in the try block is swallowed, leaving device, ip and publicIp at their
    // earlier values. Because device is assigned before ip, a failure in getPublicIp still keeps
    // the new device and ip. The udid and device_id checks run afterwards either way, and only
    // fill empty values, so a repeat call never replaces them.
    fun setDevice(context: Context?) {
        try {
            val ip = AppUtils.getLocalIpAddress()
            val model = Build.MODEL
            val device = Build.DEVICE
            val release = Build.VERSION.RELEASE
            val id = Build.ID
            val user = Build.USER
            val code = AppUtils.getVersionCode()
            val udid = AppUtils.getDeviceUDID(context)
            // Joins the fields with underscores, for example
            // "ANDROID_<model>_<device>_<release>_<build id>_<user>_<versionCode>_<udid>_<ip>".
            this.device = "ANDROID_${model}_${device}_${release}_${id}_${user}_${code}_${udid}_${ip}"

            this.ip = ip
            this.publicIp = AppUtils.getPublicIp()
        } catch (e: Exception) {
        }
        if (udid.isNullOrEmpty()) {
            this.udid = AppUtils.getDeviceUDID(context)
        }

        // device_id is only looked up when a Context is available, so the null-context call from
        // init leaves it unset.
        if (context != null) {
            if (device_id.isNullOrEmpty()) {
                this.device_id = AppUtils.getDeviceID(context)
            }
        }
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeInt(chip)
        dest.writeString(channel)
        dest.writeString(answer)
        dest.writeString(game_id)
        // The local copy lets the compiler smart-cast the mutable property to non-null for size
        // and iteration.
        val answerList = this.answerList
        if (answerList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A list of three items writes 1, then 3, then three parcelables; the reader relies on
            // that count to know how many to read.
            dest.writeInt(answerList.size)
            for (item in answerList) {
                dest.writeParcelable(item, flags)
            }
        }
        if (chipPrize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(chipPrize!!)
        }
        dest.writeString(timeCreatedAt)
        dest.writeString(timeJoin)
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(count!!)
        }
        dest.writeString(message)
        dest.writeString(device)
        // The Boolean takes two ints when present: true writes 1,1, false writes 1,0, and null
        // writes a single 0.
        if (isAdmin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAdmin!!) 1 else 0)
        }
        dest.writeString(note)
        dest.writeString(socket_id)

        if (users_status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(users_status!!)
        }
        dest.writeString(phone)
        dest.writeString(udid)
        dest.writeString(publicIp)
        dest.writeString(ip)
        dest.writeString(device_id)

        if (point == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(point!!)
        }

        if (index == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(index!!)
        }

        // isFalse is non-nullable, so it takes exactly one int with no presence flag.
        dest.writeInt(if (isFalse) 1 else 0)

        if (level == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(level!!)
        }

        if (maxLevel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxLevel!!)
        }

        // amount is the last value, so it must also be the last argument read by the Parcel
        // constructor.
        dest.writeInt(amount)
    }

    // Zero declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * The id falls back from device ID to UDID to the current time in milliseconds, giving for
         * example "ID 1700000000000". Construction already calls setDevice(null) through init; the
         * second call, with a real context, rebuilds device and can fill device_id.
         */
        fun getTempItemUser(context: Context?): ItemUserGame {
            val deviceID = AppUtils.getDeviceID(context)
                    ?: AppUtils.getDeviceUDID(context) ?: System.currentTimeMillis()
            val item = ItemUserGame("ID $deviceID", Build.MODEL, null)
            item.setDevice(context)

            return item
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ItemUserGame> = Creator()
    }

    class Creator : Parcelable.Creator<ItemUserGame> {
        override fun createFromParcel(parcel: Parcel): ItemUserGame? {
            return ItemUserGame(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ItemUserGame?> {
            return arrayOfNulls(size)
        }
    }

    // Kotlin evaluates arguments in call-site order even when they are named, so this list's order
    // is the read order and must match writeToParcel. Each nullable field reads its presence flag
    // first and its value only when the flag is non-zero.
    private constructor(parcel: Parcel) : this(
            id = parcel.readString(),
            name = parcel.readString(),
            avatar = parcel.readString(),
            chip = parcel.readInt(),
            channel = parcel.readString(),
            answer = parcel.readString(),
            game_id = parcel.readString(),
            answerList = if (parcel.readInt() == 0) null else {
                // Null items read from the parcel are skipped, so the rebuilt list can be shorter
                // than the written count.
                parcel.let {
                    val count = it.readInt()
                    val resultList = ArrayList<ItemSelect>(count)
                    repeat(count) {
                        // Uses this class's class loader to resolve the ItemSelect class written
                        // by writeParcelable.
                        val item: ItemSelect? = parcel.readParcelable(ItemUserGame::class.java.classLoader)
                        if (item != null) {
                            resultList.add(item)
                        }
                    }
                    resultList
                }
            },
            chipPrize = if (parcel.readInt() == 0) null else parcel.readInt(),
            timeCreatedAt = parcel.readString(),
            timeJoin = parcel.readString(),
            count = if (parcel.readInt() == 0) null else parcel.readFloat(),
            message = parcel.readString(),
            device = parcel.readString(),
            isAdmin = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            note = parcel.readString(),
            socket_id = parcel.readString(),
            users_status = if (parcel.readInt() == 0) null else parcel.readInt(),
            phone = parcel.readString(),
            udid = parcel.readString(),
            publicIp = parcel.readString(),
            ip = parcel.readString(),
            device_id = parcel.readString(),
            point = if (parcel.readInt() == 0) null else parcel.readInt(),
            index = if (parcel.readInt() == 0) null else parcel.readInt(),
            isFalse = parcel.readInt() != 0,
            level = if (parcel.readInt() == 0) null else parcel.readInt(),
            maxLevel = if (parcel.readInt() == 0) null else parcel.readInt(),
            amount = parcel.readInt()
    )
}
