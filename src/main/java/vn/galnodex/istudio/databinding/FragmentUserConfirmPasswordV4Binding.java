/*
 * Binds the fragment_user_confirm_password_v4 layout, whose root is a RelativeLayout, to one
 * object with a typed, final reference per required view. inflate produces the tree and hands its
 * root to bind. bind resolves ten children by id in a fixed order. A missing one ends the binding
 * with a NullPointerException naming that id, so no instance exists with an unset field.
 * layoutRoot is not a child but the root itself, the same object getRoot returns.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentUserConfirmPasswordV4Binding implements ViewBinding {
  /**
   * Returned by getRoot, and also stored as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView buttonShow;

  @NonNull
  public final ImageView buttonShow2;

  @NonNull
  public final EditText editConfirmPassword;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Filled by casting the root rather than by an id lookup, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Private: instances come only from bind, after every argument has been found.
   */
  private FragmentUserConfirmPasswordV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull ImageView buttonShow, @NonNull ImageView buttonShow2, @NonNull EditText editConfirmPassword, @NonNull EditText editPassword, @NonNull ImageView imageBackground, @NonNull RelativeLayout layoutActionbar, @NonNull RelativeLayout layoutRoot, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonShow = buttonShow;
    this.buttonShow2 = buttonShow2;
    this.editConfirmPassword = editConfirmPassword;
    this.editPassword = editPassword;
    this.imageBackground = imageBackground;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching.
   */
  @NonNull
  public static FragmentUserConfirmPasswordV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives the root its layout params, but attachToRoot stays false, and attaching
   * happens only through addView below. A null parent with attachToParent true throws a
   * NullPointerException there.
   */
  @NonNull
  public static FragmentUserConfirmPasswordV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_confirm_password_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUserConfirmPasswordV4Binding bind(@NonNull View rootView) {
    // id always holds the id most recently tried. After a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // A view with this id but of another class makes this assignment throw ClassCastException,
      // which is a different failure from the missing-view error.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonShow;
      ImageView buttonShow = ViewBindings.findChildViewById(rootView, id);
      if (buttonShow == null) {
        break missingId;
      }

      id = R.id.buttonShow2;
      ImageView buttonShow2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonShow2 == null) {
        break missingId;
      }

      id = R.id.editConfirmPassword;
      EditText editConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPassword == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. Casting a root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentUserConfirmPasswordV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, buttonShow, buttonShow2, editConfirmPassword, editPassword, imageBackground, layoutActionbar, layoutRoot, textSubtitle, textTitle);
    }
    // For example, if imageBackground is missing, the six lookups before it pass, id is
    // R.id.imageBackground, and its resource name ends the message. Later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
