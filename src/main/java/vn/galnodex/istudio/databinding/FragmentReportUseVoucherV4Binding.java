/*
 * Binds the voucher-use report screen. Its RelativeLayout root holds back and next controls,
 * camera and gallery buttons, a comment field with a counter, a reason row, a placeholder image
 * and a RecyclerView of images. inflate inflates the layout detached, optionally adds it to a
 * parent, and calls bind. bind resolves eleven child views in a fixed order and stops at the first
 * missing one. Otherwise it passes every reference to the private constructor, so each public
 * field is set once and never null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentReportUseVoucherV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final LinearLayout buttonCamera;

  @NonNull
  public final LinearLayout buttonGallery;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final ImageView imgPlaceholder;

  /**
   * Bound as a plain RelativeLayout here, not as a nested binding object.
   */
  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutReason;

  /**
   * The root view itself, the same object getRoot returns, and not looked up by id.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RecyclerView rcvImage;

  @NonNull
  public final TextView textCountComment;

  @NonNull
  public final TextView textReason;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private FragmentReportUseVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull LinearLayout buttonCamera, @NonNull LinearLayout buttonGallery, @NonNull TextView buttonNext, @NonNull EditText edtComment, @NonNull ImageView imgPlaceholder, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutReason, @NonNull RelativeLayout layoutRoot, @NonNull RecyclerView rcvImage, @NonNull TextView textCountComment, @NonNull TextView textReason) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.buttonNext = buttonNext;
    this.edtComment = edtComment;
    this.imgPlaceholder = imgPlaceholder;
    this.layoutActionbar = layoutActionbar;
    this.layoutReason = layoutReason;
    this.layoutRoot = layoutRoot;
    this.rcvImage = rcvImage;
    this.textCountComment = textCountComment;
    this.textReason = textReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is attached separately below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report_use_voucher_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportUseVoucherV4Binding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in this order. If buttonBack is found but buttonCamera is not, the break
      // leaves id as R.id.buttonCamera, skips the rest, and the message ends with
      // ':id/buttonCamera'.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCamera;
      LinearLayout buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.buttonGallery;
      LinearLayout buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edtComment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.imgPlaceholder;
      ImageView imgPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaceholder == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutReason;
      LinearLayout layoutReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutReason == null) {
        break missingId;
      }

      id = R.id.rcvImage;
      RecyclerView rcvImage = ViewBindings.findChildViewById(rootView, id);
      if (rcvImage == null) {
        break missingId;
      }

      id = R.id.textCountComment;
      TextView textCountComment = ViewBindings.findChildViewById(rootView, id);
      if (textCountComment == null) {
        break missingId;
      }

      id = R.id.textReason;
      TextView textReason = ViewBindings.findChildViewById(rootView, id);
      if (textReason == null) {
        break missingId;
      }

      // layoutRoot is the root cast again, not a separate child, so the constructor receives the
      // same object twice.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentReportUseVoucherV4Binding((RelativeLayout) rootView, buttonBack, buttonCamera, buttonGallery, buttonNext, edtComment, imgPlaceholder, layoutActionbar, layoutReason, layoutRoot, rcvImage, textCountComment, textReason);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // 'package:type/entry' name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
