/*
 * Binds the fragment_base_list layout. inflate builds the tree, and bind finds seven required
 * views below the RelativeLayout root. The included action bar is not stored as a plain view: it
 * is wrapped in its own LayoutBaseActionbarBinding, so its children are reached through that
 * nested object. A missing view makes bind throw before any binding exists.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class FragmentBaseListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBg;

  /**
   * Holds the nested binding built from the view with id layoutBaseActionbar, not that view
   * itself.
   */
  @NonNull
  public final LayoutBaseActionbarBinding layoutBaseActionbar;

  @NonNull
  public final LinearLayout layoutLoadMore;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  /**
   * Declared as the app's LoadingIndicatorView, so the layout must use that class or a subclass
   * under id progressBar, or the lookup throws ClassCastException.
   */
  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  private FragmentBaseListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBg,
      @NonNull LayoutBaseActionbarBinding layoutBaseActionbar,
      @NonNull LinearLayout layoutLoadMore, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull LoadingIndicatorView progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.layoutBaseActionbar = layoutBaseActionbar;
    this.layoutLoadMore = layoutLoadMore;
    this.layoutRefresh = layoutRefresh;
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
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params. The root is added by hand below so that the returned
    // view is always the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_base_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageBg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.layoutBaseActionbar;
      // The included layout's root is held as a plain View here, because its concrete type is
      // handled by the nested binding.
      View layoutBaseActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseActionbar == null) {
        break missingId;
      }
      // The call is not guarded, so anything LayoutBaseActionbarBinding.bind throws leaves this
      // method at once, and the lookups after it never run.
      LayoutBaseActionbarBinding binding_layoutBaseActionbar = LayoutBaseActionbarBinding.bind(layoutBaseActionbar);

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

      // rootView is cast to RelativeLayout only after every lookup has passed, so a wrong root
      // type fails here with ClassCastException.
      return new FragmentBaseListBinding((RelativeLayout) rootView, imageBg,
          binding_layoutBaseActionbar, layoutLoadMore, layoutRefresh, progressBar, recyclerView,
          textNotify);
    }
    // Resolves the failing id to its package:type/entry name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
