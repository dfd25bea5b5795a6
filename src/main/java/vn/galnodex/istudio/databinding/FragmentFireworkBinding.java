/*
 * Binds fragment_firework: a Lottie animation view, an icon and a notice text under a
 * RelativeLayout root. inflate creates the tree, and bind resolves the three children by id before
 * building the holder.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import vn.galnodex.istudio.R;

public final class FragmentFireworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The element with this id must be a LottieAnimationView or a subclass, or the generic lookup in
   * bind fails with ClassCastException when its result is assigned.
   */
  @NonNull
  public final LottieAnimationView animFirework;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textNotify;

  private FragmentFireworkBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView animFirework, @NonNull ImageView imgIcon, @NonNull RelativeLayout layoutRoot, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.animFirework = animFirework;
    this.imgIcon = imgIcon;
    this.layoutRoot = layoutRoot;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFireworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFireworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the same detached-or-added view. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_firework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFireworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run animFirework, imgIcon, then textNotify, and only the first one missing is named
      // in the exception.
      id = R.id.animFirework;
      LottieAnimationView animFirework = ViewBindings.findChildViewById(rootView, id);
      if (animFirework == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // The root is cast, not searched, so layoutRoot and rootView are one object, and a
      // non-RelativeLayout root fails with ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentFireworkBinding((RelativeLayout) rootView, animFirework, imgIcon, layoutRoot, textNotify);
    }
    // Reached only by a break, with id holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
