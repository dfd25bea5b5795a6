/*
 * Wraps the fragment_tab_tv_new layout, a root RelativeLayout with one required ViewPager2 child.
 * inflate builds the tree and passes its root to bind. bind exposes the root twice, as getRoot()
 * and as layoutBackground, and throws if the pager id is not found.
 */
package vn.galnodex.stv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import vn.galnodex.stv.R;

public final class FragmentTabTvNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentTabTvNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBackground, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.layoutBackground = layoutBackground;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabTvNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabTvNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind receives the root, not parent. A call
    // with attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_tv_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabTvNewBinding bind(@NonNull View rootView) {
    // This cast sits outside the labeled block, so a root of the wrong type throws
    // ClassCastException before the pager lookup.
    RelativeLayout layoutBackground = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object.
      return new FragmentTabTvNewBinding((RelativeLayout) rootView, layoutBackground, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
