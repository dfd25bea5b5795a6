/*
 * Immutable record of one entry with group and channel ids, a name, an image and a live flag. It
 * implements Parcelable so it can be put into an Android Parcel and rebuilt on another screen.
 * writeToParcel and the private Parcel constructor must write and read the fields in the same
 * order and with the same types. CREATOR links the Parcel back to that constructor.
 */
package vn.galnodex.stv.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemAuction implements Parcelable {
    // Thong tin cua mot cho
    private int groupId;
    private int channelId;
    private String name;
    private String image;
    private boolean isLive;

    public ItemAuction(int groupId, int channelId, String name, String image, boolean isLive){
        this.groupId = groupId;
        this.channelId = channelId;
        this.name = name;
        this.image = image;
        this.isLive = isLive;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isLive() {
        return isLive;
    }

    // Support truyen du lieu giua cac man hinh
    private ItemAuction(Parcel in) {
        groupId = in.readInt();
        channelId = in.readInt();
        name = in.readString();
        image = in.readString();
        // A Parcel has no plain boolean slot here, so the flag travels as a byte: 1 for true, 0
        // for false, and any nonzero byte reads back as true.
        isLive = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeInt(channelId);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeByte((byte) (isLive ? 1 : 0));
    }

    /**
     * The Parcelable mechanism looks up this static field by the name CREATOR, so it must keep
     * that name and stay public.
     */
    public static final Creator<ItemAuction> CREATOR = new Creator<ItemAuction>() {
        @Override
        public ItemAuction createFromParcel(Parcel in) {
            return new ItemAuction(in);
        }

        @Override
        public ItemAuction[] newArray(int size) {
            return new ItemAuction[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }
}
