/*
 * Binds the point-history list layout, R.layout.fragment_point_history_child_tt, to typed fields:
 * an action bar with a back button, a refreshable list, a progress bar and two text views. inflate
 * builds the tree and hands its root to bind. bind checks seven child ids in a fixed order and
 * throws a NullPointerException naming the first missing one. On success the root is stored as
 * both rootView and layoutRoot, and every field is final and non-null.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Instances exist only when all seven looked-up views are present, so callers never need null
 * checks on these fields.
 */
public final class FragmentPointHistoryChildTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  /**
   * Refers to the root itself, the object getRoot also returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textTitle;

  /**
   * Private; argument order must match the call at the end of bind.
   */
  private FragmentPointHistoryChildTtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull RelativeLayout layoutActionbar, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView textNotify, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layoutActionbar = layoutActionbar;
    this.layoutRefresh = layoutRefresh;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
    this.textTitle = textTitle;
  }

  /**
   * Returns the stored root without any lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment.
   */
  @NonNull
  public static FragmentPointHistoryChildTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointHistoryChildTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so root is the layout's top view whatever parent is given.
    View root = inflater.inflate(R.layout.fragment_point_history_child_tt, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointHistoryChildTtBinding bind(@NonNull View rootView) {
    // Reassigned before each of the seven lookups, so after a break it names the failing one.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      // The inferred type is SwipeRefreshLayout; a view with this id of another class raises
      // ClassCastException here.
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

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no null check. A non-RelativeLayout
      // top view fails with ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentPointHistoryChildTtBinding((RelativeLayout) rootView, buttonBack, layoutActionbar, layoutRefresh, layoutRoot, progressBar, recyclerView, textNotify, textTitle);
    }
    // Example: if every view up to progressBar is found but recyclerView is not, id holds
    // R.id.recyclerView. The message then names package:id/recyclerView, even if textNotify is
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
