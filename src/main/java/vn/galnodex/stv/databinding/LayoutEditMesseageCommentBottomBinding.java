/*
 * Binds the comment-editing bottom layout, whose CoordinatorLayout root contains an ImageView, a
 * TextView, an EditText and a LinearLayout. inflate builds the tree and passes its root to bind.
 * bind resolves the four children by ID in a fixed order, throws on the first one absent, and
 * builds the immutable holder. coordinatorLayoutCommentBottomSwipe is the root itself, so it and
 * getRoot refer to the same view.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class LayoutEditMesseageCommentBottomBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView buttonCloseCommentBottomSwipe;

  /**
   * This view is declared as a TextView, not a Button, and the lookup in bind is cast to that
   * type.
   */
  @NonNull
  public final TextView buttonSendCommentBottomSwipe;

  /**
   * Always the same instance as rootView; it is not looked up by ID.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayoutCommentBottomSwipe;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final LinearLayout layoutCommentBottomSwipe;

  private LayoutEditMesseageCommentBottomBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView buttonCloseCommentBottomSwipe,
      @NonNull TextView buttonSendCommentBottomSwipe,
      @NonNull CoordinatorLayout coordinatorLayoutCommentBottomSwipe,
      @NonNull EditText editMessage, @NonNull LinearLayout layoutCommentBottomSwipe) {
    this.rootView = rootView;
    this.buttonCloseCommentBottomSwipe = buttonCloseCommentBottomSwipe;
    this.buttonSendCommentBottomSwipe = buttonSendCommentBottomSwipe;
    this.coordinatorLayoutCommentBottomSwipe = coordinatorLayoutCommentBottomSwipe;
    this.editMessage = editMessage;
    this.layoutCommentBottomSwipe = layoutCommentBottomSwipe;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditMesseageCommentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used here, so the view stays detached and its root layout_* attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditMesseageCommentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout's root instead of parent,
    // which bind requires. A given parent only provides LayoutParams until addView runs. A null
    // parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.layout_edit_messeage_comment_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditMesseageCommentBottomBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.buttonCloseCommentBottomSwipe;
      // findChildViewById only looks below the root. The four lookups run in this order, so when
      // several children are absent, the earliest in this order is the one reported.
      ImageView buttonCloseCommentBottomSwipe = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseCommentBottomSwipe == null) {
        break missingId;
      }

      id = R.id.buttonSendCommentBottomSwipe;
      TextView buttonSendCommentBottomSwipe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendCommentBottomSwipe == null) {
        break missingId;
      }

      // Because the root cannot be found by searching its own children, it is cast directly. A
      // root that is not a CoordinatorLayout throws ClassCastException here, before the remaining
      // lookups run.
      CoordinatorLayout coordinatorLayoutCommentBottomSwipe = (CoordinatorLayout) rootView;

      id = R.id.editMessage;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.layoutCommentBottomSwipe;
      LinearLayout layoutCommentBottomSwipe = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentBottomSwipe == null) {
        break missingId;
      }

      // This line is reached only after all four lookups return non-null views. This makes the
      // @NonNull fields hold.
      return new LayoutEditMesseageCommentBottomBinding((CoordinatorLayout) rootView,
          buttonCloseCommentBottomSwipe, buttonSendCommentBottomSwipe,
          coordinatorLayoutCommentBottomSwipe, editMessage, layoutCommentBottomSwipe);
    }
    // Example: if only editMessage is absent, id was last set to R.id.editMessage, so the
    // exception names that resource. The message has the form package:id/editMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
