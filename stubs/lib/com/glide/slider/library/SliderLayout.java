// Stand-in written for this project for the glide slider library (com.glide.slider.library), which isn't
// served: a slider that shows its BaseSliderView pages in a wrap-around pager with a dot indicator over it,
// and moves to the next page every getDuration() ms while auto-cycling (on from the start).
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.tricks.InfiniteViewPager;
import com.glide.slider.library.tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

  /** How pages move: a plain slide, or squeezed like an accordion. */
  public enum Transformer { Default, Accordion }

  /** Where the dot indicator sits. */
  public enum PresetIndicators { Center_Bottom, Right_Bottom, Left_Bottom, Center_Top, Right_Top, Left_Top }

  private final List<BaseSliderView> sliders = new ArrayList<>();
  private final InfiniteViewPager pager;
  private final PagerIndicator indicator;
  private long duration = 4000;
  private boolean cycling = true, stopWhenTouch, touching;
  private final Runnable tick = () -> {
    if (!touching) moveNextPosition(true);
    schedule();
  };

  private final PagerAdapter adapter = new PagerAdapter() {
    @Override
    public int getCount() {
      return sliders.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      View page = sliders.get(position).getView();
      if (page.getParent() instanceof ViewGroup) ((ViewGroup) page.getParent()).removeView(page);
      container.addView(page);
      return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      return POSITION_NONE;
    }
  };

  public SliderLayout(Context context) {
    this(context, null);
  }

  public SliderLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    pager = new InfiniteViewPager(context);
    addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    indicator = new PagerIndicator(context);
    addView(indicator);
    setPresetIndicator(PresetIndicators.Center_Bottom);
    pager.setAdapter(adapter);
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        indicator.setSelectedPage(pager.toReal(position));
      }
    });
    schedule();
  }

  public void addSlider(BaseSliderView slider) {
    sliders.add(slider);
    pagesChanged();
  }

  public void removeAllSliders() {
    sliders.clear();
    pagesChanged();
  }

  private void pagesChanged() {
    adapter.notifyDataSetChanged();
    indicator.setPages(sliders.size(), pager.getRealItem());
  }

  public PagerIndicator getPagerIndicator() {
    return indicator;
  }

  public void setPresetIndicator(PresetIndicators preset) {
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    String name = preset.name();
    lp.addRule(name.endsWith("Top") ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
    lp.addRule(name.startsWith("Center") ? CENTER_HORIZONTAL : name.startsWith("Left") ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
    int margin = Math.round(8 * getResources().getDisplayMetrics().density);
    lp.setMargins(margin, margin, margin, margin);
    indicator.setLayoutParams(lp);
  }

  public void setPresetTransformer(Transformer transformer) {
    if (transformer == Transformer.Accordion) {
      pager.setPageTransformer(true, (page, position) -> {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(p < 0 ? 0 : page.getWidth());
        page.setScaleX(1f - Math.abs(p));
      });
    } else {
      pager.setPageTransformer(false, null);
      for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).setScaleX(1f);
    }
  }

  public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
    pager.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float offset, int offsetPixels) {
        listener.onPageScrolled(pager.toReal(position), offset, offsetPixels);
      }

      @Override
      public void onPageSelected(int position) {
        listener.onPageSelected(pager.toReal(position));
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        listener.onPageScrollStateChanged(state);
      }
    });
  }

  public int getCurrentPosition() {
    return pager.getRealItem();
  }

  public void setCurrentPosition(int position) {
    pager.setRealItem(position, true);
  }

  public void moveNextPosition(boolean smooth) {
    if (sliders.size() > 1) pager.setCurrentItem(pager.getCurrentItem() + 1, smooth);
  }

  public long getDuration() {
    return duration;
  }

  /** Time each page stays while auto-cycling, in ms. */
  public void setDuration(long duration) {
    this.duration = duration;
    schedule();
  }

  public void startAutoCycle() {
    cycling = true;
    schedule();
  }

  public void stopAutoCycle() {
    cycling = false;
    removeCallbacks(tick);
  }

  /** true: a touch stops auto-cycling; false: cycling only waits while the finger is down. */
  public void stopCyclingWhenTouch(boolean stop) {
    stopWhenTouch = stop;
  }

  private void schedule() {
    removeCallbacks(tick);
    if (cycling) postDelayed(tick, duration);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    int action = ev.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      if (stopWhenTouch) stopAutoCycle();
      touching = true;
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      touching = false;
      if (cycling) schedule();
    }
    return super.dispatchTouchEvent(ev);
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
