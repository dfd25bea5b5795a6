/*
 * Holds process-wide session state in companion fields that activities read and write directly,
 * such as the signed-in user, the app config, bank and province data, and the device and
 * suggestion lists. Setting itemUser also rebuilds or clears DBGameManager's game user, which
 * keeps the two in step. reset clears the login-related fields and marks the next login as a first
 * one.
 */
package vn.galnodex.istudio.app

import android.os.Parcelable
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.ItemUserGame
import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.digitalSignage.ItemDeviceSupport
import vn.galnodex.istudio.digitalSignage.ItemSuggest
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4profile.ItemUserBankV4
import vn.galnodex.istudio.v4user.ItemProvinceV4

class DBManager {
    companion object {
        /**
         * The JvmName renames stop the generated accessors from clashing on the JVM with the
         * explicit getter and setter functions below.
         */
        @get:JvmName("itemAppConfig") @set:JvmName("itemAppConfig")
        var itemAppConfig: ItemAppConfig? = null
        @get:JvmName("itemUser") @set:JvmName("itemUser")
        var itemUser: ItemUser? = null
            set(value) {
                // Clearing the user also clears the game user.
                if (value == null) {
                    DBGameManager.itemUserGame = null
                } else {
                        // The numeric id is turned into a string for the game user.
                        DBGameManager.itemUserGame = ItemUserGame(
                            value.id.toString(),
                            value.fullname, value.avatar, value.chip, ConstantTT.CHANEL_KEY
                        )
                        DBGameManager.itemUserGame?.amount = value.amount
                        AppUtils.getPublicIp(object : AppUtils.OnResultListener {
                            override fun onResult(data: Any?) {}
                        })
                        // In demo mode every user is flagged as admin.
                        DBGameManager.itemUserGame?.isAdmin = Constant.IS_DEMO || value.role == "admin"
                    // Non-numeric or missing status gives -1, so "2" becomes 2 and "x" becomes -1.
                    DBGameManager.itemUserGame?.users_status = value.userStatus?.toIntOrNull() ?: -1
                    DBGameManager.itemUserGame?.phone = value.phone
                }
                // The backing field is assigned only after the game user has been updated.
                field = value
            }
        /**
         * Only the getter is renamed, since there is an explicit getter but no explicit setter.
         */
        @get:JvmName("itemUserBank")
        var itemUserBank: ItemUserBankV4? = null
        @get:JvmName("itemProvince") @set:JvmName("itemProvince")
        var itemProvince: ItemProvinceV4? = null
        /**
         * Only the setter is renamed, to leave room for setRunBackground.
         */
        @set:JvmName("isRunBackground")
        var isRunBackground = false
        var itemParcelable: Parcelable? = null
        var itemUserTemp: ItemUser? = null
        @get:JvmName("itemDeviceSupportList")
        var itemDeviceSupportList = ArrayList<ItemDeviceSupport>()
        var itemSuggestList = ArrayList<ItemSuggest>()

        // Many callers use getter and setter calls rather than the properties; these serve them.
        fun getItemAppConfig() = itemAppConfig
        fun setItemAppConfig(value: ItemAppConfig?) { itemAppConfig = value }
        fun getItemUser() = itemUser
        fun setItemUser(value: ItemUser?) { itemUser = value }
        fun getItemUserBank() = itemUserBank
        fun getItemProvince() = itemProvince
        fun setItemProvince(value: ItemProvinceV4?) { itemProvince = value }
        fun setRunBackground(value: Boolean) { isRunBackground = value }
        fun getItemDeviceSupportList() = itemDeviceSupportList

        /**
         * Going through the itemUser setter also clears the game user; the province, the
         * background flag and the lists keep their values.
         */
        fun reset() {
            itemAppConfig = null
            itemUser = null
            itemUserBank = null
            itemParcelable = null
            itemUserTemp = null
            GeneralUtils.setFirstLogin(true)
        }
    }
}
