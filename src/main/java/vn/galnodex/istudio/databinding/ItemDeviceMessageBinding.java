/*
 * Binds R.layout.item_device_message to a holder whose root is a ConstraintLayout and whose other
 * fields are two ImageViews, five TextViews and layoutRoot. inflate builds the tree and hands the
 * root to bind, which looks up the seven child views by id in field order and throws naming the
 * first absent one. layoutRoot is the root itself, cast rather than found, so it and getRoot refer
 * to the same object. Holders are immutable once built.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class ItemDeviceMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageSelect;

  /**
   * Same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  private ItemDeviceMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAvatar, @NonNull ImageView imageSelect,
      @NonNull ConstraintLayout layoutRoot, @NonNull TextView textCount,
      @NonNull TextView textMessage, @NonNull TextView textSubTitle, @NonNull TextView textTime,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.imageSelect = imageSelect;
    this.layoutRoot = layoutRoot;
    this.textCount = textCount;
    this.textMessage = textMessage;
    this.textSubTitle = textSubTitle;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root instead of parent, which bind
    // needs; parent still contributes layout params.
    View root = inflater.inflate(R.layout.item_device_message, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A null lookup breaks out with id left at the failing view. For example, if imageAvatar and
    // imageSelect exist but textCount does not, the message names textCount and the last four
    // lookups are skipped.
    missingId: {
      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageSelect;
      ImageView imageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageSelect == null) {
        break missingId;
      }

      // Cast mid-sequence: a root that is not a ConstraintLayout throws ClassCastException here,
      // before any TextView is looked up.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemDeviceMessageBinding((ConstraintLayout) rootView, imageAvatar, imageSelect,
          layoutRoot, textCount, textMessage, textSubTitle, textTime, textTitle);
    }
    // Turns the failed id into its package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
