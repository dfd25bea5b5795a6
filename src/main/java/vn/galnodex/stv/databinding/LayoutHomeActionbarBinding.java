/*
 * Binds the layout_home_actionbar layout, which has a RelativeLayout root, to typed fields for
 * three ImageViews and one TextView. Callers get an instance either from inflate, which inflates
 * the layout and then calls bind, or from bind on an existing root. bind resolves the four views
 * in a fixed order and fails fast on the first one it cannot find, so a live instance never holds
 * a null view.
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

public final class LayoutHomeActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonInteractive;

  /**
   * buttonSTV is declared as a TextView, unlike the other buttons, so its text and click handling
   * go through the TextView API.
   */
  @NonNull
  public final TextView buttonSTV;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final ImageView imageLogoActionbar;

  private LayoutHomeActionbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonInteractive, @NonNull TextView buttonSTV,
      @NonNull ImageView buttonSearch, @NonNull ImageView imageLogoActionbar) {
    this.rootView = rootView;
    this.buttonInteractive = buttonInteractive;
    this.buttonSTV = buttonSTV;
    this.buttonSearch = buttonSearch;
    this.imageLogoActionbar = imageLogoActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_* attributes on the XML root until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so root stays the inflated RelativeLayout. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_home_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeActionbarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a jump to the error path, and id still names
    // the view that was missing.
    missingId: {
      id = R.id.buttonInteractive;
      ImageView buttonInteractive = ViewBindings.findChildViewById(rootView, id);
      if (buttonInteractive == null) {
        break missingId;
      }

      id = R.id.buttonSTV;
      TextView buttonSTV = ViewBindings.findChildViewById(rootView, id);
      if (buttonSTV == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.imageLogoActionbar;
      ImageView imageLogoActionbar = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoActionbar == null) {
        break missingId;
      }

      // All four lookups succeeded by this point. The root must be a RelativeLayout, otherwise the
      // cast throws.
      return new LayoutHomeActionbarBinding((RelativeLayout) rootView, buttonInteractive, buttonSTV,
          buttonSearch, imageLogoActionbar);
    }
    // Example: if only imageLogoActionbar is absent, the three earlier views were found but are
    // discarded, and the message names :id/imageLogoActionbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
