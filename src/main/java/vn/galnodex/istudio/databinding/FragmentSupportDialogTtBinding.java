/*
 * Binds the five clickable children of the fragment_support_dialog_tt layout and its
 * RelativeLayout root. The inflate overloads create the tree and pass it to bind. bind looks up
 * each child by ID in order, throws on the first one that is missing, and otherwise returns a
 * binding whose fields are all non-null.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentSupportDialogTtBinding implements ViewBinding {
  /**
   * Returned by getRoot, and cast from the view given to bind only after every lookup has passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * buttonCall, buttonMessenger, buttonSupport and buttonZalo are LinearLayout containers, not
   * Button widgets. Only buttonClose is an ImageView.
   */
  @NonNull
  public final LinearLayout buttonCall;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LinearLayout buttonMessenger;

  @NonNull
  public final LinearLayout buttonSupport;

  @NonNull
  public final LinearLayout buttonZalo;

  private FragmentSupportDialogTtBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonCall, @NonNull ImageView buttonClose, @NonNull LinearLayout buttonMessenger, @NonNull LinearLayout buttonSupport, @NonNull LinearLayout buttonZalo) {
    this.rootView = rootView;
    this.buttonCall = buttonCall;
    this.buttonClose = buttonClose;
    this.buttonMessenger = buttonMessenger;
    this.buttonSupport = buttonSupport;
    this.buttonZalo = buttonZalo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportDialogTtBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportDialogTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root. If attachToParent is
    // true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_support_dialog_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportDialogTtBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the missing view. For example, if only
    // buttonZalo is absent, four lookups succeed and the message names buttonZalo.
    missingId: {
      id = R.id.buttonCall;
      LinearLayout buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonMessenger;
      LinearLayout buttonMessenger = ViewBindings.findChildViewById(rootView, id);
      if (buttonMessenger == null) {
        break missingId;
      }

      id = R.id.buttonSupport;
      LinearLayout buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.buttonZalo;
      LinearLayout buttonZalo = ViewBindings.findChildViewById(rootView, id);
      if (buttonZalo == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws a ClassCastException here, after all five
      // children have been found.
      return new FragmentSupportDialogTtBinding((RelativeLayout) rootView, buttonCall, buttonClose, buttonMessenger, buttonSupport, buttonZalo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
