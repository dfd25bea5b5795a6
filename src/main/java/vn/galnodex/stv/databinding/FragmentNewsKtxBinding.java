/*
 * Gives typed, non-null access to the views of the fragment_news_ktx layout, whose root is a
 * SwipeRefreshLayout. Both inflate overloads inflate that layout and hand its root to bind. bind
 * looks up each required child by id and builds one immutable instance through the private
 * constructor. If any child is absent, binding stops with a NullPointerException that names the
 * first missing id. The root view also serves as layoutRefresh.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;
import vn.galnodex.stv.loadingIndicator.LoadingIndicatorView;

public final class FragmentNewsKtxBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout layoutLoadMore;

  /**
   * Same object as the root, since bind assigns the root view to this field too, so this field and
   * getRoot() are interchangeable.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  /**
   * Private, so only bind creates instances, and only after every argument has passed its null
   * check.
   */
  private FragmentNewsKtxBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout layoutLoadMore, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull LoadingIndicatorView progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layoutLoadMore = layoutLoadMore;
    this.layoutRefresh = layoutRefresh;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsKtxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsKtxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of parent, which is
    // what bind needs; parent, if given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_news_ktx, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsKtxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.layoutLoadMore;
      LinearLayout layoutLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadMore == null) {
        break missingId;
      }

      // There is no lookup here because the root is this view; the cast throws ClassCastException
      // if bind is given a root of another type.
      SwipeRefreshLayout layoutRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.progressBar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      return new FragmentNewsKtxBinding((SwipeRefreshLayout) rootView, layoutLoadMore,
          layoutRefresh, progressBar, recyclerView, textNotify);
    }
    // Only reached by a break, so id holds the first lookup that failed; a missing progressBar,
    // for example, puts a resource name of the form package:id/progressBar into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
