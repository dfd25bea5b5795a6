/*
 * Works as a ViewPager whose user swiping can be turned off through isSwipeEnable: when it is
 * false both touch hooks return false, so the pager neither intercepts nor consumes touches and
 * they reach the child views.
 */
package vn.galnodex.istudio.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

open class MyViewPager : ViewPager
{
	var isSwipeEnable = true

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	override fun onTouchEvent(event: MotionEvent): Boolean
	{
		return if (isSwipeEnable) {
			super.onTouchEvent(event)
		} else {
			false
		}
	}
	override fun onInterceptTouchEvent(event: MotionEvent): Boolean
	{
		return if (isSwipeEnable) {
			super.onInterceptTouchEvent(event)
		} else {
			false
		}
	}
}
