/*
 * Binds the fragment_list_place_use_voucher_v4 layout: a close ImageView, a RecyclerView and an
 * action bar title TextView under a RelativeLayout root, which is also exposed as layoutRoot.
 * inflate creates the tree and hands it to bind. bind looks up the three children and either
 * returns a complete binding or throws naming the first missing id.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentListPlaceUseVoucherV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  /**
   * Set in bind to the root view itself, so it is the same instance getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textActionbarTitle;

  private FragmentListPlaceUseVoucherV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull RelativeLayout layoutRoot, @NonNull RecyclerView recyclerView, @NonNull TextView textActionbarTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
    this.textActionbarTitle = textActionbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListPlaceUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListPlaceUseVoucherV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent for the root's layout
    // params without adding the view. The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_list_place_use_voucher_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListPlaceUseVoucherV4Binding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order buttonClose, recyclerView, textActionbarTitle, and the first null
    // found decides which id is reported.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textActionbarTitle;
      TextView textActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionbarTitle == null) {
        break missingId;
      }

      // The root is not looked up by id because it is the view passed in. Casting it requires a
      // RelativeLayout root.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentListPlaceUseVoucherV4Binding((RelativeLayout) rootView, buttonClose, layoutRoot, recyclerView, textActionbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
