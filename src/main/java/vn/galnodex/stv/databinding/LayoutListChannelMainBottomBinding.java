/*
 * Binds the layout_list_channel_main_bottom layout: a LinearLayout root that also serves as
 * layoutListChannelMainBottom, an AnimatedRecyclerView and a plain spacer View. inflate builds the
 * tree and always finishes in bind. bind checks the two child views and throws on the first
 * missing one, so both are non-null on any instance.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mlsdev.animatedrv.AnimatedRecyclerView;

import vn.galnodex.stv.R;

public final class LayoutListChannelMainBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the private rootView hold the same object, so changing one changes what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layoutListChannelMainBottom;

  @NonNull
  public final AnimatedRecyclerView recyclerView;

  /**
   * Typed as a plain View, so any widget with this id satisfies bind.
   */
  @NonNull
  public final View viewSpaceBottom;

  private LayoutListChannelMainBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutListChannelMainBottom,
      @NonNull AnimatedRecyclerView recyclerView, @NonNull View viewSpaceBottom) {
    this.rootView = rootView;
    this.layoutListChannelMainBottom = layoutListChannelMainBottom;
    this.recyclerView = recyclerView;
    this.viewSpaceBottom = viewSpaceBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListChannelMainBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListChannelMainBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root stays this LinearLayout. Adding it to the parent
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_list_channel_main_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListChannelMainBottomBinding bind(@NonNull View rootView) {
    // This view is taken by casting the root, with no lookup or null check. It runs before the
    // labeled block, so a non-LinearLayout root throws ClassCastException before any id is
    // examined.
    LinearLayout layoutListChannelMainBottom = (LinearLayout) rootView;

    int id;
    // Only recyclerView and viewSpaceBottom are searched, in that order. id keeps the one that
    // failed.
    missingId: {
      id = R.id.recyclerView;
      AnimatedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewSpaceBottom;
      View viewSpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceBottom == null) {
        break missingId;
      }

      return new LayoutListChannelMainBottomBinding((LinearLayout) rootView,
          layoutListChannelMainBottom, recyclerView, viewSpaceBottom);
    }
    // The int id is turned into its package:id/entry name only when a view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
