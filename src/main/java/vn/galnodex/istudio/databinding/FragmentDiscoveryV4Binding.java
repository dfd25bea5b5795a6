/*
 * Gives typed, final references to the views of the fragment_discovery_v4 layout so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes it
 * to bind. A caller that already holds an inflated tree can call bind directly. bind resolves
 * every required child by id and only then calls the private constructor, so a binding is either
 * complete or not created at all. All fields are set once, so inflating a new tree needs a new
 * binding.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentDiscoveryV4Binding implements ViewBinding {
  /**
   * Same object as layoutRoot; it stays private and is exposed through getRoot to meet the
   * ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgItemVoucher;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final LinearLayout buttonVoucherHunter;

  @NonNull
  public final ImageView iconVoucher;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChipHunter;

  @NonNull
  public final LinearLayout layoutHomeContent;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  /**
   * Not looked up by id: bind fills it with the root view cast to RelativeLayout, so it is
   * identical to what getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textChipHunter;

  @NonNull
  public final TextView textGuide;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textTitleChip;

  @NonNull
  public final TextView textVoucherHunter;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null and taken from the same tree.
   */
  private FragmentDiscoveryV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView bgItemVoucher, @NonNull ImageView buttonBack, @NonNull LinearLayout buttonVoucherHunter, @NonNull ImageView iconVoucher, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChipHunter, @NonNull LinearLayout layoutHomeContent, @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout layoutTop, @NonNull ProgressBar progressBar, @NonNull TextView textChip, @NonNull TextView textChipHunter, @NonNull TextView textGuide, @NonNull TextView textNotify, @NonNull TextView textTitleChip, @NonNull TextView textVoucherHunter) {
    this.rootView = rootView;
    this.bgItemVoucher = bgItemVoucher;
    this.buttonBack = buttonBack;
    this.buttonVoucherHunter = buttonVoucherHunter;
    this.iconVoucher = iconVoucher;
    this.layoutActionbar = layoutActionbar;
    this.layoutChipHunter = layoutChipHunter;
    this.layoutHomeContent = layoutHomeContent;
    this.layoutRefresh = layoutRefresh;
    this.layoutRoot = layoutRoot;
    this.layoutTop = layoutTop;
    this.progressBar = progressBar;
    this.textChip = textChip;
    this.textChipHunter = textChipHunter;
    this.textGuide = textGuide;
    this.textNotify = textNotify;
    this.textTitleChip = textTitleChip;
    this.textVoucherHunter = textVoucherHunter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent but defers the
    // attach, so bind sees the same view whether or not it is attached.
    View root = inflater.inflate(R.layout.fragment_discovery_v4, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryV4Binding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup failed, which is what the error message
    // reports.
    int id;
    // Each lookup leaves this labeled block on its first null, and only code that runs past the
    // last check reaches the return. If both buttonBack and textGuide are absent, only buttonBack
    // is reported, because it is checked first. findChildViewById searches below rootView, so the
    // root's own id is never matched here.
    missingId: {
      id = R.id.bgItemVoucher;
      ImageView bgItemVoucher = ViewBindings.findChildViewById(rootView, id);
      if (bgItemVoucher == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonVoucherHunter;
      LinearLayout buttonVoucherHunter = ViewBindings.findChildViewById(rootView, id);
      if (buttonVoucherHunter == null) {
        break missingId;
      }

      id = R.id.iconVoucher;
      ImageView iconVoucher = ViewBindings.findChildViewById(rootView, id);
      if (iconVoucher == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChipHunter;
      LinearLayout layoutChipHunter = ViewBindings.findChildViewById(rootView, id);
      if (layoutChipHunter == null) {
        break missingId;
      }

      id = R.id.layoutHomeContent;
      LinearLayout layoutHomeContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeContent == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textChipHunter;
      TextView textChipHunter = ViewBindings.findChildViewById(rootView, id);
      if (textChipHunter == null) {
        break missingId;
      }

      id = R.id.textGuide;
      TextView textGuide = ViewBindings.findChildViewById(rootView, id);
      if (textGuide == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textTitleChip;
      TextView textTitleChip = ViewBindings.findChildViewById(rootView, id);
      if (textTitleChip == null) {
        break missingId;
      }

      id = R.id.textVoucherHunter;
      TextView textVoucherHunter = ViewBindings.findChildViewById(rootView, id);
      if (textVoucherHunter == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a tree that does not start with a
      // RelativeLayout fails with ClassCastException instead of the missing-view error.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentDiscoveryV4Binding((RelativeLayout) rootView, bgItemVoucher, buttonBack, buttonVoucherHunter, iconVoucher, layoutActionbar, layoutChipHunter, layoutHomeContent, layoutRefresh, layoutRoot, layoutTop, progressBar, textChip, textChipHunter, textGuide, textNotify, textTitleChip, textVoucherHunter);
    }
    // getResourceName turns the numeric id into its qualified name, in package:type/entry form,
    // for the message. It throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
