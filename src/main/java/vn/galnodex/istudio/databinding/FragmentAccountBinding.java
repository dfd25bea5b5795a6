/*
 * Binds the fragment_account layout to typed fields: a RelativeLayout root and nine required
 * TextViews. inflate creates the tree, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each child by ID in field order and returns a binding only if all nine exist.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the public fields hold its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonBuyChip;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView buttonGit;

  @NonNull
  public final TextView buttonHistory;

  @NonNull
  public final TextView buttonSetUp;

  @NonNull
  public final TextView buttonSignOut;

  @NonNull
  public final TextView buttonSupport;

  @NonNull
  public final TextView buttonSyncFb;

  @NonNull
  public final TextView textName;

  /**
   * Private and called only by bind. All nine children share the TextView type, so passing them
   * out of order would compile yet bind, say, buttonSignOut to the support view.
   */
  private FragmentAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonBuyChip, @NonNull TextView buttonConfirm, @NonNull TextView buttonGit, @NonNull TextView buttonHistory, @NonNull TextView buttonSetUp, @NonNull TextView buttonSignOut, @NonNull TextView buttonSupport, @NonNull TextView buttonSyncFb, @NonNull TextView textName) {
    this.rootView = rootView;
    this.buttonBuyChip = buttonBuyChip;
    this.buttonConfirm = buttonConfirm;
    this.buttonGit = buttonGit;
    this.buttonHistory = buttonHistory;
    this.buttonSetUp = buttonSetUp;
    this.buttonSignOut = buttonSignOut;
    this.buttonSupport = buttonSupport;
    this.buttonSyncFb = buttonSyncFb;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false during inflation so the inflater returns the new root, which bind
    // needs; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // When true, parent must not be null, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks here to the error path with id still naming the view that was
    // absent. If buttonHistory and textName were both missing, only buttonHistory would be
    // reported, because it is checked first.
    missingId: {
      id = R.id.buttonBuyChip;
      // A null result means no child carries this ID, not an error from the lookup itself.
      TextView buttonBuyChip = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyChip == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonGit;
      TextView buttonGit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGit == null) {
        break missingId;
      }

      id = R.id.buttonHistory;
      TextView buttonHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonHistory == null) {
        break missingId;
      }

      id = R.id.buttonSetUp;
      TextView buttonSetUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetUp == null) {
        break missingId;
      }

      id = R.id.buttonSignOut;
      TextView buttonSignOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignOut == null) {
        break missingId;
      }

      id = R.id.buttonSupport;
      TextView buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.buttonSyncFb;
      TextView buttonSyncFb = ViewBindings.findChildViewById(rootView, id);
      if (buttonSyncFb == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FragmentAccountBinding((RelativeLayout) rootView, buttonBuyChip, buttonConfirm, buttonGit, buttonHistory, buttonSetUp, buttonSignOut, buttonSupport, buttonSyncFb, textName);
    }
    // Turns the numeric ID into a package:id/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
