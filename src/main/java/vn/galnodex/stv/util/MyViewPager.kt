package vn.galnodex.stv.util

import android.content.Context
import android.util.AttributeSet

/**
 * The app's name for vn.galnodex.istudio.util.MyViewPager (a ViewPager whose swiping can be
 * turned off with isSwipeEnable), used in layout_header_view_pager.
 */
class MyViewPager : vn.galnodex.istudio.util.MyViewPager
{
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
