/*
 * Binds a header layout made of a LinearLayout root and six children: an ImageView, a
 * LinearLayout, a RecyclerView, a TextView and two plain Views. inflate builds the tree and gives
 * its root to bind. bind looks each child up by ID, in declaration order, and either returns an
 * immutable holder with every field set or throws naming the first child it could not find.
 * getRoot returns the same root that bind received.
 */
package vn.galnodex.stv.databinding;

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

import vn.galnodex.stv.R;

public final class LayoutHeaderRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCategoryRight;

  @NonNull
  public final LinearLayout layoutCategoryHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewLineBottom;

  @NonNull
  public final View viewUnderlineTitle;

  /**
   * This constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private LayoutHeaderRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCategoryRight, @NonNull LinearLayout layoutCategoryHeader,
      @NonNull RecyclerView recyclerView, @NonNull TextView textTitle,
      @NonNull View viewLineBottom, @NonNull View viewUnderlineTitle) {
    this.rootView = rootView;
    this.imageCategoryRight = imageCategoryRight;
    this.layoutCategoryHeader = layoutCategoryHeader;
    this.recyclerView = recyclerView;
    this.textTitle = textTitle;
    this.viewLineBottom = viewLineBottom;
    this.viewUnderlineTitle = viewUnderlineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is left detached, with no parent to resolve root layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the layout root, not parent, which bind
    // depends on. parent still shapes the root's LayoutParams, and addView attaches it only on
    // request, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.layout_header_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderRecyclerViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.imageCategoryRight;
      // Lookups cover only the root's descendants. Each one sets id first, so a break leaves id on
      // the child that was not found, and no later child is searched.
      ImageView imageCategoryRight = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryRight == null) {
        break missingId;
      }

      id = R.id.layoutCategoryHeader;
      LinearLayout layoutCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewLineBottom;
      // viewLineBottom and viewUnderlineTitle are declared as plain View, so any view class
      // carrying these IDs is accepted without a cast failure.
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      id = R.id.viewUnderlineTitle;
      View viewUnderlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderlineTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout. This happens only
      // after all six children have been found.
      return new LayoutHeaderRecyclerViewBinding((LinearLayout) rootView, imageCategoryRight,
          layoutCategoryHeader, recyclerView, textTitle, viewLineBottom, viewUnderlineTitle);
    }
    // Example: if recyclerView and textTitle are both absent, the third lookup breaks first. The
    // message then names recyclerView, in the form package:id/recyclerView, and never mentions
    // textTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
