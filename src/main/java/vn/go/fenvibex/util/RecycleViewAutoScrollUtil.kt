/*
 * Runs a horizontal auto-scroll loop on a RecyclerView, which must use a LinearLayoutManager,
 * through a self-reposting runnable on a main-looper Handler. The constructor attaches a scroll
 * listener. When the last item is fully visible, the listener stops the loop, and after 800 ms the
 * list jumps to position 0 and scrolling resumes 800 ms later. startScroll begins the loop, and
 * cancel removes both runnables and the listener.
 */
package vn.go.fenvibex.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

class RecycleViewAutoScrollUtil(val recycleView: RecyclerView, val context: Context? = null) {
    val duration: Long = 20L
    val pixelsToMove =10
    private var layoutManager: androidx.recyclerview.widget.LinearLayoutManager
    private val SCROLLING_RUNNABLE: Runnable
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    val handlerAutoScroll = Handler(Looper.getMainLooper())
    private val RESTART_RUNNABLE = Runnable {
        recycleView.scrollToPosition(0)
        // Clearing any pending tick first keeps only one loop running.
        handlerAutoScroll.removeCallbacks(SCROLLING_RUNNABLE)
        handlerAutoScroll.postDelayed(SCROLLING_RUNNABLE, 800)
    }

    init {
        // Construction fails unless a LinearLayoutManager is already set.
        layoutManager = recycleView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        SCROLLING_RUNNABLE = object : Runnable {
            override fun run() {
                recycleView.smoothScrollBy(pixelsToMove, 0)
                // Reposting itself keeps the loop going until it is removed, at 10 px every 20 ms,
                // about 500 px per second.
                handlerAutoScroll.postDelayed(this, duration)
            }
        }
        if (onScrollListener == null) {
            onScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Once the last item is fully shown, jump back to the start and resume scrolling
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                        handlerAutoScroll.removeCallbacks(SCROLLING_RUNNABLE)
                        // onScrolled keeps firing at the end, so this keeps only one restart
                        // pending.
                        handlerAutoScroll.removeCallbacks(RESTART_RUNNABLE)
                        handlerAutoScroll.postDelayed(RESTART_RUNNABLE, 800)

                    }
                }
            }
        }
        onScrollListener!!.let { recycleView.addOnScrollListener(it) }
    }

    fun startScroll(delay: Long = 0L){
        // Removing first stops repeated calls from stacking loops and multiplying speed.
        handlerAutoScroll.removeCallbacks(SCROLLING_RUNNABLE)
        handlerAutoScroll.postDelayed(SCROLLING_RUNNABLE, delay)
    }

    fun cancel(){
        handlerAutoScroll.removeCallbacks(SCROLLING_RUNNABLE)
        handlerAutoScroll.removeCallbacks(RESTART_RUNNABLE)
        onScrollListener?.let { recycleView.removeOnScrollListener(it) }
    }
}
