/*
 * Holds typed references to the views of the fragment_share_user_tt layout, so callers do not have
 * to look them up again. A caller can inflate the layout through an inflate overload, which passes
 * the new tree to bind. A caller can also pass an already inflated tree straight to bind. bind
 * finds every required child by ID before it calls the private constructor, so each field of a
 * returned instance is non-null. A missing view ends in an exception that names its resource,
 * never in a partly filled binding.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentShareUserTtBinding implements ViewBinding {
  /**
   * This is the view that bind received and getRoot returns. It is the same object stored in
   * layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final EditText edtShareCode;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutMyShareCode;

  /**
   * bind does not search the children for this view. It casts the root view itself into this
   * field, so this field and getRoot always refer to one object.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutShareHistory;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textCountShare;

  @NonNull
  public final TextView textMyShareCode;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textShareName;

  /**
   * The constructor is private, so instances come only from bind, after all eleven child lookups
   * have succeeded. It only stores its arguments, which fixes every field for the life of the
   * binding.
   */
  private FragmentShareUserTtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonConfirm, @NonNull EditText edtShareCode, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutMyShareCode, @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout layoutShareHistory, @NonNull ProgressBar progressBar, @NonNull TextView textCountShare, @NonNull TextView textMyShareCode, @NonNull TextView textNotify, @NonNull TextView textShareName) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonConfirm = buttonConfirm;
    this.edtShareCode = edtShareCode;
    this.layoutActionbar = layoutActionbar;
    this.layoutMyShareCode = layoutMyShareCode;
    this.layoutRoot = layoutRoot;
    this.layoutShareHistory = layoutShareHistory;
    this.progressBar = progressBar;
    this.textCountShare = textCountShare;
    this.textMyShareCode = textMyShareCode;
    this.textNotify = textNotify;
    this.textShareName = textShareName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareUserTtBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareUserTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when a parent is given. The returned View is
    // therefore the layout root, not the parent, while the parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.fragment_share_user_tt, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true. That case needs a non-null parent, or
      // this call throws a NullPointerException.
      parent.addView(root);
    }
    // Binding runs after the attach, so if a lookup fails, the inflated tree has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentShareUserTtBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before it searches, so a break out of this block leaves id
    // holding the first missing view. For example, if buttonBack and textNotify are both absent,
    // the message names buttonBack, because it is checked first.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.edtShareCode;
      EditText edtShareCode = ViewBindings.findChildViewById(rootView, id);
      if (edtShareCode == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutMyShareCode;
      LinearLayout layoutMyShareCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyShareCode == null) {
        break missingId;
      }

      id = R.id.layoutShareHistory;
      LinearLayout layoutShareHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareHistory == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textCountShare;
      TextView textCountShare = ViewBindings.findChildViewById(rootView, id);
      if (textCountShare == null) {
        break missingId;
      }

      id = R.id.textMyShareCode;
      TextView textMyShareCode = ViewBindings.findChildViewById(rootView, id);
      if (textMyShareCode == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textShareName;
      TextView textShareName = ViewBindings.findChildViewById(rootView, id);
      if (textShareName == null) {
        break missingId;
      }

      // The cast happens only after every child is found. A root that is not a RelativeLayout
      // throws a ClassCastException here, not a missing-view error.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentShareUserTtBinding((RelativeLayout) rootView, buttonBack, buttonConfirm, edtShareCode, layoutActionbar, layoutMyShareCode, layoutRoot, layoutShareHistory, progressBar, textCountShare, textMyShareCode, textNotify, textShareName);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
