/*
 * Holds typed references to the views of the video box detail layout, so callers do not repeat id
 * lookups. A caller either inflates the layout through one of the two inflate methods, which both
 * end in bind, or passes an existing root view straight to bind. bind looks up each of the nine
 * required children by id in a fixed order. It builds the object only when all of them are found;
 * otherwise it throws with the missing id's resource name. The private constructor sets every
 * reference once, and only bind calls it, after every lookup has returned non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;
import vn.galnodex.stv.loadingIndicator.LoadingIndicatorView;

public final class FragmentVideoBoxDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot. bind casts the given root to
   * RelativeLayout, so a layout whose top view is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonComment;

  @NonNull
  public final ImageView buttonFavorite;

  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutButtonInfo;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentVideoBoxDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonComment,
      @NonNull ImageView buttonFavorite, @NonNull ImageView buttonShare,
      @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutButtonInfo,
      @NonNull LoadingIndicatorView progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNotify) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonComment = buttonComment;
    this.buttonFavorite = buttonFavorite;
    this.buttonShare = buttonShare;
    this.layoutActionbar = layoutActionbar;
    this.layoutButtonInfo = layoutButtonInfo;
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
  public static FragmentVideoBoxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters; use the
    // three-argument form when a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBoxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. false
    // stops the inflater from attaching, because with attach true it would return the parent
    // rather than the layout's own root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_video_box_detail, parent, false);
    // attachToParent true requires a non-null parent; with null, addView is called on null and a
    // NullPointerException results.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBoxDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup returned null, which the exception message then names.
    int id;
    // Each failed lookup jumps out of this block; the return at its end is reached only when all
    // nine children exist.
    missingId: {
      // Lookups run in this order, so the first missing id is the one reported. If both buttonBack
      // and buttonShare are absent, id equals R.id.buttonBack at the break and only that name
      // appears in the exception.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonComment;
      ImageView buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.buttonFavorite;
      ImageView buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ImageView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutButtonInfo;
      LinearLayout layoutButtonInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonInfo == null) {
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

      return new FragmentVideoBoxDetailBinding((RelativeLayout) rootView, buttonBack,
          buttonComment, buttonFavorite, buttonShare, layoutActionbar, layoutButtonInfo,
          progressBar, recyclerView, textNotify);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
