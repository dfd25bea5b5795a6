/*
 * Binds the views of the fragment_top_up_v4 layout: text fields, a matching copy icon beside each,
 * a QR image and a download button. The inflate overloads create the tree and always end in bind.
 * bind checks twelve required children by ID in a fixed order and stops at the first that is
 * absent with an exception naming it. When all are present, it casts the root to RelativeLayout
 * and builds a binding whose fields are all non-null.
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

public final class FragmentTopUpV4Binding implements ViewBinding {
  /**
   * The root received by bind and returned by getRoot. This binding has no second field that
   * repeats it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonDownload;

  /**
   * Each icCopy field is looked up separately from the text it sits beside. Removing any one of
   * them from the layout makes bind fail.
   */
  @NonNull
  public final ImageView icCopyAccountName;

  @NonNull
  public final ImageView icCopyAccountNumber;

  @NonNull
  public final ImageView icCopyAmount;

  @NonNull
  public final ImageView icCopyBank;

  @NonNull
  public final ImageView icCopyMessage;

  /**
   * An ImageView found by ID like the others. The binding holds only the view and sets no image on
   * it.
   */
  @NonNull
  public final ImageView imgQR;

  @NonNull
  public final TextView textAccountName;

  @NonNull
  public final TextView textAccountNumber;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textBank;

  @NonNull
  public final TextView textMessage;

  /**
   * Private, so instances are created only by bind, after all twelve lookups have passed. It
   * stores each argument and does nothing else.
   */
  private FragmentTopUpV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonDownload, @NonNull ImageView icCopyAccountName, @NonNull ImageView icCopyAccountNumber, @NonNull ImageView icCopyAmount, @NonNull ImageView icCopyBank, @NonNull ImageView icCopyMessage, @NonNull ImageView imgQR, @NonNull TextView textAccountName, @NonNull TextView textAccountNumber, @NonNull TextView textAmount, @NonNull TextView textBank, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonDownload = buttonDownload;
    this.icCopyAccountName = icCopyAccountName;
    this.icCopyAccountNumber = icCopyAccountNumber;
    this.icCopyAmount = icCopyAmount;
    this.icCopyBank = icCopyBank;
    this.icCopyMessage = icCopyMessage;
    this.imgQR = imgQR;
    this.textAccountName = textAccountName;
    this.textAccountNumber = textAccountNumber;
    this.textAmount = textAmount;
    this.textBank = textBank;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root. A non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_top_up_v4, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws a NullPointerException.
      // Attaching happens before bind, so a missing view is found only after the tree has been
      // added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpV4Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a jump to the error code, with id left on
    // the failing ID. For example, if textAmount is absent, the ten lookups before it succeed and
    // the message names textAmount.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      TextView buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.icCopyAccountName;
      ImageView icCopyAccountName = ViewBindings.findChildViewById(rootView, id);
      if (icCopyAccountName == null) {
        break missingId;
      }

      id = R.id.icCopyAccountNumber;
      ImageView icCopyAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (icCopyAccountNumber == null) {
        break missingId;
      }

      id = R.id.icCopyAmount;
      ImageView icCopyAmount = ViewBindings.findChildViewById(rootView, id);
      if (icCopyAmount == null) {
        break missingId;
      }

      id = R.id.icCopyBank;
      ImageView icCopyBank = ViewBindings.findChildViewById(rootView, id);
      if (icCopyBank == null) {
        break missingId;
      }

      id = R.id.icCopyMessage;
      ImageView icCopyMessage = ViewBindings.findChildViewById(rootView, id);
      if (icCopyMessage == null) {
        break missingId;
      }

      id = R.id.imgQR;
      ImageView imgQR = ViewBindings.findChildViewById(rootView, id);
      if (imgQR == null) {
        break missingId;
      }

      id = R.id.textAccountName;
      TextView textAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textAccountName == null) {
        break missingId;
      }

      id = R.id.textAccountNumber;
      TextView textAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textAccountNumber == null) {
        break missingId;
      }

      id = R.id.textAmount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textBank;
      TextView textBank = ViewBindings.findChildViewById(rootView, id);
      if (textBank == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // Reached only after all twelve lookups. A root that is not a RelativeLayout throws a
      // ClassCastException here instead.
      return new FragmentTopUpV4Binding((RelativeLayout) rootView, buttonBack, buttonDownload, icCopyAccountName, icCopyAccountNumber, icCopyAmount, icCopyBank, icCopyMessage, imgQR, textAccountName, textAccountNumber, textAmount, textBank, textMessage);
    }
    // getResourceName gives the package:type/entry name of the ID that was not found. The
    // exception message is the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
