/*
 * A mutable comment record with its author as a nested ItemUser, convertible two ways. The Parcel
 * path passes the comment between screens, and writeToParcel and the private constructor share the
 * same field order. getJSONObject builds a flat JSON object and fills its "user" key through
 * getJSONObjectUser.
 */
package vn.galnodex.stv.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemComment implements Parcelable {
    // Thong tin va nhung gi co the lam voi item comment
    private int id;
    private String message;
    private String createdAt;
    private ItemUser itemUser;
    private String timeago;
    private String subdata;
    private boolean isMore;

    public ItemComment(int id, String message, String createdAt, ItemUser itemUser, String timeago, String subdata, boolean isMore) {
        this.id = id;
        this.message = message;
        this.createdAt = createdAt;
        this.itemUser = itemUser;
        this.timeago = timeago;
        this.subdata = subdata;
        this.isMore = isMore;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }

    public String getTimeago() {
        return timeago;
    }

    public void setTimeago(String timeago) {
        this.timeago = timeago;
    }

    public String getSubdata() {
        return subdata;
    }

    public void setSubdata(String subdata) {
        this.subdata = subdata;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    // Support truyen du lieu giua cac man hinh
    private ItemComment(Parcel in) {
        id = in.readInt();
        message = in.readString();
        createdAt = in.readString();
        // The nested user is read with ItemUser's class loader so the Parcel can rebuild that
        // type. Its position must match the writeParcelable call in writeToParcel.
        itemUser = in.readParcelable(ItemUser.class.getClassLoader());
        timeago = in.readString();
        subdata = in.readString();
        isMore = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(message);
        dest.writeString(createdAt);
        // Android's writeParcelable records a null marker when itemUser is null, and
        // readParcelable then gives back null, so a comment without a user survives the round
        // trip.
        dest.writeParcelable(itemUser, flags);
        dest.writeString(timeago);
        dest.writeString(subdata);
        dest.writeByte((byte) (isMore ? 1 : 0));
    }

    public static final Creator<ItemComment> CREATOR = new Creator<ItemComment>() {
        @Override
        public ItemComment createFromParcel(Parcel in) {
            return new ItemComment(in);
        }

        @Override
        public ItemComment[] newArray(int size) {
            return new ItemComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Convert to JSON
    public JSONObject getJSONObject() {
        JSONObject jGroup = new JSONObject();
        try {
            // Key names are fixed strings that readers of this JSON depend on. Note that the
            // user's name goes out as "fullname" in lower case.
            jGroup.put("id", getId());
            jGroup.put("message", getMessage());
            jGroup.put("createdAt", getCreatedAt());
            // The user value is always a JSONObject, which is empty when there is no user and
            // never null.
            jGroup.put("user", getJSONObjectUser());
            jGroup.put("timeago", getTimeago());
            jGroup.put("subdata", getSubdata());
            // With Android's org.json, putting a null value removes the key, so a null message,
            // createdAt, timeago or subdata is simply absent from the output.
            jGroup.put("isMore", isMore());
        } catch (JSONException e) {
            // On a JSONException the object is returned holding whatever keys were added before
            // the failure.
            e.printStackTrace();
        }
        return jGroup;
    }

    public JSONObject getJSONObjectUser() {
        JSONObject jGroup = new JSONObject();
        try {
            ItemUser itemUser = getItemUser();
            // With no user, the caller gets {} instead of null, so getJSONObject can embed the
            // result without a check.
            if (itemUser == null) {
                return jGroup;
            }
            jGroup.put("id", itemUser.getId());
            jGroup.put("fullname", itemUser.getFullName());
            jGroup.put("avatar", itemUser.getAvatar());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jGroup;
    }
}
