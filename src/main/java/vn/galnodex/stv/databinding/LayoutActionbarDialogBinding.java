/*
 * Holds typed references to the layout_actionbar_dialog layout, whose root is a RelativeLayout.
 * bind looks up four children by id and, when all are present, stores them with the root in a new
 * instance. Otherwise it throws a NullPointerException naming the first missing id. The root is
 * kept private and reached only through getRoot.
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

public final class LayoutActionbarDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  /**
   * Found by a child lookup, so it is a RelativeLayout inside the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout layoutActionbarHeader;

  @NonNull
  public final TextView textActionbarTitle;

  /**
   * Typed as plain View, so a view of any class with this id passes the check.
   */
  @NonNull
  public final View viewLineBottom;

  private LayoutActionbarDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull RelativeLayout layoutActionbarHeader,
      @NonNull TextView textActionbarTitle, @NonNull View viewLineBottom) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutActionbarHeader = layoutActionbarHeader;
    this.textActionbarTitle = textActionbarTitle;
    this.viewLineBottom = viewLineBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionbarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionbarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind needs rather than
    // the parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_actionbar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionbarDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The four lookups run in this order, so if buttonClose and viewLineBottom are both missing,
    // the message names buttonClose.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layoutActionbarHeader;
      RelativeLayout layoutActionbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarHeader == null) {
        break missingId;
      }

      id = R.id.textActionbarTitle;
      TextView textActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionbarTitle == null) {
        break missingId;
      }

      id = R.id.viewLineBottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new LayoutActionbarDialogBinding((RelativeLayout) rootView, buttonClose,
          layoutActionbarHeader, textActionbarTitle, viewLineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
