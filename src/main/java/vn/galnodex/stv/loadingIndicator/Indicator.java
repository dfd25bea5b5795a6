/*
 * Base for animated loading drawables. start() asks the subclass once for its ValueAnimators and
 * caches them. It attaches the update listener stored for each animator, then starts all of them.
 * stop() detaches all listeners and ends the animators. Frames are drawn with one shared white,
 * anti-aliased paint, and the size comes from the last bounds set.
 */
package vn.galnodex.stv.loadingIndicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A drawable loading animation. A subclass draws one frame in draw(Canvas, Paint), within
 * getWidth() x getHeight() from the origin, and supplies the animators that change what it draws
 * (onCreateAnimators); each animator's update listener, registered with addUpdateListener, is
 * attached while the indicator runs and calls postInvalidate to redraw.
 */
public abstract class Indicator extends Drawable implements Animatable {
    /**
     * Keyed by the exact animator instances returned from onCreateAnimators; a listener stored for
     * any other animator is never attached.
     */
    private final HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> mUpdateListeners = new HashMap<>();
    private final Paint mPaint = new Paint();
    /**
     * Null until the first start(); after that the same list is reused for every restart.
     */
    private ArrayList<ValueAnimator> mAnimators;
    private boolean mStarted;
    /**
     * Starts empty, so getWidth() and getHeight() are 0 until bounds are set.
     */
    private Rect drawBounds = new Rect();

    public Indicator() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Returning null makes start() do nothing, and it will be asked again on the next start.
     */
    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        // A second call for the same animator replaces the earlier listener.
        mUpdateListeners.put(animator, updateListener);
    }

    public void postInvalidate() {
        invalidateSelf();
    }

    public int getWidth() {
        return drawBounds.width();
    }

    public int getHeight() {
        return drawBounds.height();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        draw(canvas, mPaint);
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        // A copy is kept, so the width and height come from the last bounds passed in.
        drawBounds = new Rect(bounds);
    }

    @Override
    public void start() {
        if (mAnimators == null) {
            mAnimators = onCreateAnimators();
        }
        // Repeated start() calls while running are ignored, so listeners are never attached twice.
        if (mStarted || mAnimators == null) {
            return;
        }
        for (ValueAnimator animator : mAnimators) {
            ValueAnimator.AnimatorUpdateListener listener = mUpdateListeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        mStarted = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!mStarted) {
            return;
        }
        for (ValueAnimator animator : mAnimators) {
            // Listeners are removed before end(), so the final value that end() applies triggers
            // no redraw.
            animator.removeAllUpdateListeners();
            animator.end();
        }
        // Non-null mAnimators is guaranteed above, since mStarted only becomes true after the list
        // exists.
        mStarted = false;
    }

    @Override
    public boolean isRunning() {
        return mStarted;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shapes cover only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
