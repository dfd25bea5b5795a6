/*
 * Turns the fragment_game_io layout into typed references to its views. inflate builds the view
 * tree without attaching it, adds it to the parent itself when asked, then hands the root to bind.
 * bind looks up each required child by id in a fixed order and, at the first one absent, leaves
 * its labelled block and throws with that id's resource name. The private constructor runs only
 * after every lookup succeeds, so a binding never holds a null view. The root serves twice, as
 * rootView behind getRoot and as layoutRoot.
 */
package vn.go.dradevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.go.dradevia.R;

public final class FragmentGameIoBinding implements ViewBinding {
  /**
   * The same object as layoutRoot; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgButton;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * Not found by id: bind casts the root itself, so this and rootView are one view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textSaleChip;

  @NonNull
  public final TextView textTimeCountDown;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewSpaceBottomContainer;

  @NonNull
  public final View viewSpaceBottomEdit;

  /**
   * Private, and reached only from bind after all sixteen child lookups have passed.
   */
  private FragmentGameIoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgButton, @NonNull ImageView buttonClose, @NonNull TextView buttonConfirm, @NonNull EditText editText, @NonNull ImageView imgAvatar, @NonNull ImageView imgBackground, @NonNull ConstraintLayout layoutContent, @NonNull RelativeLayout layoutRoot, @NonNull RecyclerView recyclerView, @NonNull TextView textChip, @NonNull TextView textNotify, @NonNull TextView textSaleChip, @NonNull TextView textTimeCountDown, @NonNull TextView textTitle, @NonNull View viewSpaceBottomContainer, @NonNull View viewSpaceBottomEdit) {
    this.rootView = rootView;
    this.bgButton = bgButton;
    this.buttonClose = buttonClose;
    this.buttonConfirm = buttonConfirm;
    this.editText = editText;
    this.imgAvatar = imgAvatar;
    this.imgBackground = imgBackground;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
    this.textChip = textChip;
    this.textNotify = textNotify;
    this.textSaleChip = textSaleChip;
    this.textTimeCountDown = textTimeCountDown;
    this.textTitle = textTitle;
    this.viewSpaceBottomContainer = viewSpaceBottomContainer;
    this.viewSpaceBottomEdit = viewSpaceBottomEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to resolve against when it is
   * inflated.
   */
  @NonNull
  public static FragmentGameIoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameIoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand, so bind sees the same root either way; the
    // parent, if given, still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.fragment_game_io, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameIoBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break the code below can name the exact view
    // that was missing.
    int id;
    // Any missing view breaks out of this block; falling off its end means no return happened,
    // which sends control to the throw.
    missingId: {
      id = R.id.bgButton;
      // Searches the root's children and their subtrees rather than the root itself, which is why
      // layoutRoot comes from the cast below.
      ImageView bgButton = ViewBindings.findChildViewById(rootView, id);
      if (bgButton == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textSaleChip;
      TextView textSaleChip = ViewBindings.findChildViewById(rootView, id);
      if (textSaleChip == null) {
        break missingId;
      }

      id = R.id.textTimeCountDown;
      TextView textTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textTimeCountDown == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewSpaceBottomContainer;
      View viewSpaceBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceBottomContainer == null) {
        break missingId;
      }

      id = R.id.viewSpaceBottomEdit;
      View viewSpaceBottomEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceBottomEdit == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is ever changed to something other than a
      // RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentGameIoBinding((RelativeLayout) rootView, bgButton, buttonClose, buttonConfirm, editText, imgAvatar, imgBackground, layoutContent, layoutRoot, recyclerView, textChip, textNotify, textSaleChip, textTimeCountDown, textTitle, viewSpaceBottomContainer, viewSpaceBottomEdit);
    }
    // getResourceName gives a package:type/entry form, for example "vn.go.dradevia:id/textChip"
    // when textChip was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames any of these ids fails here at bind time rather than as
    // a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
