/*
 * Holds the signed-in user's profile, filled by Gson from the annotated fields and passed between
 * components as a Parcelable. The parcel constructor and writeToParcel must handle the same fields
 * in the same order, because values are read back by position and nothing in the parcel names
 * them. The nullable id and commentable each carry a marker byte, chip and amount are plain ints,
 * and the nested store is written with writeParcelable and read with ItemStore's class loader.
 */
package vn.galnodex.istudio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import vn.galnodex.istudio.v4voucher.ItemStore;

/**
 * The signed-in user of the module, as the account API sends it (the "result" of login, register
 * and profile answers). Kept in DBManager.itemUser. Java with getters and setters because the
 * module's callers use both the property form and getId()/getFacebookId().
 */
public class ItemUser implements Parcelable {
    /**
     * Gson sets these fields directly by reflection through the no-argument constructor, so the
     * setters play no part in parsing.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * Any of fullname, full_name or name fills this field; if one object holds several, Gson keeps
     * the last one it reads.
     */
    @SerializedName(value = "fullname", alternate = {"full_name", "name"})
    private String fullname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    /**
     * The token that getAccessToken in MyHttpRequest returns for the module's own requests.
     */
    @SerializedName("access_token")
    private String accessToken;
    /**
     * Primitive, so a missing JSON value leaves 0 here, unlike the boxed id and commentable, which
     * stay null.
     */
    @SerializedName("chip")
    private int chip;
    @SerializedName("amount")
    private int amount;
    @SerializedName("role")
    private String role;
    @SerializedName("user_status")
    private String userStatus;
    @SerializedName("address")
    private String address;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("gender")
    private String gender;
    @SerializedName("facebook_id")
    private String facebookId;
    @SerializedName("share_id")
    private String shareId;
    @SerializedName("share_name")
    private String shareName;
    @SerializedName("share_count")
    private String shareCount;
    /**
     * Boxed so an absent value (null) stays apart from false; the parcel encoding keeps all three
     * states.
     */
    @SerializedName("commentable")
    private Boolean commentable;
    @SerializedName("store")
    private ItemStore store;

    public ItemUser() {
    }

    protected ItemUser(Parcel in) {
        // A 0 marker means the id was null; otherwise the int that follows is the id.
        id = in.readByte() == 0 ? null : in.readInt();
        fullname = in.readString();
        avatar = in.readString();
        phone = in.readString();
        email = in.readString();
        accessToken = in.readString();
        chip = in.readInt();
        amount = in.readInt();
        role = in.readString();
        userStatus = in.readString();
        address = in.readString();
        birthday = in.readString();
        gender = in.readString();
        facebookId = in.readString();
        shareId = in.readString();
        shareName = in.readString();
        shareCount = in.readString();
        // Decodes the marker: 0 gives null, 1 gives true, and any other byte gives false, so a
        // written 2 (false) reads back as 2 == 1, which is false.
        byte commentableFlag = in.readByte();
        commentable = commentableFlag == 0 ? null : commentableFlag == 1;
        // Read last, matching writeToParcel; a null store written by writeParcelable comes back as
        // null.
        store = in.readParcelable(ItemStore.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id and commentable are written as a 0 marker; commentable true is 1, false 2.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            // Marker 1 announces a following int, since writeInt alone cannot carry a null
            // Integer.
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(fullname);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(accessToken);
        dest.writeInt(chip);
        dest.writeInt(amount);
        dest.writeString(role);
        dest.writeString(userStatus);
        dest.writeString(address);
        dest.writeString(birthday);
        dest.writeString(gender);
        dest.writeString(facebookId);
        dest.writeString(shareId);
        dest.writeString(shareName);
        dest.writeString(shareCount);
        // Written right after shareCount and before store, the place where the constructor reads
        // this byte.
        dest.writeByte((byte) (commentable == null ? 0 : commentable ? 1 : 2));
        dest.writeParcelable(store, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its name when rebuilding an ItemUser, so it has to stay public,
     * static and called CREATOR.
     */
    public static final Creator<ItemUser> CREATOR = new Creator<ItemUser>() {
        @Override
        public ItemUser createFromParcel(Parcel in) {
            return new ItemUser(in);
        }

        @Override
        public ItemUser[] newArray(int size) {
            // Only allocates; every slot starts as null.
            return new ItemUser[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Null when the answer carried no access_token, in which case MyHttpRequest.getAccessToken
     * returns null as well.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getChip() {
        return chip;
    }

    public void setChip(int chip) {
        this.chip = chip;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * Can return null when the answer had no commentable value, so unboxing it straight into a
     * boolean would throw.
     */
    public Boolean getCommentable() {
        return commentable;
    }

    public void setCommentable(Boolean commentable) {
        this.commentable = commentable;
    }

    public ItemStore getStore() {
        return store;
    }

    public void setStore(ItemStore store) {
        this.store = store;
    }
}
