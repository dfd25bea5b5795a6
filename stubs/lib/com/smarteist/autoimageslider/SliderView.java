// Stand-in written for this project for the auto image slider library (com.smarteist.autoimageslider), which
// isn't served: a pager over a SliderViewAdapter with a row of dots at the bottom; once startAutoCycle() is
// called it moves to the next page every few seconds, back to the first after the last.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
  private static final long INTERVAL_MS = 3000;
  private final ViewPager pager;
  private final LinearLayout dots;
  private SliderViewAdapter<?> adapter;
  private IndicatorAnimationType indicatorAnimation = IndicatorAnimationType.NONE;
  private int selectedColor = Color.WHITE, unselectedColor = 0x88FFFFFF;
  private boolean cycling;
  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      drawDots();
    }
  };
  private final Runnable tick = this::next;

  public SliderView(Context context) {
    this(context, null);
  }

  public SliderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SliderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    pager = new ViewPager(context);
    addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    dots = new LinearLayout(context);
    dots.setGravity(Gravity.CENTER);
    int margin = dp(8);
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    lp.setMargins(margin, margin, margin, margin);
    addView(dots, lp);
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        selectDot(position, true);
      }
    });
  }

  public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
    if (adapter != null) adapter.unregisterDataSetObserver(observer);
    adapter = sliderAdapter;
    pager.setAdapter(sliderAdapter);
    if (sliderAdapter != null) sliderAdapter.registerDataSetObserver(observer);
    drawDots();
  }

  public void setIndicatorAnimation(IndicatorAnimationType type) {
    indicatorAnimation = type;
  }

  public void setSliderTransformAnimation(SliderAnimations animation) {
    if (animation == SliderAnimations.CUBEINROTATIONTRANSFORMATION) {
      pager.setPageTransformer(true, (page, position) -> {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setCameraDistance(20000);
        page.setPivotX(p < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(90f * p);
      });
    } else {
      pager.setPageTransformer(false, null);
      for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).setRotationY(0);
    }
  }

  public void setIndicatorSelectedColor(int color) {
    selectedColor = color;
    drawDots();
  }

  public void startAutoCycle() {
    cycling = true;
    schedule();
  }

  private void next() {
    int n = adapter == null ? 0 : adapter.getCount();
    if (n > 1) {
      int next = (pager.getCurrentItem() + 1) % n;
      pager.setCurrentItem(next, next != 0);
    }
    schedule();
  }

  private void schedule() {
    removeCallbacks(tick);
    if (cycling) postDelayed(tick, INTERVAL_MS);
  }

  private void drawDots() {
    dots.removeAllViews();
    int n = adapter == null ? 0 : adapter.getCount();
    if (n < 2) return;
    for (int i = 0; i < n; i++) {
      View dot = new View(getContext());
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
      lp.setMargins(dp(3), 0, dp(3), 0);
      dots.addView(dot, lp);
    }
    selectDot(pager.getCurrentItem(), false);
  }

  private void selectDot(int position, boolean animate) {
    for (int i = 0; i < dots.getChildCount(); i++) {
      View dot = dots.getChildAt(i);
      boolean on = i == position;
      GradientDrawable circle = new GradientDrawable();
      circle.setShape(GradientDrawable.OVAL);
      circle.setColor(on ? selectedColor : unselectedColor);
      dot.setBackground(circle);
      float scale = on ? 1.3f : 1f;
      // SLIDE here only scales the selected dot up in place, unlike the library's SLIDE animation,
      // where the selected dot moves sideways from the old position to the new one.
      if (animate && indicatorAnimation == IndicatorAnimationType.SLIDE) {
        dot.animate().scaleX(scale).scaleY(scale).setDuration(250).start();
      } else {
        dot.setScaleX(scale);
        dot.setScaleY(scale);
      }
    }
  }

  private int dp(int v) {
    return Math.round(v * getResources().getDisplayMetrics().density);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    schedule();
  }

  @Override
  protected void onDetachedFromWindow() {
    removeCallbacks(tick);
    super.onDetachedFromWindow();
  }
}
