/*
 * Binds the fragment_use_voucher_success_v4 layout, whose root is a RelativeLayout, to one object
 * holding a final reference for each required view. inflate creates the view tree and hands its
 * root to bind. bind finds ten children by id in a fixed order and stops at the first one missing,
 * throwing a NullPointerException that names it. The root is exposed twice, through getRoot and
 * through the public layoutRoot field, and both return the same object.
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

public final class FragmentUseVoucherSuccessV4Binding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that bind also stores in layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView icApp;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Not found by id: bind fills it by casting the root itself, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so only bind, after all its checks, can create an instance.
   */
  private FragmentUseVoucherSuccessV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull ImageView icApp, @NonNull ImageView imageBrandTop, @NonNull RelativeLayout layoutActionbar, @NonNull RelativeLayout layoutRoot, @NonNull TextView textBrandTop, @NonNull TextView textCode, @NonNull TextView textCount, @NonNull TextView textTime, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.icApp = icApp;
    this.imageBrandTop = imageBrandTop;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
    this.textBrandTop = textBrandTop;
    this.textCode = textCode;
    this.textCount = textCount;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a root with no parent container and no attachment.
   */
  @NonNull
  public static FragmentUseVoucherSuccessV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root gets its layout params, and attaching is done
   * separately. attachToParent true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static FragmentUseVoucherSuccessV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_use_voucher_success_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUseVoucherSuccessV4Binding bind(@NonNull View rootView) {
    // Records each id before its lookup, so after a break it still holds the id that was not
    // found. Example: if textCode is missing, buttonBack through textBrandTop succeed, id is left
    // at R.id.textCode, and that name goes into the message.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // A view that has this id but a different class makes this assignment throw
      // ClassCastException, not the missing-view error.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.icApp;
      ImageView icApp = ViewBindings.findChildViewById(rootView, id);
      if (icApp == null) {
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

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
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

      // A root that is not a RelativeLayout throws ClassCastException here, after all ten lookups
      // have passed.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentUseVoucherSuccessV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, icApp, imageBrandTop, layoutActionbar, layoutRoot, textBrandTop, textCode, textCount, textTime, textTitle);
    }
    // Resolves the recorded id to its resource name, so the exception names the first missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
