/*
 * Wraps one inflated comment-list layout and gives typed access to its RelativeLayout root and
 * eleven child views. Callers can inflate the layout through either inflate method or pass an
 * already inflated tree to bind. Both routes end in bind, which looks up every child by id once
 * and stores the results in final fields. No field is ever null after construction, because bind
 * throws before building the object if any child is absent. The action bar is held as a nested
 * binding rather than a plain view, so its own children are reached through layoutActionbar.
 */
package vn.galnodex.stv.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;
import vn.galnodex.stv.loadingIndicator.LoadingIndicatorView;

public final class FragmentCommentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonSendComment;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final ImageView imageBg;

  /**
   * This is not a view but the binding of the included action bar layout. bind builds it from the
   * child whose id is layoutActionbar.
   */
  @NonNull
  public final LayoutBaseActionbarBinding layoutActionbar;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final LinearLayout layoutLoadMore;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final ProgressBar progressBarSendComment;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentCommentListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonSendComment, @NonNull EditText editMessage,
      @NonNull ImageView imageBg, @NonNull LayoutBaseActionbarBinding layoutActionbar,
      @NonNull LinearLayout layoutComment, @NonNull LinearLayout layoutLoadMore,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull LoadingIndicatorView progressBar,
      @NonNull ProgressBar progressBarSendComment, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.buttonSendComment = buttonSendComment;
    this.editMessage = editMessage;
    this.imageBg = imageBg;
    this.layoutActionbar = layoutActionbar;
    this.layoutComment = layoutComment;
    this.layoutLoadMore = layoutLoadMore;
    this.layoutRefresh = layoutRefresh;
    this.progressBar = progressBar;
    this.progressBarSendComment = progressBarSendComment;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. When asked to
    // attach, LayoutInflater returns the parent rather than the new root, and bind needs the new
    // root. Attaching is done by hand on the next lines, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so after a break the id names the view that
      // was not found. When several views are absent, the first one in this order is reported.
      id = R.id.buttonSendComment;
      TextView buttonSendComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendComment == null) {
        break missingId;
      }

      id = R.id.editMessage;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.imageBg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      View layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }
      // Wraps the included action bar view in its own binding so this class can expose it as one
      // typed field.
      LayoutBaseActionbarBinding binding_layoutActionbar = LayoutBaseActionbarBinding.bind(layoutActionbar);

      id = R.id.layoutComment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layoutLoadMore;
      LinearLayout layoutLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadMore == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a RelativeLayout
      // therefore throws ClassCastException here, and only once every lookup has succeeded.
      return new FragmentCommentListBinding((RelativeLayout) rootView, buttonSendComment,
          editMessage, imageBg, binding_layoutActionbar, layoutComment, layoutLoadMore,
          layoutRefresh, progressBar, progressBarSendComment, recyclerView, textNotify);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // editMessage is reported with a name ending in id/editMessage, and the thrown
    // NullPointerException carries that text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
