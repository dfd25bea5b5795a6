/*
 * Binds the user dialog layout, whose LinearLayout root holds two Buttons, two TextViews and a
 * divider View. inflate creates the tree and hands its root to bind. bind resolves each child by
 * ID in a fixed order, stops at the first one absent, and otherwise stores them all in an
 * immutable holder. layoutRoot and the private rootView end up as the same object, so getRoot and
 * layoutRoot return one view.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class LayoutDialogUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLeft;

  @NonNull
  public final Button buttonRight;

  /**
   * This is the root view itself, not a child found by ID, so it is always the same instance that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewDivider;

  private LayoutDialogUserBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLeft,
      @NonNull Button buttonRight, @NonNull LinearLayout layoutRoot, @NonNull TextView textMessage,
      @NonNull TextView textTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.layoutRoot = layoutRoot;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogUserBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload never attaches the view and gives the root no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than by the inflater, so bind always receives the
    // layout root rather than the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogUserBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.buttonLeft;
      // Each check assigns id before the lookup, so on a null the break leaves id naming exactly
      // the view that is missing, and later views are never looked up.
      Button buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      Button buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById only searches below the root and
      // could never return it. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new LayoutDialogUserBinding((LinearLayout) rootView, buttonLeft, buttonRight,
          layoutRoot, textMessage, textTitle, viewDivider);
    }
    // Example: a layout lacking only viewDivider passes the first four lookups and fails the
    // fifth, so the message names the viewDivider resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
