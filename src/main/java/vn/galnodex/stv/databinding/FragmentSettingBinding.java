/*
 * Gives typed, non-null access to the 29 child views of the fragment_setting layout, which has a
 * RelativeLayout root. The layout holds an action bar, user and login areas, theme, notification,
 * picture-in-picture and version rows, and several text entries. Both inflate overloads inflate
 * the layout and delegate to bind. bind looks up the children one by one in declaration order and
 * passes them, in that same order, to the private constructor. A missing child ends binding at
 * once with a NullPointerException naming its id, and the constructor is reached only when all
 * lookups succeed.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  /**
   * Declared as a TextView, so callers get only TextView members without a cast; the view under
   * this id must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView buttonShareApp;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final RelativeLayout layoutReceiveNotification;

  @NonNull
  public final RelativeLayout layoutTheme;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final RelativeLayout layoutVersion;

  @NonNull
  public final RelativeLayout layoutVideoPiP;

  /**
   * Only the group is held here; its radio buttons get no fields of their own, so they are reached
   * through RadioGroup methods such as getCheckedRadioButtonId.
   */
  @NonNull
  public final RadioGroup radioGroupPickTheme;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must use that class or a subclass for this
   * id.
   */
  @NonNull
  public final SwitchCompat switchReceiveNotification;

  @NonNull
  public final SwitchCompat switchVideoPiP;

  @NonNull
  public final TextView textActionBarTitle;

  @NonNull
  public final TextView textChangePassword;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textLeftMenuHeaderActivity;

  @NonNull
  public final TextView textLeftMenuHeaderCustom;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textLogout;

  @NonNull
  public final TextView textReceiveNotification;

  @NonNull
  public final TextView textSavedNews;

  @NonNull
  public final TextView textTheme;

  @NonNull
  public final TextView textUser;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView textVersionValue;

  @NonNull
  public final TextView textVideoPiP;

  @NonNull
  public final TextView textViewedNews;

  /**
   * Typed as a plain View, so any view class under this id passes binding, and only View members
   * are reachable.
   */
  @NonNull
  public final View viewVideoPiP;

  /**
   * Takes the root plus 29 views by position; many arguments share the TextView type, so swapping
   * two of them in bind still compiles but wires fields to the wrong views.
   */
  private FragmentSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack,
      @NonNull TextView buttonShareApp, @NonNull ImageView imageBg,
      @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutLogin,
      @NonNull RelativeLayout layoutReceiveNotification, @NonNull RelativeLayout layoutTheme,
      @NonNull LinearLayout layoutUserInfo, @NonNull RelativeLayout layoutVersion,
      @NonNull RelativeLayout layoutVideoPiP, @NonNull RadioGroup radioGroupPickTheme,
      @NonNull SwitchCompat switchReceiveNotification, @NonNull SwitchCompat switchVideoPiP,
      @NonNull TextView textActionBarTitle, @NonNull TextView textChangePassword,
      @NonNull TextView textComment, @NonNull TextView textLeftMenuHeaderActivity,
      @NonNull TextView textLeftMenuHeaderCustom, @NonNull TextView textLogin,
      @NonNull TextView textLogout, @NonNull TextView textReceiveNotification,
      @NonNull TextView textSavedNews, @NonNull TextView textTheme, @NonNull TextView textUser,
      @NonNull TextView textVersion, @NonNull TextView textVersionValue,
      @NonNull TextView textVideoPiP, @NonNull TextView textViewedNews, @NonNull View viewVideoPiP) {
    // Assignments only; every value has already been null-checked by bind, which is the only
    // caller.
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonShareApp = buttonShareApp;
    this.imageBg = imageBg;
    this.layoutActionbar = layoutActionbar;
    this.layoutLogin = layoutLogin;
    this.layoutReceiveNotification = layoutReceiveNotification;
    this.layoutTheme = layoutTheme;
    this.layoutUserInfo = layoutUserInfo;
    this.layoutVersion = layoutVersion;
    this.layoutVideoPiP = layoutVideoPiP;
    this.radioGroupPickTheme = radioGroupPickTheme;
    this.switchReceiveNotification = switchReceiveNotification;
    this.switchVideoPiP = switchVideoPiP;
    this.textActionBarTitle = textActionBarTitle;
    this.textChangePassword = textChangePassword;
    this.textComment = textComment;
    this.textLeftMenuHeaderActivity = textLeftMenuHeaderActivity;
    this.textLeftMenuHeaderCustom = textLeftMenuHeaderCustom;
    this.textLogin = textLogin;
    this.textLogout = textLogout;
    this.textReceiveNotification = textReceiveNotification;
    this.textSavedNews = textSavedNews;
    this.textTheme = textTheme;
    this.textUser = textUser;
    this.textVersion = textVersion;
    this.textVersionValue = textVersionValue;
    this.textVideoPiP = textVideoPiP;
    this.textViewedNews = textViewedNews;
    this.viewVideoPiP = viewVideoPiP;
  }

  /**
   * Returns the RelativeLayout passed to the constructor, narrowing the View return type of
   * ViewBinding so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the RelativeLayout root rather than parent; parent,
    // when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // Attaching is a separate step, and with attachToParent true a null parent makes this call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Every lookup below follows the same pattern: set id, search the root's children, and break
      // out on null. The order here therefore decides which id is reported when several are
      // missing.
      id = R.id.buttonBack;
      // findChildViewById returns a type inferred from the variable, so a view with this id but of
      // another class fails with ClassCastException here instead of with the NullPointerException
      // at the end.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonShareApp;
      TextView buttonShareApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareApp == null) {
        break missingId;
      }

      id = R.id.imageBg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layoutReceiveNotification;
      RelativeLayout layoutReceiveNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiveNotification == null) {
        break missingId;
      }

      id = R.id.layoutTheme;
      RelativeLayout layoutTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutTheme == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.layoutVersion;
      RelativeLayout layoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersion == null) {
        break missingId;
      }

      // For example, if layoutVideoPiP is absent, id is R.id.layoutVideoPiP when the break
      // happens, and the lookups after it, including switchVideoPiP, never run.
      id = R.id.layoutVideoPiP;
      RelativeLayout layoutVideoPiP = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPiP == null) {
        break missingId;
      }

      id = R.id.radioGroupPickTheme;
      RadioGroup radioGroupPickTheme = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupPickTheme == null) {
        break missingId;
      }

      id = R.id.switchReceiveNotification;
      SwitchCompat switchReceiveNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchReceiveNotification == null) {
        break missingId;
      }

      id = R.id.switchVideoPiP;
      SwitchCompat switchVideoPiP = ViewBindings.findChildViewById(rootView, id);
      if (switchVideoPiP == null) {
        break missingId;
      }

      id = R.id.textActionBarTitle;
      TextView textActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionBarTitle == null) {
        break missingId;
      }

      id = R.id.textChangePassword;
      TextView textChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (textChangePassword == null) {
        break missingId;
      }

      id = R.id.textComment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      // textLeftMenuHeaderActivity and textLeftMenuHeaderCustom are separate lookups; each needs
      // its own id in the layout, and losing either one fails the whole binding.
      id = R.id.textLeftMenuHeaderActivity;
      TextView textLeftMenuHeaderActivity = ViewBindings.findChildViewById(rootView, id);
      if (textLeftMenuHeaderActivity == null) {
        break missingId;
      }

      id = R.id.textLeftMenuHeaderCustom;
      TextView textLeftMenuHeaderCustom = ViewBindings.findChildViewById(rootView, id);
      if (textLeftMenuHeaderCustom == null) {
        break missingId;
      }

      id = R.id.textLogin;
      TextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.textLogout;
      TextView textLogout = ViewBindings.findChildViewById(rootView, id);
      if (textLogout == null) {
        break missingId;
      }

      id = R.id.textReceiveNotification;
      TextView textReceiveNotification = ViewBindings.findChildViewById(rootView, id);
      if (textReceiveNotification == null) {
        break missingId;
      }

      id = R.id.textSavedNews;
      TextView textSavedNews = ViewBindings.findChildViewById(rootView, id);
      if (textSavedNews == null) {
        break missingId;
      }

      id = R.id.textTheme;
      TextView textTheme = ViewBindings.findChildViewById(rootView, id);
      if (textTheme == null) {
        break missingId;
      }

      id = R.id.textUser;
      TextView textUser = ViewBindings.findChildViewById(rootView, id);
      if (textUser == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // textVersion and textVersionValue are two distinct views; bind does not relate them and
      // only requires both ids to resolve.
      id = R.id.textVersionValue;
      TextView textVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (textVersionValue == null) {
        break missingId;
      }

      id = R.id.textVideoPiP;
      TextView textVideoPiP = ViewBindings.findChildViewById(rootView, id);
      if (textVideoPiP == null) {
        break missingId;
      }

      id = R.id.textViewedNews;
      TextView textViewedNews = ViewBindings.findChildViewById(rootView, id);
      if (textViewedNews == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all 29 children were found.
      id = R.id.viewVideoPiP;
      View viewVideoPiP = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoPiP == null) {
        break missingId;
      }

      // The root is cast without a lookup, because bind receives it directly; a root that is not a
      // RelativeLayout throws ClassCastException here, after all lookups have succeeded.
      return new FragmentSettingBinding((RelativeLayout) rootView, buttonBack, buttonShareApp,
          imageBg, layoutActionbar, layoutLogin, layoutReceiveNotification, layoutTheme,
          layoutUserInfo, layoutVersion, layoutVideoPiP, radioGroupPickTheme,
          switchReceiveNotification, switchVideoPiP, textActionBarTitle, textChangePassword,
          textComment, textLeftMenuHeaderActivity, textLeftMenuHeaderCustom, textLogin, textLogout,
          textReceiveNotification, textSavedNews, textTheme, textUser, textVersion, textVersionValue,
          textVideoPiP, textViewedNews, viewVideoPiP);
    }
    // Reached only through a break. getResourceName turns the stored id into a name of the form
    // package:type/entry, so the message reads like "Missing required view with ID:
    // package:id/textLogin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
