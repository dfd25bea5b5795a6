/*
 * Binds the fragment_user_change_password_v4 layout, whose root is a RelativeLayout, to final,
 * typed references to its required views. inflate creates the view tree and passes its root to
 * bind, which can also be called alone on a root that is already inflated. bind finds nine
 * children by id in a fixed order. At the first one missing, it throws a NullPointerException that
 * names it. layoutRoot is filled from the root itself rather than by id.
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

public final class FragmentUserChangePasswordV4Binding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as layoutRoot.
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
  public final ImageView buttonShow1;

  @NonNull
  public final ImageView buttonShow2;

  @NonNull
  public final EditText editConfirmPassword;

  @NonNull
  public final EditText editOldPassword;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Always the root view cast to RelativeLayout, never a separate child.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  /**
   * Private, so every instance comes from bind with all references already checked non-null.
   */
  private FragmentUserChangePasswordV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull ImageView buttonShow, @NonNull ImageView buttonShow1, @NonNull ImageView buttonShow2, @NonNull EditText editConfirmPassword, @NonNull EditText editOldPassword, @NonNull EditText editPassword, @NonNull RelativeLayout layoutActionbar, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonShow = buttonShow;
    this.buttonShow1 = buttonShow1;
    this.buttonShow2 = buttonShow2;
    this.editConfirmPassword = editConfirmPassword;
    this.editOldPassword = editOldPassword;
    this.editPassword = editPassword;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither given container layout params nor attached.
   */
  @NonNull
  public static FragmentUserChangePasswordV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then attaches the
   * root by hand if asked. true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static FragmentUserChangePasswordV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_change_password_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserChangePasswordV4Binding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the missing view's id here. Example: if
    // buttonShow2 is absent, buttonBack, buttonNext, buttonShow and buttonShow1 are found, id
    // stays at R.id.buttonShow2, and the message names it.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // If a view with this id exists but is not of the expected class, this assignment throws
      // ClassCastException instead of reaching the break.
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

      id = R.id.buttonShow1;
      ImageView buttonShow1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonShow1 == null) {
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

      id = R.id.editOldPassword;
      EditText editOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editOldPassword == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // Reached only once all nine lookups pass. A root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentUserChangePasswordV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, buttonShow, buttonShow1, buttonShow2, editConfirmPassword, editOldPassword, editPassword, layoutActionbar, layoutRoot);
    }
    // Reports only the first id not found, because the lookups after the break never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
