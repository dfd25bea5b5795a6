/*
 * Gives typed, non-null access to the views of the fragment_saved_news layout under a
 * RelativeLayout root: an action bar with a back button and a title, a background image and a
 * FrameLayout. Inflation routes through bind, which looks up five children by id in a fixed order
 * and builds the immutable holder through the private constructor. The first child that cannot be
 * found aborts binding with a NullPointerException naming its id.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class FragmentSavedNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final TextView textActionBarTitle;

  /**
   * Private and called only from bind, so each field of a returned instance refers to a view that
   * was found.
   */
  private FragmentSavedNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull FrameLayout frameLayout, @NonNull ImageView imageBg,
      @NonNull RelativeLayout layoutActionbar, @NonNull TextView textActionBarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.frameLayout = frameLayout;
    this.imageBg = imageBg;
    this.layoutActionbar = layoutActionbar;
    this.textActionBarTitle = textActionBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root receives no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root that bind expects, rather than parent.
    View root = inflater.inflate(R.layout.fragment_saved_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order; if both buttonBack and imageBg are absent, only buttonBack is
      // reported, because the block exits at the first miss.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageBg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.textActionBarTitle;
      TextView textActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionBarTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so binding a root of another class
      // throws ClassCastException.
      return new FragmentSavedNewsBinding((RelativeLayout) rootView, buttonBack, frameLayout,
          imageBg, layoutActionbar, textActionBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
