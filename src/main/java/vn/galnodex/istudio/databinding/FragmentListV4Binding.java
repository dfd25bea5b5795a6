/*
 * Binds the fragment_list_v4 layout under a RelativeLayout root that is also exposed as
 * layoutRoot. It holds an action bar bound through its own LayoutActionbarV4Binding, plus a
 * SwipeRefreshLayout, a ProgressBar, a RecyclerView and a notification TextView. inflate builds
 * the tree, and bind resolves children in order, turning the action bar view into its nested
 * binding before checking the rest. A missing id aborts with NullPointerException naming that id.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentListV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a View, so callers reach the action bar's children through the
   * nested binding's fields.
   */
  @NonNull
  public final LayoutActionbarV4Binding layoutActionbar;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  private FragmentListV4Binding(@NonNull RelativeLayout rootView, @NonNull LayoutActionbarV4Binding layoutActionbar, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.layoutRefresh = layoutRefresh;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutActionbar;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // come from the nested bind call.
      View layoutActionbarView = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarView == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception it throws propagates out of this bind
      // unchanged, ahead of the checks for layoutRefresh and later ids.
      LayoutActionbarV4Binding binding_layoutActionbar = LayoutActionbarV4Binding.bind(layoutActionbarView);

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

      // Taken from the root rather than searched for, so it and getRoot() refer to the same view.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentListV4Binding((RelativeLayout) rootView, binding_layoutActionbar, layoutRefresh, layoutRoot, progressBar, recyclerView, textNotify);
    }
    // id still holds the last value set. For a missing textNotify, the four earlier steps,
    // including the nested bind, have already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
