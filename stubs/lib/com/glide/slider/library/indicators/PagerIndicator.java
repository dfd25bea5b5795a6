// Stand-in written for this project for the glide slider library (com.glide.slider.library), which isn't
// served: the row of dots under a slider, one per page, the current one drawn as "selected".
package com.glide.slider.library.indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public class PagerIndicator extends LinearLayout {
  private int selectedRes, unselectedRes;
  private int selectedColor = Color.WHITE, unselectedColor = 0x88FFFFFF;
  private int count, selected;

  public PagerIndicator(Context context) {
    this(context, null);
  }

  public PagerIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
  }

  /** Draws the dots with these drawables (resource ids) instead of plain circles. */
  public void setIndicatorStyleResource(int selectedDrawable, int unselectedDrawable) {
    selectedRes = selectedDrawable;
    unselectedRes = unselectedDrawable;
    redraw();
  }

  /** Draws the dots as plain circles of these colours. */
  public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
    this.selectedColor = selectedColor;
    this.unselectedColor = unselectedColor;
    selectedRes = unselectedRes = 0;
    redraw();
  }

  /** Shows one dot per page (none for a single page) with the given one selected. */
  public void setPages(int count, int selected) {
    this.count = count;
    this.selected = selected;
    redraw();
  }

  public void setSelectedPage(int selected) {
    this.selected = selected;
    redraw();
  }

  private void redraw() {
    removeAllViews();
    if (count < 2) return;
    int gap = dp(3);
    for (int i = 0; i < count; i++) {
      ImageView dot = new ImageView(getContext());
      dot.setImageDrawable(dot(i == selected));
      LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp.setMargins(gap, gap, gap, gap);
      addView(dot, lp);
    }
  }

  private Drawable dot(boolean on) {
    int res = on ? selectedRes : unselectedRes;
    Drawable d = res != 0 ? ContextCompat.getDrawable(getContext(), res) : null;
    if (d != null) return d;
    GradientDrawable circle = new GradientDrawable();
    circle.setShape(GradientDrawable.OVAL);
    circle.setColor(on ? selectedColor : unselectedColor);
    circle.setSize(dp(on ? 8 : 6), dp(on ? 8 : 6));
    return circle;
  }

  private int dp(int v) {
    return Math.round(v * getResources().getDisplayMetrics().density);
  }
}
