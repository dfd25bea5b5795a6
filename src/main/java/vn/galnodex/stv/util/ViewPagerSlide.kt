package vn.galnodex.stv.util

import android.content.Context
import android.util.AttributeSet

/**
 * The pager of layout_header_slider_new_style: a ViewPager whose sliding can be turned off with
 * isSwipeEnable (vn.galnodex.istudio.util.MyViewPager).
 */
class ViewPagerSlide : vn.galnodex.istudio.util.MyViewPager
{
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
