/*
 * Wraps the fragment_voucher_v4 layout, whose fields include a SwipeRefreshLayout, a RecyclerView,
 * a ProgressBar, two LinearLayout containers and an ImageView with two TextView fields. inflate
 * produces the tree, and bind resolves all eight children by id before the private constructor
 * stores them. It has no public field for the root, so getRoot is the only way to reach it.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import vn.galnodex.istudio.R;

public final class FragmentVoucherV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconNotify;

  @NonNull
  public final LinearLayout layoutLoadMore;

  @NonNull
  public final LinearLayout layoutNotify;

  /**
   * SwipeRefreshLayout and RecyclerView come from androidx libraries; bind requires their ids like
   * any platform view.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textTitleNotify;

  private FragmentVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView iconNotify, @NonNull LinearLayout layoutLoadMore, @NonNull LinearLayout layoutNotify, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView textNotify, @NonNull TextView textTitleNotify) {
    this.rootView = rootView;
    this.iconNotify = iconNotify;
    this.layoutLoadMore = layoutLoadMore;
    this.layoutNotify = layoutNotify;
    this.layoutRefresh = layoutRefresh;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
    this.textTitleNotify = textTitleNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached so that inflate returns the layout root itself; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_voucher_v4, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconNotify;
      // The search runs findViewById on each child of rootView, so views nested deeper inside a
      // child are still found, while rootView itself is never matched.
      ImageView iconNotify = ViewBindings.findChildViewById(rootView, id);
      if (iconNotify == null) {
        break missingId;
      }

      id = R.id.layoutLoadMore;
      LinearLayout layoutLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadMore == null) {
        break missingId;
      }

      id = R.id.layoutNotify;
      LinearLayout layoutNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotify == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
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

      id = R.id.textTitleNotify;
      TextView textTitleNotify = ViewBindings.findChildViewById(rootView, id);
      if (textTitleNotify == null) {
        break missingId;
      }

      // No layoutRoot is built here: the root goes only into rootView, and the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentVoucherV4Binding((RelativeLayout) rootView, iconNotify, layoutLoadMore, layoutNotify, layoutRefresh, progressBar, recyclerView, textNotify, textTitleNotify);
    }
    // For example, when layoutRefresh is absent, iconNotify, layoutLoadMore and layoutNotify were
    // already found, and the exception names package:id/layoutRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
