/*
 * Holds app-wide data in memory as plain fields behind getters and setters: a link list, a
 * temporary user, a notification flag, the app config, weather, slide news and home categories.
 * Setters replace the stored reference and getters return that same object, not a copy, so changes
 * made through a returned list are seen by every later reader.
 */
package vn.galnodex.stv.app;

import java.util.ArrayList;

import vn.galnodex.stv.model.ItemAppConfig;
import vn.galnodex.stv.model.ItemHomeCategory;
import vn.galnodex.stv.model.ItemNews;
import vn.galnodex.stv.model.ItemSimpleParam;
import vn.galnodex.stv.model.ItemUser;
import vn.galnodex.stv.model.ItemWeather;

public class DataManager {
    /**
     * Starts as an empty list, while the other object fields stay null until set, so readers of
     * those getters must handle null.
     */
    private ArrayList<ItemSimpleParam> itemLinkPlayHeaderList = new ArrayList<>();
    private ItemUser itemUserTemp;
    /**
     * False until setClickNotification is called.
     */
    private boolean isClickNotification;
    private ItemAppConfig itemAppConfig;
    private ItemWeather itemWeather;
    private ArrayList<ItemNews> itemSlideList;
    private ArrayList<ItemHomeCategory> itemHomeCategoryList;

    /**
     * Returns the stored list itself; after a setter call with null this returns null as well.
     */
    public ArrayList<ItemSimpleParam> getItemLinkPlayHeaderList() {
        return itemLinkPlayHeaderList;
    }

    public void setItemLinkPlayHeaderList(ArrayList<ItemSimpleParam> itemLinkPlayHeaderList) {
        this.itemLinkPlayHeaderList = itemLinkPlayHeaderList;
    }

    public ItemUser getItemUserTemp() {
        return itemUserTemp;
    }

    public void setItemUserTemp(ItemUser itemUserTemp) {
        this.itemUserTemp = itemUserTemp;
    }

    public boolean isClickNotification() {
        return isClickNotification;
    }

    public void setClickNotification(boolean clickNotification) {
        isClickNotification = clickNotification;
    }

    public ItemAppConfig getItemAppConfig() {
        return itemAppConfig;
    }

    public void setItemAppConfig(ItemAppConfig itemAppConfig) {
        this.itemAppConfig = itemAppConfig;
    }

    public ItemWeather getItemWeather() {
        return itemWeather;
    }

    public void setItemWeather(ItemWeather itemWeather) {
        this.itemWeather = itemWeather;
    }

    public ArrayList<ItemNews> getItemSlideList() {
        return itemSlideList;
    }

    public void setItemSlideList(ArrayList<ItemNews> itemSlideList) {
        this.itemSlideList = itemSlideList;
    }

    public ArrayList<ItemHomeCategory> getItemHomeCategoryList() {
        return itemHomeCategoryList;
    }

    public void setItemHomeCategoryList(ArrayList<ItemHomeCategory> itemHomeCategoryList) {
        this.itemHomeCategoryList = itemHomeCategoryList;
    }
}
