// Stand-in written for this project for the glide slider library (com.glide.slider.library), which isn't
// served: one page of a SliderLayout. getView() builds the page (an image loaded with Glide, a progress bar
// until it arrives, an empty description strip at the bottom) each time it is called; subclasses may
// override it.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BaseSliderView {

  public interface OnSliderClickListener {
    void onSliderClick(BaseSliderView slider);
  }

  protected final Context context;
  private String url;
  private int imageRes;
  private boolean progressBarVisible = true;
  private OnSliderClickListener onSliderClickListener;

  public BaseSliderView(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  public BaseSliderView image(String url) {
    this.url = url;
    this.imageRes = 0;
    return this;
  }

  public BaseSliderView image(int drawableRes) {
    this.imageRes = drawableRes;
    this.url = null;
    return this;
  }

  public BaseSliderView setProgressBarVisible(boolean visible) {
    progressBarVisible = visible;
    return this;
  }

  public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
    onSliderClickListener = listener;
    return this;
  }

  /**
   * The page: the image, a centred progress bar and the description strip, a LinearLayout that carries the
   * id R.id.glide_slider_description_layout when the app defines that id.
   */
  public View getView() {
    FrameLayout root = new FrameLayout(context);
    ImageView image = new ImageView(context);
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ProgressBar progress = new ProgressBar(context);
    progress.setVisibility(progressBarVisible ? View.VISIBLE : View.GONE);
    root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    LinearLayout description = new LinearLayout(context);
    int id = context.getResources().getIdentifier("glide_slider_description_layout", "id", context.getPackageName());
    if (id != 0) description.setId(id);
    description.setBackgroundColor(0x77000000);
    root.addView(description, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    root.setOnClickListener(v -> {
      if (onSliderClickListener != null) onSliderClickListener.onSliderClick(this);
    });
    loadImage(image, progress);
    return root;
  }

  /** Loads the page's image into target with Glide and hides progress when it arrives or fails. */
  protected void loadImage(ImageView target, View progress) {
    if (url == null && imageRes == 0) {
      progress.setVisibility(View.GONE);
      return;
    }
    RequestBuilder<Drawable> request = url != null ? Glide.with(target).load(url) : Glide.with(target).load(imageRes);
    request.listener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> t, boolean first) {
        progress.setVisibility(View.GONE);
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource source, boolean first) {
        progress.setVisibility(View.GONE);
        return false;
      }
    }).into(target);
  }
}
