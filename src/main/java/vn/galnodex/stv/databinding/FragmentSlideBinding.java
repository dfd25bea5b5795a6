/*
 * Wraps the fragment_slide layout: inflate builds the view tree and hands its root to bind, which
 * finds the one required child, a MySliderLayout, and keeps it with the root RelativeLayout in
 * final fields. bind can also be called on a view that was inflated elsewhere.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;
import vn.galnodex.stv.util.MySliderLayout;

public final class FragmentSlideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MySliderLayout sliderLayout;

  private FragmentSlideBinding(@NonNull RelativeLayout rootView,
      @NonNull MySliderLayout sliderLayout) {
    this.rootView = rootView;
    this.sliderLayout = sliderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root, not the parent, so bind gets the
    // layout's top view. A call with attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id set to the view that was not found.
    missingId: {
      id = R.id.sliderLayout;
      MySliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      return new FragmentSlideBinding((RelativeLayout) rootView, sliderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
