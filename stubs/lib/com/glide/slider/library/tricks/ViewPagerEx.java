// Stand-in written for this project for the glide slider library (com.glide.slider.library), which isn't
// served: the slider's pager, an androidx ViewPager with the listener type the callers implement.
package com.glide.slider.library.tricks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

  /** Page change callbacks (scrolled, selected, scroll state), as on ViewPager. */
  public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {}

  public ViewPagerEx(Context context) {
    super(context);
  }

  public ViewPagerEx(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
