/*
 * Binds the item_tv_date_list layout, a LinearLayout root with date and day texts, to typed
 * fields. bind casts the root first, then requires textDate and textDay, and returns the binding
 * only when both exist.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class ItemTvDateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDay;

  private ItemTvDateListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot,
      @NonNull TextView textDate, @NonNull TextView textDay) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.textDate = textDate;
    this.textDay = textDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTvDateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTvDateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root is returned rather than the parent because attaching is deferred to addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tv_date_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTvDateListBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that isn't a LinearLayout throws
    // ClassCastException even if both text views are missing.
    LinearLayout layoutRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      // textDate is looked up before textDay, so with both missing the message names textDate; id
      // tracks the lookup in progress for that purpose.
      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textDay;
      TextView textDay = ViewBindings.findChildViewById(rootView, id);
      if (textDay == null) {
        break missingId;
      }

      return new ItemTvDateListBinding((LinearLayout) rootView, layoutRoot, textDate, textDay);
    }
    // Reached only through a break, so id is always the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
