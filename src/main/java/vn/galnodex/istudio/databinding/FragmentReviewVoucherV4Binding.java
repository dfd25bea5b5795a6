/*
 * Binds the voucher review screen. Its RelativeLayout root holds five star images, camera and
 * gallery buttons, a review field and counter, avatar, brand and name views, account, bank and
 * voucher-type rows, an image list, and an action bar wrapped in LayoutActionbarV4Binding. Both
 * inflate overloads reach bind, which checks twenty-six child ids in a fixed order and builds the
 * action bar binding from its view along the way. Only when every lookup succeeds does bind call
 * the private constructor, passing each reference plus the root cast as layoutRoot.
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

public final class FragmentReviewVoucherV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five stars are separate fields rather than an array, and bind checks btnStar1 through
   * btnStar5 first, in that order.
   */
  @NonNull
  public final ImageView btnStar1;

  @NonNull
  public final ImageView btnStar2;

  @NonNull
  public final ImageView btnStar3;

  @NonNull
  public final ImageView btnStar4;

  @NonNull
  public final ImageView btnStar5;

  @NonNull
  public final LinearLayout buttonCamera;

  @NonNull
  public final LinearLayout buttonGallery;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final EditText edtReview;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final ImageView imgPlaceholder;

  @NonNull
  public final LinearLayout layoutAccount;

  /**
   * Holds a nested binding object rather than a View, built by LayoutActionbarV4Binding.bind
   * during this class's bind.
   */
  @NonNull
  public final LayoutActionbarV4Binding layoutActionbar;

  @NonNull
  public final LinearLayout layoutBank;

  @NonNull
  public final LinearLayout layoutImageReviews;

  /**
   * Same object as rootView, since both come from the one cast in bind.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTypeVoucher;

  @NonNull
  public final RecyclerView rcvImage;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textCountComment;

  @NonNull
  public final TextView textFullName;

  @NonNull
  public final TextView textReview;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTypeVoucher;

  /**
   * Parameter order matches the field order and the argument list in bind. Most types repeat, so
   * swapping two neighbouring TextView or ImageView arguments would still compile and bind the
   * wrong views.
   */
  private FragmentReviewVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView btnStar1, @NonNull ImageView btnStar2, @NonNull ImageView btnStar3, @NonNull ImageView btnStar4, @NonNull ImageView btnStar5, @NonNull LinearLayout buttonCamera, @NonNull LinearLayout buttonGallery, @NonNull TextView buttonNext, @NonNull EditText edtReview, @NonNull ImageView imageAdd, @NonNull ImageView imageAvatar, @NonNull ImageView imageBrandTop, @NonNull ImageView imgPlaceholder, @NonNull LinearLayout layoutAccount, @NonNull LayoutActionbarV4Binding layoutActionbar, @NonNull LinearLayout layoutBank, @NonNull LinearLayout layoutImageReviews, @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout layoutTypeVoucher, @NonNull RecyclerView rcvImage, @NonNull TextView textAccount, @NonNull TextView textBrandTop, @NonNull TextView textCountComment, @NonNull TextView textFullName, @NonNull TextView textReview, @NonNull TextView textTitle, @NonNull TextView textTypeVoucher) {
    this.rootView = rootView;
    this.btnStar1 = btnStar1;
    this.btnStar2 = btnStar2;
    this.btnStar3 = btnStar3;
    this.btnStar4 = btnStar4;
    this.btnStar5 = btnStar5;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.buttonNext = buttonNext;
    this.edtReview = edtReview;
    this.imageAdd = imageAdd;
    this.imageAvatar = imageAvatar;
    this.imageBrandTop = imageBrandTop;
    this.imgPlaceholder = imgPlaceholder;
    this.layoutAccount = layoutAccount;
    this.layoutActionbar = layoutActionbar;
    this.layoutBank = layoutBank;
    this.layoutImageReviews = layoutImageReviews;
    this.layoutRoot = layoutRoot;
    this.layoutTypeVoucher = layoutTypeVoucher;
    this.rcvImage = rcvImage;
    this.textAccount = textAccount;
    this.textBrandTop = textBrandTop;
    this.textCountComment = textCountComment;
    this.textFullName = textFullName;
    this.textReview = textReview;
    this.textTitle = textTitle;
    this.textTypeVoucher = textTypeVoucher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, though with a parent the inflater can still apply its
    // layout parameters. The addView below attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_review_voucher_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewVoucherV4Binding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so that, after any break, it names the first view that
    // was not found.
    int id;
    missingId: {
      // Example: if all five stars and buttonCamera are found but buttonGallery is missing, the
      // break leaves id as R.id.buttonGallery. The later lookups never run, and the message ends
      // with ':id/buttonGallery'.
      id = R.id.btnStar1;
      ImageView btnStar1 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar1 == null) {
        break missingId;
      }

      id = R.id.btnStar2;
      ImageView btnStar2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar2 == null) {
        break missingId;
      }

      id = R.id.btnStar3;
      ImageView btnStar3 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar3 == null) {
        break missingId;
      }

      id = R.id.btnStar4;
      ImageView btnStar4 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar4 == null) {
        break missingId;
      }

      id = R.id.btnStar5;
      ImageView btnStar5 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar5 == null) {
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

      id = R.id.edtReview;
      EditText edtReview = ViewBindings.findChildViewById(rootView, id);
      if (edtReview == null) {
        break missingId;
      }

      id = R.id.imageAdd;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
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

      id = R.id.layoutAccount;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      // Fetched as a plain View since only the nested binding is stored. The null check means a
      // missing view reports layoutActionbar's id instead of passing null to
      // LayoutActionbarV4Binding.bind.
      View layoutActionbarView = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarView == null) {
        break missingId;
      }
      // Built before the remaining lookups. If a later view is missing, this binding is dropped
      // with everything else because nothing is returned.
      LayoutActionbarV4Binding binding_layoutActionbar = LayoutActionbarV4Binding.bind(layoutActionbarView);

      id = R.id.layoutBank;
      LinearLayout layoutBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutBank == null) {
        break missingId;
      }

      id = R.id.layoutImageReviews;
      LinearLayout layoutImageReviews = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageReviews == null) {
        break missingId;
      }

      id = R.id.layoutTypeVoucher;
      LinearLayout layoutTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeVoucher == null) {
        break missingId;
      }

      id = R.id.rcvImage;
      RecyclerView rcvImage = ViewBindings.findChildViewById(rootView, id);
      if (rcvImage == null) {
        break missingId;
      }

      id = R.id.textAccount;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.textBrandTop;
      TextView textBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (textBrandTop == null) {
        break missingId;
      }

      id = R.id.textCountComment;
      TextView textCountComment = ViewBindings.findChildViewById(rootView, id);
      if (textCountComment == null) {
        break missingId;
      }

      id = R.id.textFullName;
      TextView textFullName = ViewBindings.findChildViewById(rootView, id);
      if (textFullName == null) {
        break missingId;
      }

      id = R.id.textReview;
      TextView textReview = ViewBindings.findChildViewById(rootView, id);
      if (textReview == null) {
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

      // Not a child lookup but the root itself cast to RelativeLayout, so a root of any other type
      // throws ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      // The constructor receives the root twice, as rootView and layoutRoot, and gets the nested
      // action bar binding in place of its view.
      return new FragmentReviewVoucherV4Binding((RelativeLayout) rootView, btnStar1, btnStar2, btnStar3, btnStar4, btnStar5, buttonCamera, buttonGallery, buttonNext, edtReview, imageAdd, imageAvatar, imageBrandTop, imgPlaceholder, layoutAccount, binding_layoutActionbar, layoutBank, layoutImageReviews, layoutRoot, layoutTypeVoucher, rcvImage, textAccount, textBrandTop, textCountComment, textFullName, textReview, textTitle, textTypeVoucher);
    }
    // Only a break reaches here. getResourceName gives the id's 'package:type/entry' form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of inflate and bind are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
