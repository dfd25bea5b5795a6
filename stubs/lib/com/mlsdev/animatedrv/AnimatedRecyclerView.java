// Stand-in written for this project for the animated RecyclerView library (com.mlsdev.animatedrv), which isn't
// served: a RecyclerView whose items fade and rise into place, one after another, the first time it lays them
// out and whenever scheduleLayoutAnimation() is called.
package com.mlsdev.animatedrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

public class AnimatedRecyclerView extends RecyclerView {

  public AnimatedRecyclerView(Context context) {
    this(context, null);
  }

  public AnimatedRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnimatedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    AnimationSet item = new AnimationSet(true);
    item.addAnimation(new AlphaAnimation(0f, 1f));
    item.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f));
    item.setDuration(300);
    item.setInterpolator(new DecelerateInterpolator());
    setLayoutAnimation(new LayoutAnimationController(item, 0.15f));
  }
}
