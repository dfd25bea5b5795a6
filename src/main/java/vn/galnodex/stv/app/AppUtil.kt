/*
 * Collects stateless helpers for views, images, dialogs, fragments, media storage, system bars and
 * picture-in-picture that screens call directly. The one piece of shared state is loadingDialog:
 * showLoadingDialog creates it or reuses it, and hideLoadingDialog dismisses it. Most overload
 * families narrow toward one full version. The showDialog variants all end in the eight-argument
 * builder. The loadImage variants each assemble Glide RequestOptions and hand them to
 * Glide.with(context). addToGallery inserts a MediaStore row, streams the source file into it and
 * then deletes the source. handleOnItemClick routes a news item by its contentType or type to a
 * popup, a bottom-sheet detail screen, a tab, a link or a channel screen. Themed colours are read
 * from ThemeList.bgRadioPickTheme at ThemeList.CURRENT_POSITION and parsed with Color.parseColor.
 */
package vn.galnodex.stv.app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import vn.go.dradevia.model.ItemPopUp
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.stv.R
import vn.galnodex.stv.activity.MainActivity
import vn.galnodex.stv.adapter.SimpleListviewAdapterKtx
import vn.galnodex.stv.fragment.NewsDetailFragment
import vn.galnodex.stv.fragment.VideoBoxDetailFragment
import vn.galnodex.stv.listener.OnCancelListener
import vn.galnodex.stv.listener.OnDialogButtonListener
import vn.galnodex.stv.loadingIndicator.LoadingIndicatorView
import vn.galnodex.stv.model.ItemChannel
import vn.galnodex.stv.model.ItemNewsKtx
import vn.galnodex.stv.model.ItemSimpleParam
import vn.galnodex.stv.theme.ThemeList
import vn.galnodex.stv.util.MyDialog
import vn.galnodex.stv.util.ScreenSize
import vn.galnodex.stv.util.ServiceUtil
import vn.galnodex.stv.util.SharedPreferencesManager

/**
 * A Kotlin object has one instance per process, so loadingDialog is shared by every caller in the
 * app.
 */
object AppUtil {
    /**
     * The single loading dialog for the whole app. hideLoadingDialog only dismisses it and never
     * sets it to null, so the next showLoadingDialog reuses this same Dialog instance. It stays
     * bound to the Context it was created with. Only a failed show() sets it back to null.
     */
    var loadingDialog: Dialog? = null

    /**
     * The radius is resolved to whole pixels once, at call time, from the given dimen resource or
     * dimen_7. getOutline reads the view's current width and height on each outline request, so
     * the rounding follows later size changes. Setting clipToOutline is what makes the content
     * actually clip to the rounded shape.
     */
    fun setRound(context: Context, view: View, radiusDimen: Int? = null) {
        val radius = context.resources.getDimensionPixelSize(radiusDimen ?: R.dimen.dimen_7)
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(outlineView: View, outline: Outline) {
                outline.setRoundRect(0, 0, outlineView.width, outlineView.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }

    fun setRoundTop(context: Context, view: View, radiusDimen: Int? = null) {
        // Works like setRound. The radius is resolved once, and the outline below is taller than
        // the view by that radius.
        val radius = context.resources.getDimensionPixelSize(radiusDimen ?: R.dimen.dimen_7)
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(outlineView: View, outline: Outline) {
                // Extend below the view so only the top corners are rounded
                outline.setRoundRect(0, 0, outlineView.width, outlineView.height + radius, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }

    /**
     * A null textView does nothing. The colour string is parsed separately for every drawable, so
     * an unparseable string throws IllegalArgumentException at the first non-null one. SRC_IN
     * replaces each drawable pixel's colour and keeps its alpha, which turns a multicolour icon
     * into a flat silhouette.
     */
    fun setTextViewDrawableColor(textView: TextView?, color: String) {
        if (textView == null) return
        // compoundDrawables always has four slots: left, top, right and bottom. Empty slots are
        // null and are skipped by the safe call.
        for (drawable in textView.compoundDrawables) {
            drawable?.setColorFilter(
                    PorterDuffColorFilter(
                            Color.parseColor(color),
                            PorterDuff.Mode.SRC_IN
                    )
            )
        }
    }

    /**
     * Same tinting as the string overload, except the argument is a colour resource id. It is
     * resolved through ContextCompat.getColor, so an id that is not a colour throws
     * Resources.NotFoundException.
     */
    fun setTextViewDrawableColor(context: Context, textView: TextView, color: Int) {
        for (drawable in textView.compoundDrawables) {
            drawable?.setColorFilter(
                    PorterDuffColorFilter(
                            ContextCompat.getColor(
                                    context,
                                    color
                            ), PorterDuff.Mode.SRC_IN
                    )
            )
        }
    }

    /**
     * ImageView.setColorFilter(int) uses SRC_ATOP mode, so the colour is painted over the image
     * wherever the image is opaque. The string is parsed with Color.parseColor and throws on bad
     * input.
     */
    fun setTintImage(imageView: ImageView, color: String) {
        imageView.setColorFilter(Color.parseColor(color))
    }

    /**
     * Looks up the framework's status_bar_height dimension by name at run time. getIdentifier
     * returns 0 when no such resource exists, and in that case the height is reported as 0.
     */
    fun getStatusBarHeight(activity: FragmentActivity): Int {
        val resId =
                activity.resources.getIdentifier(
                        "status_bar_height",
                        "dimen",
                        "android"
                )
        return if (resId != 0) activity.resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * First makes the window draw under a transparent status bar. Then, if a layout is given, it
     * pushes that layout down by the status bar height. Any exception from the window setup is
     * printed and ignored, and the margin step still runs afterwards.
     */
    fun setFullStatusTransparent(activity: FragmentActivity, layout: View?) {
        try {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect.
            // Clearing FLAG_TRANSLUCENT_STATUS removes the system's own dimmed overlay.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // LAYOUT_FULLSCREEN lets the content extend under the status bar. LAYOUT_STABLE keeps
            // the reported insets steady when the bars show or hide.
            activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            activity.window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (layout == null) return
        // For example, with a 63 px status bar the layout's topMargin becomes 63, whatever margin
        // it had before. The margin replaces the old one; it is not added to it.
        val statusBarHeight = getStatusBarHeight(activity)
        // Only RelativeLayout and LinearLayout params are adjusted. A layout with any other params
        // type, such as FrameLayout, keeps its margin and stays under the status bar.
        if (layout.layoutParams is RelativeLayout.LayoutParams) {
            val rl = layout.layoutParams as RelativeLayout.LayoutParams
            rl.topMargin = statusBarHeight
            layout.layoutParams = rl
        } else if (layout.layoutParams is LinearLayout.LayoutParams) {
            val ll = layout.layoutParams as LinearLayout.LayoutParams
            ll.topMargin = statusBarHeight
            layout.layoutParams = ll
        }
    }

    /**
     * The flag is inverted on purpose. isLight = true sets isAppearanceLightStatusBars to false,
     * which gives light status bar icons for a dark background. isLight = false gives dark icons.
     */
    fun setTextColorStatusBars(activity: FragmentActivity, isLight: Boolean) {
        WindowCompat.getInsetsController(
            activity.window,
            activity.window.decorView
        ).isAppearanceLightStatusBars = !isLight
    }

    /**
     * Opens the system chooser for plain text, using a fixed Vietnamese chooser title. The content
     * is sent as EXTRA_TEXT, so a receiving app sees it as text and not as a stream or a file.
     */
    fun share(context: Context, content: String) {
        ShareCompat.IntentBuilder(context)
                .setType("text/plain")
                .setText(content)
                .setChooserTitle("Chọn ứng dụng để chia sẻ")
                .startChooser()
    }

    /**
     * A null or empty link returns without doing anything. Otherwise the string is parsed into an
     * ACTION_VIEW intent. When no app can handle it, or starting the activity fails in any other
     * way, the error is printed and a short toast is shown in place of a crash.
     */
    fun openLink(context: Context, link: String?) {
        if (link.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            showToast(context, "")
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(context, "")
        }
    }

    /**
     * Shows a short toast with the given text.
     */
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows a short toast; the message is looked up from a string resource id.
     */
    fun showToast(context: Context, messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * The numbering follows java.util.Calendar.DAY_OF_WEEK, where 1 is Sunday. So 1 gives the
     * Vietnamese name for Sunday and 3 gives "Thứ 3", which is Tuesday. Any value outside 1..7,
     * including 0, gives an empty string.
     */
    fun getDayStr(day: Int): String {
        var str = ""
        when (day) {
            1 -> str = "Chủ nhật"
            2 -> str = "Thứ 2"
            3 -> str = "Thứ 3"
            4 -> str = "Thứ 4"
            5 -> str = "Thứ 5"
            6 -> str = "Thứ 6"
            7 -> str = "Thứ 7"
        }
        return str
    }

    /**
     * A null bitmap returns null and creates no file. Otherwise the bitmap is written as a JPEG to
     * a new timestamped path in app-specific external storage, and that path is returned. File
     * errors are not caught here, so they reach the caller.
     */
    fun convertBitmapToFile(context: Context, bitmap: Bitmap?): String? {
        if (bitmap == null) return null
        val imgPath = createPictureFilePath(context)
        val imgFile = File(imgPath)
        // createNewFile returns false if the path already exists. The result is ignored and the
        // stream below overwrites the existing file.
        imgFile.createNewFile()
        val outputStream = FileOutputStream(imgFile)
        // Quality 100 is the highest JPEG setting, but JPEG is still lossy and any transparency in
        // the bitmap is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        return imgPath
    }

    /**
     * Builds a path such as <externalFilesDir>/IMG_yyyyMMdd_HHmmss_SSS.jpg. Including milliseconds
     * keeps two calls within the same second from getting the same name. Locale.ENGLISH keeps the
     * digits ASCII whatever the device language is.
     */
    fun createPictureFilePath(context: Context): String {
        val imageFileName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(Date())
        // getExternalFilesDir returns null when shared storage is not available, and the !! turns
        // that into a NullPointerException. The directory is app-specific and needs no storage
        // permission.
        val albumF = File(context.getExternalFilesDir("")!!.absolutePath)
        if (!albumF.exists()) {
            albumF.mkdirs()
        }
        return "${albumF.absolutePath}/$imageFileName.jpg"
    }

    /**
     * Looks the MIME type up only from the file name's extension; the file's contents are never
     * read. For example, "clip.mp4" gives "mp4" and then "video/mp4". An extension that
     * MimeTypeMap does not know leaves the initial empty string in place.
     */
    fun getMimeType(file: File): String? {
        var type: String? = ""
        val url: String = file.name
        val extension = getExtension(url)
        if (MimeTypeMap.getSingleton()
                        .hasExtension(extension)
        ) {
            type =
                    MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * Scans backwards from the last character and stops at the first dot found. "a.b.jpg" gives
     * "jpg", a name with no dot gives "", and "photo." gives "". Index 0 is never examined, so a
     * name like ".nomedia" also gives "".
     */
    fun getExtension(fileName: String): String {
        var temp = ""
        for (i in fileName.toCharArray().size - 1 downTo 1) if (fileName[i] == '.') {
            temp = fileName.substring(i + 1, fileName.length)
            break
        }
        return temp
    }

    /**
     * Copies an existing file into the shared gallery and then deletes the original. The target
     * folder is Movies or Pictures, then the app name with its spaces removed, then an optional
     * sub-folder. On Android 10 and later the row is added with RELATIVE_PATH and held pending
     * until the bytes are written. On older versions the row gets an absolute DATA path, and the
     * provider writes the file there. In both cases the bytes are copied through the Uri that the
     * insert returns.
     */
    fun addToGallery(context: Context, filePath: String, folderType: String? = null) {
        var folderType = folderType
        val file = File(filePath)
        // A path that does not exist returns silently, and no MediaStore row is created.
        if(!file.exists()) return
        val contentResolver = context.contentResolver

        val values =
                ContentValues()
        // The type comes from the file extension. An unknown extension gives "", which fails both
        // the video and audio checks and so goes to the Images collection.
        val mimeType = getMimeType(file)

        // 1 selects the Video collection and 0 selects Images. Audio files are also counted as 1
        // through isVideo.
        var mediaLocation = 0
        // For example, an app name of "Ab Cd" becomes "AbCd". This keeps the spaces out of the
        // folder name.
        val appName =
                context.getString(R.string.app_name)
                        .trim()
                        .replace(" ", "")
        // folderType "clips" becomes "AbCd/clips". A null or empty folderType becomes just "AbCd".
        if (folderType != null && folderType.isNotEmpty()) {
            folderType = "$appName/$folderType"
        } else folderType = "$appName"
        val isVideo =     // Video and audio files go to the Movies folder
                mimeType!!.contains("video", true) || mimeType.contains(
                        "audio",
                        true
                )
        if (isVideo) {
            mediaLocation = 1
        }
        // For a video with folderType "clips" this gives "Movies/AbCd/clips". For an image it
        // gives "Pictures/AbCd/clips".
        val filePathNewGallery: String = if (isVideo) Environment.DIRECTORY_MOVIES + "/" + folderType else Environment.DIRECTORY_PICTURES + "/" + folderType
        Loggers.e("addToGallery_path", "childFolder = $filePathNewGallery")
        var insertedUri: Uri? = null
        // On Android 10 and later the media store places the file itself. The app supplies a
        // relative folder and never sees an absolute path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.TITLE, file.name)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            values.put(MediaStore.MediaColumns.SIZE, file.length())
            // DATE_ADDED is measured in seconds since the epoch, which is why the milliseconds are
            // divided by 1000 here. DATE_TAKEN two lines below is stored in milliseconds.
            values.put(
                    MediaStore.MediaColumns.DATE_ADDED,
                    System.currentTimeMillis() / 1000
            )
            // RELATIVE_PATH is relative to the root of primary shared storage. The media store
            // creates any missing folders.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, filePathNewGallery)
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            // While IS_PENDING is 1, the new item is hidden from other apps. This stops a gallery
            // from showing a half-written file. The flag is cleared after the copy finishes.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            // Inserts into either the Video or the Images collection on the primary external
            // volume. The insert returns null when the provider refuses the row.
            insertedUri =
                    contentResolver.insert(
                            if (mediaLocation == 1) {
                                MediaStore.Video.Media.getContentUri(
                                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                                )
                            } else {
                                MediaStore.Images.Media.getContentUri(
                                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                                )
                            },
                            values
                    )
        } else {    // Below Android Q
            // Older versions have no RELATIVE_PATH, so an absolute folder is built under the
            // public Pictures directory. It is created if missing, because the provider writes the
            // file to the DATA path given below.
            val baseFilePath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/" + filePathNewGallery
            val folderFile = File(baseFilePath)
            if (!folderFile.exists()) {
                folderFile.mkdirs()
            }
            // The target file keeps the source file's name. The bytes reach it later through the
            // Uri returned by the insert, not through this File object.
            val f = File(baseFilePath, file.name)
            val fileLatestPath = f.absolutePath
            scanFile(context, fileLatestPath)
            values.put(MediaStore.MediaColumns.TITLE, file.name)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            values.put(
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    System.currentTimeMillis() / 1000
            )
            // DATA is the absolute path of the new item. On these versions, the descriptor opened
            // for the returned Uri writes to this path.
            values.put(MediaStore.Images.ImageColumns.DATA, f.absolutePath)
            insertedUri =
                    contentResolver.insert(
                            if (mediaLocation == 1) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                    )
        }
        // When the insert returns null, nothing is copied, the source file is kept, and the pre-Q
        // gallery refresh at the end is skipped as well.
        if (insertedUri == null) return
        try {
            // Mode "w" opens the new item for writing only. The !! throws if the provider returns
            // no descriptor, and the catch below handles that.
            val pfd = contentResolver.openFileDescriptor(insertedUri, "w")
            val fileDescriptor = pfd!!.fileDescriptor
            val outputStream = FileOutputStream(fileDescriptor)
            val inputStream = FileInputStream(file)
            // The bytes are copied in 8 KiB chunks. read returns -1 at the end of the file, which
            // ends the loop.
            val bufferInput =
                    ByteArray(8192)
            var bytesRead: Int
            while (inputStream.read(bufferInput).also { bytesRead = it } > 0) {
                outputStream.write(bufferInput, 0, bytesRead)
            }
            // close and save file
            outputStream.close()
            inputStream.close()
            pfd.close()
            // values is cleared first so the update changes only IS_PENDING. Setting it to 0 makes
            // the finished item visible to other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(insertedUri, values, null, null)
            }
            // The source file is deleted only after the copy and the pending flag update have
            // succeeded. Any exception before this point keeps the source, and the catch only
            // prints the error.
            file.delete()
            Loggers.e("addToGallery_path", "Done: $insertedUri")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // From Android 10 the row inserted above is the gallery's entry already; another would point
        // at the deleted file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) refreshGallery(context, filePath)
    }

    /**
     * Asks the media scanner to index one path. Passing null as the MIME type lets the scanner
     * infer it from the file. The completion callback only logs the path.
     */
    fun scanFile(context: Context, path: String) {
        MediaScannerConnection.scanFile(
                context, arrayOf(path),
                null,
                MediaScannerConnection.OnScanCompletedListener { path, uri ->
                    Loggers.e("TAG", "Finished scanning $path")
                })
    }

    /**
     * Registers a file with the gallery. On Android 10 and later it inserts a row whose DATA
     * column points at the path, in the Video collection if the MIME type contains "video" and in
     * Images otherwise. On older versions it broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the
     * file Uri and lets the scanner add the file.
     */
    fun refreshGallery(context: Context, filePath: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues(2)
            // The early return happens only on null. An unknown extension gives "", which does not
            // contain "video", so the file goes to the Images collection.
            val mimeType = getMimeType(File(filePath)) ?: return
            if (mimeType.contains("video")) {
                values.put(MediaStore.Video.Media.MIME_TYPE, mimeType)
                values.put(MediaStore.Video.Media.DATA, filePath)
                context.contentResolver
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                values.put(MediaStore.Images.Media.DATA, filePath)
                context.contentResolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
        } else {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri: Uri
            uri = Uri.fromFile(File(filePath))
            intent.data = uri
            context.sendBroadcast(intent)
        }
    }

    /**
     * Runs addToGallery on the IO dispatcher inside GlobalScope, so the work is not tied to any
     * screen's lifecycle. The returned Deferred is discarded, so the caller can neither wait for
     * completion nor see an exception.
     */
    fun addToGalleryRunBackground(context: Context, filePath: String, folderType: String? = null) {
        GlobalScope.async(Dispatchers.IO) {
            addToGallery(context, filePath, folderType)
        }
    }

    /**
     * A null input is treated as empty markup. From Android N onward, FROM_HTML_MODE_LEGACY keeps
     * the older parsing behaviour, which separates block-level elements with blank lines. Before
     * N, the single-argument call already behaves that way.
     */
    fun getHtmlFormat(input: String?): Spanned {
        val html = input ?: ""
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                html,
                Html.FROM_HTML_MODE_LEGACY
        ) else Html.fromHtml(html)
    }

    /**
     * trim with an empty character set removes nothing. The trim() that follows removes whitespace
     * at both ends, such as the newlines left after a closing paragraph. The result is a
     * subsequence of the Spanned text, so links and styles remain.
     */
    fun getHtmlFormatTrim(input: String?): CharSequence {
        return getHtmlFormat(input).trim(*charArrayOf()).trim()
    }

    /**
     * A null textView is ignored. A null input sets empty text.
     */
    fun setHtmlTextView(input: String?, textView: TextView?) {
        textView?.text = getHtmlFormatTrim(input)
    }

    /**
     * Returns the text of the markup with its tags and styling dropped, trimmed at both ends. A
     * null or empty input gives "" without calling the HTML parser.
     */
    fun removeHtmlTag(input: String?): String {
        return if (input == null || input.isEmpty()) "" else getHtmlFormat(input).toString().trim(*charArrayOf()).trim()
    }

    /**
     * Loads the markup as UTF-8 text/html. With a null base URL, relative links and images in the
     * markup have nothing to resolve against. A null message throws because of the !!.
     */
    fun setWebViewContent(message: String?, webView: WebView) {
        webView.loadDataWithBaseURL(
                null,
                message!!,
                "text/html",
                "utf-8",
                null
        )
    }

    /**
     * A null view, or a null or empty url, returns without touching the view. In a recycled list
     * cell the previous image therefore stays in place. isLoadNow = true requests
     * Priority.IMMEDIATE and anything else requests HIGH. The same loading drawable is used both
     * while loading and on failure.
     */
    fun loadImage(
        context: Context,
        imageView: ImageView?,
        url: String?,
        isLoadNow: Boolean? = false
    ) {
        if (imageView == null) return
        if (url == null || url.isEmpty())
            return
        val priority = if (isLoadNow == true) Priority.IMMEDIATE else Priority.HIGH
        val options = RequestOptions()
                .priority(priority)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading)
        // Glide.with(context) ties the request to that context's lifecycle. When an Activity or
        // Fragment context is destroyed, its pending loads stop.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
    }

    /**
     * When isRoundedCorner is false, the call is passed to the plain url overload without
     * isLoadNow, so it always loads at HIGH priority. When true, CenterCrop runs first and
     * RoundedCorners rounds the cropped result, with a radius of 7 pixels rather than dp.
     */
    fun loadImage(
        context: Context,
        imageView: ImageView?,
        url: String?,
        isRoundedCorner: Boolean,
        isLoadNow: Boolean? = false
    ) {
        if (imageView == null) return
        if (url == null || url.isEmpty())
            return
        if (isRoundedCorner == false) {
            loadImage(context, imageView, url)
            return
        }
        val priority = if (isLoadNow == true) Priority.IMMEDIATE else Priority.HIGH
        val options = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(7))
                .priority(priority)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading)
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
    }

    /**
     * Loads an in-memory bitmap at HIGH priority with no placeholder, and crops it to a circle
     * when asked. A null imageView throws because of the !!. A Kotlin call with four arguments
     * resolves to the overload further down that has no default parameter, not to this one.
     */
    fun loadImage(
        context: Context,
        imageView: ImageView?,
        bitmap: Bitmap?,
        isCircle: Boolean,
        isLoadNow: Boolean? = false
    ) {
        var options = RequestOptions()
                .priority(Priority.HIGH)
        if (isCircle) options = options.transform(CircleCrop())
        Glide.with(context).load(bitmap).apply(options).into(imageView!!)
    }

    /**
     * Loads a drawable resource through Glide, so the request can be queued, prioritised and
     * cleared like the url loads.
     */
    fun loadImage(
        context: Context,
        imageView: ImageView,
        drawableId: Int,
        isLoadNow: Boolean? = false
    ) {
        val priority = if (isLoadNow == true) Priority.IMMEDIATE else Priority.HIGH
        val options = RequestOptions()
                .priority(priority)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading)
        Glide.with(context)
                .load(drawableId)
                .apply(options)
                .into(imageView)
    }

    /**
     * Same as the plain url loader, but with no placeholder or error drawable. Null or empty input
     * leaves the view unchanged.
     */
    fun loadImageNoPlaceHolder(
        context: Context,
        imageView: ImageView?,
        url: String?,
        isLoadNow: Boolean? = false
    ) {
        if (imageView == null) return
        if (url == null || url.isEmpty())
            return
        val priority = if (isLoadNow == true) Priority.IMMEDIATE else Priority.HIGH
        val options = RequestOptions()
                .priority(priority)
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
    }

    /**
     * Loads a drawable resource with only a priority set, with no placeholder or error drawable.
     */
    fun loadImageNoPlaceHolder(
        context: Context,
        imageView: ImageView,
        drawableId: Int,
        isLoadNow: Boolean? = false
    ) {
        val priority = if (isLoadNow == true) Priority.IMMEDIATE else Priority.HIGH
        val options = RequestOptions()
                .priority(priority)
        Glide.with(context)
                .load(drawableId)
                .apply(options)
                .into(imageView)
    }

    /**
     * A null placeHolderId falls back to img_loading. A null or empty url loads the placeholder
     * itself through the drawable-id overload, so the view always ends up showing something. For
     * example, a url of "" with placeHolderId null shows img_loading.
     */
    fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String?,
        placeHolderId: Int?,
        isLoadNow: Boolean? = false
    ) {
        val preId = placeHolderId ?: R.drawable.img_loading

        if (url == null || url.isEmpty())
        {
            loadImage(context, imageView, preId)
            return
        }
        val priority = if (isLoadNow == true) Priority.IMMEDIATE else Priority.HIGH
        val options = RequestOptions()
                .priority(priority)
                .placeholder(preId)
                .error(preId)
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)
    }

    /**
     * Avatars load at IMMEDIATE priority and are cropped to a circle by default. A null url counts
     * as a failed load in Glide, so the error drawable shows, which is the same as the placeholder
     * here. A null imageView throws because of the !!.
     */
    fun loadImageAvatar(
        context: Context,
        imageView: ImageView?,
        url: String?,
        isCircle: Boolean = true,
        placeHolderId: Int? = null
    ) {
        val preId =
            if (placeHolderId == null) R.drawable.ic_comment_avatar else placeHolderId
        var options = RequestOptions()
                .priority(Priority.IMMEDIATE)
                .placeholder(preId)
                .error(preId)
        if (isCircle) options = options.transform(CircleCrop())
        Glide.with(context).load(url).apply(options).into(imageView!!)
    }

    /**
     * Same avatar options as above, but for a drawable resource. The placeholder is always
     * ic_comment_avatar.
     */
    fun loadImageAvatar(context: Context, imageView: ImageView?, drawableId: Int, isCircle: Boolean = true) {
        var options = RequestOptions()
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.ic_comment_avatar)
                .error(R.drawable.ic_comment_avatar)
        if (isCircle) options = options.transform(CircleCrop())
        Glide.with(context).load(drawableId).apply(options).into(imageView!!)
    }

    /**
     * Kotlin prefers this overload for four-argument calls because it needs no default values.
     * Such calls therefore load at IMMEDIATE priority, while the five-argument form above uses
     * HIGH.
     */
    fun loadImage(context: Context, imageView: ImageView?, bitmap: Bitmap?, isCircle: Boolean) {
        var options = RequestOptions()
                .priority(Priority.IMMEDIATE)
        if (isCircle) options = options.transform(CircleCrop())
        Glide.with(context).load(bitmap).apply(options).into(imageView!!)
    }

    /**
     * Decodes the url into a Bitmap at its original size and passes it to the listener on success.
     * A failed load has no override here, so the listener is never called for a failure.
     */
    fun loadBitmapListener(context: Context, url: String, listener: OnLoadImageBitmapListener?) {
        val options = RequestOptions()
                .priority(Priority.IMMEDIATE)
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(object : CustomTarget<Bitmap>() {
                    // Nothing holds on to the bitmap, so there is nothing to release when Glide
                    // clears the target.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                    ) {
                        listener?.onResourceReady(resource)
                    }
                })
    }

    /**
     * Sets the pull-to-refresh spinner to the current theme colour. A theme string that
     * Color.parseColor cannot read throws.
     */
    fun setLayoutRefreshColor(context: Context, layoutRefresh: SwipeRefreshLayout) {
        layoutRefresh.setColorSchemeColors(Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION]))
    }

    /**
     * On Android 10 and later this is true only when the active network offers a cellular, Wi-Fi
     * or Ethernet transport. A missing active network, or any other transport, gives false. It
     * does not check that the network actually reaches the internet. Older versions use the
     * deprecated NetworkInfo.isConnected. Both paths need the ACCESS_NETWORK_STATE permission.
     */
    @Suppress("DEPRECATION")
    fun isNetworkConnect(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.apply {
                when {
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        return true
                    }
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        return true
                    }
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        return true
                    }
                }
            }
        } else {
            connectivityManager.activeNetworkInfo?.run {
                return isConnected
            }
        }
        return false
    }

    /**
     * Sets the loading indicator to the current theme colour. A null bar or indicator is skipped.
     */
    fun setProgressBarColor(progressBar: LoadingIndicatorView?) {
        progressBar?.indicator?.setColor(Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION]))
    }

    /**
     * Tints the indeterminate animation of a framework ProgressBar with the current theme colour.
     */
    fun setProgressBarColor(progressBar: android.widget.ProgressBar?) {
        progressBar?.indeterminateTintList = android.content.res.ColorStateList.valueOf(Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION]))
    }

    /**
     * Anything other than a BottomSheetDialogFragment is ignored. The show is posted to the main
     * looper with no delay, so it runs after the current message, for example a click handler, has
     * finished. The detached check runs at that later moment. Exceptions from show, such as an
     * IllegalStateException after the state was saved, are printed.
     */
    fun showBottomSheetDialog(currentFragment: Fragment, fragment: Fragment) {
        if (fragment !is BottomSheetDialogFragment) return
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (currentFragment.isDetached) return@postDelayed
                fragment.show(currentFragment.childFragmentManager, fragment.tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 0)
    }

    /**
     * Same deferred show, but on the activity's fragment manager. It is skipped when the activity
     * is destroyed or finishing by the time the posted task runs.
     */
    fun showBottomSheetDialog(activity: FragmentActivity, fragment: Fragment) {
        if (fragment !is BottomSheetDialogFragment) return
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (activity.isDestroyed || activity.isFinishing) return@postDelayed
                fragment.show(activity.supportFragmentManager, fragment.tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 0)
    }

    /**
     * Adds the fragment on top of the container's current content, without replacing it. It is not
     * added to the back stack, so Back does not remove it. commitAllowingStateLoss lets the commit
     * happen after state is saved, at the cost of losing this change if the host is later
     * restored. The four animations are enter, exit, popEnter and popExit.
     */
    fun showFragment(currentFragment: Fragment, containerId: Int, fragment: Fragment, animation: Boolean? = false) {
        val fragmentTransaction = currentFragment.childFragmentManager.beginTransaction()
        //add animation
        if(animation == true) fragmentTransaction.setCustomAnimations(R.anim.fragment_right_to_left_util, R.anim.fragment_left_to_right_util, R.anim.fragment_left_to_right_util, R.anim.fragment_left_to_right_util)
        fragmentTransaction.add(containerId, fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Tags the fragment with its class's simple name so findFragmentByTag can find it. A
     * containerId of 0 or less adds it with no view container. addToBackStack lets Back undo the
     * add.
     */
    fun showFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment, animation: Boolean? = false) {
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        //add animation
         if(animation == true) fragmentTransaction.setCustomAnimations(R.anim.fragment_right_to_left_util, R.anim.fragment_left_to_right_util, R.anim.fragment_left_to_right_util, R.anim.fragment_left_to_right_util)
        if (containerId > 0) fragmentTransaction.add(containerId, fragment, fragment.javaClass.simpleName) else fragmentTransaction.add(fragment, fragment.javaClass.simpleName)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Always animated, and tagged with the class's simple name. The replace is not placed on the
     * back stack, so Back does not bring back the previous fragment.
     */
    fun replaceFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment) {
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.fragment_right_to_left_util, R.anim.fragment_left_to_right_util, R.anim.fragment_left_to_right_util, R.anim.fragment_left_to_right_util)
        fragmentTransaction.replace(containerId, fragment, fragment.javaClass.simpleName)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Removes a child fragment of currentFragment, optionally with the same animation set. Only
     * the exit and popExit animations apply to a removal.
     */
    fun removeFragment(currentFragment: Fragment, fragment: Fragment, animation: Boolean? = false) {
        val fragmentTransaction = currentFragment.childFragmentManager.beginTransaction()
        if (animation == true) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_right_to_left_util, R.anim.fragment_left_to_right_util, R.anim.fragment_left_to_right_util, R.anim.fragment_left_to_right_util)
        }
        fragmentTransaction.remove(fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Callback for the bitmap loaders. The bitmap type is nullable because
     * loadImageBitmapListener's fallback decode can produce null.
     */
    interface OnLoadImageBitmapListener {
        fun onResourceReady(bitmap: Bitmap?)
    }

    /**
     * Unlike loadBitmapListener, a failed load still calls the listener, with a bitmap decoded
     * from a framework drawable. So every completion reaches the caller, and a null url ends up on
     * the failure path.
     */
    fun loadImageBitmapListener(context: Context, url: String?, onLoadImageBitmapListener: OnLoadImageBitmapListener?) {
        val options = RequestOptions()
                .priority(Priority.HIGH)
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                    ) {
                        onLoadImageBitmapListener?.onResourceReady(resource)
                    }

                    // Calling super first keeps CustomTarget's own failure handling. The fallback
                    // bitmap is decoded from the context passed to the loader.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        onLoadImageBitmapListener?.onResourceReady(BitmapFactory.decodeResource(context.resources, android.R.drawable.ic_partial_secure))
                    }
                })
    }

    /**
     * Callback for loadImageListener. It receives either the loaded drawable or the fallback one.
     */
    interface OnLoadImageListener {
        fun onResourceReady(resource: Drawable?)
    }

    /**
     * Loads the url as a Drawable. On failure it passes the listener a fallback framework icon
     * wrapped in a BitmapDrawable, built from the application's resources.
     */
    fun loadImageListener(context: Context, url: String, onLoadImageListener: OnLoadImageListener?) {
        val options = RequestOptions()
                .priority(Priority.HIGH)
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                    ) {
                        onLoadImageListener?.onResourceReady(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        onLoadImageListener?.onResourceReady(BitmapDrawable(null, BitmapFactory.decodeResource(MyApplication.getInstance().resources, android.R.drawable.ic_partial_secure)))
                    }
                })
    }

    /**
     * Entry point used from a fragment. Bottom sheets opened from here go to its child fragment
     * manager.
     */
    fun handleOnItemClick(currentFragment: Fragment, itemObj: ItemNewsKtx) {
        handleOnItemClick(itemObj, currentFragment, null)
    }

    /**
     * Entry point used from an activity. Bottom sheets opened from here go to its support fragment
     * manager.
     */
    fun handleOnItemClick(activity: FragmentActivity, itemObj: ItemNewsKtx) {
        handleOnItemClick(itemObj, null, activity)
    }

    /**
     * Each public entry point passes exactly one of the fragment or the activity. The branches are
     * tried in order, and type is consulted only when contentType matches none of the earlier
     * cases. For example, contentType "video" with type "tivi" opens the video sheet, not the
     * channel. equals with ignoreCase = false is case-sensitive, so "News" matches no branch.
     */
    private fun handleOnItemClick(itemObj: ItemNewsKtx, currentFragment: Fragment?, activity: FragmentActivity? = null) {
        if (itemObj.contentType.equals("interactive", false) || itemObj.contentType.equals("interactive_live", false) || itemObj.contentType.equals("interactive_web", false)
            || itemObj.contentType.equals("my_voucher", false) || itemObj.contentType.equals("checkin_qr", false) || itemObj.contentType.equals("scan_qr", false)
            || itemObj.contentType.equals("chip_campaign", false) || itemObj.contentType.equals("mission", false) || itemObj.contentType.equals("point", false)
            || itemObj.contentType.equals("chip", false) || itemObj.contentType.equals("mission_detail", false) || itemObj.contentType.equals("interactive_voucher", false)
        ) {
            // ItemPopUp takes the contentType, url and title, and the item id is copied onto it
            // afterwards.
            val up = ItemPopUp(itemObj.contentType, itemObj.url, itemObj.title)
            up.id=itemObj.id
            // The activity is preferred. A fragment's activity is null once it is detached, and
            // that null is passed on to clickPopup.
            GeneralUtils.clickPopup(activity ?: currentFragment?.activity, up)
        } else if (itemObj.contentType == "news" || itemObj.contentType == "longform" || itemObj.contentType == "infographic") {
            val fragment = NewsDetailFragment.newInstance(itemObj.id, itemObj.contentType)
            if (currentFragment != null) {
                showBottomSheetDialog(currentFragment, fragment)
            } else if (activity != null) {
                showBottomSheetDialog(activity, fragment)
            }
        } else if (itemObj.contentType == "video" || itemObj.contentType == "audio") {
            val fragment = VideoBoxDetailFragment.newInstance(itemObj.id, itemObj.contentType)
            if (currentFragment != null) {
                showBottomSheetDialog(currentFragment, fragment)
            } else if (activity != null) {
                showBottomSheetDialog(activity, fragment)
            }
        } else if (itemObj.contentType == "") {
            // With an empty contentType, a non-empty categoryId opens that news tab when the host
            // is MainActivity and then stops. If the host is anything else, control falls through
            // and the url is opened instead, if there is one.
            if (!itemObj.categoryId.isNullOrEmpty()) {
                if (currentFragment?.activity is MainActivity) {
                    (currentFragment.activity as MainActivity).openTabNews(
                            itemObj.type,
                            itemObj.categoryId
                    )
                    return
                } else if (activity is MainActivity) {
                    (activity as MainActivity).openTabNews(
                            itemObj.type,
                            itemObj.categoryId
                    )
                    return
                }
            }
            if (!itemObj.url.isNullOrEmpty()) {
                if (currentFragment != null)
                    // requireContext throws IllegalStateException when the fragment is no longer
                    // attached.
                    openLink(currentFragment.requireContext(), itemObj.url)
                else if (activity != null)
                    openLink(activity, itemObj.url)
            }
        } else if (itemObj.type == "tivi" || itemObj.type == "radio") {
            // The channel is built from the item's fields. It is opened only when the host is
            // MainActivity, and any other host does nothing.
            val channel = ItemChannel(itemObj.id, itemObj.thumbnail, itemObj.thumbnail, itemObj.title, itemObj.type, itemObj.url, null, itemObj.webView, itemObj.link)
            // requireActivity throws IllegalStateException for a detached fragment. It runs only
            // when currentFragment is not null.
            if (currentFragment?.requireActivity() is MainActivity) {
                (currentFragment.requireActivity() as MainActivity).openTVFragment(channel)
            } else if (activity is MainActivity) {
                (activity as MainActivity).openTVFragment(channel)
            }
        }
    }

    /**
     * Focus is requested first because showSoftInput acts on a focused view. SHOW_IMPLICIT marks
     * the request as not explicitly made by the user, and the system may decline or later
     * auto-hide it.
     */
    fun showKeyboard(context: Context, editText: EditText?) {
        editText?.requestFocus()
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Uses the EditText's window token. A null EditText passes a null token, and then no keyboard
     * is hidden.
     */
    fun hideKeyboard(context: Context, editText: EditText?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText?.windowToken, 0)
    }

    /**
     * This overload, like all the short showDialog forms, ends in the eight-argument builder. It
     * uses the notification title, a single close button on the left, and no right button.
     */
    fun showDialog(context: Context, messageId: Int) {
        showDialog(
                context,
                true,
                context.getString(R.string.notification),
                context.getString(messageId),
                context.getString(R.string.close),
                null,
                null
        )
    }

    /**
     * A message given as text, with the notification title and a close button.
     */
    fun showDialog(context: Context, message: String?) {
        showDialog(
                context,
                true,
                context.getString(R.string.notification),
                message,
                context.getString(R.string.close),
                null,
                null
        )
    }

    /**
     * Like the text form, but passes the button listener through.
     */
    fun showDialog(
        context: Context,
        message: String?,
        onDialogButtonListener: OnDialogButtonListener? = null
    ) {
        showDialog(
                context,
                true,
                context.getString(R.string.notification),
                message,
                context.getString(R.string.close),
                null,
                onDialogButtonListener
        )
    }

    /**
     * Lets the caller control whether Back cancels the dialog. The title stays the notification
     * string.
     */
    fun showDialog(
        context: Context,
        cancelable: Boolean,
        message: String? = null,
        onDialogButtonListener: OnDialogButtonListener? = null
    ) {
        showDialog(
                context,
                cancelable,
                context.getString(R.string.notification),
                message,
                context.getString(R.string.close),
                null,
                onDialogButtonListener
        )
    }

    /**
     * Lets the caller set both title and message. The close button is still the only button.
     */
    fun showDialog(
        context: Context,
        cancelable: Boolean,
        title: String? = null,
        message: String? = null,
        onDialogButtonListener: OnDialogButtonListener? = null
    ) {
        showDialog(
                context,
                cancelable,
                title,
                message,
                context.getString(R.string.close),
                null,
                onDialogButtonListener
        )
    }

    /**
     * A messageId of 0 means no message, and the message view keeps its layout default.
     */
    fun showDialog(
        context: Context, cancelable: Boolean, titleId: Int, messageId: Int,
        leftButtonTitleId: Int, rightButtonTitleId: Int,
        dialogButtonListener: OnDialogButtonListener?
    ) {
        val message: String? = if (messageId != 0) context.getString(messageId) else null
        showDialog(
                context,
                cancelable,
                titleId,
                message,
                leftButtonTitleId,
                rightButtonTitleId,
                dialogButtonListener
        )
    }

    /**
     * A null titleId gives no title. A button id of 0 gives a null title for that button, which
     * hides it. For example, leftButtonTitleId close and rightButtonTitleId 0 shows only the left
     * button.
     */
    fun showDialog(
        context: Context, cancelable: Boolean, titleId: Int?, message: String?,
        leftButtonTitleId: Int, rightButtonTitleId: Int,
        dialogButtonListener: OnDialogButtonListener?
    ) {
        val title: String? = titleId?.let { context.getString(it) }
        val leftButtonTitle: String? = if (leftButtonTitleId != 0) context.getString(leftButtonTitleId) else null
        val rightButtonTitle: String? = if (rightButtonTitleId != 0) context.getString(rightButtonTitleId) else null
        showDialog(
                context,
                cancelable,
                title,
                message,
                leftButtonTitle,
                rightButtonTitle,
                dialogButtonListener
        )
    }

    /**
     * Tapping outside never cancels dialogs built through this overload.
     */
    fun showDialog(
        context: Context,
        cancelable: Boolean,
        title: String?,
        message: String?,
        leftButtonTitle: String?,
        rightButtonTitle: String?,
        onDialogButtonListener: OnDialogButtonListener?
    ): MyDialog {
        return showDialog(context, cancelable, false, title, message, leftButtonTitle, rightButtonTitle, onDialogButtonListener)
    }

    /**
     * Builds and shows the shared dialog layout and returns it, even if show failed. Each button
     * dismisses the dialog and then calls its listener method. Any dismissal, including one caused
     * by a button, also reaches onDismiss through the dismiss listener.
     */
    fun showDialog(
        context: Context,
        cancelable: Boolean,
        cancelableOutside: Boolean,
        title: String?,
        message: String?,
        leftButtonTitle: String?,
        rightButtonTitle: String?,
        onDialogButtonListener: OnDialogButtonListener?
    ): MyDialog {
        val dialog = MyDialog(context)
        // The window background is transparent so that only the rounded layoutRoot is visible as
        // the dialog's shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A new LayoutParams replaces all the window attributes, keeping only the centre gravity
        // and the slide animation. The size is set afterwards by setLayout.
        val wmlp = WindowManager.LayoutParams()
        wmlp.gravity = Gravity.CENTER
        wmlp.windowAnimations = R.style.DialogAnimationLeftRight
        dialog.window?.attributes = wmlp
        // requestWindowFeature must come before setContentView. Called afterwards, it throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelableOutside)
        dialog.setContentView(R.layout.layout_dialog)
        val screenSize = ScreenSize(context)
        // Integer arithmetic multiplies before it divides. A 1080 px wide screen gives 1080 * 9 /
        // 10 = 972 px, while the height wraps the content.
        dialog.window?.setLayout(
                screenSize.width * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val layoutRoot = dialog.findViewById<View>(R.id.layoutRoot)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
        val buttonLeft = dialog.findViewById<TextView>(R.id.buttonLeft)
        val buttonRight = dialog.findViewById<TextView>(R.id.buttonRight)
        // Clipping to the outline below makes child views follow the rounded corners, not just the
        // background.
        layoutRoot.clipToOutline = true
        layoutRoot.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(outlineView: View, outline: Outline) {
                outline.setRoundRect(0, 0, outlineView.width, outlineView.height, outlineView.resources.getDimension(R.dimen.dimen_7))
            }
        }
        // A null or empty title leaves whatever text the layout gives textTitle.
        if (title != null && title.isNotEmpty()) {
            textTitle.text = title
        }
        if (message != null && message.isNotEmpty()) {
            // The message is parsed as HTML. LinkMovementMethod makes its <a> links clickable
            // inside the dialog.
            setHtmlTextView(message, textMessage)
            textMessage.movementMethod = LinkMovementMethod.getInstance()
        }
        // Each button shows only when its title is non-empty. With both hidden, the dialog can
        // only be closed by Back, and only when it is cancelable.
        if (leftButtonTitle != null && leftButtonTitle.isNotEmpty()) {
            buttonLeft.text = leftButtonTitle
            buttonLeft.visibility = View.VISIBLE
        } else {
            buttonLeft.visibility = View.GONE
        }
        if (rightButtonTitle != null && rightButtonTitle.isNotEmpty()) {
            buttonRight.text = rightButtonTitle
            buttonRight.visibility = View.VISIBLE
        } else {
            buttonRight.visibility = View.GONE
        }
        buttonLeft.setOnClickListener { v: View? ->
            dialog.dismiss()
            if (onDialogButtonListener != null) {
                onDialogButtonListener.onLeftButtonClick()
            }
        }
        buttonRight.setOnClickListener { v: View? ->
            dialog.dismiss()
            onDialogButtonListener?.onRightButtonClick()
        }
        dialog.setOnDismissListener {
            onDialogButtonListener?.onDismiss()
        }
        // show can throw, for example when the activity's window token is already gone. The error
        // is printed and the unshown dialog is still returned.
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }

    /**
     * Uses the please_waiting string as the message.
     */
    fun showLoadingDialog(
        context: Context,
        cancelable: Boolean,
        onCancelListener: OnCancelListener? = null
    ) {
        showLoadingDialog(context, cancelable, R.string.please_waiting, onCancelListener)
    }

    /**
     * Resolves a string resource for the message.
     */
    fun showLoadingDialog(
        context: Context,
        cancelable: Boolean,
        message: Int,
        onCancelListener: OnCancelListener? = null
    ) {
        showLoadingDialog(context, cancelable, context.getString(message), onCancelListener)
    }

    /**
     * Re-shows the shared loadingDialog when it exists, updating its cancelable flag, cancel
     * listener and message. In that path the context argument is not used for the dialog itself. A
     * fresh Dialog bound to the given context is built only when there is none yet, or when
     * re-showing it threw.
     */
    fun showLoadingDialog(
        context: Context,
        cancelable: Boolean, message: String?,
        onCancelListener: OnCancelListener? = null
    ) {
        if (context is Fragment && context.isDetached) return
        // A destroyed or finishing activity has no usable window for a dialog, so the call returns
        // without showing anything.
        if (context is AppCompatActivity && (context.isDestroyed || context.isFinishing)) return
        if (loadingDialog != null) {
            // Only one cancel listener is kept, so the most recent caller's onCancelListener
            // replaces any earlier one.
            loadingDialog?.dismiss()
            loadingDialog?.setCancelable(cancelable)
            // Fires only when the dialog is cancelled, for example by Back while cancelable.
            // hideLoadingDialog dismisses rather than cancels, so it does not trigger this.
            loadingDialog?.setOnCancelListener {
                onCancelListener?.onCancel(true)
            }
            // A tap outside never cancels the loading dialog, whatever cancelable is.
            loadingDialog?.setCanceledOnTouchOutside(false)
            val textMessage = loadingDialog?.findViewById<TextView>(R.id.textMessage)
            if (message != null && message.isNotEmpty()) {
                textMessage?.text = message
                textMessage?.visibility = View.VISIBLE
            } else {
                textMessage?.visibility = View.GONE
            }
            try {
                loadingDialog?.show()
                return
            } catch (e: Exception) {
                // Its screen is gone (a dialog can't show there): a new one is made for this one.
                loadingDialog = null
                e.printStackTrace()
            }
        }
        // A new dialog is created with the current context and then fully configured before its
        // first show.
        loadingDialog = Dialog(context)
        loadingDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Called before setContentView, because requesting a window feature afterwards throws.
        loadingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingDialog?.setCancelable(cancelable)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setContentView(R.layout.layout_loading)
        val progressDrawable = loadingDialog?.findViewById<ProgressBar>(R.id.progressBar)?.progressDrawable
        // SRC_IN recolours the bar's progress drawable to the theme colour and keeps its alpha.
        progressDrawable?.setColorFilter(
                PorterDuffColorFilter(
                        Color.parseColor(ThemeList.bgRadioPickTheme[ThemeList.CURRENT_POSITION]),
                        PorterDuff.Mode.SRC_IN
                )
        )
        val textMessage = loadingDialog?.findViewById<TextView>(R.id.textMessage)
        if (message != null && message.isNotEmpty()) {
            textMessage?.text = message
            textMessage?.visibility = View.VISIBLE
        } else {
            textMessage?.visibility = View.GONE
        }

        loadingDialog?.setOnCancelListener {
            onCancelListener?.onCancel(true)
        }
        // When show throws, the field is set back to null so the next call builds a new dialog.
        try {
            loadingDialog?.show()
        } catch (e: Exception) {
            loadingDialog = null
            e.printStackTrace()
        }
    }

    /**
     * Only dismisses the dialog; the instance is kept for reuse. It does nothing if no loading
     * dialog has been created.
     */
    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Cross-fade with no end listener. A null duration becomes 400 ms inside the full version.
     */
    fun animationCrossFade(view: View, show: Boolean, duration: Long? = 300) {
        animationCrossFade(view, show, duration, null)
    }

    /**
     * Showing starts from alpha 0 and fades in to 1. Hiding keeps the view visible while it fades
     * to 0, then sets it to GONE. Both directions use the view's single ViewPropertyAnimator, so a
     * new call replaces the listener and retargets the alpha of any fade still running.
     */
    fun animationCrossFade(view: View, show: Boolean, duration: Long? = 300,
                           listener: AnimationListener?) {
        if (show) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate()
                    .alpha(1f)
                    .setDuration(duration ?: 400)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            listener?.onAnimationEnd()
                        }
                    })
        } else {
            view.visibility = View.VISIBLE
            view.animate().alpha(0f).setDuration(duration ?: 400).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                    listener?.onAnimationEnd()
                }
            })
        }
    }

    interface AnimationListener {
        fun onAnimationEnd()
    }

    /**
     * If the view is already in the requested state, the listener is called at once and nothing
     * animates. Showing collapses the view to 1 px, measures its natural height, and animates the
     * height up to that value. Hiding animates from the last measured height down to 0. Afterwards
     * the height stays at the final pixel value rather than returning to wrap-content. For
     * example, a 240 px view ends with height 240 when shown and 0 when hidden.
     */
    fun toggleShowView(view: View, show: Boolean, duration: Long? = 300, listener: AnimationListener?
                       = null) {
        if (show) {
            if (view.visibility == View.VISIBLE) {
                listener?.onAnimationEnd()
                return
            }
        } else if (view.visibility == View.GONE) {
            listener?.onAnimationEnd()
            return
        }
        var vh = 0
        if (show) {
            // Only LinearLayout and RelativeLayout params are collapsed to 1 px before the view
            // becomes visible. Other params types keep their height until the first animation
            // frame.
            if (view.layoutParams is LinearLayout.LayoutParams) {
                val params = view.layoutParams as LinearLayout.LayoutParams
                params.height = 1
                view.layoutParams = params
            } else if (view.layoutParams is RelativeLayout.LayoutParams) {
                val params = view.layoutParams as RelativeLayout.LayoutParams
                params.height = 1
                view.layoutParams = params
            }
            // Measuring at the full screen width with an unbounded height gives the height the
            // view wants for that width. That height becomes the animation target.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(Resources.getSystem().displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            vh = view.measuredHeight
            view.visibility = View.VISIBLE
        } else {
            // Hiding relies on the measured height from the last layout pass and does not measure
            // again.
            vh = view.measuredHeight
        }
        val vStart = if (show) 1 else vh
        val vEnd = if (show) vh else 0
        val animator = ValueAnimator.ofInt(vStart, vEnd)
        // Each frame writes the animated value into the height and reassigns layoutParams, which
        // triggers a new layout.
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val params = view.layoutParams
            params.height = value
            view.layoutParams = params
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (show) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
                listener?.onAnimationEnd()
            }
        })
        animator.setDuration(duration ?: 300)
        animator.start()
    }

    /**
     * Does nothing for a null item or a missing url or id. Otherwise it passes the id to
     * ServiceUtil.addShare, then opens the text share chooser with the item's url.
     */
    fun shareApp(context: Context, itemObj: ItemNewsKtx?) {
        if (itemObj == null || itemObj.url.isNullOrEmpty() || itemObj.id.isNullOrEmpty()) return
        ServiceUtil.addShare(context, itemObj.id)
        share(context, itemObj.url)
    }

    /**
     * Loads the current theme's main background image into imageBg through the application
     * instance.
     */
    fun setDefaultImageBackground(context: Context, imageBg: ImageView) {
        val myApplication = MyApplication.getInstance()
        myApplication.loadDrawableImage(context, ThemeList.imageBgMain[ThemeList.CURRENT_POSITION], imageBg)
    }

    /**
     * FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible. Any
     * exception is printed and ignored.
     */
    fun keepScreenOn(activity: FragmentActivity) {
        try {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the keep-screen-on flag so the normal sleep timeout applies again.
     */
    fun removeKeepScreenOn(activity: FragmentActivity) {
        try {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picture-in-picture exists only from Android N. Before that this is false without asking the
     * package manager.
     */
    fun supportVideoPiP(activity: FragmentActivity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        }
        return false
    }

    /**
     * Reads whether the user allows picture-in-picture for this app, which can be switched off per
     * app in system settings. The app-op exists only from Android O, so older versions give false.
     * Android Q and later use unsafeCheckOpNoThrow, older ones checkOpNoThrow. Only MODE_ALLOWED
     * counts as permitted.
     */
    fun hasPermissionPiP(activity: FragmentActivity): Boolean {
        val appOpsManager = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) appOpsManager != null && appOpsManager.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                android.os.Process.myUid(),
                activity.packageName
        ) == AppOpsManager.MODE_ALLOWED else appOpsManager != null && appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), activity.packageName) == AppOpsManager.MODE_ALLOWED
    }

    /**
     * All three conditions must hold: the in-app preference, device support, and the user's
     * app-op. They are checked in that order and stop at the first false.
     */
    fun enableVideoPiP(activity: FragmentActivity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false
        val supportPiP =
            SharedPreferencesManager.isEnableVideoPiP(activity) && supportVideoPiP(
                    activity
            ) && hasPermissionPiP(activity)
        return supportPiP
    }

    /**
     * Builds and shows a one-column list in an expanded bottom sheet, with the row at
     * selectedPosition marked and scrolled into view. Picking a row does not close the sheet; the
     * listener receives the dialog and decides. Any dismissal, whether by the close button, a
     * swipe or Back, reaches listener.onDismiss.
     */
    fun showBottomSheetList(
        context: FragmentActivity,
        title: String,
        itemList: ArrayList<ItemSimpleParam>,
        selectedPosition: Int = -1,
        listener: OnItemSimpleSelected?
    ): BottomSheetDialog {
        val inflater = context.layoutInflater
        val view = inflater.inflate(R.layout.layout_list_bottom_sheet_dialog, null)
        val contextHandler: Context = context
        val dialog = BottomSheetDialog(contextHandler, R.style.BottomSheetDialog)
        dialog.setContentView(view)

        // The parent exists only after setContentView has wrapped the view in the bottom sheet
        // container. That container's params are CoordinatorLayout.LayoutParams, so the cast below
        // holds.
        val parent = view?.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(context.resources.getDimensionPixelSize(R.dimen.dimen_10), 0, context.resources.getDimensionPixelSize(R.dimen.dimen_10), 0)
        parent.layoutParams = params
        val bottomSheetBehavior = dialog.behavior
        // skipCollapsed means a downward drag skips the peek state and dismisses the sheet
        // straight away.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.skipCollapsed = true

        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        if (textTitle != null) {
            textTitle.text = title
        }
        // A GridLayoutManager with span count 1 lays the rows out as a plain vertical list.
        val manager: GridLayoutManager = GridLayoutManager(contextHandler, 1)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView != null) recyclerView.setHasFixedSize(false)
        if (recyclerView != null) recyclerView.itemAnimator = DefaultItemAnimator()
        val adapter = SimpleListviewAdapterKtx(contextHandler, itemList)
        adapter.positionSelected = selectedPosition
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter
        recyclerView?.scrollToPosition(selectedPosition)
        dialog.setDismissWithAnimation(true)
        adapter.onItemClickListener = object : SimpleListviewAdapterKtx.OnItemClickListener {
            override fun onClick(itemObj: ItemSimpleParam, position: Int) {
                listener?.onSelected(itemObj, position, dialog)
            }
        }
        val buttonClose = dialog.findViewById<View>(R.id.buttonClose)
        buttonClose?.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { listener?.onDismiss() }
        dialog.show()
        return dialog
    }

    /**
     * The dialog passed to onSelected lets the receiver dismiss the sheet itself.
     */
    interface OnItemSimpleSelected {
        fun onSelected(itemObj: ItemSimpleParam, position: Int, dialog: BottomSheetDialog)
        fun onDismiss()
    }

    /**
     * Checks a single runtime permission. It is true only when the permission is currently
     * granted.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Stops at the first permission that is not granted. An empty array gives true.
     */
    fun hasPermission(context: Context, permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * From Android R onward the system bars are controlled through WindowInsetsController. Older
     * versions set the equivalent systemUiVisibility flags.
     */
    fun showFullScreen(activity: Activity, fullScreen: Boolean) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            controlWindowInsets(activity, fullScreen)
        } else {
            if (fullScreen) hideSystemUI(activity)
            else showSystemUI(activity)
        }
    }

    /**
     * Hides or shows all system bars through the decor view's inset controller. A null controller,
     * for example before the view is attached, does nothing.
     */
    @RequiresApi(android.os.Build.VERSION_CODES.R)
    private fun controlWindowInsets(activity: Activity, hide: Boolean) {
        val windowInsetController = activity.window.decorView.windowInsetsController
        windowInsetController?.run {
            // values() follows declaration order, so index 0 is SystemBars and index 1 is
            // ShowTransientBarsBySwipe. Reordering either enum changes what is hidden and how the
            // bars come back.
            val systemBar = TypeOption.values()[0].value
            val behavior = BehaviorOption.values()[1].value
            // With ShowTransientBarsBySwipe, a swipe from the edge reveals the hidden bars only
            // briefly; they hide again on their own.
            systemBarsBehavior = behavior
            if (hide) hide(systemBar)
            else show(systemBar)
        }
    }

    // Shows the system bars by clearing the fullscreen flags, keeping only the stable layout flag.
    private fun showSystemUI(activity: Activity) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    // Hides the system bars.
    private fun hideSystemUI(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Reaches the ViewPager2's internal RecyclerView by reflection and multiplies its touch slop.
     * For example, a 24 px slop with distance 7 becomes 168 px of movement before a drag counts as
     * a page swipe. Each call multiplies again, so two calls take 24 to 1176. If a field cannot be
     * found or read, the error is printed and sensitivity is unchanged. As a member extension of
     * AppUtil, it is callable only with AppUtil in scope or imported.
     */
    fun ViewPager2.reduceDragSensitivity(distance: Int = 7) {
        try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(this) as androidx.recyclerview.widget.RecyclerView

            val touchSlopField = androidx.recyclerview.widget.RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField.get(recyclerView) as Int
            touchSlopField.set(recyclerView, touchSlop * distance)     //increase to reduce sensitivity
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The title strings only name the platform constants. controlWindowInsets uses value and picks
     * entries by position.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    enum class BehaviorOption(val title: String, val value: Int) {
        Default("BEHAVIOR_DEFAULT", WindowInsetsController.BEHAVIOR_DEFAULT),
        ShowTransientBarsBySwipe("BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE", WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
    }

    /**
     * Entries are read by index in controlWindowInsets, so their order matters. The
     * WindowInsets.Type calls run when the enum is first used, which needs Android R.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    enum class TypeOption(val title: String, val value: Int) {
        SystemBars("systemBars()", WindowInsets.Type.systemBars()),
        StatusBar("statusBars()", WindowInsets.Type.statusBars()),
        NavigationBar("navigationBars()", WindowInsets.Type.navigationBars()),
    }
}
