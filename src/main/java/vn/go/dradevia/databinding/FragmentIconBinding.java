/*
 * Turns the fragment_icon layout into typed references to its views, following the same
 * inflate-then-bind path as the other bindings: inflate never attaches during inflation, and bind
 * checks eight child ids in order before building the binding. The first id not found stops the
 * lookups and raises an error naming it, so a binding only exists with all views present. The root
 * RelativeLayout is both rootView and layoutRoot.
 */
package vn.go.dradevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.dradevia.util.DraggableFrameLayout;
import vn.go.dradevia.util.TypeWriterTextView;

import vn.go.dradevia.R;

public final class FragmentIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final DraggableFrameLayout layoutIcon;

  /**
   * Not looked up by id; it is the root view cast in bind, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTextBubble;

  @NonNull
  public final RecyclerView recyclerViewMenu;

  @NonNull
  public final TypeWriterTextView textBubleMessageDialog;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final View viewOverlay;

  /**
   * Private; only bind calls it, once every lookup has returned a view.
   */
  private FragmentIconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull ImageView imageIcon, @NonNull DraggableFrameLayout layoutIcon, @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout layoutTextBubble, @NonNull RecyclerView recyclerViewMenu, @NonNull TypeWriterTextView textBubleMessageDialog, @NonNull TextView textCount, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.imageIcon = imageIcon;
    this.layoutIcon = layoutIcon;
    this.layoutRoot = layoutRoot;
    this.layoutTextBubble = layoutTextBubble;
    this.recyclerViewMenu = recyclerViewMenu;
    this.textBubleMessageDialog = textBubleMessageDialog;
    this.textCount = textCount;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until someone adds
    // it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation means bind always receives the inflated root itself,
    // whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id still set to that view's id, which the code after
    // the block turns into a message.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.layoutIcon;
      // The lookup is typed by the variable: if the layout puts a view of another class under this
      // id, the assignment fails with ClassCastException instead of returning null.
      DraggableFrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.layoutTextBubble;
      LinearLayout layoutTextBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextBubble == null) {
        break missingId;
      }

      id = R.id.recyclerViewMenu;
      RecyclerView recyclerViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMenu == null) {
        break missingId;
      }

      id = R.id.textBubleMessageDialog;
      TypeWriterTextView textBubleMessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (textBubleMessageDialog == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentIconBinding((RelativeLayout) rootView, buttonClose, imageIcon, layoutIcon, layoutRoot, layoutTextBubble, recyclerViewMenu, textBubleMessageDialog, textCount, viewOverlay);
    }
    // For example a missing viewOverlay gives a message ending in "vn.go.dradevia:id/viewOverlay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
