/*
 * Binds the item_notify layout to typed view references. It has the same shape as the
 * item_notify_6 binding plus one extra required child, layoutContentOrder. The inflate overloads
 * create the view tree and pass its root to bind. bind resolves every required child by ID in a
 * fixed order and throws, naming the first missing one, before any instance exists. The root
 * LinearLayout is reachable both through getRoot and as the layoutRoot field.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class ItemNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageOrder;

  /**
   * The one required child this binding has beyond the item_notify_6 binding; bind checks it
   * second, right after imageOrder.
   */
  @NonNull
  public final LinearLayout layoutContentOrder;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final LinearLayout layoutOrder;

  /**
   * Assigned from the root view itself rather than found by ID, so it is the same LinearLayout
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSuggest;

  @NonNull
  public final RecyclerView recyclerViewSuggest;

  @NonNull
  public final TextView textOrderName;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textSubTitleOrder;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitleOrder;

  @NonNull
  public final TextView textTitleSuggest;

  /**
   * Private, so every instance comes from bind with all fourteen child references already checked
   * as found; the constructor does no checks of its own.
   */
  private ItemNotifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOrder,
      @NonNull LinearLayout layoutContentOrder, @NonNull LinearLayout layoutMessage,
      @NonNull LinearLayout layoutOrder, @NonNull LinearLayout layoutRoot,
      @NonNull LinearLayout layoutSuggest, @NonNull RecyclerView recyclerViewSuggest,
      @NonNull TextView textOrderName, @NonNull TextView textPrice, @NonNull TextView textSubTitle,
      @NonNull TextView textSubTitleOrder, @NonNull TextView textTime, @NonNull TextView textTitle,
      @NonNull TextView textTitleOrder, @NonNull TextView textTitleSuggest) {
    this.rootView = rootView;
    this.imageOrder = imageOrder;
    this.layoutContentOrder = layoutContentOrder;
    this.layoutMessage = layoutMessage;
    this.layoutOrder = layoutOrder;
    this.layoutRoot = layoutRoot;
    this.layoutSuggest = layoutSuggest;
    this.recyclerViewSuggest = recyclerViewSuggest;
    this.textOrderName = textOrderName;
    this.textPrice = textPrice;
    this.textSubTitle = textSubTitle;
    this.textSubTitleOrder = textSubTitleOrder;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.textTitleOrder = textTitleOrder;
    this.textTitleSuggest = textTitleSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, even when attaching is wanted. The parent is passed
    // only so the root gets layout params from it. The separate addView below leaves the returned
    // view as the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_notify, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifyBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after an early exit from the labeled block it still holds the
    // ID that failed.
    int id;
    // Each lookup that returns null jumps past the return to the throw; only when all fourteen ID
    // lookups succeed is a binding built.
    missingId: {
      id = R.id.imageOrder;
      // findChildViewById looks only beneath rootView. A match of the wrong view type raises
      // ClassCastException at this assignment, not the missing-view exception.
      ImageView imageOrder = ViewBindings.findChildViewById(rootView, id);
      if (imageOrder == null) {
        break missingId;
      }

      id = R.id.layoutContentOrder;
      LinearLayout layoutContentOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentOrder == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layoutOrder;
      LinearLayout layoutOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrder == null) {
        break missingId;
      }

      // A direct cast: the layout's root must be a LinearLayout. Otherwise this throws
      // ClassCastException after the first four lookups have already succeeded.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.layoutSuggest;
      LinearLayout layoutSuggest = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuggest == null) {
        break missingId;
      }

      id = R.id.recyclerViewSuggest;
      RecyclerView recyclerViewSuggest = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSuggest == null) {
        break missingId;
      }

      id = R.id.textOrderName;
      TextView textOrderName = ViewBindings.findChildViewById(rootView, id);
      if (textOrderName == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.textSubTitleOrder;
      TextView textSubTitleOrder = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitleOrder == null) {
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

      id = R.id.textTitleOrder;
      TextView textTitleOrder = ViewBindings.findChildViewById(rootView, id);
      if (textTitleOrder == null) {
        break missingId;
      }

      id = R.id.textTitleSuggest;
      TextView textTitleSuggest = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSuggest == null) {
        break missingId;
      }

      // The root is cast again for the first argument, making rootView and layoutRoot the same
      // object.
      return new ItemNotifyBinding((LinearLayout) rootView, imageOrder, layoutContentOrder,
          layoutMessage, layoutOrder, layoutRoot, layoutSuggest, recyclerViewSuggest, textOrderName,
          textPrice, textSubTitle, textSubTitleOrder, textTime, textTitle, textTitleOrder,
          textTitleSuggest);
    }
    // Example: if layoutContentOrder and textTime are both absent, the second check stops first,
    // so only layoutContentOrder's full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
