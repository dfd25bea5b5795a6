/*
 * Gives typed access to the views of activity_main_tt: the four tab buttons, the center
 * interactive button, the dialog frame, the tab bar and the ViewPager2. inflate always passes
 * through bind, which requires all eight child views and stops at the first one it can't find,
 * reporting its resource name in a NullPointerException. An instance exists only once every field
 * holds a found view, and the root must be a RelativeLayout.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import vn.galnodex.istudio.R;

public final class ActivityMainTtBinding implements ViewBinding {
  /**
   * Returned by getRoot. The constructor takes it as a RelativeLayout because bind casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnTabHome;

  @NonNull
  public final LinearLayout btnTabMyVoucher;

  @NonNull
  public final LinearLayout btnTabPerson;

  @NonNull
  public final LinearLayout btnTabVoucher;

  @NonNull
  public final ImageView buttonTabInteractive;

  @NonNull
  public final FrameLayout frameLayoutDialogMain;

  @NonNull
  public final LinearLayout tabMain;

  /**
   * A ViewPager2, unlike the ViewPager in the video detail binding, so its adapter must be a
   * RecyclerView.Adapter.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only from bind, after all eight lookups have succeeded.
   */
  private ActivityMainTtBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnTabHome, @NonNull LinearLayout btnTabMyVoucher, @NonNull LinearLayout btnTabPerson, @NonNull LinearLayout btnTabVoucher, @NonNull ImageView buttonTabInteractive, @NonNull FrameLayout frameLayoutDialogMain, @NonNull LinearLayout tabMain, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnTabHome = btnTabHome;
    this.btnTabMyVoucher = btnTabMyVoucher;
    this.btnTabPerson = btnTabPerson;
    this.btnTabVoucher = btnTabVoucher;
    this.buttonTabInteractive = buttonTabInteractive;
    this.frameLayoutDialogMain = frameLayoutDialogMain;
    this.tabMain = tabMain;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The caller then usually passes getRoot to
   * setContentView.
   */
  @NonNull
  public static ActivityMainTtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when asked, the root is added afterwards with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share bind, so a binding from inflate and one from an existing view are
    // checked the same way.
    return bind(root);
  }

  @NonNull
  public static ActivityMainTtBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the failing view when the block is left early.
    int id;
    // Left by break at the first absent view. The return inside is reached only on full success.
    missingId: {
      id = R.id.btnTabHome;
      // Only views under rootView are searched, so the root itself does not count as any of these
      // ids.
      LinearLayout btnTabHome = ViewBindings.findChildViewById(rootView, id);
      if (btnTabHome == null) {
        break missingId;
      }

      id = R.id.btnTabMyVoucher;
      LinearLayout btnTabMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMyVoucher == null) {
        break missingId;
      }

      id = R.id.btnTabPerson;
      LinearLayout btnTabPerson = ViewBindings.findChildViewById(rootView, id);
      if (btnTabPerson == null) {
        break missingId;
      }

      id = R.id.btnTabVoucher;
      LinearLayout btnTabVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnTabVoucher == null) {
        break missingId;
      }

      // A lookup for an id that exists but has a different view type is not caught by these null
      // checks; it fails later with a ClassCastException when the view is used as that type.
      id = R.id.buttonTabInteractive;
      ImageView buttonTabInteractive = ViewBindings.findChildViewById(rootView, id);
      if (buttonTabInteractive == null) {
        break missingId;
      }

      id = R.id.frameLayoutDialogMain;
      FrameLayout frameLayoutDialogMain = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialogMain == null) {
        break missingId;
      }

      id = R.id.tabMain;
      LinearLayout tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      // The last check. Removing the pager from the layout makes bind report its name.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts rootView to RelativeLayout; any other root element type fails here.
      return new ActivityMainTtBinding((RelativeLayout) rootView, btnTabHome, btnTabMyVoucher, btnTabPerson, btnTabVoucher, buttonTabInteractive, frameLayoutDialogMain, tabMain, viewPager);
    }
    // getResourceName turns the remembered id into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null, so callers of inflate and bind can use every field without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
