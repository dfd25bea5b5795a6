// Stand-in written for this project for the glide slider library (com.glide.slider.library), which isn't
// served: a pager that wraps around. The adapter it is given is shown many times over in a row, starting in
// the middle, so paging on from the last page reaches the first and back from the first the last.
package com.glide.slider.library.tricks;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class InfiniteViewPager extends ViewPagerEx {
  private static final int LOOPS = 2000;
  private PagerAdapter pages;
  private int realCount;

  public InfiniteViewPager(Context context) {
    super(context);
  }

  public InfiniteViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setAdapter(PagerAdapter adapter) {
    pages = adapter;
    realCount = adapter == null ? 0 : adapter.getCount();
    super.setAdapter(adapter == null ? null : new Looping(adapter));
    if (realCount > 1) super.setCurrentItem(LOOPS / 2 * realCount, false);
  }

  /** Number of distinct pages (the wrapped adapter's count). */
  public int getRealCount() {
    return pages == null ? 0 : pages.getCount();
  }

  /** The distinct page shown at a pager position. */
  public int toReal(int position) {
    int n = getRealCount();
    return n == 0 ? 0 : position % n;
  }

  public int getRealItem() {
    return toReal(getCurrentItem());
  }

  /** Moves to a distinct page within the current round. */
  public void setRealItem(int real, boolean smooth) {
    int n = getRealCount();
    if (n == 0 || real < 0 || real >= n) return;
    setCurrentItem(getCurrentItem() - getRealItem() + real, smooth);
  }

  private void pagesChanged() {
    int old = realCount;
    int real = old == 0 ? 0 : getCurrentItem() % old;
    realCount = getRealCount();
    real = Math.min(real, Math.max(realCount - 1, 0));
    super.setCurrentItem(realCount > 1 ? LOOPS / 2 * realCount + real : 0, false);
  }

  private final class Looping extends PagerAdapter {
    private final PagerAdapter inner;

    Looping(PagerAdapter inner) {
      this.inner = inner;
      inner.registerDataSetObserver(new DataSetObserver() {
        @Override
        public void onChanged() {
          if (pages != Looping.this.inner) return;
          notifyDataSetChanged();
          pagesChanged();
        }
      });
    }

    @Override
    public int getCount() {
      int n = inner.getCount();
      return n > 1 ? n * LOOPS : n;
    }

    private int real(int position) {
      int n = inner.getCount();
      return n == 0 ? position : position % n;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      return inner.instantiateItem(container, real(position));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      inner.destroyItem(container, real(position), object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return inner.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      return POSITION_NONE;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
      inner.startUpdate(container);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
      inner.finishUpdate(container);
    }
  }
}
