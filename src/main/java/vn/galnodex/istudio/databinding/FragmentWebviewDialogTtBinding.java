/*
 * Gives typed access to the views of the fragment_webview_dialog_tt layout: a close ImageView, an
 * inner RelativeLayout, a horizontal ProgressBar and a WebView. inflate creates the tree and hands
 * it to bind. bind resolves all four children before building the object, so a binding either has
 * every view or is never created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentWebviewDialogTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final RelativeLayout layoutWebView;

  @NonNull
  public final ProgressBar progressBarHorizontal;

  @NonNull
  public final WebView webView;

  private FragmentWebviewDialogTtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull RelativeLayout layoutWebView, @NonNull ProgressBar progressBarHorizontal, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutWebView = layoutWebView;
    this.progressBarHorizontal = progressBarHorizontal;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewDialogTtBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewDialogTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, and it is attached only when attachToParent is true. In that
    // case a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_webview_dialog_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewDialogTtBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit: the first null lookup jumps past the return, with
    // id naming that view. If layoutWebView and webView are both absent, only layoutWebView is
    // reported.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layoutWebView;
      RelativeLayout layoutWebView = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebView == null) {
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

      // Unlike the layouts that alias their root, layoutWebView here is a separate child found by
      // id. Only the root is cast, which throws ClassCastException if the root is not a
      // RelativeLayout.
      return new FragmentWebviewDialogTtBinding((RelativeLayout) rootView, buttonClose, layoutWebView, progressBarHorizontal, webView);
    }
    // The full resource name, such as vn.galnodex.istudio:id/buttonClose, goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
