/*
 * Gives typed access to the views of the fragment_webgame_tt layout: a WebView, two LinearLayouts,
 * a ProgressBar and a countdown TextView under a RelativeLayout root. inflate builds the tree and
 * delegates to bind. bind finds each child in a fixed order and fails fast on the first absent
 * one, so a bound instance never holds a null view. The root appears both as getRoot() and as
 * layoutFragmentRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentWebgameTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutFragmentRoot;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout layoutTimeOut;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textTimeCountDown;

  @NonNull
  public final WebView webView;

  private FragmentWebgameTtBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutFragmentRoot, @NonNull LinearLayout layoutTime, @NonNull LinearLayout layoutTimeOut, @NonNull ProgressBar progressBar, @NonNull TextView textTimeCountDown, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutFragmentRoot = layoutFragmentRoot;
    this.layoutTime = layoutTime;
    this.layoutTimeOut = layoutTimeOut;
    this.progressBar = progressBar;
    this.textTimeCountDown = textTimeCountDown;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebgameTtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller decides where the returned root is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebgameTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the inflated
    // root. addView then attaches it, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_webgame_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebgameTtBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id into id first. When one returns null, control leaves the labelled
    // block, and the code below reports that id. Views later in the order are not checked, so only
    // the first gap in the order layoutTime, layoutTimeOut, progressBar, textTimeCountDown,
    // webView is named.
    missingId: {
      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layoutTimeOut;
      LinearLayout layoutTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeOut == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textTimeCountDown;
      TextView textTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textTimeCountDown == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is reused rather than searched for, since findChildViewById looks only at
      // descendants of rootView. A root that is not a RelativeLayout makes this cast throw
      // ClassCastException.
      RelativeLayout layoutFragmentRoot = (RelativeLayout) rootView;
      return new FragmentWebgameTtBinding((RelativeLayout) rootView, layoutFragmentRoot, layoutTime, layoutTimeOut, progressBar, textTimeCountDown, webView);
    }
    // Converts the failing id to its full resource name for the message, for example
    // vn.galnodex.istudio:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
