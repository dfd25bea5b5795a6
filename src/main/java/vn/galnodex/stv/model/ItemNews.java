package vn.galnodex.stv.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article as the older Java code knows it (BaseActivity share/like, DataManager slide list,
 * ItemHome): only its id and url. ItemNewsKtx is the full article the screens use; this small
 * class serves the callers written against ItemNews.
 */
public class ItemNews implements Parcelable {
    private String id;
    private String url;

    public ItemNews(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    private ItemNews(Parcel in) {
        // Same order as writeToParcel.
        id = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemNews> CREATOR = new Creator<ItemNews>() {
        @Override
        public ItemNews createFromParcel(Parcel in) {
            return new ItemNews(in);
        }

        @Override
        public ItemNews[] newArray(int size) {
            return new ItemNews[size];
        }
    };
}
