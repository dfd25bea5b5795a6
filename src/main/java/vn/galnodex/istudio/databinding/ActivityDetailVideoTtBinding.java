/*
 * Gives typed access to the views of activity_detail_video_tt. inflate builds the layout and
 * passes its root to bind. bind looks up each of the twelve required child views by id and builds
 * the binding only when every one is found. The lookups run in a fixed order inside a labeled
 * block, so the first id not found ends the search, and its resource name goes into a
 * NullPointerException. Because bind casts the root to RelativeLayout, the layout's root element
 * must stay a RelativeLayout.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import vn.galnodex.istudio.R;

public final class ActivityDetailVideoTtBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout layoutVideoInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textShare;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which passes only views it has found and never
   * null.
   */
  private ActivityDetailVideoTtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull FrameLayout frameLayout, @NonNull LinearLayout layoutVideoInfo, @NonNull ProgressBar progressBar, @NonNull TextView textCategoryName, @NonNull TextView textComment, @NonNull TextView textDescription, @NonNull TextView textShare, @NonNull TextView textTime, @NonNull TextView textTitle, @NonNull TextView textView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.frameLayout = frameLayout;
    this.layoutVideoInfo = layoutVideoInfo;
    this.progressBar = progressBar;
    this.textCategoryName = textCategoryName;
    this.textComment = textComment;
    this.textDescription = textDescription;
    this.textShare = textShare;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.textView = textView;
    this.viewPager = viewPager;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached, and the layout params declared on its root element
   * are not applied.
   */
  @NonNull
  public static ActivityDetailVideoTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailVideoTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach off and adds the root itself when asked. Passing parent still
    // lets the root's layout params be built for it. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_detail_video_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailVideoTtBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it names the view that was not
    // found.
    int id;
    // Any null lookup breaks out of this block and skips the return, landing on the throw below.
    missingId: {
      id = R.id.buttonBack;
      // Searches the views under rootView, not rootView itself.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // Each lookup follows the same pattern: record the id, find the view, break if it is absent.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.layoutVideoInfo;
      LinearLayout layoutVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoInfo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported when several are missing: without both
      // textComment and textTitle, textComment is named.
      id = R.id.textComment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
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

      // The last required view; once it is found, the binding can be built.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityDetailVideoTtBinding((RelativeLayout) rootView, buttonBack, frameLayout, layoutVideoInfo, progressBar, textCategoryName, textComment, textDescription, textShare, textTime, textTitle, textView, viewPager);
    }
    // Converts the numeric id into its full resource name, in package:id/entry form, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets every field above be declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
