/*
 * Gives typed access to the views of the fragment_check_in_v4 layout, so callers can reach them
 * without repeated id lookups. Either inflate variant loads the layout and hands the root to bind.
 * bind looks up each required child by id, stops at the first one that is absent and throws with
 * that id's resource name. Otherwise it builds a holder whose fields never change. The root must
 * be a RelativeLayout, and layoutRoot is that same root object rather than a separate child.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class FragmentCheckInV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonCheckin;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutCheckInCount;

  /**
   * Not looked up by id: bind assigns the root view itself here, so layoutRoot and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textIntro;

  @NonNull
  public final TextView textSum;

  @NonNull
  public final TextView textTitle;

  /**
   * Stores each view as given without checks; bind has already rejected any missing one before
   * calling this.
   */
  private FragmentCheckInV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonCheckin, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutCheckInCount, @NonNull RelativeLayout layoutRoot, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull TextView textChip, @NonNull TextView textCount, @NonNull TextView textIntro, @NonNull TextView textSum, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCheckin = buttonCheckin;
    this.layoutActionbar = layoutActionbar;
    this.layoutCheckInCount = layoutCheckInCount;
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textChip = textChip;
    this.textCount = textCount;
    this.textIntro = textIntro;
    this.textSum = textSum;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout parameters from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater only uses parent for layout parameters
    // and returns the new root rather than parent. The explicit addView below performs the attach,
    // and attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_check_in_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInV4Binding bind(@NonNull View rootView) {
    // id is written before each lookup so that after a break it still names the view that was not
    // found. For example, if buttonCheckin is absent, id holds R.id.buttonCheckin and the lookups
    // after it never run.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCheckin;
      TextView buttonCheckin = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckin == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutCheckInCount;
      LinearLayout layoutCheckInCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textChip;
      TextView textChip = ViewBindings.findChildViewById(rootView, id);
      if (textChip == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textIntro;
      TextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.textSum;
      TextView textSum = ViewBindings.findChildViewById(rootView, id);
      if (textSum == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The casts run only after all eleven lookups succeed; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentCheckInV4Binding((RelativeLayout) rootView, buttonBack, buttonCheckin, layoutActionbar, layoutCheckInCount, layoutRoot, recyclerView, scrollView, textChip, textCount, textIntro, textSum, textTitle);
    }
    // Reached only by a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing buttonCheckin reports "Missing required view with ID: "
    // followed by a name ending in id/buttonCheckin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
