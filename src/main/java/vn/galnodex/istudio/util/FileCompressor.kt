package vn.galnodex.istudio.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a photo before it is uploaded: at most maxSize pixels on its longer side, JPEG at
 * quality, written next to the app's cache. A file that can't be read is handed back unchanged.
 */
class FileCompressor(private val context: Context?) {
    var maxSize = 1280
    var quality = 80

    fun compressToFile(file: File?): File? {
        if (file == null || context == null || !file.exists()) return file
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) sample *= 2
        val options = BitmapFactory.Options()
        options.inSampleSize = sample
        var bitmap = BitmapFactory.decodeFile(file.absolutePath, options) ?: return file
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer > maxSize) {
            val scale = maxSize.toFloat() / longer
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        }
        val dir = File(context.cacheDir, "compressed")
        dir.mkdirs()
        val out = File(dir, file.nameWithoutExtension + ".jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return out
    }
}
