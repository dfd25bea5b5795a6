/*
 * Holds typed references to the views of the fragment_image_show_v4 layout: a close ImageView,
 * index and title TextViews and a ViewPager2 under a RelativeLayout root. Either inflate overload
 * builds the view tree and passes it to bind, which looks up each child by id and throws if any is
 * absent. Callers with an already inflated tree can call bind directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import vn.galnodex.istudio.R;

public final class FragmentImageShowV4Binding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type narrows the interface's View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  /**
   * Same object as the root. bind takes it by cast rather than searching the children for it.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textIndex;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentImageShowV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose, @NonNull RelativeLayout layoutRoot, @NonNull TextView textIndex, @NonNull TextView textTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutRoot = layoutRoot;
    this.textIndex = textIndex;
    this.textTitle = textTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageShowV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageShowV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, and the view is added by hand below. A null parent
    // therefore works unless attachToParent is true, in which case parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_image_show_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageShowV4Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves it naming the failed lookup. If
    // buttonClose is found but textIndex is not, the message below names textIndex.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.textIndex;
      TextView textIndex = ViewBindings.findChildViewById(rootView, id);
      if (textIndex == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentImageShowV4Binding((RelativeLayout) rootView, buttonClose, layoutRoot, textIndex, textTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
