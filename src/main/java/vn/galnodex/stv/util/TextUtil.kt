package vn.galnodex.stv.util

import android.widget.TextView
import vn.galnodex.stv.app.AppUtil

/**
 * Text helpers for Java callers; the work is AppUtil's.
 */
object TextUtil {
    /** Shows input, read as HTML and trimmed, in textView. */
    @JvmStatic
    fun setHtmlTextView(input: String?, textView: TextView?) {
        AppUtil.setHtmlTextView(input, textView)
    }
}
