/*
 * Gives typed access to the views of the fragment_webview_tt layout: a back ImageView, a search
 * row with an EditText and a TextView, a SwipeRefreshLayout, two ProgressBars and a WebView.
 * inflate builds the tree and calls bind. bind walks eight ids in a fixed order and throws on the
 * first one it cannot find. Only a fully resolved binding is returned, and afterwards the fields
 * never change.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentWebviewTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  /**
   * Declared as a TextView, so only TextView members are available without a cast.
   */
  @NonNull
  public final TextView buttonGo;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarHorizontal;

  @NonNull
  public final WebView webView;

  private FragmentWebviewTtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonGo, @NonNull EditText editSearch, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull LinearLayout layoutSearch, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarHorizontal, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonGo = buttonGo;
    this.editSearch = editSearch;
    this.layoutRefresh = layoutRefresh;
    this.layoutSearch = layoutSearch;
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
  public static FragmentWebviewTtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is attached nowhere and gets no parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the inflated root. Attaching is done
    // afterwards only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_webview_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewTtBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id and then searches below rootView. A null result leaves the block,
    // and id then identifies the view to report. The order fixes which of several missing views is
    // named: if editSearch and webView are both absent, editSearch is reported.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonGo;
      TextView buttonGo = ViewBindings.findChildViewById(rootView, id);
      if (buttonGo == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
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
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Every child was checked non-null above. The cast of rootView throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new FragmentWebviewTtBinding((RelativeLayout) rootView, buttonBack, buttonGo, editSearch, layoutRefresh, layoutSearch, progressBar, progressBarHorizontal, webView);
    }
    // Builds the message from the full resource name of the first missing id, for example
    // vn.galnodex.istudio:id/layoutRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
