/*
 * Binds the fragment_user_otp_v4 layout to typed fields, including four separate EditText fields,
 * edt1 to edt4. inflate creates the tree and defers to bind. bind finds thirteen children by id in
 * a fixed order and uses the root itself for both rootView and layoutRoot. An instance exists only
 * when all of them were found, so callers can use the fields without null checks.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentUserOtpV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonTry;

  /**
   * edt1 to edt4 are distinct fields with distinct ids; bind requires all four and looks them up
   * in that order.
   */
  @NonNull
  public final EditText edt1;

  @NonNull
  public final EditText edt2;

  @NonNull
  public final EditText edt3;

  @NonNull
  public final EditText edt4;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * The same object as the private rootView, but reachable as a public field.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textNotReceive;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTimeCountDown;

  @NonNull
  public final TextView textTitle;

  private FragmentUserOtpV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull TextView buttonTry, @NonNull EditText edt1, @NonNull EditText edt2, @NonNull EditText edt3, @NonNull EditText edt4, @NonNull ImageView imageBackground, @NonNull RelativeLayout layoutActionbar, @NonNull RelativeLayout layoutRoot, @NonNull TextView textNotReceive, @NonNull TextView textSubtitle, @NonNull TextView textTimeCountDown, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonTry = buttonTry;
    this.edt1 = edt1;
    this.edt2 = edt2;
    this.edt3 = edt3;
    this.edt4 = edt4;
    this.imageBackground = imageBackground;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
    this.textNotReceive = textNotReceive;
    this.textSubtitle = textSubtitle;
    this.textTimeCountDown = textTimeCountDown;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserOtpV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached from any container; the returned tree is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserOtpV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root. attachToRoot false keeps
    // the returned view the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_user_otp_v4, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserOtpV4Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block stands in for nested ifs: any failed lookup breaks out with id set to the
    // view just searched, and the code after the block turns that id into the error.
    missingId: {
      id = R.id.buttonBack;
      // Each result is checked before the next lookup, so the error names only the first missing
      // view in this order.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonTry;
      TextView buttonTry = ViewBindings.findChildViewById(rootView, id);
      if (buttonTry == null) {
        break missingId;
      }

      id = R.id.edt1;
      EditText edt1 = ViewBindings.findChildViewById(rootView, id);
      if (edt1 == null) {
        break missingId;
      }

      id = R.id.edt2;
      EditText edt2 = ViewBindings.findChildViewById(rootView, id);
      if (edt2 == null) {
        break missingId;
      }

      id = R.id.edt3;
      EditText edt3 = ViewBindings.findChildViewById(rootView, id);
      if (edt3 == null) {
        break missingId;
      }

      id = R.id.edt4;
      EditText edt4 = ViewBindings.findChildViewById(rootView, id);
      if (edt4 == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.textNotReceive;
      TextView textNotReceive = ViewBindings.findChildViewById(rootView, id);
      if (textNotReceive == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTimeCountDown;
      TextView textTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textTimeCountDown == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is not searched for, because the child search covers only descendants of
      // rootView; the cast root fills layoutRoot and rootView alike.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentUserOtpV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, buttonTry, edt1, edt2, edt3, edt4, imageBackground, layoutActionbar, layoutRoot, textNotReceive, textSubtitle, textTimeCountDown, textTitle);
    }
    // For example, if edt3 is the first absent view, id equals R.id.edt3 and the exception text
    // ends with its resource name, of the form package:id/edt3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
