/*
 * Holds layout settings for a game-show screen as one optional ItemView per named JSON key plus an
 * optional width, filled by Gson through the SerializedName keys. The same object also travels
 * through Android Parcels. writeToParcel emits, for each property in constructor order, an Int
 * presence flag (1 or 0) followed by the value when present. Creator.createFromParcel reads those
 * flags back in the same order and passes the results positionally to the constructor. Writer,
 * reader and constructor must stay aligned field for field, so adding, removing or reordering a
 * property means changing all three together.
 */
package vn.go.dradevia.gameShow

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a null default, so Kotlin also gives the class a no-argument constructor,
 * and any key absent from the JSON leaves its property null. Only width is a var and can change
 * after construction.
 */
class ItemViewGamePostion(
    @SerializedName("time")
    val time: ItemView? = null,
    @SerializedName("title")
    val title: ItemView? = null,
    @SerializedName("image")
    val image: ItemView? = null,
    @SerializedName("close")
    val close: ItemView? = null,
    @SerializedName("button")
    val button: ItemView? = null,
    @SerializedName("input_text")
    val inputText: ItemView? = null,
    @SerializedName("table_view")
    val tableView: ItemView? = null,
    @SerializedName("chip")
    val chip: ItemView? = null,
    @SerializedName("new_chip")
    val newChip: ItemView? = null,
    @SerializedName("table_view_image")
    val tableViewImage: ItemView? = null,
    @SerializedName("table_view_title")
    val tableViewTitle: ItemView? = null,
    @SerializedName("table_view_subtitle")
    val tableViewSubtitle: ItemView? = null,
    @SerializedName("table_view_input_text")
    val tableViewInputText: ItemView? = null,
    @SerializedName("table_view_button")
    val tableViewButton: ItemView? = null,
    @SerializedName("table_view_chip")
    val tableViewTextChip: ItemView? = null,
    @SerializedName("table_view_item")
    val tableViewItem: ItemView? = null,
    @SerializedName("table_view_index")
    val tableViewIndex: ItemView? = null,
    @SerializedName("table_view_item_select")
    val tableViewItemSelect: ItemView? = null,
    @SerializedName("quantity")
    val quantity: ItemView? = null,
    @SerializedName("user")
    val user: ItemView? = null,
    @SerializedName("user_view")
    val userView: ItemView? = null,
    @SerializedName("user_name")
    val userName: ItemView? = null,
    @SerializedName("user_index")
    val userIndex: ItemView? = null,
    @SerializedName("user_message")
    val userMessage: ItemView? = null,
    @SerializedName("user_avatar")
    val userAvatar: ItemView? = null,
    @SerializedName("user_win")
    val userWin: ItemView? = null,
    @SerializedName("user_win_view")
    val userWinView: ItemView? = null,
    @SerializedName("user_win_name")
    val userWinName: ItemView? = null,
    @SerializedName("user_win_index")
    val userWinIndex: ItemView? = null,
    @SerializedName("user_win_message")
    val userWinMessage: ItemView? = null,
    @SerializedName("user_win_avatar")
    val userWinAvatar: ItemView? = null,
    @SerializedName("width")
    var width: Int? = null
) : Parcelable {
    // Rebuilds an instance from the stream that writeToParcel produced. Kotlin evaluates call
    // arguments left to right, so each readInt consumes the next flag in exactly the order the
    // writer emitted them.
    class Creator : Parcelable.Creator<ItemViewGamePostion> {
        /**
         * Has 31 ItemView reads followed by one Int read, matching the 32 constructor parameters
         * by position. For example, with only title set and width 320, the stream is 0, then 1 and
         * title's data, then 29 zeros, then 1 and 320. That yields time null, title rebuilt, every
         * other view null and width 320. A missing or extra read shifts every later field onto the
         * wrong data.
         */
        override fun createFromParcel(parcel: Parcel) = ItemViewGamePostion(
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ItemView.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )
        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires for typed arrays.
         */
        override fun newArray(size: Int): Array<ItemViewGamePostion?> = arrayOfNulls(size)
    }

    // Android looks up a static field named CREATOR to unparcel this class.
    companion object {
        /**
         * JvmField exposes CREATOR as a real static field instead of a getter, which the
         * Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ItemViewGamePostion> = Creator()
    }

    // Returns 0, so the parcel is not flagged as carrying file descriptors.
    override fun describeContents() = 0
    // Writes 32 flagged slots in constructor order. Each present value is written immediately
    // after its 1 flag, so the reader can tell from the flag alone whether a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The let block ends in a call that returns Unit, which is never null. The elvis branch
        // therefore writes 0 only when time itself is null, not after a 1 has already been
        // written.
        time?.let {
            // The 1 must come before the nested data, because createFromParcel reads the flag
            // first to decide whether to call ItemView.CREATOR.
            dest.writeInt(1)
            // Passes flags through unchanged. The nested bytes are whatever ItemView.writeToParcel
            // writes, and ItemView.CREATOR must consume exactly that many for the following flag
            // to line up.
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        title?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        image?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        close?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        button?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        inputText?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // The table_view keys start here and run through tableViewItemSelect. Their slots are
        // fixed by position in the constructor, not by the JSON key names.
        tableView?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        chip?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        newChip?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        tableViewImage?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        tableViewTitle?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        tableViewSubtitle?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        tableViewInputText?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        tableViewButton?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Written under the property name tableViewTextChip, which maps to the JSON key
        // table_view_chip. Only its position matters for the parcel.
        tableViewTextChip?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        tableViewItem?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        tableViewIndex?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        tableViewItemSelect?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        quantity?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // The user entries occupy consecutive slots from here to userAvatar, and the reader
        // expects them in this same order.
        user?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userView?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userName?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userIndex?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userMessage?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userAvatar?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // The userWin entries mirror the user group and take the last six ItemView slots before
        // width.
        userWin?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userWinView?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userWinName?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userWinIndex?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        userWinMessage?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // This is the 31st and last ItemView slot. After it, the reader switches from
        // ItemView.CREATOR to a plain readInt.
        userWinAvatar?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // width is a primitive, so it gets a flag plus a single Int instead of a nested object.
        // Here too the let block returns Unit, so 0 is written only when width is null.
        width?.let {
            dest.writeInt(1)
            // Writes the current value of the mutable width, including any change made after the
            // object was built or deserialized.
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }
}
