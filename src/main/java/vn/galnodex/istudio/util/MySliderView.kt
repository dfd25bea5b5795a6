package vn.galnodex.istudio.util

import android.content.Context
import com.glide.slider.library.slidertypes.BaseSliderView

/**
 * A page of the module's image sliders (home banners, intro, voucher gallery): the slider's page,
 * which screens extend to change its view.
 */
open class MySliderView(context: Context?) : BaseSliderView(context)
