package vn.galnodex.stv.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import vn.galnodex.stv.R
import vn.galnodex.stv.activity.HandleNotificationActivity
import vn.galnodex.stv.app.AppUtil
import vn.galnodex.stv.app.Loggers
import vn.galnodex.stv.model.ItemFirebaseData
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.util.SharedPreferencesManager

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private val CHANNEL_ID = "MyAppNotification"
    private var CHANNEL_NAME = "App"
    private var mNotificationManager: NotificationManager? = null
    private var itemFirebaseData: ItemFirebaseData? = null
    private var iconBitmap: Bitmap? = null
    internal var imgBitmap: Bitmap? = null

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A failed registration is only logged and is not retried here.
        try {
            MyFirebaseMessagingManager(this).registerFCM(token)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any intent with non-empty extras, except a new token, is turned into a RemoteMessage and
     * handled here, so the default handling runs for a new token (onNewToken), when the extras are
     * missing or empty, or when building the message throws.
     */
    override fun handleIntent(intent: Intent?) {
        try {
            val extras = intent?.extras
            if (extras != null && !extras.isEmpty && intent?.action != "com.google.firebase.messaging.NEW_TOKEN") {
                onMessageReceived(RemoteMessage(extras))
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.handleIntent(intent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // When the user has turned notifications off, every message is dropped before parsing.
        if (!SharedPreferencesManager.isReceiveNotification(this)) {
            return
        }
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // The data map goes through JSON so the shared parser can read it. A null parse result
            // means no notification.
            val strMSgDataJson = JSONObject(remoteMessage.data as Map<*, *>).toString()
            Loggers.e("FCM_onMessageReceived_json", strMSgDataJson)
            itemFirebaseData = ServiceManager.parseItemFirebaseData(strMSgDataJson)
            if (itemFirebaseData == null) {
                return
            }
            CHANNEL_NAME = getString(R.string.app_name)
            prepareShowNotify()
        }
    }

    /**
     * No notification is shown without a title. Images load one after another, icon first, then
     * img. Every branch ends in exactly one checkShowNotify call, and a load may deliver a null
     * bitmap. The message and its images travel with the loads, as the next message may come
     * before they finish.
     */
    private fun prepareShowNotify() {
        val data = itemFirebaseData
        if (data?.title.isNullOrEmpty()) {
            return
        }
        if (!data?.icon.isNullOrEmpty()) {
            AppUtil.loadImageBitmapListener(
                this,
                data!!.icon!!,
                object : AppUtil.OnLoadImageBitmapListener {
                    override fun onResourceReady(resource: Bitmap?) {
                        val icon = resource
                        if (!data.img.isNullOrEmpty()) {
                            AppUtil.loadImageBitmapListener(
                                this@MyFirebaseMessagingService,
                                data.img!!,
                                object : AppUtil.OnLoadImageBitmapListener {
                                    override fun onResourceReady(resource: Bitmap?) {
                                        checkShowNotify(data, icon, resource)
                                    }
                                })
                        } else {
                            checkShowNotify(data, icon, null)
                        }
                    }
                })
        } else if (!data?.img.isNullOrEmpty()) {
            AppUtil.loadImageBitmapListener(this, data!!.img!!,
                object : AppUtil.OnLoadImageBitmapListener {
                    override fun onResourceReady(resource: Bitmap?) {
                        checkShowNotify(data, null, resource)
                    }
                })
        } else {
            checkShowNotify(data, null, null)
        }
    }

    /**
     * Shows the message with its images; one at a time, since messages come on FCM's thread and
     * images on the main one. Build errors are only logged. Both bitmaps are cleared after each
     * attempt so the next message does not reuse them.
     */
    @Synchronized
    internal fun checkShowNotify(data: ItemFirebaseData?, icon: Bitmap?, img: Bitmap?) {
        itemFirebaseData = data
        iconBitmap = icon
        imgBitmap = img
        try {
            showNotify()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        iconBitmap = null
        imgBitmap = null
    }

    private fun showNotify() {
        val title = itemFirebaseData?.title ?: ""
        val contexts = itemFirebaseData?.body ?: ""
        mNotificationManager = getSystemService(NotificationManager::class.java)
        val mBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_app_notification)
        mBuilder.setContentTitle(title)
        mBuilder.setContentText(contexts)
            .setAutoCancel(true)
            .setLights(Color.BLUE, 500, 500)
            .setVibrate(longArrayOf(1000, 1000, 1000))
            .setDefaults(Notification.DEFAULT_SOUND)
            .setColor(ContextCompat.getColor(this, R.color.dark_red))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mBuilder.priority = NotificationCompat.PRIORITY_HIGH
        else
            mBuilder.priority = Notification.PRIORITY_MAX
        //Hinh anh nhan Notify
        if (iconBitmap != null || imgBitmap != null) {
            mBuilder.setLargeIcon(imgBitmap ?: iconBitmap)
        }

        if (contexts.isNotEmpty()) mBuilder.setStyle(
            NotificationCompat.BigTextStyle().bigText(contexts).setBigContentTitle(title)
        )

        // This is set after BigTextStyle, so when an image loaded, the picture style replaces the
        // text style.
        if (imgBitmap != null) {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigLargeIcon(iconBitmap)
            bigPictureStyle.bigPicture(imgBitmap)
            mBuilder.setStyle(bigPictureStyle)
        }

        //Show color, lights, vibrate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Mã Code mới sử dụng cho android 8.0
            val notificationChannel = NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // Creating a channel with an existing id is allowed. The system keeps the settings the
            // channel got on its first creation.
            mNotificationManager!!.createNotificationChannel(notificationChannel)
        }

        val resultIntent: Intent
        val resultPendingIntent: PendingIntent?
        if (itemFirebaseData?.cardType == "updateapp") {
            // Opens this app's own store listing.
            val link = "market://details?id=" + this.packageName
            resultIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            resultPendingIntent = PendingIntent.getActivity(
                this,
                0, resultIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            resultIntent = Intent(this, HandleNotificationActivity::class.java)
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val cardType = itemFirebaseData?.cardType
            val bundle = Bundle()
            bundle.putString("card_type", cardType)
            if (cardType != "openapp") {
                val itemNews = ItemNewsKtx()
                itemNews.id = itemFirebaseData?.id
                itemNews.contentType = cardType
                itemNews.type = cardType
                bundle.putParcelable("result", itemNews)
                resultIntent.putExtras(bundle)
                // A distinct action per notification makes each PendingIntent different, so
                // FLAG_UPDATE_CURRENT with request code 0 does not overwrite the extras of
                // notifications already shown. "openapp" intents skip this and share one
                // PendingIntent.
                resultIntent.action = System.currentTimeMillis().toString()
                // Only news-type cards are saved to the stored notification list; "openapp" and
                // "updateapp" are not.
                SharedPreferencesManager.addNotification(this, itemFirebaseData!!)
            }
            // The stack builder object will contain an artificial back stack for the
            // started Activity.
            // This ensures that navigating backward from the Activity leads out of
            // your app to the Home screen.
            val stackBuilder = TaskStackBuilder.create(this)
            // Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(HandleNotificationActivity::class.java)
            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(resultIntent)
            resultPendingIntent = PendingIntent.getActivity(
                this, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        if (resultPendingIntent == null) return
        mBuilder.setContentIntent(resultPendingIntent)
        mNotificationManager!!.notify(NOTIFICATION_ID, mBuilder.build())
        // The counter lives in the companion, so every notification gets its own id and does not
        // replace the previous one. It restarts at 1 when the process restarts.
        NOTIFICATION_ID++
    }

    interface OnLoadImageListener {
        fun onResourceReady(resource: Bitmap)
    }

    companion object {
        private var NOTIFICATION_ID = 1
    }
}
