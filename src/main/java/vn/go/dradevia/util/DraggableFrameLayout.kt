/*
 * Touches reach onInterceptTouchEvent first, which records the down point and, once a move passes
 * the slop, takes the gesture away from child views; onTouchEvent applies the same steps to
 * touches that land on the frame itself. Both paths share downRawX/Y, startX/Y and dragging, which
 * startTouch resets on every ACTION_DOWN. Positions are computed from raw screen coordinates, so
 * the frame's own movement does not skew the finger offset.
 */
package vn.go.dradevia.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * The floating icon's frame (IconFragment layoutIcon): while isDraggable, a finger moves it around
 * inside its parent; a touch that doesn't move past the touch slop stays a tap (its click listener).
 */
class DraggableFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isDraggable: Boolean = true

    /**
     * Distance in pixels a finger may move before a touch stops counting as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    /**
     * True from the first move past the slop until up or cancel; while it is set, moves reposition
     * the frame and the release is consumed, so no click fires.
     */
    private var dragging = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!isDraggable) return super.onInterceptTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(event)
            MotionEvent.ACTION_MOVE -> if (passedSlop(event)) {
                dragging = true
                return true
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isDraggable) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startTouch(event)
                // Lets FrameLayout start its pressed state and click tracking; returning true
                // keeps the rest of the gesture coming here even when super would decline it.
                super.onTouchEvent(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && passedSlop(event)) {
                    dragging = true
                    // Drops the pending press, so lifting the finger after a drag does not fire
                    // the click listener.
                    cancelPress(event)
                }
                if (dragging) {
                    // Example: frame at x=100, finger down at rawX=300 and now at rawX=340, so
                    // newX = 100 + 340 - 300 = 140.
                    moveTo(startX + event.rawX - downRawX, startY + event.rawY - downRawY)
                    return true
                }
            }
            // An up with no drag falls through to super, which performs the click.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                cancelPress(event)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun startTouch(event: MotionEvent) {
        downRawX = event.rawX
        downRawY = event.rawY
        startX = x
        startY = y
        dragging = false
    }

    /**
     * Strict comparison, so a move of exactly touchSlop still counts as a tap.
     */
    private fun passedSlop(event: MotionEvent): Boolean =
        Math.abs(event.rawX - downRawX) > touchSlop || Math.abs(event.rawY - downRawY) > touchSlop

    private fun cancelPress(event: MotionEvent) {
        // Works on a copy, so the caller's event keeps its action; recycle returns the copy to the
        // pool.
        val cancel = MotionEvent.obtain(event)
        cancel.action = MotionEvent.ACTION_CANCEL
        super.onTouchEvent(cancel)
        cancel.recycle()
    }

    /**
     * Keeps the whole frame inside its parent.
     */
    private fun moveTo(newX: Float, newY: Float) {
        val parentView = parent as? View
        // Example: parent 1080 wide and frame 200 wide gives maxX 880; a frame wider than its
        // parent gives 0, which pins x at 0.
        val maxX = ((parentView?.width ?: 0) - width).coerceAtLeast(0).toFloat()
        val maxY = ((parentView?.height ?: 0) - height).coerceAtLeast(0).toFloat()
        // Without a View parent there are no bounds, so the position is used unclamped.
        x = if (parentView == null) newX else newX.coerceIn(0f, maxX)
        y = if (parentView == null) newY else newY.coerceIn(0f, maxY)
    }
}
