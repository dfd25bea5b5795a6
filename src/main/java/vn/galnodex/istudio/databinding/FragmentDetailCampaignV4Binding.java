/*
 * Gives typed access to the views of the fragment_detail_campaign_v4 layout, including a nested
 * binding for its included action bar. inflate loads the layout, optionally attaches it, and
 * passes the root to bind. bind resolves twelve child ids in a fixed order and wraps the action
 * bar view in LayoutActionbarV4Binding. It throws, naming the first id it cannot find. The layout
 * root must be a RelativeLayout, and layoutRoot refers to that root itself.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentDetailCampaignV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonGuide;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * Holds a binding object, not a view; the bar's own views are reached through it.
   */
  @NonNull
  public final LayoutActionbarV4Binding layoutActionbar;

  /**
   * The same object as the root passed to bind, not a separate child found by id.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textCountDown;

  @NonNull
  public final TextView textListName;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Private and called only from bind, so each argument has already been checked to be non-null.
   */
  private FragmentDetailCampaignV4Binding(@NonNull RelativeLayout rootView, @NonNull TextView buttonGuide, @NonNull TextView buttonNext, @NonNull ImageView imageThumbnail, @NonNull LayoutActionbarV4Binding layoutActionbar, @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull TextView textCountDown, @NonNull TextView textListName, @NonNull TextView textNote, @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonGuide = buttonGuide;
    this.buttonNext = buttonNext;
    this.imageThumbnail = imageThumbnail;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textCountDown = textCountDown;
    this.textListName = textListName;
    this.textNote = textNote;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailCampaignV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach off, leaving placement in a hierarchy to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailCampaignV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout parameters can come from parent while the returned
    // view is still the new root. The attach itself happens only through addView, where
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_detail_campaign_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailCampaignV4Binding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it identifies the first child that was not found.
    int id;
    missingId: {
      id = R.id.buttonGuide;
      TextView buttonGuide = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuide == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.imageThumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      // Looked up as a plain View because its typed wrapper comes from LayoutActionbarV4Binding,
      // which takes this view as its root.
      View layoutActionbarView = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbarView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later view
      // such as progressBar turns out to be missing and bind then throws.
      LayoutActionbarV4Binding binding_layoutActionbar = LayoutActionbarV4Binding.bind(layoutActionbarView);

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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textCountDown;
      TextView textCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textCountDown == null) {
        break missingId;
      }

      id = R.id.textListName;
      TextView textListName = ViewBindings.findChildViewById(rootView, id);
      if (textListName == null) {
        break missingId;
      }

      id = R.id.textNote;
      TextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Both casts need a RelativeLayout root; another root type throws ClassCastException, and
      // only after all lookups have passed.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentDetailCampaignV4Binding((RelativeLayout) rootView, buttonGuide, buttonNext, imageThumbnail, binding_layoutActionbar, layoutRoot, progressBar, recyclerView, scrollView, textCountDown, textListName, textNote, textSubTitle, textTitle);
    }
    // Converts the stored id to its package:id/entry name. A missing textNote, for instance, gives
    // "Missing required view with ID: " followed by a name ending in id/textNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
