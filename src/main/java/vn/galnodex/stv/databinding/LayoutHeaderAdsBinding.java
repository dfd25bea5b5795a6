/*
 * Binds the header-ads layout: a LinearLayout root with a child LinearLayout and a TextView.
 * inflate creates the tree and passes its root to bind, which finds both children by ID, throws if
 * either is absent, and wraps them with the root in an immutable holder.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class LayoutHeaderAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAdsContent;

  @NonNull
  public final TextView textTitle;

  private LayoutHeaderAdsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAdsContent, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.layoutAdsContent = layoutAdsContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaching at inflate time keeps the returned view as the layout root rather than
    // parent. parent only lends LayoutParams, and it must not be null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_header_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderAdsBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.layoutAdsContent;
      // findChildViewById searches only beneath the root, and layoutAdsContent is checked first.
      // If both children are absent, the exception names layoutAdsContent.
      LinearLayout layoutAdsContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsContent == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutHeaderAdsBinding((LinearLayout) rootView, layoutAdsContent, textTitle);
    }
    // Example: with layoutAdsContent present but textTitle absent, id is R.id.textTitle, and the
    // message ends in package:id/textTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
