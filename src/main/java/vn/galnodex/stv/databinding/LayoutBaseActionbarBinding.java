/*
 * Binds the layout_base_actionbar layout. inflate builds it and bind wires the fields. buttonBack
 * and textActionBarTitle are looked up and each must exist. layoutActionbar is not looked up: it
 * is the root itself, so getRoot() and layoutActionbar return the same RelativeLayout. A missing
 * child throws with its resource name.
 */
package vn.galnodex.stv.databinding;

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

import vn.galnodex.stv.R;

public final class LayoutBaseActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  /**
   * The same object as rootView, held under the layout's id for this view.
   */
  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final TextView textActionBarTitle;

  private LayoutBaseActionbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull RelativeLayout layoutActionbar, @NonNull TextView textActionBarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutActionbar = layoutActionbar;
    this.textActionBarTitle = textActionBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the view is added below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_base_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseActionbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.textActionBarTitle;
      TextView textActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionBarTitle == null) {
        break missingId;
      }

      // No lookup is needed because the root view carries this id; the cast fails if the root is
      // not a RelativeLayout.
      RelativeLayout layoutActionbar = (RelativeLayout) rootView;
      return new LayoutBaseActionbarBinding((RelativeLayout) rootView, buttonBack, layoutActionbar, textActionBarTitle);
    }
    // id holds whichever of the two lookups failed last, R.id.buttonBack or
    // R.id.textActionBarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
