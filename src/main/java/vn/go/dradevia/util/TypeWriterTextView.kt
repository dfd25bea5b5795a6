/*
 * Shows HTML-formatted text one character at a time in a TextView. animateText parses the input
 * through getHtmlFormat and starts a java.util.Timer that ticks every mDelay milliseconds on a
 * background thread. Each tick posts a longer prefix to the main looper, because views may only be
 * changed there. mText and mIndex are shared between caller and timer thread. setCharacterDelay
 * takes effect on the next animateText call, and stopAnimate cancels the running timer.
 */
package vn.go.dradevia.util

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask

class TypeWriterTextView : TextView {
    internal lateinit var mText: CharSequence
    private var mIndex = 0
    private var timer: Timer? = null
    private var mDelay: Long = 150

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun animateText(txt: CharSequence?) {
        mText = getHtmlFormat("$txt")
        mIndex = 0
        text = ""
        timer?.cancel()
        timer?.purge()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                val index = mIndex++
                val source = mText
                // index runs from 0 to length inclusive, so a 3-character text shows 0, 1, 2 and 3
                // characters and the timer stops on the fifth tick.
                if (index <= source.length) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        // The identity check drops posts still queued from an earlier call once
                        // animateText has replaced mText.
                        if (mText === source) text = source.subSequence(0, index)
                    }
                } else {
                    timer?.cancel()
                    timer?.purge()
                }
            }
        }, 0, mDelay)
    }

    fun setCharacterDelay(m: Long) {
        mDelay = m
    }

    @Suppress("DEPRECATION")
    fun getHtmlFormat(str: String?): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
            str ?: "", Html.FROM_HTML_MODE_LEGACY
        )
        else Html.fromHtml(str ?: "")

    fun stopAnimate() {
        try {
            timer?.cancel()
            timer?.purge()
        } catch (_: Exception) {

        }
    }
}
