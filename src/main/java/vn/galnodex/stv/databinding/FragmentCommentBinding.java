/*
 * Binds fragment_comment. bind finds eight required descendants of the RelativeLayout root and
 * builds the binding only once all of them are present; otherwise it throws, naming the first
 * missing id. layoutFragmentDialogRoot is not searched for: it is the root view itself, so that
 * field and getRoot refer to the same object.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonSendComment;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * The same object as rootView; see bind.
   */
  @NonNull
  public final RelativeLayout layoutFragmentDialogRoot;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A separate ProgressBar from progressBar, with its own id, so the two can be shown or hidden
   * independently.
   */
  @NonNull
  public final ProgressBar progressBarSendComment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTotalComment;

  private FragmentCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonSendComment, @NonNull EditText editComment,
      @NonNull ImageView imageAvatar, @NonNull RelativeLayout layoutActionbar,
      @NonNull RelativeLayout layoutFragmentDialogRoot, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarSendComment, @NonNull RecyclerView recyclerView,
      @NonNull TextView textTotalComment) {
    this.rootView = rootView;
    this.buttonSendComment = buttonSendComment;
    this.editComment = editComment;
    this.imageAvatar = imageAvatar;
    this.layoutActionbar = layoutActionbar;
    this.layoutFragmentDialogRoot = layoutFragmentDialogRoot;
    this.progressBar = progressBar;
    this.progressBarSendComment = progressBarSendComment;
    this.recyclerView = recyclerView;
    this.textTotalComment = textTotalComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; the root is attached by hand below. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonSendComment;
      TextView buttonSendComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendComment == null) {
        break missingId;
      }

      id = R.id.editComment;
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById never returns
      // rootView itself. A root that is not a RelativeLayout throws ClassCastException here, after
      // four lookups have passed.
      RelativeLayout layoutFragmentDialogRoot = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarSendComment;
      ProgressBar progressBarSendComment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSendComment == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textTotalComment;
      TextView textTotalComment = ViewBindings.findChildViewById(rootView, id);
      if (textTotalComment == null) {
        break missingId;
      }

      // Every lookup has passed at this point, so the constructor receives non-null views only.
      return new FragmentCommentBinding((RelativeLayout) rootView, buttonSendComment, editComment,
          imageAvatar, layoutActionbar, layoutFragmentDialogRoot, progressBar,
          progressBarSendComment, recyclerView, textTotalComment);
    }
    // Converts the failing id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
