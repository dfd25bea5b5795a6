/*
 * Wraps the QR code content layout, whose root is a RelativeLayout, and exposes its single
 * QRCodeView child as a typed field. Both inflate overloads inflate the layout and end in bind.
 * Callers can also pass an already inflated root straight to bind, which finds the child by id
 * once and stores it.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import vn.go.fenvibex.fragment.qrcode.core.QRCodeView;

import vn.galnodex.istudio.R;

public final class FragmentQrCodeContentTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QRCodeView barcodeView;

  private FragmentQrCodeContentTtBinding(@NonNull RelativeLayout rootView, @NonNull QRCodeView barcodeView) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeContentTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeContentTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout parameters while false keeps the root
    // detached, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qr_code_content_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeContentTtBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup jump past the return with id still set, so the message below
    // names the missing view and ends in ':id/barcodeView'.
    missingId: {
      id = R.id.barcodeView;
      QRCodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      return new FragmentQrCodeContentTtBinding((RelativeLayout) rootView, barcodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
