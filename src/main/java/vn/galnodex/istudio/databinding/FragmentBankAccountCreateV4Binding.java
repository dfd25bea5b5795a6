/*
 * Binds the fragment_bank_account_create_v4 layout to typed fields: a RelativeLayout root and
 * eight required children, including two EditTexts and a CheckBox. inflate builds the tree and
 * hands its root to bind. bind finds each child by ID in field order and either builds the binding
 * or throws, naming the first ID that was absent. The binding only holds references; reading input
 * from the EditTexts or CheckBox is up to the caller.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentBankAccountCreateV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final CheckBox checkboxDefault;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtNumberAccount;

  @NonNull
  public final ImageView icBank;

  @NonNull
  public final LinearLayout layoutBank;

  @NonNull
  public final TextView textBank;

  /**
   * Private and reached only from bind. edtName and edtNumberAccount are both EditTexts, and
   * buttonNext and textBank both TextViews, so swapping either pair would compile but cross the
   * fields.
   */
  private FragmentBankAccountCreateV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull CheckBox checkboxDefault, @NonNull EditText edtName, @NonNull EditText edtNumberAccount, @NonNull ImageView icBank, @NonNull LinearLayout layoutBank, @NonNull TextView textBank) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.checkboxDefault = checkboxDefault;
    this.edtName = edtName;
    this.edtNumberAccount = edtNumberAccount;
    this.icBank = icBank;
    this.layoutBank = layoutBank;
    this.textBank = textBank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankAccountCreateV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankAccountCreateV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the inflater returns the new root for bind. The parent,
    // if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_bank_account_create_v4, parent, false);
    // Requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankAccountCreateV4Binding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the error path, and id, set just before that lookup, names the view
    // that was missing. Checks run in field order, so with checkboxDefault and textBank both
    // absent only checkboxDefault is reported.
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

      // Typed as CheckBox, so the view with this ID in the layout must be a CheckBox or a subclass
      // for the assignment to hold at runtime.
      id = R.id.checkboxDefault;
      CheckBox checkboxDefault = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDefault == null) {
        break missingId;
      }

      // Both name and account-number inputs are bound as EditText and must exist; neither is
      // optional.
      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtNumberAccount;
      EditText edtNumberAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtNumberAccount == null) {
        break missingId;
      }

      id = R.id.icBank;
      ImageView icBank = ViewBindings.findChildViewById(rootView, id);
      if (icBank == null) {
        break missingId;
      }

      id = R.id.layoutBank;
      LinearLayout layoutBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutBank == null) {
        break missingId;
      }

      id = R.id.textBank;
      TextView textBank = ViewBindings.findChildViewById(rootView, id);
      if (textBank == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException unless
      // the root is a RelativeLayout.
      return new FragmentBankAccountCreateV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, checkboxDefault, edtName, edtNumberAccount, icBank, layoutBank, textBank);
    }
    // Looks up the resource name of the failing ID so the exception message shows a name instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
