/*
 * Stores the access token in a private preferences file and keeps the current user, channel list
 * and running flag in process-wide companion fields. reset clears only the in-memory fields, so
 * the stored token survives it.
 */
package vn.galnodex.stv.app

import android.content.Context
import androidx.core.content.edit
import vn.galnodex.stv.model.ItemChannel
import vn.galnodex.stv.model.ItemUser

class DBManager {
    companion object {
        private const val SHARED_NAME = "DBApp"
        private const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"

        /**
         * These fields are shared by every caller in the process and are not persisted.
         */
        var itemUser: ItemUser? = null
        var itemChannelList: ArrayList<ItemChannel>? = null
        var appIsRunning: Boolean = false

        /**
         * The edit extension applies the change asynchronously. Passing null makes getAccessToken
         * return null afterwards.
         */
        fun saveAccessToken(context: Context, accessToken: String?) {
            context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
                .edit {
                    putString(KEY_ACCESS_TOKEN, accessToken)
                }
        }

        fun getAccessToken(context: Context): String? {
            return context.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE)
                .getString(KEY_ACCESS_TOKEN,null)
        }

        fun reset(){
            appIsRunning = false
            itemUser = null
            itemChannelList = null
        }
    }
}
