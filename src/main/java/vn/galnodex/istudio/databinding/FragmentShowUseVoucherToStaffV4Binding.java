/*
 * Gives typed access to twenty child views of the fragment_show_use_voucher_to_staff_v4 layout and
 * to its root. The inflate overloads build the view tree and hand it to bind, and bind also
 * accepts a tree inflated elsewhere. bind searches for each child by ID in a fixed order and
 * throws at the first one that is absent. Otherwise it builds a binding in which every field is
 * non-null. The root is never searched for; it is cast and stored twice, once as the private root
 * and once as layoutRoot.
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

public final class FragmentShowUseVoucherToStaffV4Binding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same RelativeLayout instance as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is an ImageView, while bind looks up buttonBack2 as a TextView. They are separate
   * IDs, and the layout must contain both or bind fails.
   */
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonBack2;

  @NonNull
  public final TextView buttonCanNotUse;

  @NonNull
  public final TextView buttonCondition;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView icApp;

  @NonNull
  public final ImageView imageBrandTop;

  @NonNull
  public final ImageView imageVoucherCetificate;

  /**
   * Filled with the root view passed to bind, not with a searched child. Changing it or rootView
   * means changing one object.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textBrandTop;

  @NonNull
  public final TextView textCondition;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textExpiredDate;

  @NonNull
  public final TextView textSubTitle3;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitle3;

  @NonNull
  public final TextView textTitleCount;

  @NonNull
  public final TextView textTitleExpiredDate;

  @NonNull
  public final TextView textTitleShow;

  @NonNull
  public final TextView textTitleTypeVoucher;

  @NonNull
  public final TextView textTypeVoucher;

  /**
   * Private, so the only way to get an instance is through bind, once all twenty lookups have
   * passed. It only assigns each argument to the matching final field.
   */
  private FragmentShowUseVoucherToStaffV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonBack2, @NonNull TextView buttonCanNotUse, @NonNull TextView buttonCondition, @NonNull TextView buttonNext, @NonNull ImageView icApp, @NonNull ImageView imageBrandTop, @NonNull ImageView imageVoucherCetificate, @NonNull RelativeLayout layoutRoot, @NonNull TextView textBrandTop, @NonNull TextView textCondition, @NonNull TextView textCount, @NonNull TextView textExpiredDate, @NonNull TextView textSubTitle3, @NonNull TextView textTitle, @NonNull TextView textTitle3, @NonNull TextView textTitleCount, @NonNull TextView textTitleExpiredDate, @NonNull TextView textTitleShow, @NonNull TextView textTitleTypeVoucher, @NonNull TextView textTypeVoucher) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonBack2 = buttonBack2;
    this.buttonCanNotUse = buttonCanNotUse;
    this.buttonCondition = buttonCondition;
    this.buttonNext = buttonNext;
    this.icApp = icApp;
    this.imageBrandTop = imageBrandTop;
    this.imageVoucherCetificate = imageVoucherCetificate;
    this.layoutRoot = layoutRoot;
    this.textBrandTop = textBrandTop;
    this.textCondition = textCondition;
    this.textCount = textCount;
    this.textExpiredDate = textExpiredDate;
    this.textSubTitle3 = textSubTitle3;
    this.textTitle = textTitle;
    this.textTitle3 = textTitle3;
    this.textTitleCount = textTitleCount;
    this.textTitleExpiredDate = textTitleExpiredDate;
    this.textTitleShow = textTitleShow;
    this.textTitleTypeVoucher = textTitleTypeVoucher;
    this.textTypeVoucher = textTypeVoucher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowUseVoucherToStaffV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The returned root is detached and has
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowUseVoucherToStaffV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, not the parent.
    // A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_show_use_voucher_to_staff_v4, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException. The attach
      // happens before bind, so a later missing-view failure still leaves the tree added to
      // parent.
      parent.addView(root);
    }
    // Every path to a binding goes through bind, so inflated and externally supplied trees are
    // checked the same way.
    return bind(root);
  }

  @NonNull
  public static FragmentShowUseVoucherToStaffV4Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below. The value
    // left in id at that moment is the ID that was not found.
    missingId: {
      // The lookups run in declaration order. For example, if only textCondition is absent, the
      // first nine lookups succeed, the tenth assigns its ID and breaks, and the message ends with
      // textCondition's resource name.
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

      id = R.id.buttonCanNotUse;
      TextView buttonCanNotUse = ViewBindings.findChildViewById(rootView, id);
      if (buttonCanNotUse == null) {
        break missingId;
      }

      id = R.id.buttonCondition;
      TextView buttonCondition = ViewBindings.findChildViewById(rootView, id);
      if (buttonCondition == null) {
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

      id = R.id.imageVoucherCetificate;
      ImageView imageVoucherCetificate = ViewBindings.findChildViewById(rootView, id);
      if (imageVoucherCetificate == null) {
        break missingId;
      }

      id = R.id.textBrandTop;
      TextView textBrandTop = ViewBindings.findChildViewById(rootView, id);
      if (textBrandTop == null) {
        break missingId;
      }

      id = R.id.textCondition;
      TextView textCondition = ViewBindings.findChildViewById(rootView, id);
      if (textCondition == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textExpiredDate;
      TextView textExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (textExpiredDate == null) {
        break missingId;
      }

      id = R.id.textSubTitle3;
      TextView textSubTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle3 == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textTitle3;
      TextView textTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle3 == null) {
        break missingId;
      }

      id = R.id.textTitleCount;
      TextView textTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCount == null) {
        break missingId;
      }

      id = R.id.textTitleExpiredDate;
      TextView textTitleExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (textTitleExpiredDate == null) {
        break missingId;
      }

      id = R.id.textTitleShow;
      TextView textTitleShow = ViewBindings.findChildViewById(rootView, id);
      if (textTitleShow == null) {
        break missingId;
      }

      id = R.id.textTitleTypeVoucher;
      TextView textTitleTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textTitleTypeVoucher == null) {
        break missingId;
      }

      id = R.id.textTypeVoucher;
      TextView textTypeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textTypeVoucher == null) {
        break missingId;
      }

      // Reached only when all twenty children exist. A root that is not a RelativeLayout fails
      // here with a ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentShowUseVoucherToStaffV4Binding((RelativeLayout) rootView, buttonBack, buttonBack2, buttonCanNotUse, buttonCondition, buttonNext, icApp, imageBrandTop, imageVoucherCetificate, layoutRoot, textBrandTop, textCondition, textCount, textExpiredDate, textSubTitle3, textTitle, textTitle3, textTitleCount, textTitleExpiredDate, textTitleShow, textTitleTypeVoucher, textTypeVoucher);
    }
    // getResourceName converts the numeric ID held in id into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name. This exception is the only way bind
    // ends without returning a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
