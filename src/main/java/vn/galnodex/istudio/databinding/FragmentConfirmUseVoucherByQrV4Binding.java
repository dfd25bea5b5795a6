/*
 * Gives typed access to the views of the fragment_confirm_use_voucher_by_qr_v4 layout through
 * direct fields. inflate loads the layout without attaching it, optionally adds it to the parent,
 * and passes the root to bind. bind checks nine child ids in order and throws on the first missing
 * one. No field holds the root; it is reachable only through getRoot().
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentConfirmUseVoucherByQrV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so only bind can create an instance, and only after all nine lookups succeed.
   */
  private FragmentConfirmUseVoucherByQrV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull ImageView imageBrandTop, @NonNull RelativeLayout layoutActionbar, @NonNull TextView textBrandTop, @NonNull TextView textCode, @NonNull TextView textDiscount, @NonNull TextView textTime, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.imageBrandTop = imageBrandTop;
    this.layoutActionbar = layoutActionbar;
    this.textBrandTop = textBrandTop;
    this.textCode = textCode;
    this.textDiscount = textDiscount;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmUseVoucherByQrV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the caller is responsible for adding getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmUseVoucherByQrV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the result is the new root, then attaches it by hand when asked.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_confirm_use_voucher_by_qr_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmUseVoucherByQrV4Binding bind(@NonNull View rootView) {
    // Each id assignment comes before its lookup, so a break leaves id set to the first view that
    // is missing; views after it are not searched.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.imageBrandTop;
      ImageView imageBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (imageBrandTop == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.textBrandTop;
      TextView textBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (textBrandTop == null) {
        break missingId;
      }

      id = R.id.textCode;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.textDiscount;
      TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException at this point.
      return new FragmentConfirmUseVoucherByQrV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, imageBrandTop, layoutActionbar, textBrandTop, textCode, textDiscount, textTime, textTitle);
    }
    // Only reached after a break. For example, a missing textCode yields a message ending in the
    // resource name of R.id.textCode, in the package:id/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
