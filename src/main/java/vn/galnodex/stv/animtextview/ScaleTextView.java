package vn.galnodex.stv.animtextview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * Changes text by scaling: the old characters shrink and fade out where they stood, while the new
 * ones grow from nothing to full size in their places, one after another from the first. Each
 * character takes CHAR_TIME ms and the next one starts CHAR_TIME / MOST_COUNT ms later.
 */
public class ScaleTextView extends HTextView {
    private static final float CHAR_TIME = 400f;
    private static final int MOST_COUNT = 20;

    private final TextPaint mDrawPaint = new TextPaint();
    private ValueAnimator mAnimator;
    private float mProgress = 1f;
    private long mDuration;

    // The old text's characters and where they were drawn: x, and y of the baseline.
    private CharSequence mOldText = "";
    private float[] mOldX = new float[0];
    private float[] mOldY = new float[0];

    public ScaleTextView(Context context) {
        super(context);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void animateText(CharSequence text) {
        if (text == null) {
            text = "";
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        captureOldText();
        setText(text);

        int length = Math.max(1, getText().length());
        mDuration = (long) (CHAR_TIME + CHAR_TIME / MOST_COUNT * (length - 1));
        mProgress = 0f;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mProgress = 1f;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mProgress = 1f;
                invalidate();
            }
        });
        mAnimator.start();
    }

    /** Remembers the characters on screen now and their positions, before the text changes. */
    private void captureOldText() {
        Layout layout = getLayout();
        if (layout == null) {
            mOldText = "";
            mOldX = new float[0];
            mOldY = new float[0];
            return;
        }
        // The layout's text is what is drawn (after transformations such as all caps).
        CharSequence shown = layout.getText();
        float offsetX = getCompoundPaddingLeft();
        float offsetY = getExtendedPaddingTop() + getVerticalOffset(layout);
        int length = shown.length();
        float[] x = new float[length];
        float[] y = new float[length];
        for (int i = 0; i < length; i++) {
            x[i] = offsetX + layout.getPrimaryHorizontal(i);
            y[i] = offsetY + layout.getLineBaseline(layout.getLineForOffset(i));
        }
        mOldText = shown.toString();
        mOldX = x;
        mOldY = y;
    }

    /** The space TextView leaves above the text for its vertical gravity. */
    private int getVerticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        if (gravity == Gravity.TOP || textHeight >= box) {
            return 0;
        }
        return gravity == Gravity.BOTTOM ? box - textHeight : (box - textHeight) >> 1;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        Layout layout = getLayout();
        if (mProgress >= 1f || layout == null) {
            super.onDraw(canvas);
            return;
        }
        float elapsed = mProgress * mDuration;
        mDrawPaint.set(getPaint());
        mDrawPaint.setColor(getCurrentTextColor());
        float textSize = getPaint().getTextSize();

        // Old characters shrink and fade together during the first CHAR_TIME.
        float oldScale = 1f - Math.min(1f, elapsed / CHAR_TIME);
        if (oldScale > 0f) {
            for (int i = 0; i < mOldText.length(); i++) {
                drawChar(canvas, mOldText, i, mOldX[i], mOldY[i], textSize, oldScale);
            }
        }

        // New characters grow one after another.
        CharSequence shown = layout.getText();
        float offsetX = getCompoundPaddingLeft();
        float offsetY = getExtendedPaddingTop() + getVerticalOffset(layout);
        for (int i = 0; i < shown.length(); i++) {
            float scale = (elapsed - CHAR_TIME * i / MOST_COUNT) / CHAR_TIME;
            scale = Math.max(0f, Math.min(1f, scale));
            if (scale <= 0f) {
                continue;
            }
            float x = offsetX + layout.getPrimaryHorizontal(i);
            float y = offsetY + layout.getLineBaseline(layout.getLineForOffset(i));
            drawChar(canvas, shown, i, x, y, textSize, scale);
        }
    }

    /** Draws character i at the given scale, centred on the space it takes at full size. */
    private void drawChar(Canvas canvas, CharSequence text, int i, float x, float y, float textSize, float scale) {
        char c = text.charAt(i);
        if (Character.isWhitespace(c) || Character.isLowSurrogate(c)) {
            return;
        }
        int end = Character.isHighSurrogate(c) && i + 1 < text.length() ? i + 2 : i + 1;
        mDrawPaint.setTextSize(textSize);
        float fullWidth = mDrawPaint.measureText(text, i, end);
        mDrawPaint.setTextSize(textSize * scale);
        mDrawPaint.setAlpha((int) (Color.alpha(getCurrentTextColor()) * scale));
        float width = mDrawPaint.measureText(text, i, end);
        canvas.drawText(text, i, end, x + (fullWidth - width) / 2, y, mDrawPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
