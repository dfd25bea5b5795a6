/*
 * Wraps the fragment_tv_ktx layout, a root RelativeLayout with ten required children of several
 * types, among them a RecyclerView, a HorizontalScrollView and two LoadingIndicatorViews. inflate
 * builds the tree and passes its root to bind. bind finds each child by id in a fixed order and
 * either returns a binding with every field set or throws naming the first missing id. No field
 * besides rootView refers to the root itself.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;
import vn.galnodex.stv.loadingIndicator.LoadingIndicatorView;

public final class FragmentTvKtxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonCalendarSchedule;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutListDate;

  /**
   * progressBarSchedule and progressBarTV are separate views with separate ids, so showing one
   * does not affect the other.
   */
  @NonNull
  public final LoadingIndicatorView progressBarSchedule;

  @NonNull
  public final LoadingIndicatorView progressBarTV;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView scrollViewListDate;

  /**
   * textNotify and textNotifySchedule are separate TextViews looked up by separate ids.
   */
  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textNotifySchedule;

  private FragmentTvKtxBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonCalendarSchedule, @NonNull FrameLayout frameLayout,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout layoutListDate,
      @NonNull LoadingIndicatorView progressBarSchedule,
      @NonNull LoadingIndicatorView progressBarTV, @NonNull RecyclerView recyclerView,
      @NonNull HorizontalScrollView scrollViewListDate, @NonNull TextView textNotify,
      @NonNull TextView textNotifySchedule) {
    this.rootView = rootView;
    this.buttonCalendarSchedule = buttonCalendarSchedule;
    this.frameLayout = frameLayout;
    this.layoutContent = layoutContent;
    this.layoutListDate = layoutListDate;
    this.progressBarSchedule = progressBarSchedule;
    this.progressBarTV = progressBarTV;
    this.recyclerView = recyclerView;
    this.scrollViewListDate = scrollViewListDate;
    this.textNotify = textNotify;
    this.textNotifySchedule = textNotifySchedule;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static FragmentTvKtxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvKtxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself for bind. When attachToParent is true
    // the root is added to parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_tv_ktx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvKtxBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's id. The ten lookups run in
    // field order, so the exception names the first missing one, from buttonCalendarSchedule
    // through textNotifySchedule.
    missingId: {
      id = R.id.buttonCalendarSchedule;
      TextView buttonCalendarSchedule = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalendarSchedule == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // layoutContent is a RelativeLayout found by id below the root, and is distinct from the
      // root RelativeLayout that getRoot() returns.
      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutListDate;
      LinearLayout layoutListDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutListDate == null) {
        break missingId;
      }

      id = R.id.progressBarSchedule;
      LoadingIndicatorView progressBarSchedule = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSchedule == null) {
        break missingId;
      }

      id = R.id.progressBarTV;
      LoadingIndicatorView progressBarTV = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTV == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollViewListDate;
      HorizontalScrollView scrollViewListDate = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewListDate == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textNotifySchedule;
      TextView textNotifySchedule = ViewBindings.findChildViewById(rootView, id);
      if (textNotifySchedule == null) {
        break missingId;
      }

      // Only reached after all ten lookups returned a view. The root cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      return new FragmentTvKtxBinding((RelativeLayout) rootView, buttonCalendarSchedule,
          frameLayout, layoutContent, layoutListDate, progressBarSchedule, progressBarTV,
          recyclerView, scrollViewListDate, textNotify, textNotifySchedule);
    }
    // getResourceName turns the int id into its resource name, so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
