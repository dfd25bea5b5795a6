/*
 * Exposes the fragment_profile_v4 layout as a RelativeLayout root and twenty-nine required child
 * views: two ImageViews, twenty-one LinearLayouts, one RelativeLayout and five TextViews. The
 * inflate overloads create the tree from the layout resource and pass it to bind, the only caller
 * of the private constructor. bind searches for each id in declaration order and gives up at the
 * first one it cannot find, throwing with that id's resource name. On success every field is
 * non-null, and the root is reachable only through getRoot, since no field aliases it.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentProfileV4Binding implements ViewBinding {
  /**
   * Sole reference to the root; bind casts it only after every child lookup has passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  /**
   * Must be an ImageView or subclass under this id; bind casts the lookup result to that type.
   */
  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final LinearLayout layoutAbout;

  @NonNull
  public final LinearLayout layoutAccount;

  /**
   * The only child typed as RelativeLayout, so a LinearLayout under this id would make bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutCheckIn;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final LinearLayout layoutFavourite;

  @NonNull
  public final LinearLayout layoutFollow;

  @NonNull
  public final LinearLayout layoutGit;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutInfoPerson;

  @NonNull
  public final LinearLayout layoutInvite;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutMoney;

  @NonNull
  public final LinearLayout layoutMyReview;

  @NonNull
  public final LinearLayout layoutNotify;

  @NonNull
  public final LinearLayout layoutPerson;

  @NonNull
  public final LinearLayout layoutPolicy;

  @NonNull
  public final LinearLayout layoutReviewApp;

  @NonNull
  public final LinearLayout layoutSetup;

  @NonNull
  public final LinearLayout layoutSupport;

  @NonNull
  public final LinearLayout layoutTopUp;

  /**
   * The TextView fields come last in both the constructor and the lookup order, so a missing
   * TextView is reported only after every LinearLayout id has been found.
   */
  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textMsgIntro;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhone;

  /**
   * Thirty positional parameters, twenty-one of them LinearLayout. Swapping two of those in bind's
   * call compiles and binds each field to the wrong view, so this order and the call must change
   * together.
   */
  private FragmentProfileV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull ImageView imageAvatar, @NonNull LinearLayout layoutAbout, @NonNull LinearLayout layoutAccount, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutCheckIn, @NonNull LinearLayout layoutChip, @NonNull LinearLayout layoutFavourite, @NonNull LinearLayout layoutFollow, @NonNull LinearLayout layoutGit, @NonNull LinearLayout layoutHistory, @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutInfoPerson, @NonNull LinearLayout layoutInvite, @NonNull LinearLayout layoutLogin, @NonNull LinearLayout layoutMoney, @NonNull LinearLayout layoutMyReview, @NonNull LinearLayout layoutNotify, @NonNull LinearLayout layoutPerson, @NonNull LinearLayout layoutPolicy, @NonNull LinearLayout layoutReviewApp, @NonNull LinearLayout layoutSetup, @NonNull LinearLayout layoutSupport, @NonNull LinearLayout layoutTopUp, @NonNull TextView textChip, @NonNull TextView textMoney, @NonNull TextView textMsgIntro, @NonNull TextView textName, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.imageAvatar = imageAvatar;
    this.layoutAbout = layoutAbout;
    this.layoutAccount = layoutAccount;
    this.layoutActionbar = layoutActionbar;
    this.layoutCheckIn = layoutCheckIn;
    this.layoutChip = layoutChip;
    this.layoutFavourite = layoutFavourite;
    this.layoutFollow = layoutFollow;
    this.layoutGit = layoutGit;
    this.layoutHistory = layoutHistory;
    this.layoutInfo = layoutInfo;
    this.layoutInfoPerson = layoutInfoPerson;
    this.layoutInvite = layoutInvite;
    this.layoutLogin = layoutLogin;
    this.layoutMoney = layoutMoney;
    this.layoutMyReview = layoutMyReview;
    this.layoutNotify = layoutNotify;
    this.layoutPerson = layoutPerson;
    this.layoutPolicy = layoutPolicy;
    this.layoutReviewApp = layoutReviewApp;
    this.layoutSetup = layoutSetup;
    this.layoutSupport = layoutSupport;
    this.layoutTopUp = layoutTopUp;
    this.textChip = textChip;
    this.textMoney = textMoney;
    this.textMsgIntro = textMsgIntro;
    this.textName = textName;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance bind cast and stored; the binding holds no separate field for it.
    return rootView;
  }

  @NonNull
  public static FragmentProfileV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build params from, and the
    // caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind can run on a standalone tree; the explicit addView attaches it
    // only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileV4Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves through this label to the throw below with id unchanged; reaching
    // the constructor requires all twenty-nine checks to pass.
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and if two descendants share an id, the one under the earliest child is returned.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      // The generic lookup result is cast to ImageView at this assignment, so a view of another
      // class under this id throws ClassCastException instead of breaking out.
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layoutAbout;
      LinearLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layoutAccount;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutCheckIn;
      LinearLayout layoutCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckIn == null) {
        break missingId;
      }

      id = R.id.layoutChip;
      LinearLayout layoutChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutChip == null) {
        break missingId;
      }

      id = R.id.layoutFavourite;
      LinearLayout layoutFavourite = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavourite == null) {
        break missingId;
      }

      id = R.id.layoutFollow;
      LinearLayout layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
        break missingId;
      }

      id = R.id.layoutGit;
      LinearLayout layoutGit = ViewBindings.findChildViewById(rootView, id);
      if (layoutGit == null) {
        break missingId;
      }

      id = R.id.layoutHistory;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutInfoPerson;
      LinearLayout layoutInfoPerson = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPerson == null) {
        break missingId;
      }

      id = R.id.layoutInvite;
      LinearLayout layoutInvite = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvite == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layoutMoney;
      LinearLayout layoutMoney = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoney == null) {
        break missingId;
      }

      id = R.id.layoutMyReview;
      LinearLayout layoutMyReview = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyReview == null) {
        break missingId;
      }

      id = R.id.layoutNotify;
      LinearLayout layoutNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotify == null) {
        break missingId;
      }

      id = R.id.layoutPerson;
      LinearLayout layoutPerson = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerson == null) {
        break missingId;
      }

      id = R.id.layoutPolicy;
      LinearLayout layoutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolicy == null) {
        break missingId;
      }

      id = R.id.layoutReviewApp;
      LinearLayout layoutReviewApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewApp == null) {
        break missingId;
      }

      id = R.id.layoutSetup;
      LinearLayout layoutSetup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetup == null) {
        break missingId;
      }

      id = R.id.layoutSupport;
      LinearLayout layoutSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupport == null) {
        break missingId;
      }

      id = R.id.layoutTopUp;
      LinearLayout layoutTopUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopUp == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textMoney;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.textMsgIntro;
      TextView textMsgIntro = ViewBindings.findChildViewById(rootView, id);
      if (textMsgIntro == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a missing child is reported before a root of
      // the wrong type.
      return new FragmentProfileV4Binding((RelativeLayout) rootView, buttonBack, imageAvatar, layoutAbout, layoutAccount, layoutActionbar, layoutCheckIn, layoutChip, layoutFavourite, layoutFollow, layoutGit, layoutHistory, layoutInfo, layoutInfoPerson, layoutInvite, layoutLogin, layoutMoney, layoutMyReview, layoutNotify, layoutPerson, layoutPolicy, layoutReviewApp, layoutSetup, layoutSupport, layoutTopUp, textChip, textMoney, textMsgIntro, textName, textPhone);
    }
    // Maps the failed integer id to its resource name. For example, a missing textName yields a
    // message ending in textName's resource name, with textPhone never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
