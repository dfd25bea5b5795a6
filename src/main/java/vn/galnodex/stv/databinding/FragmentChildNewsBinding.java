/*
 * Binds fragment_child_news, whose root is a SwipeRefreshLayout. bind finds seven required
 * descendants and throws on the first one that is absent. The layoutRefresh field is not looked
 * up: it is the root itself, so that field and getRoot return the same object.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentChildNewsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * The same object as rootView; see bind.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout loadMore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  private FragmentChildNewsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout layout, @NonNull RelativeLayout layoutBackground,
      @NonNull LinearLayout layoutBottom, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull LinearLayout loadMore, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layout = layout;
    this.layoutBackground = layoutBackground;
    this.layoutBottom = layoutBottom;
    this.layoutRefresh = layoutRefresh;
    this.loadMore = loadMore;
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
  public static FragmentChildNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; the view is added by hand so the inflated root is what
    // gets bound. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_child_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildNewsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      RelativeLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // Taken directly from the root, because findChildViewById searches only below rootView and
      // could not return the root. No id is checked, so any SwipeRefreshLayout root is accepted.
      // Any other root type throws ClassCastException here, after the first three lookups have
      // already passed.
      SwipeRefreshLayout layoutRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.loadMore;
      LinearLayout loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast again for the rootView field; by this point that cast has already
      // succeeded above.
      return new FragmentChildNewsBinding((SwipeRefreshLayout) rootView, layout, layoutBackground,
          layoutBottom, layoutRefresh, loadMore, progressBar, recyclerView, textNotify);
    }
    // Names the first missing view by its full resource name, for example one ending in
    // id/textNotify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
