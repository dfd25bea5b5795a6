/*
 * Holds typed references to the views of the fragment_upload_invoice_image_v4 layout, including a
 * RecyclerView and several clickable containers. A caller gets an instance from either inflate
 * overload, which inflates the tree and passes it to bind, or by calling bind on an existing tree.
 * bind searches for thirteen required children by ID in a fixed order and throws at the first one
 * that is missing. Only when every child is found does it cast the root and call the private
 * constructor, so no field of a returned binding is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentUploadInvoiceImageV4Binding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to RelativeLayout.
   */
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
  public final TextView buttonTakePhoto;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final ImageView imgPlaceholder;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutTypeVoucher;

  /**
   * bind only checks that a RecyclerView exists under this ID. The binding sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView rcvImage;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTypeVoucher;

  /**
   * Private, so the only path to an instance is bind, after every lookup has passed. It only
   * assigns its arguments to final fields.
   */
  private FragmentUploadInvoiceImageV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull LinearLayout buttonCamera, @NonNull LinearLayout buttonGallery, @NonNull TextView buttonNext, @NonNull TextView buttonTakePhoto, @NonNull ImageView imageBrandTop, @NonNull ImageView imgPlaceholder, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutTypeVoucher, @NonNull RecyclerView rcvImage, @NonNull TextView textBrandTop, @NonNull TextView textTitle, @NonNull TextView textTypeVoucher) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.buttonNext = buttonNext;
    this.buttonTakePhoto = buttonTakePhoto;
    this.imageBrandTop = imageBrandTop;
    this.imgPlaceholder = imgPlaceholder;
    this.layoutActionbar = layoutActionbar;
    this.layoutTypeVoucher = layoutTypeVoucher;
    this.rcvImage = rcvImage;
    this.textBrandTop = textBrandTop;
    this.textTitle = textTitle;
    this.textTypeVoucher = textTypeVoucher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadInvoiceImageV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadInvoiceImageV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root. The parent,
    // when present, contributes only layout params at this point.
    View root = inflater.inflate(R.layout.fragment_upload_invoice_image_v4, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or it throws a NullPointerException.
      // Because attaching comes before bind, a missing-view failure still leaves the tree in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadInvoiceImageV4Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id on the first missing
    // view. Lookups run top to bottom, so with both buttonCamera and rcvImage absent, the message
    // names buttonCamera.
    missingId: {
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

      id = R.id.buttonTakePhoto;
      TextView buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.imageBrandTop;
      ImageView imageBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (imageBrandTop == null) {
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

      id = R.id.layoutTypeVoucher;
      LinearLayout layoutTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeVoucher == null) {
        break missingId;
      }

      // The lookup is typed as RecyclerView, and the layout must contain this ID, or bind stops
      // here.
      id = R.id.rcvImage;
      RecyclerView rcvImage = ViewBindings.findChildViewById(rootView, id);
      if (rcvImage == null) {
        break missingId;
      }

      id = R.id.textBrandTop;
      TextView textBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (textBrandTop == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textTypeVoucher;
      TextView textTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textTypeVoucher == null) {
        break missingId;
      }

      // The cast runs only after all thirteen children exist. A root that is not a RelativeLayout
      // throws a ClassCastException here, not a missing-view error.
      return new FragmentUploadInvoiceImageV4Binding((RelativeLayout) rootView, buttonBack, buttonCamera, buttonGallery, buttonNext, buttonTakePhoto, imageBrandTop, imgPlaceholder, layoutActionbar, layoutTypeVoucher, rcvImage, textBrandTop, textTitle, textTypeVoucher);
    }
    // Reached only through a break. The numeric ID in id is turned into its package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
