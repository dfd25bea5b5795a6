/*
 * Gives typed, non-null access to the views of the fragment_search layout under a RelativeLayout
 * root: an action bar with back and search buttons, a text input and a FrameLayout. The inflate
 * overloads inflate the layout and pass its root to bind. bind fetches the five children by id,
 * one after another, and creates the holder only when all of them exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Private and called only from bind, so every field of a returned binding refers to a view found
   * in the layout.
   */
  private FragmentSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack,
      @NonNull ImageButton buttonSearch, @NonNull EditText editSearch,
      @NonNull FrameLayout frameLayout, @NonNull RelativeLayout layoutActionbar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.editSearch = editSearch;
    this.frameLayout = frameLayout;
    this.layoutActionbar = layoutActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself; parent only lends its layout params, and the
    // root is added to it below when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ImageButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.editSearch;
      // A view under this id that is not an EditText fails the cast with ClassCastException rather
      // than with the missing-view exception.
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // The root is cast without a lookup, because bind receives it directly; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new FragmentSearchBinding((RelativeLayout) rootView, buttonBack, buttonSearch,
          editSearch, frameLayout, layoutActionbar);
    }
    // id still holds the value set just before the failed lookup, for example R.id.editSearch when
    // that view is absent, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
