/*
 * Binds R.layout.fragment_tab_home_v4 to a holder with a RelativeLayout root and fourteen typed
 * fields, among them a SwipeRefreshLayout, a NestedScrollView, a ProgressBar and a SliderLayout.
 * inflate builds the tree and passes its root to bind, which fills the fields by id in declaration
 * order and throws naming the first id that is absent. Unlike the other fields, layoutRoot is not
 * looked up: bind points it at the root view itself, so layoutRoot and getRoot return the same
 * object. A holder is only created once every field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.glide.slider.library.SliderLayout;

import vn.galnodex.istudio.R;

/**
 * All fields are final and set only through the private constructor that bind calls.
 */
public final class FragmentTabHomeV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonNotification;

  @NonNull
  public final ImageView buttonSupportAdmin;

  @NonNull
  public final ConstraintLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final LinearLayout layoutHomeContent;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  /**
   * Same object as rootView; bind assigns it from the root cast, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SliderLayout sliderLayout;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textTitle;

  private FragmentTabHomeV4Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonNotification, @NonNull ImageView buttonSupportAdmin,
      @NonNull ConstraintLayout layoutActionbar, @NonNull LinearLayout layoutChip,
      @NonNull LinearLayout layoutHomeContent, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull RelativeLayout layoutRoot, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull SliderLayout sliderLayout,
      @NonNull TextView textChip, @NonNull TextView textLogin, @NonNull TextView textNotify,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonNotification = buttonNotification;
    this.buttonSupportAdmin = buttonSupportAdmin;
    this.layoutActionbar = layoutActionbar;
    this.layoutChip = layoutChip;
    this.layoutHomeContent = layoutHomeContent;
    this.layoutRefresh = layoutRefresh;
    this.layoutRoot = layoutRoot;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.sliderLayout = sliderLayout;
    this.textChip = textChip;
    this.textLogin = textLogin;
    this.textNotify = textNotify;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's own root, which bind needs; passing
    // parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.fragment_tab_home_v4, parent, false);
    // A true attachToParent with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeV4Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Each failed lookup breaks out with id naming that view. For example, if the first six
    // lookups succeed and nestedScrollView is missing, id is R.id.nestedScrollView at the break
    // and later ids such as progressBar are never checked.
    missingId: {
      id = R.id.buttonNotification;
      ImageView buttonNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotification == null) {
        break missingId;
      }

      id = R.id.buttonSupportAdmin;
      ImageView buttonSupportAdmin = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupportAdmin == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      ConstraintLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChip;
      LinearLayout layoutChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutChip == null) {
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

      // The root cast happens mid-sequence, after six lookups: a root that is not a RelativeLayout
      // throws ClassCastException here, so missing ids later in the list are never reported.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      // A view with this id but another class fails the implicit cast on assignment with
      // ClassCastException instead of breaking out.
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textLogin;
      TextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the already-cast layoutRoot.
      return new FragmentTabHomeV4Binding((RelativeLayout) rootView, buttonNotification,
          buttonSupportAdmin, layoutActionbar, layoutChip, layoutHomeContent, layoutRefresh,
          layoutRoot, nestedScrollView, progressBar, sliderLayout, textChip, textLogin, textNotify,
          textTitle);
    }
    // Resolves the failed id to its package:type/entry resource name so the exception message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
