/*
 * Gives typed access to the views of the fragment_user_password_v4 layout. Callers get an instance
 * from inflate, which creates the tree, or from bind on a tree that already exists. Both paths end
 * in bind, which resolves eleven children by id and treats the root as layoutRoot. The fields are
 * final and set once in the private constructor, so a binding always describes the tree it was
 * created from.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentUserPasswordV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonForgotPassword;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView buttonShow;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Typed as LinearLayout, unlike the RelativeLayout containers; the assignment in bind checks
   * this type at run time.
   */
  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Arguments are matched by position, and several share a type (ImageView, TextView, EditText),
   * so a swap would compile yet wire views to the wrong fields.
   */
  private FragmentUserPasswordV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonForgotPassword, @NonNull TextView buttonNext, @NonNull ImageView buttonShow, @NonNull EditText editEmail, @NonNull EditText editPassword, @NonNull ImageView imageBackground, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutEmail, @NonNull RelativeLayout layoutRoot, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonNext = buttonNext;
    this.buttonShow = buttonShow;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.imageBackground = imageBackground;
    this.layoutActionbar = layoutActionbar;
    this.layoutEmail = layoutEmail;
    this.layoutRoot = layoutRoot;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPasswordV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPasswordV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout_ attributes become layout params suited to it,
    // while attachToRoot false keeps the returned view the layout root.
    View root = inflater.inflate(R.layout.fragment_user_password_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view already inflated from this layout. That view must be a RelativeLayout
   * with all eleven ids somewhere among its descendants.
   */
  @NonNull
  public static FragmentUserPasswordV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById is generic, so the type check happens at this assignment; a view of
      // another class under this id throws ClassCastException instead of taking the missing-id
      // path.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonForgotPassword;
      TextView buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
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

      id = R.id.editEmail;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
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

      id = R.id.layoutEmail;
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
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

      // The root is reused rather than searched for, since findChildViewById looks only at
      // descendants of rootView.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentUserPasswordV4Binding((RelativeLayout) rootView, buttonBack, buttonForgotPassword, buttonNext, buttonShow, editEmail, editPassword, imageBackground, layoutActionbar, layoutEmail, layoutRoot, textSubtitle, textTitle);
    }
    // getResourceName gives the full name of the last id tried, for example package:id/layoutEmail
    // when layoutEmail is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
