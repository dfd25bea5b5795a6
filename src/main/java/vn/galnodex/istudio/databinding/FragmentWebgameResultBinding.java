/*
 * Gives typed access to the views of the fragment_webgame_result layout. Callers either call
 * inflate, which builds the tree and passes it to bind, or call bind on a tree already inflated
 * from that layout. bind resolves each child once, so every public field is a fixed, non-null
 * reference afterwards. The root RelativeLayout is exposed twice, through getRoot() and through
 * layoutRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentWebgameResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textTimeCountDown;

  private FragmentWebgameResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView textNotify, @NonNull TextView textTimeCountDown) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textNotify = textNotify;
    this.textTimeCountDown = textTimeCountDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebgameResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere, so
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebgameResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand, so bind receives the layout's own root and
    // not the parent. Passing a parent still lets the inflater build layout params for that
    // parent's type. With attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_webgame_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebgameResultBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out of this block with id still
    // holding that view's id. So the error always names the first view missing in lookup order: if
    // both progressBar and textNotify are absent, progressBar is reported.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textNotify;
      TextView textNotify = ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.textTimeCountDown;
      TextView textTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (textTimeCountDown == null) {
        break missingId;
      }

      // layoutRoot is the root itself, not a lookup, because findChildViewById searches only below
      // rootView. Both casts throw ClassCastException if the layout's root is not a
      // RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentWebgameResultBinding((RelativeLayout) rootView, buttonClose, layoutRoot, progressBar, recyclerView, textNotify, textTimeCountDown);
    }
    // getResourceName turns the numeric id into a name such as vn.galnodex.istudio:id/progressBar,
    // so the message points at the exact view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
