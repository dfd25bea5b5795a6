/*
 * Wraps the item_left_menu_child layout, a RelativeLayout root holding one title TextView, so
 * callers reach that view through a typed field instead of repeated lookups. Both inflate
 * overloads end in bind, which checks the child and builds the instance; bind can also wrap a view
 * inflated elsewhere.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ItemLeftMenuChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root element.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textLeftMenuChildTitle;

  private ItemLeftMenuChildBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutRoot, @NonNull TextView textLeftMenuChildTitle) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.textLeftMenuChildTitle = textLeftMenuChildTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeftMenuChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftMenuChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the inflated root
    // itself is returned; attaching is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_left_menu_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftMenuChildBinding bind(@NonNull View rootView) {
    // The root itself is the layoutRoot field, so rootView and layoutRoot are the same object; a
    // root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout layoutRoot = (RelativeLayout) rootView;

    TextView textLeftMenuChildTitle = ViewBindings.findChildViewById(rootView, R.id.textLeftMenuChildTitle);
    if (textLeftMenuChildTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.textLeftMenuChildTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemLeftMenuChildBinding((RelativeLayout) rootView, layoutRoot,
        textLeftMenuChildTitle);
  }
}
