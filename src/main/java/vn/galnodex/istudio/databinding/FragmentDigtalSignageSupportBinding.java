/*
 * Binds R.layout.fragment_digtal_signage_support to a holder with a RelativeLayout root and six
 * typed child views, including one EditText and one RecyclerView. inflate builds the tree and
 * hands its root to bind, which resolves each child by id in the order the fields are declared and
 * either returns the finished holder or throws naming the first missing id. Each holder is
 * immutable and tied to the views of one tree.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentDigtalSignageSupportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textActionbarTitle;

  private FragmentDigtalSignageSupportBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull EditText editSearch,
      @NonNull ConstraintLayout layoutRoot, @NonNull View lineView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textActionbarTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.editSearch = editSearch;
    this.layoutRoot = layoutRoot;
    this.lineView = lineView;
    this.recyclerView = recyclerView;
    this.textActionbarTitle = textActionbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDigtalSignageSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDigtalSignageSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root bind expects, not
    // parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_digtal_signage_support, parent, false);
    // parent must be non-null here, since a null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDigtalSignageSupportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // On any null lookup control leaves the block with id set to that view's id, skipping the
    // remaining lookups, so the exception names only the first missing view.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      // A ConstraintLayout found by id, distinct from the RelativeLayout root itself.
      id = R.id.layoutRoot;
      ConstraintLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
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

      // Reaching here means all six ids were found; a root that is not a RelativeLayout still
      // fails now with ClassCastException.
      return new FragmentDigtalSignageSupportBinding((RelativeLayout) rootView, buttonClose,
          editSearch, layoutRoot, lineView, recyclerView, textActionbarTitle);
    }
    // Converts the failed id to its package:type/entry resource name so the NullPointerException
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
