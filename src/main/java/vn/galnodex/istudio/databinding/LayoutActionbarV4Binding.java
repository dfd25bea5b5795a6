/*
 * Gives typed access to the views of the layout_actionbar_v4 layout: a back ImageView and a title
 * TextView inside a RelativeLayout root. inflate builds the tree and delegates to bind, which
 * finds both children or throws naming the one it could not find.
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

import vn.galnodex.istudio.R;

public final class LayoutActionbarV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView textTitleActionBar;

  private LayoutActionbarV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView textTitleActionBar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.textTitleActionBar = textTitleActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is this layout's own. It is attached only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_actionbar_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionbarV4Binding bind(@NonNull View rootView) {
    int id;
    // buttonBack is looked up first, so when both views are absent the error names buttonBack. A
    // null lookup breaks out with id still set to the missing view.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.textTitleActionBar;
      TextView textTitleActionBar = ViewBindings.findChildViewById(rootView, id);
      if (textTitleActionBar == null) {
        break missingId;
      }

      // The root is cast rather than searched, and the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new LayoutActionbarV4Binding((RelativeLayout) rootView, buttonBack, textTitleActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
