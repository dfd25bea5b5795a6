package vn.galnodex.stv.animtextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that changes to a new text through an animation; each subclass is one animation.
 */
public abstract class HTextView extends AppCompatTextView {
    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text, animating from the text shown now. */
    public abstract void animateText(CharSequence text);
}
