/*
 * Binds the fragment_web_view_tt_dialog_v4 layout to two ImageView fields, a SwipeRefreshLayout,
 * two ProgressBar fields and a WebView, with the root also exposed as layoutFragmentRoot. inflate
 * builds the tree and calls bind, which finds the six children by id and aborts on the first
 * missing one. All fields are final and set only in the private constructor.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentWebViewTtDialogV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonMyVoucher;

  /**
   * The same view as rootView; bind fills it from the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout layoutFragmentRoot;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  /**
   * progressBar and progressBarHorizontal are two ProgressBar fields with separate ids, and each
   * must be present.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarHorizontal;

  @NonNull
  public final WebView webView;

  /**
   * Parameters follow the alphabetical order of the field names, not the lookup order in bind,
   * which is why layoutFragmentRoot sits between buttonMyVoucher and layoutRefresh.
   */
  private FragmentWebViewTtDialogV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull ImageView buttonMyVoucher, @NonNull RelativeLayout layoutFragmentRoot, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarHorizontal, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonMyVoucher = buttonMyVoucher;
    this.layoutFragmentRoot = layoutFragmentRoot;
    this.layoutRefresh = layoutRefresh;
    this.progressBar = progressBar;
    this.progressBarHorizontal = progressBarHorizontal;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewTtDialogV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewTtDialogV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root, which bind requires to be a
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_web_view_tt_dialog_v4, parent, false);
    if (attachToParent) {
      // Requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewTtDialogV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonMyVoucher;
      ImageView buttonMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyVoucher == null) {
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

      id = R.id.progressBarHorizontal;
      ProgressBar progressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHorizontal == null) {
        break missingId;
      }

      id = R.id.webView;
      // Looked up last: if only webView is absent, id is R.id.webView when the block is left, and
      // the message names package:id/webView.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // findChildViewById never returns rootView itself, so the root is cast and used directly.
      RelativeLayout layoutFragmentRoot = (RelativeLayout) rootView;
      return new FragmentWebViewTtDialogV4Binding((RelativeLayout) rootView, buttonBack, buttonMyVoucher, layoutFragmentRoot, layoutRefresh, progressBar, progressBarHorizontal, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
