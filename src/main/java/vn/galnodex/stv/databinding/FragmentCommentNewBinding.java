/*
 * Binds the comment-new layout: a RelativeLayout root that also serves as
 * layoutFragmentDialogRoot, plus two progress bars, a RecyclerView and a message TextView.
 * Inflating and binding share one path. bind looks up the four children in order and throws a
 * NullPointerException naming the first missing id. Otherwise it returns a wrapper whose fields
 * are all non-null.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class FragmentCommentNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutFragmentDialogRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarLoadMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textMessage;

  private FragmentCommentNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutFragmentDialogRoot, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarLoadMore, @NonNull RecyclerView recyclerView,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.layoutFragmentDialogRoot = layoutFragmentDialogRoot;
    this.progressBar = progressBar;
    this.progressBarLoadMore = progressBarLoadMore;
    this.recyclerView = recyclerView;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the root is added by hand afterwards, so the
    // returned binding wraps the new root rather than the parent. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_comment_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // even when all children are present. No break can happen before id is first set on the next
      // step.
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as
      // layoutFragmentDialogRoot.
      return new FragmentCommentNewBinding((RelativeLayout) rootView, layoutFragmentDialogRoot,
          progressBar, progressBarLoadMore, recyclerView, textMessage);
    }
    // Example: if the list view is absent, id holds R.id.recyclerView and the message ends in its
    // resource name, id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
