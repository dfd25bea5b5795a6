/*
 * Gives typed access to the views of the layout_policy_tt layout: an ImageView field named ic, a
 * LinearLayout and a TextView under a RelativeLayout root. inflate creates the tree and passes it
 * to bind. bind resolves the three children in order and either returns a complete binding or
 * throws naming the first absent view.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class LayoutPolicyTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ic;

  @NonNull
  public final LinearLayout layoutItemPolicy;

  @NonNull
  public final TextView text;

  private LayoutPolicyTtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ic, @NonNull LinearLayout layoutItemPolicy, @NonNull TextView text) {
    this.rootView = rootView;
    this.ic = ic;
    this.layoutItemPolicy = layoutItemPolicy;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPolicyTtBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPolicyTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's root. addView attaches it
    // afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_policy_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPolicyTtBinding bind(@NonNull View rootView) {
    int id;
    // id holds each view's id just before its lookup. The first null breaks out of the block, so
    // if ic and text are both missing, ic's id is the one reported.
    missingId: {
      id = R.id.ic;
      ImageView ic = ViewBindings.findChildViewById(rootView, id);
      if (ic == null) {
        break missingId;
      }

      id = R.id.layoutItemPolicy;
      LinearLayout layoutItemPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPolicy == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The three children are checked non-null above. The root cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new LayoutPolicyTtBinding((RelativeLayout) rootView, ic, layoutItemPolicy, text);
    }
    // Resolves the failing id to a name such as vn.galnodex.istudio:id/text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
