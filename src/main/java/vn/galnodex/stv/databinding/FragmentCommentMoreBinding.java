/*
 * Wraps the inflated comment-more layout and gives typed access to its root and ten child views,
 * among them three progress bars, the message input and a RecyclerView. Both inflate methods end
 * in bind. bind looks each child up by id, stops at the first miss with a NullPointerException
 * naming it, and otherwise builds the object, so every public field is non-null. Unlike the
 * comment-list binding, the action bar here is a plain RelativeLayout. layoutFragmentDialogRoot is
 * not a child at all but the root view itself.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class FragmentCommentMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonSendMessage;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final RelativeLayout layoutCommentBottom;

  @NonNull
  public final RelativeLayout layoutCommentButton;

  /**
   * Refers to the same object as rootView and getRoot(); it is filled from the root, not found by
   * id.
   */
  @NonNull
  public final RelativeLayout layoutFragmentDialogRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarLoadMore;

  @NonNull
  public final ProgressBar progressBarSendComment;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCommentMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonSendMessage, @NonNull EditText editMessage,
      @NonNull ImageView imageAvatar, @NonNull RelativeLayout layoutActionbar,
      @NonNull RelativeLayout layoutCommentBottom, @NonNull RelativeLayout layoutCommentButton,
      @NonNull RelativeLayout layoutFragmentDialogRoot, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarLoadMore, @NonNull ProgressBar progressBarSendComment,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonSendMessage = buttonSendMessage;
    this.editMessage = editMessage;
    this.imageAvatar = imageAvatar;
    this.layoutActionbar = layoutActionbar;
    this.layoutCommentBottom = layoutCommentBottom;
    this.layoutCommentButton = layoutCommentButton;
    this.layoutFragmentDialogRoot = layoutFragmentDialogRoot;
    this.progressBar = progressBar;
    this.progressBarLoadMore = progressBarLoadMore;
    this.progressBarSendComment = progressBarSendComment;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false leaves the returned root detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens afterwards so
    // that the new root, not the parent, reaches bind. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_comment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before every lookup lets the labelled exit leave it naming the missing view.
      // Because lookups run in this order, the first absent one is the one reported.
      id = R.id.buttonSendMessage;
      ImageView buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.editMessage;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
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

      id = R.id.layoutCommentBottom;
      RelativeLayout layoutCommentBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentBottom == null) {
        break missingId;
      }

      id = R.id.layoutCommentButton;
      RelativeLayout layoutCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentButton == null) {
        break missingId;
      }

      // There is no lookup and no check here: the root itself fills this role, so this step cannot
      // break out, and id keeps its previous value. The cast happens before the later lookups, so
      // a root that is not a RelativeLayout fails with ClassCastException before progressBar is
      // searched.
      RelativeLayout layoutFragmentDialogRoot = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarLoadMore;
      ProgressBar progressBarLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadMore == null) {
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

      // Reached only when all ten lookups succeeded. The root is cast again, giving the same
      // object already passed as layoutFragmentDialogRoot.
      return new FragmentCommentMoreBinding((RelativeLayout) rootView, buttonSendMessage,
          editMessage, imageAvatar, layoutActionbar, layoutCommentBottom, layoutCommentButton,
          layoutFragmentDialogRoot, progressBar, progressBarLoadMore, progressBarSendComment,
          recyclerView);
    }
    // Reached only through a break. It resolves the stored id to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
