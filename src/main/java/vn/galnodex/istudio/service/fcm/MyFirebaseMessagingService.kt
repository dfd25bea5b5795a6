/*
 * Turns each incoming Firebase data message into a system notification, and passes each new
 * registration token to MyFirebaseMessagingManager. onMessageReceived parses the data map into
 * MyFirebaseData, reports it as received and settles its content type. prepareShowNotify then
 * downloads the optional icon and big image one after the other on AsyncTask's thread pool, and
 * hands the message and its bitmaps to checkShowNotify. checkShowNotify loads them into the shared
 * fields that showNotify reads and then clears them. NOTIFICATION_ID rises with each post, so
 * notifications do not replace each other.
 */
package vn.galnodex.istudio.service.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.StrictMode

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import org.json.JSONObject

import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.HandleNotificationActivity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.voucher.ItemVoucher

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Set only while checkShowNotify runs, and null again afterwards.
     */
    private var iconBitmap: Bitmap? = null
    var mNotificationManager: NotificationManager? = null
    private var imgBitmap: Bitmap? = null
    /**
     * Assigned in onMessageReceived; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myFirebaseData: MyFirebaseData
    var itemVoucher: ItemVoucher? = null
    /**
     * The builder and the Android O+ channel must use this same id, or the notification has no
     * channel.
     */
    val CHANNEL_ID = "MyAppNotification"
    /**
     * Replaced by the app_name string on every parsed message, before any channel is created.
     */
    var CHANNEL_NAME = "App"
    /**
     * Used as both the notification id and the content PendingIntent request code. It starts at 1
     * for each service instance.
     */
    var NOTIFICATION_ID = 1

    /**
     * Any failure while registering the token is printed and swallowed, so the service keeps
     * running.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Loggers.e("registerFCM_mRegid_onNewToken", s)
        try {
            val mFcmClient = MyFirebaseMessagingManager(this)
            mFcmClient.registerFCM(s)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Messages with an empty data map show nothing and send no statistic.
        if (remoteMessage.data.isEmpty()) return
        val data = remoteMessage.data
        Loggers.e("FCM_onMessageReceived", data.toString())
        // The map becomes a JSON string so that Gson can bind its keys to MyFirebaseData fields.
        val jsMain = JSONObject(data)
        val json = jsMain.toString()
        Loggers.e("FCM_onMessageReceived_json", json)
        val gson: Gson = GeneralUtils.getGson()
        try {
            // A parse failure ends handling before the statistic and the notification.
            myFirebaseData = gson.fromJson(json, MyFirebaseData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Sent before the title check, so messages that are never shown still count as received.
        ServiceManager.requestNotificationStatistic(this, "received", myFirebaseData.idTT)
        // The fallback order is contentType, then cardType, then type. For example, a message with
        // only type "promo" ends up with contentType "promo".
        var cardType = myFirebaseData.contentType
        if (cardType == null) {
            cardType = myFirebaseData.cardType
            if (cardType == null) {
                cardType = myFirebaseData.type
            }
        }
        myFirebaseData.contentType = cardType
        CHANNEL_NAME = getString(R.string.app_name)
        prepareShowNotify()
    }

    private fun prepareShowNotify() {
        // This message's own data: the next message may come before its images have loaded.
        val data = myFirebaseData
        // A null or empty title skips both the downloads and the notification.
        if (data.title == null || data.title?.length == 0)
            return

        // Icon and big image download one after the other. checkShowNotify runs exactly once,
        // after the last download finishes, with the message and its own images. A failed
        // download yields null and the notification still shows without that bitmap.
        if (!GeneralUtils.isEmpty(data.icon)) {
            getImageFromUrl(data.icon, object : OnLoadImageListener {
                override fun onResourceReady(resource: Bitmap?) {
                    val icon = resource
                    // With ?: the image key is used only when img is null. A non-null img, even an
                    // empty one, hides image.
                    if (!GeneralUtils.isEmpty(data.img ?: data.image)) {
                        getImageFromUrl(data.img ?: data.image, object : OnLoadImageListener {
                            override fun onResourceReady(resource: Bitmap?) {
                                checkShowNotify(data, icon, resource)
                            }
                        })
                    } else {
                        checkShowNotify(data, icon, null)
                    }
                }
            })
        } else if (!GeneralUtils.isEmpty(data.img ?: data.image)) {
            getImageFromUrl(data.img ?: data.image, object : OnLoadImageListener {
                override fun onResourceReady(resource: Bitmap?) {
                    checkShowNotify(data, null, resource)
                }
            })
        } else {
            checkShowNotify(data, null, null)
        }

    }

    // One at a time: messages come on FCM's thread and downloaded images on the main one.
    @Synchronized
    internal fun checkShowNotify(data: MyFirebaseData, icon: Bitmap?, img: Bitmap?) {
        myFirebaseData = data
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
        // The title is rendered from HTML to plain text and trimmed. It is non-null here because
        // prepareShowNotify already returned on a null title.
        val title = TextUtil.getHtmlFormat(myFirebaseData.title).toString().trim()
        // The body comes first, then description, then an empty string. An empty string adds no
        // BigTextStyle.
        val content: String = (myFirebaseData.body ?: myFirebaseData.description) ?: ""
        val text = TextUtil.getHtmlFormat(content).toString()

        mNotificationManager = getSystemService(NotificationManager::class.java)
        val mBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_app_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(longArrayOf(1000, 1000, 1000))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setColor(ContextCompat.getColor(this, R.color.color_primary_tt))
        // On Android O and later the channel importance decides how the notification shows, not
        // this priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.priority = NotificationCompat.PRIORITY_HIGH
        } else {
            mBuilder.priority = NotificationCompat.PRIORITY_MAX
        }
        if (iconBitmap != null) {
            mBuilder.setLargeIcon(iconBitmap)
        }
        if (text.isNotEmpty()) {
            mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(title))
        }
        // setStyle keeps only the last style set. A message with both text and an image therefore
        // expands as a picture, and its text shows only in the collapsed view.
        if (imgBitmap != null) {
            val style = NotificationCompat.BigPictureStyle()
            // This is the downloaded icon, which is null when no icon was loaded.
            style.bigLargeIcon(iconBitmap)
            style.bigPicture(imgBitmap)
            mBuilder.setStyle(style)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change the importance or other
            // settings the user controls.
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mNotificationManager!!.createNotificationChannel(channel)
        }
        // This is the reverse of the order in onMessageReceived. When cardType and contentType
        // differ, cardType decides the target here.
        val cardType = myFirebaseData.cardType ?: myFirebaseData.contentType
        val resultPendingIntent: PendingIntent
        // Only the exact lowercase value "updateapp" opens the app's store listing through the
        // market scheme.
        if (cardType == "updateapp") {
            val appPackageName = packageName
            val it = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
            // FLAG_ONE_SHOT lets this PendingIntent fire only once.
            resultPendingIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            val intent = Intent(this, HandleNotificationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Action is set to the card type so intents of different types differ for
            // PendingIntent matching, which ignores extras. The request code follows the
            // notification id, so each notification keeps its own PendingIntent and extras.
            intent.action = cardType
            val bundle = Bundle()
            bundle.putParcelable("data", myFirebaseData)
            bundle.putString("type_show_notify", cardType)
            intent.putExtras(bundle)
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addParentStack(HandleNotificationActivity::class.java)
            stackBuilder.addNextIntent(intent)
            // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent gets this message's
            // extras.
            resultPendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        mBuilder.setContentIntent(resultPendingIntent)
        mNotificationManager!!.notify(NOTIFICATION_ID, mBuilder.build())
        // Incremented only after a successful notify. If an exception comes earlier, the id is
        // reused for the next message.
        NOTIFICATION_ID++
    }

    private fun getImageFromUrl(url: String?, l: OnLoadImageListener?) {
        try {
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The listener is called on the main thread when the download ends, and a failed download
        // passes null. A null listener drops the result.
        val downloadImageBitmapFromUrl = DownloadImageBitmapFromUrl(url)
        downloadImageBitmapFromUrl.downloadImageBitmapFromUrlListener = object : DownloadImageBitmapFromUrl.DownloadImageBitmapFromUrlListener {
            override fun onPostExecute(bitmap: Bitmap?) {
                l?.onResourceReady(bitmap)
            }
        }
        // The thread pool lets downloads for different messages run in parallel instead of queuing
        // on AsyncTask's serial executor.
        downloadImageBitmapFromUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Tải ảnh từ internet về máy.
     */
    class DownloadImageBitmapFromUrl(val imageUrl: String?) : AsyncTask<Void?, Void?, Bitmap?>() {
        var downloadImageBitmapFromUrlListener: DownloadImageBitmapFromUrlListener? = null
        /**
         * Connects with a 20-second connect timeout and decodes the response body. Any exception,
         * including a null or malformed URL, returns null, and undecodable data also gives null
         * from decodeStream.
         */
        override fun doInBackground(vararg params: Void?): Bitmap? {
            try {
                val url = URL(imageUrl)
                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.doInput = true
                    connection.connectTimeout = 20000
                    connection.connect()
                    val inputStream = connection.inputStream
                    // use closes the stream, and the finally block disconnects even when returning
                    // from here.
                    return inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Runs on the main thread and forwards the bitmap, or null, to the listener, if one is
         * set.
         */
        override fun onPostExecute(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)
            downloadImageBitmapFromUrlListener?.onPostExecute(bitmap)
        }

        interface DownloadImageBitmapFromUrlListener {
            fun onPostExecute(bitmap: Bitmap?)
        }
    }

    /**
     * Receives the bitmap, or null if it failed, and is called once per getImageFromUrl call.
     */
    interface OnLoadImageListener {
        fun onResourceReady(resource: Bitmap?)
    }
}
