/*
 * Gives typed access to the views of the fragment_support_v4 layout. The inflate overloads create
 * the tree and hand it to bind, and bind also accepts a tree inflated elsewhere. bind finds five
 * required children by ID in a fixed order and throws at the first one that is absent. Otherwise
 * it fills every field, with the root stored both as the private root and as layoutRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentSupportV4Binding implements ViewBinding {
  /**
   * The view that getRoot returns. It is the same object as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LinearLayout layoutFacebookAccount;

  @NonNull
  public final LinearLayout layoutPhoneSupport;

  /**
   * bind does not search for this view. It is the root view cast to RelativeLayout, so it always
   * equals getRoot.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutZaloSupport;

  @NonNull
  public final TextView textPhone;

  /**
   * Private, so an instance exists only after bind has verified all five children. It only copies
   * its arguments into final fields.
   */
  private FragmentSupportV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull LinearLayout layoutFacebookAccount, @NonNull LinearLayout layoutPhoneSupport, @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout layoutZaloSupport, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutFacebookAccount = layoutFacebookAccount;
    this.layoutPhoneSupport = layoutPhoneSupport;
    this.layoutRoot = layoutRoot;
    this.layoutZaloSupport = layoutZaloSupport;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root, not the parent. When
    // attachToParent is true, a null parent makes the addView below throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_support_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportV4Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched for, so when a lookup breaks out, the code below
    // reports exactly that view. For example, with layoutZaloSupport missing, the first three
    // checks pass and its name appears in the message.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layoutFacebookAccount;
      LinearLayout layoutFacebookAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutFacebookAccount == null) {
        break missingId;
      }

      id = R.id.layoutPhoneSupport;
      LinearLayout layoutPhoneSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneSupport == null) {
        break missingId;
      }

      id = R.id.layoutZaloSupport;
      LinearLayout layoutZaloSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutZaloSupport == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // Reached only when every child exists. A root of any type other than RelativeLayout throws
      // a ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentSupportV4Binding((RelativeLayout) rootView, buttonClose, layoutFacebookAccount, layoutPhoneSupport, layoutRoot, layoutZaloSupport, textPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
