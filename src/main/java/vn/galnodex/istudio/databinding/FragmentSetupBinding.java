/*
 * Binds a setup screen layout whose RelativeLayout root holds a back image, four text buttons, a
 * test CheckBox, and six EditText fields for a base URL, channel id, chat and game ports, and
 * live-stream and reaction URLs. The inflate overloads inflate the layout detached, attach it on
 * request, and pass it to bind. bind resolves all twelve child views in a fixed order before it
 * builds the instance. Unlike the screens that expose a layoutRoot field, here the root is reached
 * only through getRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentSetupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView buttonDefault;

  @NonNull
  public final TextView buttonServer;

  @NonNull
  public final TextView buttonUser;

  @NonNull
  public final CheckBox checkTest;

  @NonNull
  public final EditText editBaseUrl;

  @NonNull
  public final EditText editChannelId;

  /**
   * Declared as EditText, so these hold text only, and this class does no number checking on them.
   */
  @NonNull
  public final EditText editPortChat;

  @NonNull
  public final EditText editPortGame;

  @NonNull
  public final EditText editUrlLiveStream;

  @NonNull
  public final EditText editUrlReaction;

  /**
   * Private, so every instance comes from bind with all twelve child views already confirmed
   * present.
   */
  private FragmentSetupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonConfirm, @NonNull TextView buttonDefault, @NonNull TextView buttonServer, @NonNull TextView buttonUser, @NonNull CheckBox checkTest, @NonNull EditText editBaseUrl, @NonNull EditText editChannelId, @NonNull EditText editPortChat, @NonNull EditText editPortGame, @NonNull EditText editUrlLiveStream, @NonNull EditText editUrlReaction) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonConfirm = buttonConfirm;
    this.buttonDefault = buttonDefault;
    this.buttonServer = buttonServer;
    this.buttonUser = buttonUser;
    this.checkTest = checkTest;
    this.editBaseUrl = editBaseUrl;
    this.editChannelId = editChannelId;
    this.editPortChat = editPortChat;
    this.editPortGame = editPortGame;
    this.editUrlLiveStream = editUrlLiveStream;
    this.editUrlReaction = editUrlReaction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The addView below does it instead, so passing
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the missing view for the
    // message below.
    int id;
    missingId: {
      // Example: if buttonBack through checkTest exist but editBaseUrl does not, the break leaves
      // id as R.id.editBaseUrl and the remaining five lookups are skipped.
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonDefault;
      TextView buttonDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonDefault == null) {
        break missingId;
      }

      id = R.id.buttonServer;
      TextView buttonServer = ViewBindings.findChildViewById(rootView, id);
      if (buttonServer == null) {
        break missingId;
      }

      id = R.id.buttonUser;
      TextView buttonUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonUser == null) {
        break missingId;
      }

      id = R.id.checkTest;
      CheckBox checkTest = ViewBindings.findChildViewById(rootView, id);
      if (checkTest == null) {
        break missingId;
      }

      id = R.id.editBaseUrl;
      EditText editBaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (editBaseUrl == null) {
        break missingId;
      }

      id = R.id.editChannelId;
      EditText editChannelId = ViewBindings.findChildViewById(rootView, id);
      if (editChannelId == null) {
        break missingId;
      }

      id = R.id.editPortChat;
      EditText editPortChat = ViewBindings.findChildViewById(rootView, id);
      if (editPortChat == null) {
        break missingId;
      }

      id = R.id.editPortGame;
      EditText editPortGame = ViewBindings.findChildViewById(rootView, id);
      if (editPortGame == null) {
        break missingId;
      }

      id = R.id.editUrlLiveStream;
      EditText editUrlLiveStream = ViewBindings.findChildViewById(rootView, id);
      if (editUrlLiveStream == null) {
        break missingId;
      }

      id = R.id.editUrlReaction;
      EditText editUrlReaction = ViewBindings.findChildViewById(rootView, id);
      if (editUrlReaction == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type throws
      // ClassCastException after all lookups have passed.
      return new FragmentSetupBinding((RelativeLayout) rootView, buttonBack, buttonConfirm, buttonDefault, buttonServer, buttonUser, checkTest, editBaseUrl, editChannelId, editPortChat, editPortGame, editUrlLiveStream, editUrlReaction);
    }
    // Resolves the failed id to its 'package:type/entry' name, so the message reads like 'Missing
    // required view with ID: <package>:id/editBaseUrl'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
