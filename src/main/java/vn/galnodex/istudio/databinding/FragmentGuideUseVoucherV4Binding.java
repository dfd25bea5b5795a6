/*
 * Binds fragment_guide_use_voucher_v4: a close icon, a confirm text, a checkbox, a button row, a
 * message and a divider view under a RelativeLayout root. inflate creates the tree and calls bind.
 * bind looks up the six children in field order, throws on the first missing one, and otherwise
 * passes them with the root to the private constructor.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentGuideUseVoucherV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  /**
   * Typed as TextView, so any TextView subclass with this id passes bind, Button included.
   */
  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final CheckBox checkboxShowLater;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textMessageShowGuide;

  /**
   * Declared as plain View, so an element of any view class with this id satisfies bind.
   */
  @NonNull
  public final View viewLine2;

  private FragmentGuideUseVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull TextView buttonConfirm, @NonNull CheckBox checkboxShowLater, @NonNull LinearLayout layoutButton, @NonNull RelativeLayout layoutRoot, @NonNull TextView textMessageShowGuide, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonConfirm = buttonConfirm;
    this.checkboxShowLater = checkboxShowLater;
    this.layoutButton = layoutButton;
    this.layoutRoot = layoutRoot;
    this.textMessageShowGuide = textMessageShowGuide;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, and the add below does it instead. A true
    // attachToParent with a null parent fails on that add.
    View root = inflater.inflate(R.layout.fragment_guide_use_voucher_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideUseVoucherV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Six lookups in a fixed order; with checkboxShowLater and viewLine2 both missing, the
      // exception names checkboxShowLater.
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.checkboxShowLater;
      CheckBox checkboxShowLater = ViewBindings.findChildViewById(rootView, id);
      if (checkboxShowLater == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.textMessageShowGuide;
      TextView textMessageShowGuide = ViewBindings.findChildViewById(rootView, id);
      if (textMessageShowGuide == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The root is cast, not looked up, so rootView and layoutRoot end up as the same
      // RelativeLayout, and another root type throws ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentGuideUseVoucherV4Binding((RelativeLayout) rootView, buttonClose, buttonConfirm, checkboxShowLater, layoutButton, layoutRoot, textMessageShowGuide, viewLine2);
    }
    // id holds the id that broke out of the block, and getResourceName turns it into a qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
