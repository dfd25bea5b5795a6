/*
 * Collects the views of the fragment_profile_setup_v4 layout into one holder: a RelativeLayout
 * root and eight required children found by id. The inflate overloads create the tree and hand it
 * to bind, and bind may also wrap a tree inflated elsewhere. Lookups run in a fixed order and stop
 * at the first missing id, which becomes a NullPointerException message. The root itself is cast
 * rather than looked up, and it is stored twice, as rootView and as layoutRoot.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentProfileSetupV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChangePassword;

  @NonNull
  public final LinearLayout layoutDeleteAccount;

  @NonNull
  public final LinearLayout layoutLogout;

  /**
   * Same instance as rootView, taken by casting the root; bind never searches for it by id.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as SwitchCompat, so the view under this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchGuide;

  @NonNull
  public final TextView textVersion;

  /**
   * Private, so instances come only from bind; the three LinearLayout parameters sit side by side,
   * and passing them in a different order would mix up those fields without any error.
   */
  private FragmentProfileSetupV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChangePassword, @NonNull LinearLayout layoutDeleteAccount, @NonNull LinearLayout layoutLogout, @NonNull RelativeLayout layoutRoot, @NonNull NestedScrollView scrollView, @NonNull SwitchCompat switchGuide, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutActionbar = layoutActionbar;
    this.layoutChangePassword = layoutChangePassword;
    this.layoutDeleteAccount = layoutDeleteAccount;
    this.layoutLogout = layoutLogout;
    this.layoutRoot = layoutRoot;
    this.scrollView = scrollView;
    this.switchGuide = switchGuide;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSetupV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSetupV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because the view is added to parent by hand
    // afterwards; attachToParent true with a null parent cannot reach that step.
    View root = inflater.inflate(R.layout.fragment_profile_setup_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSetupV4Binding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out here with id still set to the id just tried, skipping the
    // return; only a full set of views reaches the constructor.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChangePassword;
      LinearLayout layoutChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangePassword == null) {
        break missingId;
      }

      id = R.id.layoutDeleteAccount;
      LinearLayout layoutDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeleteAccount == null) {
        break missingId;
      }

      id = R.id.layoutLogout;
      LinearLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // scrollView is looked up after the three LinearLayout ids. If it is missing, the exception
      // names scrollView, and switchGuide and textVersion are never searched.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switchGuide;
      SwitchCompat switchGuide = ViewBindings.findChildViewById(rootView, id);
      if (switchGuide == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups pass, and layoutRoot and the first constructor
      // argument end up as the same object.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentProfileSetupV4Binding((RelativeLayout) rootView, buttonBack, layoutActionbar, layoutChangePassword, layoutDeleteAccount, layoutLogout, layoutRoot, scrollView, switchGuide, textVersion);
    }
    // Converts the integer id into its resource name so the exception message identifies which
    // required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
