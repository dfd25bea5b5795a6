/*
 * Holds typed references into the QR code screen layout: a FrameLayout container, a nested
 * LayoutActionbarV4Binding built from the action bar view, and the RelativeLayout root itself. The
 * inflate overloads inflate the layout and then call bind. bind looks the views up in a fixed
 * order and throws on the first one it cannot find.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentQrCodeTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutQRCode;

  @NonNull
  public final LayoutActionbarV4Binding layoutActionbar;

  /**
   * Same object as the root returned by getRoot, since bind fills both from the one rootView cast.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  private FragmentQrCodeTtBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameLayoutQRCode, @NonNull LayoutActionbarV4Binding layoutActionbar, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.frameLayoutQRCode = frameLayoutQRCode;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is attached by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qr_code_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeTtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameLayoutQRCode;
      FrameLayout frameLayoutQRCode = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutQRCode == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      // Fetched as a plain View because only the nested binding is kept. Checking null here means
      // a missing view reports layoutActionbar's id rather than handing null to
      // LayoutActionbarV4Binding.bind.
      View layoutActionbarView = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarView == null) {
        break missingId;
      }
      LayoutActionbarV4Binding binding_layoutActionbar = LayoutActionbarV4Binding.bind(layoutActionbarView);

      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentQrCodeTtBinding((RelativeLayout) rootView, frameLayoutQRCode, binding_layoutActionbar, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
