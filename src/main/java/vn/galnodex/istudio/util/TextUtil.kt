package vn.galnodex.istudio.util

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Text helpers of the module: numbers in the Vietnamese style (1.250.000), two-digit counters and
 * the small HTML snippets the screens put into TextViews.
 */
object TextUtil {

    /**
     * Thousands grouped by dots: 1250000 becomes "1.250.000".
     */
    fun formatPoint(value: Int): String {
        val symbols = DecimalFormatSymbols(Locale.US)
        symbols.groupingSeparator = '.'
        return DecimalFormat("#,###", symbols).format(value.toLong())
    }

    /**
     * At least two digits: 3 becomes "03", 12 stays "12".
     */
    fun formatIndex(value: Int): String {
        return if (value in 0..9) "0$value" else value.toString()
    }

    /**
     * The text wrapped in HTML for a colour ("#RRGGBB", or none), bold and underline.
     */
    fun getStringHtmlStype(text: String?, color: String?, isBold: Boolean, isUnderline: Boolean): String {
        var result = text ?: ""
        if (isBold) result = "<b>$result</b>"
        if (isUnderline) result = "<u>$result</u>"
        if (!color.isNullOrEmpty()) result = "<font color='$color'>$result</font>"
        return result
    }

    /**
     * As above with the colour given as a colour resource.
     */
    fun getStringHtmlStype(context: Context, text: String?, colorRes: Int, isBold: Boolean, isUnderline: Boolean): String {
        val color = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorRes))
        return getStringHtmlStype(text, color, isBold, isUnderline)
    }

    fun getHtmlFormat(text: String?): Spanned {
        val html = text ?: ""
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }

    /**
     * Shows HTML text; a null text empties the view.
     */
    fun setHtmlTextView(text: String?, textView: TextView?) {
        textView ?: return
        textView.text = if (text.isNullOrEmpty()) "" else getHtmlFormat(text)
    }
}
