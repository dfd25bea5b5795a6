/*
 * Ties the views of the livestream-interactive layout to typed fields so callers reach them
 * without repeated id lookups. inflate builds the view tree from
 * R.layout.fragment_livestream_interactive and passes its root to bind. bind finds each required
 * child by id, stops at the first one that is absent and reports it by resource name; otherwise it
 * hands all eight views to the private constructor. Every field is final and set once, and getRoot
 * returns the same RelativeLayout that bind received.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * Holds one reference per required child view. An instance can only come from bind, directly or
 * through inflate, so every field is non-null once the object exists.
 */
public final class FragmentLivestreamInteractiveBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get it typed as the layout's
   * RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayoutDialogInteractive;

  @NonNull
  public final FrameLayout frameLayoutInteractive;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutRequireLogin;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this, and only after each argument has passed its null check; that check is
   * what backs the NonNull annotations on the fields.
   */
  private FragmentLivestreamInteractiveBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonLogin, @NonNull TextView buttonRegister, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayoutDialogInteractive, @NonNull FrameLayout frameLayoutInteractive, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull LinearLayout layoutRequireLogin, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.frameLayout = frameLayout;
    this.frameLayoutDialogInteractive = frameLayoutDialogInteractive;
    this.frameLayoutInteractive = frameLayoutInteractive;
    this.layoutRefresh = layoutRefresh;
    this.layoutRequireLogin = layoutRequireLogin;
    this.progressBar = progressBar;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout; the object returned is the one
   * passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent and no layout params taken
   * from one.
   */
  @NonNull
  public static FragmentLivestreamInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivestreamInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent. A non-null parent still lets the inflater build layout params that
    // match that parent.
    View root = inflater.inflate(R.layout.fragment_livestream_interactive, parent, false);
    // Attaching is done by hand after inflation. Passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivestreamInteractiveBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id whose lookup failed.
    int id;
    // Leaving this labeled block early skips the return and falls through to the exception below.
    // Reaching the end of the block returns a complete binding.
    missingId: {
      id = R.id.buttonLogin;
      // The generic lookup takes its type, TextView, from the assignment. A view with this id but
      // of another class raises ClassCastException here rather than yielding null.
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      TextView buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutDialogInteractive;
      FrameLayout frameLayoutDialogInteractive = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialogInteractive == null) {
        break missingId;
      }

      id = R.id.frameLayoutInteractive;
      FrameLayout frameLayoutInteractive = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutInteractive == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layoutRequireLogin;
      LinearLayout layoutRequireLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequireLogin == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a RelativeLayout; any other root raises
      // ClassCastException.
      return new FragmentLivestreamInteractiveBinding((RelativeLayout) rootView, buttonLogin, buttonRegister, frameLayout, frameLayoutDialogInteractive, frameLayoutInteractive, layoutRefresh, layoutRequireLogin, progressBar);
    }
    // Example: if buttonLogin is found but buttonRegister is not, id still holds
    // R.id.buttonRegister, so the message names it in the form package:id/buttonRegister.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order written, so only the first absent view is reported even when
    // several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
