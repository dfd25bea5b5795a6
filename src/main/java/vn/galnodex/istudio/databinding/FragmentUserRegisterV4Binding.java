/*
 * Maps the fragment_user_register_v4 layout onto public final fields so callers reach its inputs,
 * buttons and containers without their own lookups. inflate creates the tree without attaching it
 * during inflation, optionally adds it to a parent, and then always calls bind. bind looks up
 * thirteen children in a fixed order. It stops at the first absent child and reports it by
 * resource name; otherwise it builds the binding with the root in both rootView and layoutRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentUserRegisterV4Binding implements ViewBinding {
  /**
   * Held privately with getRoot as its only accessor, while layoutRoot exposes the same view
   * publicly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView buttonShow;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editPlace;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * layoutName and layoutPlace are LinearLayout containers separate from the EditText fields
   * editName and editPlace; bind requires both the containers and the fields.
   */
  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutPlace;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textPolicy;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Fifteen positional parameters with many repeated types; two ImageView or TextView arguments
   * swapped in the call from bind would still compile but bind the wrong views.
   */
  private FragmentUserRegisterV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull ImageView buttonShow, @NonNull EditText editName, @NonNull EditText editPassword, @NonNull EditText editPlace, @NonNull ImageView imageBackground, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutName, @NonNull LinearLayout layoutPlace, @NonNull RelativeLayout layoutRoot, @NonNull TextView textPolicy, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonShow = buttonShow;
    this.editName = editName;
    this.editPassword = editPassword;
    this.editPlace = editPlace;
    this.imageBackground = imageBackground;
    this.layoutActionbar = layoutActionbar;
    this.layoutName = layoutName;
    this.layoutPlace = layoutPlace;
    this.layoutRoot = layoutRoot;
    this.textPolicy = textPolicy;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserRegisterV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRegisterV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Must stay false: with attachToRoot true, LayoutInflater returns the parent instead of the
    // layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_user_register_v4, parent, false);
    if (attachToParent) {
      // This is the only place the root gets attached, and parent must be non-null for it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserRegisterV4Binding bind(@NonNull View rootView) {
    int id;
    // The block can only be left by a break or by the return at its end, so the code after it runs
    // only when a lookup failed, with id holding that lookup's id.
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

      id = R.id.buttonShow;
      ImageView buttonShow = ViewBindings.findChildViewById(rootView, id);
      if (buttonShow == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPlace;
      EditText editPlace = ViewBindings.findChildViewById(rootView, id);
      if (editPlace == null) {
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

      id = R.id.layoutName;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutPlace;
      LinearLayout layoutPlace = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlace == null) {
        break missingId;
      }

      id = R.id.textPolicy;
      TextView textPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPolicy == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Uses the root directly, because a search from rootView would not match rootView itself. A
      // layout whose root is not a RelativeLayout fails this cast.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentUserRegisterV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, buttonShow, editName, editPassword, editPlace, imageBackground, layoutActionbar, layoutName, layoutPlace, layoutRoot, textPolicy, textSubtitle, textTitle);
    }
    // For instance, if textPolicy is missing but the eleven earlier ids were found, the message is
    // Missing required view with ID: followed by package:id/textPolicy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
