/*
 * Gives direct, typed access to the views of the item_news_textview layout. Both inflate overloads
 * end in bind, which looks up each required child once, in a fixed order, and builds the binding
 * only when every lookup succeeds. Otherwise bind throws with the name of the first absent id.
 * layoutRoot is not a looked-up child but the root itself.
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

public final class ItemNewsTextviewBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to layoutRoot. bind ensures it is a RelativeLayout by
   * casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutInfoCategory;

  @NonNull
  public final LinearLayout layoutMainRoot;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textCategoryTitle;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed as plain View, so whatever view class carries this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemNewsTextviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutInfoCategory, @NonNull LinearLayout layoutMainRoot,
      @NonNull RelativeLayout layoutRoot, @NonNull TextView textCategoryTitle,
      @NonNull TextView textDescription, @NonNull TextView textTime, @NonNull TextView textTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.layoutInfoCategory = layoutInfoCategory;
    this.layoutMainRoot = layoutMainRoot;
    this.layoutRoot = layoutRoot;
    this.textCategoryTitle = textCategoryTitle;
    this.textDescription = textDescription;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflated root comes back instead of parent and can be
    // passed to bind. A true attachToParent then adds the root to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_news_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsTextviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layoutInfoCategory;
      // Each lookup sets id first, so when a result is null the break leaves id naming exactly
      // that view.
      LinearLayout layoutInfoCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoCategory == null) {
        break missingId;
      }

      id = R.id.layoutMainRoot;
      LinearLayout layoutMainRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainRoot == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of another class throws
      // ClassCastException here, after the two lookups above have already run.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.textCategoryTitle;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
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

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemNewsTextviewBinding((RelativeLayout) rootView, layoutInfoCategory,
          layoutMainRoot, layoutRoot, textCategoryTitle, textDescription, textTime, textTitle,
          viewLine);
    }
    // id still holds the value set just before the break. For example, a missing textTime leaves
    // R.id.textTime, so getResourceName yields that entry's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
