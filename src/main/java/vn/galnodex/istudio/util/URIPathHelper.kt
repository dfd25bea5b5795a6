package vn.galnodex.istudio.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/**
 * A file path for a picked picture or video: the file of a file:// Uri, or a copy in the app's
 * cache of a content:// one (its display name kept), which the upload can read.
 */
class URIPathHelper {
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        return try {
            var name = "picked_${System.currentTimeMillis()}"
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) {
                    val shown = File(it.getString(0)).name
                    if (shown.isNotEmpty() && shown != "." && shown != "..") name = shown
                }
            }
            val dir = File(context.cacheDir, "picked")
            dir.mkdirs()
            val file = File(dir, name)
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
