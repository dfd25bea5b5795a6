/*
 * Binds the fragment_can_not_use_voucher_v4 layout to typed fields: the RelativeLayout root, also
 * exposed as layoutRoot, and seven required children. inflate creates the tree and hands its root
 * to bind. bind looks up each child by ID in field order, casts the root for layoutRoot, and
 * either builds the binding or throws, naming the first missing ID.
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

public final class FragmentCanNotUseVoucherV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonBack2;

  @NonNull
  public final TextView buttonCall;

  @NonNull
  public final TextView buttonCanNotUse;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * The root itself, cast in bind rather than found by ID, so it is the same object as getRoot.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textPhone;

  /**
   * Private and reached only from bind. Five arguments are TextViews, buttonBack2 through
   * buttonNext plus textPhone, so their order must match the fields or views would be bound to the
   * wrong names without a compile error.
   */
  private FragmentCanNotUseVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonBack2, @NonNull TextView buttonCall, @NonNull TextView buttonCanNotUse, @NonNull TextView buttonNext, @NonNull LinearLayout layoutContent, @NonNull RelativeLayout layoutRoot, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonBack2 = buttonBack2;
    this.buttonCall = buttonCall;
    this.buttonCanNotUse = buttonCanNotUse;
    this.buttonNext = buttonNext;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCanNotUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCanNotUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind gets the new root; the parent only provides LayoutParams,
    // and the attach step below throws if it is null.
    View root = inflater.inflate(R.layout.fragment_can_not_use_voucher_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCanNotUseVoucherV4Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it identifies the missing view. If
    // buttonCall and textPhone were both absent, buttonCall would be reported, because it is
    // checked first.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonBack2;
      TextView buttonBack2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack2 == null) {
        break missingId;
      }

      id = R.id.buttonCall;
      TextView buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonCanNotUse;
      TextView buttonCanNotUse = ViewBindings.findChildViewById(rootView, id);
      if (buttonCanNotUse == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // The cast is needed because the child lookup does not match the root's own ID. It throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentCanNotUseVoucherV4Binding((RelativeLayout) rootView, buttonBack, buttonBack2, buttonCall, buttonCanNotUse, buttonNext, layoutContent, layoutRoot, textPhone);
    }
    // Reached only through a break. The numeric ID is turned into its package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
