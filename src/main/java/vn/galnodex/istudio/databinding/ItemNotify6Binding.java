/*
 * Holds typed references to the views of the item_notify_6 layout so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree from that layout and pass
 * its root to bind. bind looks up each required child by ID in a fixed order and fails on the
 * first one it cannot find. Every reference is resolved once, before the constructor runs, and
 * never changes afterwards. The root LinearLayout is exposed both through getRoot and as the
 * layoutRoot field.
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

public final class ItemNotify6Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageOrder;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final LinearLayout layoutOrder;

  /**
   * Not found by ID: bind assigns the root view itself here, so anything done through this field
   * affects the view returned by getRoot.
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
   * Private so instances come only from bind, which has already checked that every argument was
   * found; the constructor just stores the references.
   */
  private ItemNotify6Binding(@NonNull LinearLayout rootView, @NonNull ImageView imageOrder,
      @NonNull LinearLayout layoutMessage, @NonNull LinearLayout layoutOrder,
      @NonNull LinearLayout layoutRoot, @NonNull LinearLayout layoutSuggest,
      @NonNull RecyclerView recyclerViewSuggest, @NonNull TextView textOrderName,
      @NonNull TextView textPrice, @NonNull TextView textSubTitle,
      @NonNull TextView textSubTitleOrder, @NonNull TextView textTime, @NonNull TextView textTitle,
      @NonNull TextView textTitleOrder, @NonNull TextView textTitleSuggest) {
    this.rootView = rootView;
    this.imageOrder = imageOrder;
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
  public static ItemNotify6Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root view gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotify6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested. Giving the parent still lets
    // the root take layout params from it. Attaching separately below means the root passed to
    // bind is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_notify_6, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, because parent is
    // used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotify6Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when the labeled block is left early it names the
    // first missing view.
    int id;
    // Every failed lookup breaks out of this block to the throw below; reaching the return means
    // all thirteen ID lookups succeeded.
    missingId: {
      id = R.id.imageOrder;
      // findChildViewById searches the children of rootView. A view with the right ID but the
      // wrong type fails the assignment with ClassCastException instead of taking the missing-view
      // path.
      ImageView imageOrder = ViewBindings.findChildViewById(rootView, id);
      if (imageOrder == null) {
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

      // Cast rather than looked up, so bind requires a LinearLayout root; any other root type
      // throws ClassCastException here, after the first three lookups have run.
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

      // rootView is cast again for the first argument, so rootView and layoutRoot end up as the
      // same object.
      return new ItemNotify6Binding((LinearLayout) rootView, imageOrder, layoutMessage, layoutOrder,
          layoutRoot, layoutSuggest, recyclerViewSuggest, textOrderName, textPrice, textSubTitle,
          textSubTitleOrder, textTime, textTitle, textTitleOrder, textTitleSuggest);
    }
    // Example: if textPrice is absent but every view checked before it exists, id still equals
    // R.id.textPrice here, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
