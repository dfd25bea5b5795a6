/*
 * Gives typed access to the fragment_interactive layout under a RelativeLayout root. The views are
 * image buttons, avatar and status images, name and chip texts, several LinearLayout and
 * RelativeLayout containers, a FrameLayout and a plain View named viewDimmer. inflate produces the
 * tree, and bind finds twelve children by id, one after another, before building the binding. The
 * root itself fills the thirteenth public field, layoutRoot. Any missing child aborts the whole
 * bind with a NullPointerException, so no partly filled binding is returned.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentInteractiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonMission;

  @NonNull
  public final ImageView buttonMyVoucher;

  /**
   * Typed as FrameLayout, so the view carrying this id must be a FrameLayout or a subclass. The
   * generic result of findChildViewById is cast at assignment in bind.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutPlayers;

  /**
   * Not a separate child: bind sets it to the root, so it and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textName;

  /**
   * Declared as a plain View, so only View methods such as visibility and alpha are available
   * without a cast.
   */
  @NonNull
  public final View viewDimmer;

  /**
   * Parameters follow field order. layoutRoot sits between layoutPlayers and textChip rather than
   * right after rootView.
   */
  private FragmentInteractiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonMission, @NonNull ImageView buttonMyVoucher, @NonNull FrameLayout frameLayout, @NonNull ImageView imageStatus, @NonNull ImageView imgAvatar, @NonNull LinearLayout layoutAccount, @NonNull LinearLayout layoutChip, @NonNull RelativeLayout layoutHeader, @NonNull LinearLayout layoutPlayers, @NonNull RelativeLayout layoutRoot, @NonNull TextView textChip, @NonNull TextView textName, @NonNull View viewDimmer) {
    this.rootView = rootView;
    this.buttonMission = buttonMission;
    this.buttonMyVoucher = buttonMyVoucher;
    this.frameLayout = frameLayout;
    this.imageStatus = imageStatus;
    this.imgAvatar = imgAvatar;
    this.layoutAccount = layoutAccount;
    this.layoutChip = layoutChip;
    this.layoutHeader = layoutHeader;
    this.layoutPlayers = layoutPlayers;
    this.layoutRoot = layoutRoot;
    this.textChip = textChip;
    this.textName = textName;
    this.viewDimmer = viewDimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, which leaves the caller to add getRoot()
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_interactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInteractiveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, so when several ids are absent only the first is reported.
    // With both layoutChip and viewDimmer missing, the break happens at layoutChip and the message
    // names it.
    missingId: {
      id = R.id.buttonMission;
      ImageView buttonMission = ViewBindings.findChildViewById(rootView, id);
      if (buttonMission == null) {
        break missingId;
      }

      id = R.id.buttonMyVoucher;
      ImageView buttonMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyVoucher == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageStatus;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layoutAccount;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layoutChip;
      LinearLayout layoutChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutChip == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutPlayers;
      LinearLayout layoutPlayers = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayers == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.viewDimmer;
      View viewDimmer = ViewBindings.findChildViewById(rootView, id);
      if (viewDimmer == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast also requires the root to be a
      // RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentInteractiveBinding((RelativeLayout) rootView, buttonMission, buttonMyVoucher, frameLayout, imageStatus, imgAvatar, layoutAccount, layoutChip, layoutHeader, layoutPlayers, layoutRoot, textChip, textName, viewDimmer);
    }
    // Converts the saved id to its full resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
