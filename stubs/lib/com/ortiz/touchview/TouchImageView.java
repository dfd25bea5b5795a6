// Stand-in written for this project for the TouchImageView library (com.ortiz.touchview), which isn't served:
// an ImageView that zooms with two fingers or a double tap (up to 4x) and pans while zoomed. Unzoomed it shows
// the image with its own scale type; resetZoom() goes back to that.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
  private static final float MAX_ZOOM = 4f, DOUBLE_TAP_ZOOM = 2.5f;
  private ScaleType baseScaleType;
  private Matrix matrix;
  private float zoom = 1f;
  private boolean zoomEnabled = true;
  private ScaleGestureDetector scaleDetector;
  private GestureDetector gestureDetector;

  public TouchImageView(Context context) {
    this(context, null);
  }

  public TouchImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    matrix = new Matrix();
    if (baseScaleType == null) baseScaleType = getScaleType();
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector d) {
        zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
        return true;
      }
    });
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        if (zoom > 1f) resetZoom();
        else zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
        return true;
      }

      // A fling does nothing here beyond the drag itself, unlike the library's TouchImageView,
      // whose zoomed image keeps gliding after a fling and slows to a stop.
      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (zoom <= 1f) return false;
        matrix.postTranslate(-dx, -dy);
        fitAndApply();
        return true;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        return performClick();
      }
    });
  }

  public boolean isZoomEnabled() {
    return zoomEnabled;
  }

  public void setZoomEnabled(boolean enabled) {
    zoomEnabled = enabled;
    if (!enabled) resetZoom();
  }

  public float getCurrentZoom() {
    return zoom;
  }

  /** Back to the unzoomed image, drawn with the view's own scale type. */
  public void resetZoom() {
    if (matrix == null) return;
    zoom = 1f;
    matrix.reset();
    if (baseScaleType != null && getScaleType() != baseScaleType) super.setScaleType(baseScaleType);
  }

  @Override
  public void setScaleType(ScaleType scaleType) {
    if (scaleType != ScaleType.MATRIX) {
      baseScaleType = scaleType;
      if (matrix != null) zoom = 1f;
    }
    super.setScaleType(scaleType);
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    resetZoom();
  }

  private void zoomBy(float factor, float focusX, float focusY) {
    if (!zoomEnabled || getDrawable() == null) return;
    if (getScaleType() != ScaleType.MATRIX) {
      Drawable d = getDrawable();
      if (getScaleType() == ScaleType.FIT_XY) { // FIT_XY stretches bounds rather than using a matrix
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
            new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.FILL);
      } else {
        matrix.set(getImageMatrix()); // what the scale type drew, as the start
      }
      super.setScaleType(ScaleType.MATRIX);
    }
    float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
    float f = target / zoom;
    zoom = target;
    matrix.postScale(f, f, focusX, focusY);
    if (zoom <= 1.001f) resetZoom();
    else fitAndApply();
  }

  /** Keeps the zoomed image over the view: centred where it is smaller, edges not pulled inside where larger. */
  private void fitAndApply() {
    Drawable d = getDrawable();
    if (d == null) return;
    RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    matrix.mapRect(r);
    float w = getWidth(), h = getHeight();
    float dx = r.width() <= w ? (w - r.width()) / 2 - r.left : r.left > 0 ? -r.left : r.right < w ? w - r.right : 0;
    float dy = r.height() <= h ? (h - r.height()) / 2 - r.top : r.top > 0 ? -r.top : r.bottom < h ? h - r.bottom : 0;
    matrix.postTranslate(dx, dy);
    setImageMatrix(matrix);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!zoomEnabled || getDrawable() == null) return super.onTouchEvent(event);
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(zoom > 1f || event.getPointerCount() > 1);
    return true;
  }
}
