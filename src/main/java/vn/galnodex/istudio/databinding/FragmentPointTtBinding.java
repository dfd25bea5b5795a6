/*
 * Exposes the fragment_point_tt layout as one RelativeLayout root plus eight required child views,
 * all non-null once built. Every path to an instance runs through bind: the inflate overloads
 * create the tree and then call it. bind checks each id in declaration order and stops at the
 * first miss, turning it into a NullPointerException with that id's resource name. The root is
 * cast rather than searched for, and it fills both rootView and layoutRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentPointTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChasePoint;

  @NonNull
  public final LinearLayout layoutIntro;

  @NonNull
  public final LinearLayout layoutPointHistory;

  @NonNull
  public final LinearLayout layoutPromotion;

  /**
   * Not searched for: it is the root view cast to RelativeLayout, the same instance as rootView.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textPoint;

  /**
   * Private, so bind is the only way to build a holder. The arguments are positional and several
   * share a type, so bind must pass them in this exact order or fields silently swap.
   */
  private FragmentPointTtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChasePoint, @NonNull LinearLayout layoutIntro, @NonNull LinearLayout layoutPointHistory, @NonNull LinearLayout layoutPromotion, @NonNull RelativeLayout layoutRoot, @NonNull TextView textNotify, @NonNull TextView textPoint) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutActionbar = layoutActionbar;
    this.layoutChasePoint = layoutChasePoint;
    this.layoutIntro = layoutIntro;
    this.layoutPointHistory = layoutPointHistory;
    this.layoutPromotion = layoutPromotion;
    this.layoutRoot = layoutRoot;
    this.textNotify = textNotify;
    this.textPoint = textPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointTtBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout attributes have no container to build params
    // from, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_point_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointTtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonBack;
      // The lookup's generic result is cast to the declared type at this assignment. An id that
      // names a view of another class therefore throws ClassCastException here instead of breaking
      // out.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChasePoint;
      LinearLayout layoutChasePoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutChasePoint == null) {
        break missingId;
      }

      id = R.id.layoutIntro;
      LinearLayout layoutIntro = ViewBindings.findChildViewById(rootView, id);
      // Checks stop at the first miss. If layoutIntro is absent, buttonBack, layoutActionbar and
      // layoutChasePoint have already been found, the block exits with id set to layoutIntro, and
      // the last three ids are never searched.
      if (layoutIntro == null) {
        break missingId;
      }

      id = R.id.layoutPointHistory;
      LinearLayout layoutPointHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointHistory == null) {
        break missingId;
      }

      id = R.id.layoutPromotion;
      LinearLayout layoutPromotion = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromotion == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textPoint;
      TextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentPointTtBinding((RelativeLayout) rootView, buttonBack, layoutActionbar, layoutChasePoint, layoutIntro, layoutPointHistory, layoutPromotion, layoutRoot, textNotify, textPoint);
    }
    // Resolves the numeric id back to its resource name, so the message names the missing view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
