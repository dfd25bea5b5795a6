/*
 * Custom view that draws a BallPulseIndicator inside its padding. Measuring asks for 24dp plus
 * padding on each side, and size changes give the indicator the padded-in area as its bounds. The
 * view registers as the drawable's callback, so indicator invalidations redraw it. Attach, detach
 * and visibility changes all route through updateAnimation, so the animation runs only while the
 * view is attached and shown.
 */
package vn.galnodex.stv.loadingIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import vn.galnodex.stv.loadingIndicator.indicators.BallPulseIndicator;

/**
 * Shows an animated Indicator (a BallPulseIndicator) inside its padding. The animation runs while
 * the view is attached and shown, and stops when it is hidden or detached. With wrap_content it
 * takes DEFAULT_SIZE_DP on that side.
 */
public class LoadingIndicatorView extends View {
    private static final int DEFAULT_SIZE_DP = 24;

    private Indicator mIndicator;

    public LoadingIndicatorView(Context context) {
        this(context, null);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicator = new BallPulseIndicator();
        // Without this callback, invalidateSelf() from the indicator would reach no view and the
        // animation would not repaint.
        mIndicator.setCallback(this);
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 2.0 the size is 48px, and with 8px padding on every side the wish is
        // 64x64. resolveSize keeps an EXACTLY spec and caps the wish at an AT_MOST limit.
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clamped at 0 so padding larger than the view cannot give the drawable negative bounds.
        int width = Math.max(0, w - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, h - getPaddingTop() - getPaddingBottom());
        mIndicator.setBounds(0, 0, width, height);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The indicator draws from the origin, so this shift places it inside the padding;
        // save/restore undo the shift for later drawing.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mIndicator.draw(canvas);
        canvas.restore();
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Invalidations from this view's own indicator redraw the view; others go to the default
        // handling.
        if (verifyDrawable(drawable)) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the view leaves the window so the animators stop requesting redraws.
        mIndicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // Called from View's constructor too (visibility set from XML), before mIndicator exists.
        if (mIndicator == null) {
            return;
        }
        // isShown() is false if this view or any ancestor is not VISIBLE, so hiding a parent also
        // stops the animation.
        if (isAttachedToWindow() && isShown()) {
            mIndicator.start();
        } else {
            mIndicator.stop();
        }
    }
}
