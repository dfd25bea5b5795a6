package vn.go.dradevia.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale
import java.util.UUID
import vn.galnodex.stv.service.MyHttpRequest

/**
 * Helpers of the game module: images, text, device identity (sent with every answer, see
 * ItemUserGame.setDevice) and small formatting.
 */
object AppUtils {
    /**
     * Where the device's public address is asked (plain text answer).
     */
    const val URL_PUBLIC_IP = "https://api.ipify.org"
    private const val PREFS = "dradevia_game"
    private const val KEY_UDID = "udid"

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var publicIp: String? = null

    @Volatile
    private var udid: String? = null

    interface OnResultListener {
        fun onResult(data: Any?)
    }

    /**
     * Keeps the application context of any context passed to the module, for the calls that get
     * none (getVersionCode).
     */
    fun remember(context: Context?) {
        if (context != null && appContext == null) {
            appContext = context.applicationContext ?: context
        }
    }

    private fun canLoad(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity && (context.isDestroyed || context.isFinishing)) return false
        return true
    }

    fun loadImage(context: Context?, imageView: ImageView?, url: String?) {
        if (imageView == null || url.isNullOrEmpty() || !canLoad(context)) return
        Glide.with(context!!).load(url).into(imageView)
    }

    fun loadImageNoPlaceholder(context: Context?, imageView: ImageView?, url: String?) {
        if (imageView == null || url.isNullOrEmpty() || !canLoad(context)) return
        Glide.with(context!!).load(url).dontAnimate().into(imageView)
    }

    /**
     * Into an ImageView as its image; into any other view as its background.
     */
    fun loadImageNoPlaceHolder(context: Context?, view: View?, url: String?) {
        if (view == null || url.isNullOrEmpty() || !canLoad(context)) return
        if (view is ImageView) {
            loadImageNoPlaceholder(context, view, url)
            return
        }
        Glide.with(context!!).load(url).dontAnimate()
            .into(object : CustomViewTarget<View, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {}

                override fun onResourceCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Keeps the view's height and lets its width follow the image's proportions. model: a URL, a
     * drawable id, or a drawable id written as text.
     */
    fun loadImagefitImageviewFixHeight(context: Context?, model: Any?, imageView: ImageView?) {
        if (imageView == null || model == null || !canLoad(context)) return
        val source: Any = when (model) {
            is String -> model.trim().toIntOrNull() ?: model.takeIf { it.isNotEmpty() } ?: return
            else -> model
        }
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(context!!).load(source).dontAnimate().into(imageView)
    }

    /**
     * An ImageView is tinted; any other view gets the colour as its background tint. A colour that
     * doesn't parse changes nothing.
     */
    fun setTintImage(view: View?, color: String?) {
        if (view == null || color.isNullOrEmpty()) return
        val parsed = try {
            Color.parseColor(color.trim())
        } catch (e: Exception) {
            return
        }
        if (view is ImageView) {
            view.setColorFilter(parsed)
        } else {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(parsed))
        }
    }

    /**
     * isAlpha: the colour at that opacity (0.2 = 20 %); otherwise the colour moved towards white by
     * that share. Null for a share outside 0..1.
     */
    fun getColor(color: Int, isAlpha: Boolean, value: Float): Int? {
        if (value < 0f || value > 1f) return null
        if (isAlpha) {
            return Color.argb((value * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
        }
        fun toWhite(c: Int) = (c + (255 - c) * value).toInt()
        return Color.argb(Color.alpha(color), toWhite(Color.red(color)), toWhite(Color.green(color)), toWhite(Color.blue(color)))
    }

    @Suppress("DEPRECATION")
    fun getHtmlFormat(input: String?): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(input ?: "", Html.FROM_HTML_MODE_LEGACY)
        else Html.fromHtml(input ?: "")

    fun setHtmlTextView(input: String?, textView: TextView?) {
        textView?.text = getHtmlFormat(input).trim()
    }

    fun showToast(context: Context?, message: String?) {
        if (context == null || message.isNullOrEmpty()) return
        if (context is Activity && (context.isDestroyed || context.isFinishing)) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * 75 gives "01:15"; an hour or more adds the hours: 3725 gives "1:02:05". Negative counts as 0.
     */
    fun convertSecondsToMmSs(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        val hours = s / 3600
        val minutes = (s % 3600) / 60
        val secs = s % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.US, "%02d:%02d", minutes, secs)
    }

    /**
     * Groups the digits by thousands with spaces while typing (1234567 shows "1 234 567"); callers
     * read the number back by removing the spaces.
     */
    fun addTextChangeFormatNumber(editText: EditText?) {
        if (editText == null) return
        editText.addTextChangedListener(object : TextWatcher {
            private var editing = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (editing || s == null) return
                val formatted = formatNumber(s.toString())
                if (formatted == s.toString()) return
                editing = true
                val fromEnd = s.length - editText.selectionEnd.coerceAtLeast(0)
                editText.setText(formatted)
                val cursor = (formatted.length - fromEnd).coerceIn(0, formatted.length)
                editText.setSelection(cursor)
                editing = false
            }
        })
    }

    /**
     * Digits grouped by three from the right, a decimal part (after '.' or ',') kept as typed.
     */
    fun formatNumber(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val raw = text.replace(" ", "")
        val sep = raw.indexOfFirst { it == '.' || it == ',' }
        val intPart = (if (sep >= 0) raw.substring(0, sep) else raw).filter { it.isDigit() }
        val decimal = if (sep >= 0) raw.substring(sep) else ""
        val grouped = StringBuilder()
        for ((i, c) in intPart.withIndex()) {
            if (i > 0 && (intPart.length - i) % 3 == 0) grouped.append(' ')
            grouped.append(c)
        }
        return grouped.toString() + decimal
    }

    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return try {
            val file = File(path)
            file.exists() && file.delete()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback; null without one.
     */
    fun getLocalIpAddress(): String? {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return null
            for (networkInterface in interfaces) {
                if (!networkInterface.isUp || networkInterface.isLoopback) continue
                for (address in networkInterface.inetAddresses) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * The public address found by the last getPublicIp(listener) call; null before one answers.
     */
    fun getPublicIp(): String? = publicIp

    /**
     * Asks URL_PUBLIC_IP for the device's public address and keeps it; the listener hears the
     * address (null on failure) on a background thread.
     */
    fun getPublicIp(listener: OnResultListener?) {
        MyHttpRequest(null).request(false, URL_PUBLIC_IP, null, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                listener?.onResult(null)
            }

            override fun onSuccess(statusCode: Int, response: String?) {
                val ip = response?.trim()?.takeIf { it.isNotEmpty() && it.length <= 45 && !it.contains(' ') }
                if (ip != null) publicIp = ip
                listener?.onResult(ip)
            }
        })
    }

    /**
     * The app's version code, 0 before the module has seen a context.
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int {
        val context = appContext ?: return 0
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
        } catch (e: Exception) {
            0
        }
    }

    /**
     * The device's Android id; null without a context or an id.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceID(context: Context?): String? {
        remember(context)
        val c = context ?: return null
        return try {
            Settings.Secure.getString(c.contentResolver, Settings.Secure.ANDROID_ID)?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An id made once for this installation and kept in its preferences; without a context, the one
     * already read, or null.
     */
    fun getDeviceUDID(context: Context?): String? {
        remember(context)
        udid?.let { return it }
        val c = context ?: appContext ?: return null
        return try {
            val prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val saved = prefs.getString(KEY_UDID, null)
            val value = if (saved.isNullOrEmpty()) {
                UUID.randomUUID().toString().also { prefs.edit().putString(KEY_UDID, it).apply() }
            } else saved
            udid = value
            value
        } catch (e: Exception) {
            null
        }
    }
}
