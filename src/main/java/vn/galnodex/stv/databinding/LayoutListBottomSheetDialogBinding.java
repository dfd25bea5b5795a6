/*
 * Binds the layout_list_bottom_sheet_dialog layout, a LinearLayout root with a close TextView, a
 * logo ImageView, a RecyclerView and a title TextView. inflate builds the layout and routes it
 * through bind, and bind also accepts an already inflated root. bind checks the four views in a
 * fixed order and throws on the first missing one, so an instance only exists with all of them
 * present.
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

public final class LayoutListBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * buttonClose is a TextView, not a Button, so click listeners and text are set through the
   * TextView API.
   */
  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final ImageView imageLogo;

  /**
   * The list view is exposed as the plain RecyclerView. Its adapter and layout manager are set by
   * the code that owns this binding, not here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTitle;

  private LayoutListBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonClose, @NonNull ImageView imageLogo,
      @NonNull RecyclerView recyclerView, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.imageLogo = imageLogo;
    this.recyclerView = recyclerView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the sheet content itself, ready to be
    // handed to a dialog. A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_list_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order buttonClose, imageLogo, recyclerView, textTitle. The first null
    // jumps out with id still set to that view.
    missingId: {
      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutListBottomSheetDialogBinding((LinearLayout) rootView, buttonClose, imageLogo,
          recyclerView, textTitle);
    }
    // For example, a layout without textTitle produces Missing required view with ID: followed by
    // its package:id/textTitle name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
