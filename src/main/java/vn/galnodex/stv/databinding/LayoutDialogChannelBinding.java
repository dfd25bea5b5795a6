/*
 * Binds the channel dialog layout. inflate builds the view tree and passes its root to bind. bind
 * finds the RecyclerView and the title TextView under that root and wraps them, with the root, in
 * an immutable holder. Callers reach the children through the public fields and the root through
 * getRoot.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.stv.R;

public final class LayoutDialogChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textChannelListTitle;

  private LayoutDialogChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textChannelListTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textChannelListTitle = textChannelListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached, and the root's layout_* attributes get no parent
    // LayoutParams to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it always returns the layout's own root rather than
    // the parent, and bind needs that root. When parent is given, it only supplies LayoutParams,
    // and addView attaches the view afterwards. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.layout_dialog_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogChannelBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // findChildViewById searches only below the root, never the root itself. Lookups run in a
      // fixed order, and the first null decides which ID is reported.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textChannelListTitle;
      TextView textChannelListTitle = ViewBindings.findChildViewById(rootView, id);
      if (textChannelListTitle == null) {
        break missingId;
      }

      return new LayoutDialogChannelBinding((RelativeLayout) rootView, recyclerView,
          textChannelListTitle);
    }
    // Example: with the RecyclerView present and the title absent, id still holds
    // R.id.textChannelListTitle, so the message ends with a name of the form
    // package:id/textChannelListTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
