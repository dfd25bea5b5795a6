/*
 * Gives fragment_slide the library's image slider under the app's package; each of the three
 * constructors only passes its arguments to SliderLayout.
 */
package vn.galnodex.stv.util;

import android.content.Context;
import android.util.AttributeSet;

import com.glide.slider.library.SliderLayout;

/**
 * The image slider of fragment_slide: the library SliderLayout.
 */
public class MySliderLayout extends SliderLayout {
    public MySliderLayout(Context context) {
        super(context);
    }

    /**
     * The constructor the layout inflater calls.
     */
    public MySliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
