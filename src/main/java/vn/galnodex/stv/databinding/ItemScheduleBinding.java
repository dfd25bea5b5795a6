/*
 * Binds the views of the item_schedule layout to typed fields, so callers can reach them without
 * repeated lookups. Both inflate methods build the tree and pass it to bind, which checks every
 * expected child and the root's type before it calls the private constructor. A binding is either
 * complete, with every field non-null, or not returned at all, because the first missing child
 * ends bind with a NullPointerException.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ItemScheduleBinding implements ViewBinding {
  /**
   * bind stores the same root object here and in layoutRoot, so getRoot() and layoutRoot refer to
   * one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutRight;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTextLive;

  @NonNull
  public final TextView textHour;

  @NonNull
  public final TextView textLive;

  @NonNull
  public final TextView textReplay;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWatching;

  @NonNull
  public final View viewLeftCircle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineCenter;

  @NonNull
  public final View viewLineHourVertical;

  @NonNull
  public final View viewLineLive;

  /**
   * Private, so bind's checks always run before any instance exists.
   */
  private ItemScheduleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutRight,
      @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout layoutTextLive,
      @NonNull TextView textHour, @NonNull TextView textLive, @NonNull TextView textReplay,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle, @NonNull TextView textWatching,
      @NonNull View viewLeftCircle, @NonNull View viewLine, @NonNull View viewLineCenter,
      @NonNull View viewLineHourVertical, @NonNull View viewLineLive) {
    this.rootView = rootView;
    this.layoutRight = layoutRight;
    this.layoutRoot = layoutRoot;
    this.layoutTextLive = layoutTextLive;
    this.textHour = textHour;
    this.textLive = textLive;
    this.textReplay = textReplay;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
    this.textWatching = textWatching;
    this.viewLeftCircle = viewLeftCircle;
    this.viewLine = viewLine;
    this.viewLineCenter = viewLineCenter;
    this.viewLineHourVertical = viewLineHourVertical;
    this.viewLineLive = viewLineLive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build matching layout parameters, while false makes it
    // return the inflated root instead of the parent. Attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleBinding bind(@NonNull View rootView) {
    // id always holds the id about to be looked up, so after a break it names the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, so only the first
    // missing view in lookup order is reported. With textHour and textTitle both absent, the
    // message names textHour.
    missingId: {
      id = R.id.layoutRight;
      RelativeLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root isn't a RelativeLayout, and it runs only
      // once layoutRight has been found.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutTextLive;
      LinearLayout layoutTextLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextLive == null) {
        break missingId;
      }

      id = R.id.textHour;
      TextView textHour = ViewBindings.findChildViewById(rootView, id);
      if (textHour == null) {
        break missingId;
      }

      id = R.id.textLive;
      TextView textLive = ViewBindings.findChildViewById(rootView, id);
      if (textLive == null) {
        break missingId;
      }

      id = R.id.textReplay;
      TextView textReplay = ViewBindings.findChildViewById(rootView, id);
      if (textReplay == null) {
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

      id = R.id.textWatching;
      TextView textWatching = ViewBindings.findChildViewById(rootView, id);
      if (textWatching == null) {
        break missingId;
      }

      id = R.id.viewLeftCircle;
      View viewLeftCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftCircle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLineCenter;
      View viewLineCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewLineCenter == null) {
        break missingId;
      }

      id = R.id.viewLineHourVertical;
      View viewLineHourVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewLineHourVertical == null) {
        break missingId;
      }

      id = R.id.viewLineLive;
      View viewLineLive = ViewBindings.findChildViewById(rootView, id);
      if (viewLineLive == null) {
        break missingId;
      }

      // Reached only when all thirteen child lookups succeeded.
      return new ItemScheduleBinding((RelativeLayout) rootView, layoutRight, layoutRoot,
          layoutTextLive, textHour, textLive, textReplay, textSubTitle, textTitle, textWatching,
          viewLeftCircle, viewLine, viewLineCenter, viewLineHourVertical, viewLineLive);
    }
    // getResourceName turns the integer id into its package:type/entry name, so a missing textHour
    // gives a message ending in id/textHour rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
