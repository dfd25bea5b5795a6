/*
 * Gives typed access to the image-picker layout, R.layout.fragment_pick_image_v4: a close button
 * and two option rows. inflate builds the tree and passes it to bind. bind requires the three
 * child views, reports the first missing one by resource name, and stores the root under two
 * fields: the private rootView and the public layoutRoot.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentPickImageV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LinearLayout layoutCamera;

  @NonNull
  public final LinearLayout layoutGallery;

  /**
   * The same object as rootView and getRoot(), under the layout's own id.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  /**
   * Private; only bind constructs instances, after its null checks pass.
   */
  private FragmentPickImageV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull LinearLayout layoutCamera, @NonNull LinearLayout layoutGallery, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutCamera = layoutCamera;
    this.layoutGallery = layoutGallery;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickImageV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickImageV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens on the next lines when requested.
    View root = inflater.inflate(R.layout.fragment_pick_image_v4, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickImageV4Binding bind(@NonNull View rootView) {
    int id;
    // A break from this block leads to the exception; falling off its end is impossible because
    // the block ends in a return.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layoutCamera;
      LinearLayout layoutCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutCamera == null) {
        break missingId;
      }

      id = R.id.layoutGallery;
      LinearLayout layoutGallery = ViewBindings.findChildViewById(rootView, id);
      if (layoutGallery == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no null check. The cast fails with
      // ClassCastException if the top view is not a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentPickImageV4Binding((RelativeLayout) rootView, buttonClose, layoutCamera, layoutGallery, layoutRoot);
    }
    // Example: if layoutGallery is the first absent view, id still holds R.id.layoutGallery, and
    // its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
