/*
 * Binds the fragment_user_intro_v4 layout, whose root is a RelativeLayout, to typed references to
 * its required views. inflate inflates the layout and calls bind on the result. bind can also be
 * used directly on an existing root. bind finds nine children by id in a fixed order and throws a
 * NullPointerException naming the first missing one. The root is exposed both through getRoot and
 * as the public layoutRoot field.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentUserIntroV4Binding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. layoutRoot points to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final EditText editInviteCode;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RelativeLayout layoutActionbar;

  /**
   * Set from the root itself rather than found by id.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textNotice;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so only bind can create an instance, and only once each view has been found.
   */
  private FragmentUserIntroV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull EditText editInviteCode, @NonNull ImageView imageBackground, @NonNull RelativeLayout layoutActionbar, @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar progressBar, @NonNull TextView textNotice, @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.editInviteCode = editInviteCode;
    this.imageBackground = imageBackground;
    this.layoutActionbar = layoutActionbar;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.textNotice = textNotice;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentUserIntroV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so attaching is done by the explicit addView. With
   * attachToParent true, parent must not be null.
   */
  @NonNull
  public static FragmentUserIntroV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_intro_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserIntroV4Binding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the break fires it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // If the id belongs to a view of a different class, this assignment throws
      // ClassCastException rather than breaking out.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.editInviteCode;
      EditText editInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (editInviteCode == null) {
        break missingId;
      }

      id = R.id.imageBackground;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textNotice;
      TextView textNotice = ViewBindings.findChildViewById(rootView, id);
      if (textNotice == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only once all nine lookups pass. Casting a root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentUserIntroV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, editInviteCode, imageBackground, layoutActionbar, layoutRoot, progressBar, textNotice, textSubtitle, textTitle);
    }
    // Only the first missing id is reported. For example, if both progressBar and textNotice are
    // absent, id stops at R.id.progressBar, and textNotice is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
