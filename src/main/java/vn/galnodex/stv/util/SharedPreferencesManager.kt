/*
 * Stores app settings and small lists in the private "DBApp" SharedPreferences file, and a
 * username and token in a separate "CONFIG" file. Each setting is read with a fixed default and
 * written through apply(), so it is visible to later reads in the process at once and is written
 * to disk in the background. Notifications are kept as one Gson JSON array, newest first and
 * capped at 30. Saved, viewed and liked news ids are kept as comma-joined strings, newest first,
 * without repeats and capped at 100. Every add or remove reads the whole stored list, changes it
 * in memory and writes it all back.
 */
package vn.galnodex.stv.util

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import vn.galnodex.stv.app.Constant
import vn.galnodex.stv.app.MyApplication
import vn.galnodex.stv.model.ItemFirebaseData
import vn.galnodex.stv.model.ItemNews
import vn.galnodex.stv.theme.ThemeList

object SharedPreferencesManager {
    /**
     * Every key below is read and written in this file; only saveUser writes elsewhere.
     */
    private const val SHARED_NAME = "DBApp"
    private const val KEY_SAVED_NEWS_ID = "KEY_SAVED_NEWS_ID"
    private const val KEY_VIEWED_NEWS_ID = "KEY_VIEWED_NEWS_ID"
    private const val KEY_LIKE_NEWS_ID = "KEY_LIKE_NEWS_ID"
    private const val KEY_NOTIFICATION = "KEY_NOTIFICATION"
    private const val KEY_DARK_MODE = "KEY_DARK_MODE"
    private const val KEY_RECEIVE_NOTIFICATION = "KEY_RECEIVE_NOTIFICATION"
    private const val KEY_PIN_PLAYER_TAB_HOME = "KEY_PIN_PLAYER_TAB_HOME"
    private const val KEY_VIDEO_PIP = "KEY_VIDEO_PIP"
    private const val KEY_FONT_SIZE = "KEY_FONT_SIZE"
    private const val KEY_AUTO_LOGIN = "KEY_AUTO_LOGIN"
    private const val KEY_THEME = "KEY_THEME"
    private const val KEY_BACKGROUND_RADIO = "KEY_BACKGROUND_RADIO"
    fun saveTheme(context: Context, position: Int) {
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putInt(KEY_THEME, position)
        editor.apply()
    }

    @JvmStatic
    fun getTheme(context: Context): Int {
        // When no theme has been saved, the current ThemeList.CURRENT_POSITION is returned, so the
        // default follows that value at call time.
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_THEME, ThemeList.CURRENT_POSITION)
    }

    fun isBackgroundRadio(context: Context): Boolean {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_BACKGROUND_RADIO, false)
    }

    fun setBackgroundRadio(context: Context, isBackgroundRadio: Boolean) {
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(KEY_BACKGROUND_RADIO, isBackgroundRadio)
        editor.apply()
    }

    fun isAutoLogin(context: Context): Boolean {
        // Auto login, notifications and video PiP default to true when unset; background radio,
        // pinned player and dark mode default to false.
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_AUTO_LOGIN, true)
    }

    fun setAutoLogin(context: Context, isAutoLogin: Boolean) {
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(KEY_AUTO_LOGIN, isAutoLogin)
        editor.apply()
    }

    fun isPinPlayerTabHome(context: Context): Boolean {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_PIN_PLAYER_TAB_HOME, false)
    }

    fun setPinPlayerTabHome(context: Context, isPinPlayerTabHome: Boolean) {
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(KEY_PIN_PLAYER_TAB_HOME, isPinPlayerTabHome)
        editor.apply()
    }

    fun isReceiveNotification(context: Context): Boolean {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_RECEIVE_NOTIFICATION, true)
    }

    fun setReceiveNotification(context: Context, isReceiveNotification: Boolean) {
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(KEY_RECEIVE_NOTIFICATION, isReceiveNotification)
        editor.apply()
    }

    fun isEnableVideoPiP(context: Context): Boolean {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_VIDEO_PIP, true)
    }

    fun setEnableVideoPiP(context: Context, isEnableVideoPiP: Boolean) {
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(KEY_VIDEO_PIP, isEnableVideoPiP)
        editor.apply()
    }

    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_DARK_MODE, false)
    }

    /**
     * The flag goes to KEY_DARK_MODE, the same key isDarkMode reads, whatever the parameter is
     * called.
     */
    fun setDarkMode(context: Context, isBackgroundRadio: Boolean) {
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putBoolean(KEY_DARK_MODE, isBackgroundRadio)
        editor.apply()
    }

    fun addNotification(context: Context, itemObj: ItemFirebaseData?) {
        // Returns without saving when itemObj is null or MyApplication reports its title as empty.
        if (itemObj == null || MyApplication.getInstance()
                .isEmpty(itemObj.title)
        ) return
        var itemList = getNotificationList(context)
        // With no stored list, maxId stays -1, so the first notification gets id "0".
        var maxId = -1
        if (itemList == null || itemList.isEmpty()) {
            itemList = ArrayList()
        } else {
            val firstItem = itemList[0]
            // Only the newest entry is compared, so a repeat of that item is dropped but a repeat
            // of an older one is added again.
            if (firstItem.title == itemObj.title && firstItem.body == itemObj.body) {
                return
            }
            // The next id is one past the head's id, e.g. head "7" gives "8"; a null head id
            // counts as 0 and gives "1". A non-numeric id makes toInt() throw.
            maxId = firstItem.id?.toInt() ?: 0
        }

        // A missing or non-positive time is replaced with the current epoch millis, so
        // getNotificationList can build a date for it.
        if (itemObj.time == null || itemObj.time!! <= 0) {
            itemObj.time = Calendar.getInstance(Locale.ENGLISH).timeInMillis
        }
        itemObj.id = (maxId + 1).toString()
        itemList.add(0, itemObj)
        // Insertion is at the front, so once the list reaches 31 items the oldest, at the end, is
        // dropped to keep 30.
        if (itemList.size > 30) itemList.removeAt(itemList.size - 1)
        saveNotificationList(context, itemList)
    }

    private fun saveNotificationList(
            context: Context, itemList: ArrayList<ItemFirebaseData>?
    ) {
        val listType = object : TypeToken<List<ItemFirebaseData>>() {}.type
        val gson = Gson()
        // An empty or null list is written as an empty string, not as a JSON array.
        val json = if (itemList == null || itemList.size == 0) "" else gson.toJson(itemList, listType)
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(KEY_NOTIFICATION, json)
        editor.apply()
    }

    fun removeNotification(context: Context, itemObj: ItemFirebaseData) {
        val itemList = getNotificationList(context) ?: return
        val count = itemList.size
        // Items are matched by id only. The loop returns right after the first removal, so the
        // index never runs past the shrunken list, and nothing is saved when no id matches.
        for (i in 0 until count) {
            if (itemObj.id == itemList[i].id) {
                itemList.removeAt(i)
                saveNotificationList(context, itemList)
                return
            }
        }
    }

    fun getNotificationList(context: Context): ArrayList<ItemFirebaseData>? {
        val json = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
                .getString(KEY_NOTIFICATION, null)
        // A null result means there is nothing stored, or the stored string is empty by
        // MyApplication's check, or Gson parsed it to null.
        return if (MyApplication.getInstance().isEmpty(json)) null else {
            val gson = Gson()
            val listType = object : TypeToken<List<ItemFirebaseData>>() {}.type
            val arrayList = gson.fromJson<ArrayList<ItemFirebaseData>>(json, listType)
                    ?: return null
            for (item in arrayList) {
                // date is filled in on each read from time, and only for items with a positive
                // time; others keep whatever date they were stored with.
                if (item.time == null || item.time!! <= 0) continue
                item.date = convertTimeInMillisToDate(item.time!!)
            }
            arrayList
        }
    }

    private fun convertTimeInMillisToDate(timeInMillis: Long): String {
        // Formats as two-digit day, two-digit month and four-digit year, joined by dashes, in the
        // device's default time zone.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        return dateFormat.format(Date(timeInMillis))
    }

    fun saveUser(
            context: Context, username: String?, token: String?
    ) {
        // These values go to the "CONFIG" file, not "DBApp"; passing null to putString removes
        // that key.
        val editor = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit()
        editor.putString("USERNAME", username)
        editor.putString("ACCESS_TOKEN", token)
        editor.apply()
    }

    @JvmStatic
    fun addSavedNews(context: Context, id: String?, type: Int) {
        // Ids must not contain commas, because the list is joined with commas and split on them
        // when read back.
        if (MyApplication.getInstance().isEmpty(id)) return
        var itemList = getSavedNewsList(context, type)
        // Adding an id that is already present changes nothing, not even its position.
        if (itemList != null && itemList.contains(id)) return
        if (itemList == null) itemList = ArrayList()
        itemList.add(0, id)
        // New ids go to the front, so the 101st add drops the oldest id from the end.
        if (itemList.size > 100) itemList.removeAt(itemList.size - 1)
        saveSavedNewsList(context, itemList, type)
    }

    private fun saveSavedNewsList(
            context: Context, itemList: MutableList<String?>?, type: Int
    ) {
        // A list emptied by removals is stored as an empty string, which getSavedNewsList reads
        // back as null.
        val json = if (itemList == null || itemList.size <= 0) "" else TextUtils.join(",", itemList)
        // type 3 stores saved news, any other type stores viewed news
        val key =
                if (type == Constant.SCREEN_TYPE_SAVED_NEWS_LIST) KEY_SAVED_NEWS_ID else KEY_VIEWED_NEWS_ID
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(key, json)
        editor.apply()
    }

    @JvmStatic
    fun removeSavedNews(context: Context, id: String?, type: Int) {
        val itemList = getSavedNewsList(context, type) ?: return
        // remove() drops only the first match; addSavedNews never stores an id twice, so that is
        // the only copy.
        if (itemList.contains(id)) {
            itemList.remove(id)
            saveSavedNewsList(context, itemList, type)
        }
    }

    fun existSavedNews(context: Context, id: String?, type: Int): Boolean {
        // An empty id is reported as absent without reading storage.
        if (MyApplication.getInstance().isEmpty(id)) return false
        val itemList = getSavedNewsList(context, type)
        return itemList != null && itemList.contains(id)
    }

    fun getSavedNewsList(context: Context, type: Int): ArrayList<String?>? {
        val json = getSavedNewsStringList(context, type)
        // The stored string is split on every comma, so "a,b,c" gives the list [a, b, c] in stored
        // order, newest first.
        return if (MyApplication.getInstance().isEmpty(json)) null else ArrayList<String?>(
                listOf(
                        *json!!.split(",".toRegex()).toTypedArray()
                )
        )
    }

    fun getSavedNewsStringList(context: Context, type: Int): String? {
        // The key choice matches saveSavedNewsList, so a type other than the saved-news type
        // always reads and writes the viewed list.
        val key =
                if (type == Constant.SCREEN_TYPE_SAVED_NEWS_LIST) KEY_SAVED_NEWS_ID else KEY_VIEWED_NEWS_ID
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
                .getString(key, null)
    }

    @JvmStatic
    fun existLikeNews(context: Context, itemObj: ItemNews?): Boolean {
        // Liked ids share one key for every screen type, unlike saved and viewed news.
        if (itemObj == null || MyApplication.getInstance().isEmpty(itemObj.id)) return false
        val itemList = getLikeNewsList(context)
        return itemList != null && itemList.contains(itemObj.id)
    }

    @JvmStatic
    fun addLikeNews(context: Context, itemObj: ItemNews?) {
        if (itemObj == null || MyApplication.getInstance().isEmpty(itemObj.id)) return
        var itemList = getLikeNewsList(context)
        // As with saved news, repeats are ignored and the list keeps the 100 newest ids.
        if (itemList != null && itemList.contains(itemObj.id)) return
        if (itemList == null) itemList = ArrayList()
        itemList.add(0, itemObj.id)
        if (itemList.size > 100) itemList.removeAt(itemList.size - 1)
        saveLikeNewsList(context, itemList)
    }

    private fun saveLikeNewsList(
            context: Context, itemList: MutableList<String?>?
    ) {
        // Same format as the saved list: comma-joined ids, or an empty string once every like is
        // removed.
        val json = if (itemList == null || itemList.size <= 0) "" else TextUtils.join(",", itemList)
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(KEY_LIKE_NEWS_ID, json)
        editor.apply()
    }

    fun removeLikeNews(context: Context, itemObj: ItemNews) {
        val itemList = getLikeNewsList(context) ?: return
        // Nothing is written when the id is not in the list.
        if (itemList.contains(itemObj.id)) {
            itemList.remove(itemObj.id)
            saveLikeNewsList(context, itemList)
        }
    }

    fun getLikeNewsList(context: Context): ArrayList<String?>? {
        val json = getLikeNewsStringList(context)
        // Returns null when nothing is stored, otherwise the ids split on commas in stored order.
        return if (MyApplication.getInstance().isEmpty(json)) null else ArrayList<String?>(
                listOf(
                        *json!!.split(",".toRegex()).toTypedArray()
                )
        )
    }

    fun getLikeNewsStringList(context: Context): String? {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LIKE_NEWS_ID, null)
    }

    fun getDefaultWebviewFontSize(context: Context): Int {
        // Defaults to 100 when unset. saveDefaultWebviewFontSize stores any int it is given, with
        // no range check.
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_FONT_SIZE, 100)
    }

    fun saveDefaultWebviewFontSize(context: Context, percent: Int) {
        val editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit()
        editor.putInt(KEY_FONT_SIZE, percent)
        editor.apply()
    }
}
