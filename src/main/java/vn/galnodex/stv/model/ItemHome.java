/*
 * One home-screen section: a title, a type, a card type, and two lists, one of news items and one
 * of auction items. getType and getCardType turn a null field into "" and store it, so callers can
 * compare strings without null checks. For Parcel transfer the three strings are written first,
 * then the news list, then the auction list. The private constructor reads them back in that same
 * order through each element type's CREATOR.
 */
package vn.galnodex.stv.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemHome implements Parcelable {
    // Thông tin của item trong man hinh home
    private String title;
    private String type;
    private String cardType;
    private ArrayList<ItemNews> itemNewsArrayList;
    private ArrayList<ItemAuction> itemAuctionArrayList;

    public ItemHome(String title, String type, String cardType, ArrayList<ItemNews> itemNewsArrayList, ArrayList<ItemAuction> itemAuctionArrayList) {
        this.title = title;
        this.type = type;
        this.cardType = cardType;
        this.itemNewsArrayList = itemNewsArrayList;
        this.itemAuctionArrayList = itemAuctionArrayList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        // The getter writes "" back into the field. After this call, writeToParcel sends ""
        // instead of null.
        if (type == null)
            type = "";

        return type;
    }

    public String getCardType() {
        if (cardType == null)
            cardType = "";

        return cardType;
    }

    public ArrayList<ItemNews> getItemNewsArrayList() {
        return itemNewsArrayList;
    }

    public ArrayList<ItemAuction> getItemAuctionArrayList() {
        return itemAuctionArrayList;
    }

    // Support truyen du lieu giua cac man hinh
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(cardType);
        // Both lists use writeTypedList, so each element is written through its own writeToParcel.
        // The order news-then-auctions must match the reads below.
        dest.writeTypedList(itemNewsArrayList);
        dest.writeTypedList(itemAuctionArrayList);
    }

    private ItemHome(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.cardType = in.readString();

        // In a new object both list fields are still null, so these checks always create fresh
        // lists. readTypedList fills a given list and does not return one.
        if (itemNewsArrayList == null)
            itemNewsArrayList = new ArrayList<>();

        if (itemAuctionArrayList == null)
            itemAuctionArrayList = new ArrayList<>();

        in.readTypedList(itemNewsArrayList, ItemNews.CREATOR);
        in.readTypedList(itemAuctionArrayList, ItemAuction.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemHome> CREATOR = new Creator<ItemHome>() {
        @Override
        public ItemHome createFromParcel(Parcel in) {
            return new ItemHome(in);
        }

        @Override
        public ItemHome[] newArray(int size) {
            return new ItemHome[size];
        }
    };
}
