/*
 * Binds the image zoom pager layout: a close button, a text view for the current position and a
 * ViewPager under a RelativeLayout root. Both inflate overloads lead to bind. bind checks the
 * three ids in order and either returns a wrapper with all fields set or throws a
 * NullPointerException naming the first absent one.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import vn.galnodex.stv.R;

public final class FragmentImageZoomPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView textCurrentPosition;

  @NonNull
  public final ViewPager viewPager;

  private FragmentImageZoomPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull TextView textCurrentPosition,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.textCurrentPosition = textCurrentPosition;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageZoomPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageZoomPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the new root; the optional attach
    // follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_zoom_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageZoomPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run buttonClose, textCurrentPosition, viewPager. If both the close button and the
      // pager are missing, only buttonClose is named.
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.textCurrentPosition;
      TextView textCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentPosition == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Because the fields are final, each read returns the view found here with no new lookup.
      return new FragmentImageZoomPagerBinding((RelativeLayout) rootView, buttonClose,
          textCurrentPosition, viewPager);
    }
    // The resource name has the form package:id/name, so the message names the id of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
