/*
 * Binds the fragment_image_zoom_tt layout: a TouchImageView plus description and time TextViews
 * inside a RelativeLayout root. inflate builds the tree and delegates to bind. bind resolves the
 * three children in order and returns the binding only when all of them exist; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ortiz.touchview.TouchImageView;

import vn.galnodex.istudio.R;

public final class FragmentImageZoomTtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchImageView imageView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTime;

  private FragmentImageZoomTtBinding(@NonNull RelativeLayout rootView, @NonNull TouchImageView imageView, @NonNull TextView textDescription, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textDescription = textDescription;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageZoomTtBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageZoomTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_zoom_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageZoomTtBinding bind(@NonNull View rootView) {
    // Set before each lookup so the code after the labeled block can report which id failed.
    int id;
    missingId: {
      id = R.id.imageView;
      TouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout. Any other root type fails this cast with
      // ClassCastException, even after all three children were found.
      return new FragmentImageZoomTtBinding((RelativeLayout) rootView, imageView, textDescription, textTime);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
