/*
 * Gives typed access to the views of the fragment_detail_news_v4 layout, among them a WebView, two
 * progress bars, a RecyclerView and a nested binding for the included action bar. inflate creates
 * the view tree, optionally adds it to a parent, and relies on bind. bind checks thirteen ids in
 * order and throws with the resource name of the first missing one. The root must be a
 * RelativeLayout and is exposed only through getRoot().
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentDetailNewsV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBgMain;

  /**
   * A binding wrapper around the included action bar view rather than the view itself.
   */
  @NonNull
  public final LayoutActionbarV4Binding layoutActionbar;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * progressBar and progressBarWebview are separate views found under their own ids, so each can
   * be shown or hidden without touching the other.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarWebview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textShare;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private FragmentDetailNewsV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBgMain, @NonNull LayoutActionbarV4Binding layoutActionbar, @NonNull LinearLayout layoutContent, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarWebview, @NonNull RecyclerView recyclerView, @NonNull TextView textCategoryName, @NonNull TextView textComment, @NonNull TextView textShare, @NonNull TextView textTime, @NonNull TextView textTitle, @NonNull TextView textView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imageBgMain = imageBgMain;
    this.layoutActionbar = layoutActionbar;
    this.layoutContent = layoutContent;
    this.progressBar = progressBar;
    this.progressBarWebview = progressBarWebview;
    this.recyclerView = recyclerView;
    this.textCategoryName = textCategoryName;
    this.textComment = textComment;
    this.textShare = textShare;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.textView = textView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailNewsV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must add getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailNewsV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters and the new
    // root is what comes back. The addView below does the attach, and throws NullPointerException
    // if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_detail_news_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailNewsV4Binding bind(@NonNull View rootView) {
    // Each assignment comes before its lookup, so when a lookup fails and breaks out, id still
    // names that view. Earlier views have been found; later ones are never searched.
    int id;
    missingId: {
      id = R.id.imageBgMain;
      ImageView imageBgMain = ViewBindings.findChildViewById(rootView, id);
      if (imageBgMain == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      // Found as a plain View and then handed to LayoutActionbarV4Binding.bind, which uses it as
      // the root of the nested binding.
      View layoutActionbarView = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarView == null) {
        break missingId;
      }
      // Created before the rest are looked up, so it is built even in runs where a later view such
      // as webView is missing and the method throws.
      LayoutActionbarV4Binding binding_layoutActionbar = LayoutActionbarV4Binding.bind(layoutActionbarView);

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarWebview;
      ProgressBar progressBarWebview = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWebview == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textComment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.textShare;
      TextView textShare = ViewBindings.findChildViewById(rootView, id);
      if (textShare == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only once all thirteen views have been
      // found; another root type throws ClassCastException.
      return new FragmentDetailNewsV4Binding((RelativeLayout) rootView, imageBgMain, binding_layoutActionbar, layoutContent, progressBar, progressBarWebview, recyclerView, textCategoryName, textComment, textShare, textTime, textTitle, textView, webView);
    }
    // For example, with webView missing the message is "Missing required view with ID: " plus
    // getResourceName's package:id/webView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
