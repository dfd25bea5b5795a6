/*
 * Binds the fragment_profile_invite_v4 layout to twelve required child views under a
 * RelativeLayout root. inflate creates the tree from the layout resource and always finishes in
 * bind, which looks up each id in declaration order and builds the holder only if all twelve are
 * found. Unlike the layouts bound with a layoutRoot field, this root is reachable only through
 * getRoot. The root cast happens last, after every lookup, so a missing child is reported before a
 * wrong root type.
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

public final class FragmentProfileInviteV4Binding implements ViewBinding {
  /**
   * The only reference to the root; no public field aliases it, so callers use getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonCopy;

  @NonNull
  public final TextView buttonInvite;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutChip;

  @NonNull
  public final LinearLayout layoutInviteCount;

  /**
   * Looked up by id like any other required view; bind only finds the widget and sets nothing on
   * it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textChip;

  @NonNull
  public final TextView textInviteCount;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textTitleInvite;

  /**
   * Private and positional: the nine TextView and LinearLayout arguments share types with their
   * neighbours, so bind's argument order is the only thing keeping each field on its own view.
   */
  private FragmentProfileInviteV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonCopy, @NonNull TextView buttonInvite, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutChip, @NonNull LinearLayout layoutInviteCount, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull TextView textChip, @NonNull TextView textInviteCount, @NonNull TextView textPhone, @NonNull TextView textTitleInvite) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCopy = buttonCopy;
    this.buttonInvite = buttonInvite;
    this.layoutActionbar = layoutActionbar;
    this.layoutChip = layoutChip;
    this.layoutInviteCount = layoutInviteCount;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textChip = textChip;
    this.textInviteCount = textInviteCount;
    this.textPhone = textPhone;
    this.textTitleInvite = textTitleInvite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileInviteV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileInviteV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params because attachToRoot is false.
    // Adding to parent happens separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_invite_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileInviteV4Binding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed check jump past the return to the throw with id intact. For
    // example, if buttonCopy is missing, only buttonBack has been found when the block exits, and
    // id holds buttonCopy.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCopy;
      TextView buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonInvite;
      TextView buttonInvite = ViewBindings.findChildViewById(rootView, id);
      if (buttonInvite == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutChip;
      LinearLayout layoutChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutChip == null) {
        break missingId;
      }

      id = R.id.layoutInviteCount;
      LinearLayout layoutInviteCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The result is cast to RecyclerView on assignment, so a view of another class under this id
      // throws ClassCastException instead of reaching the missing-view message.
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

      id = R.id.textInviteCount;
      TextView textInviteCount = ViewBindings.findChildViewById(rootView, id);
      if (textInviteCount == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.textTitleInvite;
      TextView textTitleInvite = ViewBindings.findChildViewById(rootView, id);
      if (textTitleInvite == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups succeed. A root that is not a
      // RelativeLayout therefore throws ClassCastException rather than the missing-view exception.
      return new FragmentProfileInviteV4Binding((RelativeLayout) rootView, buttonBack, buttonCopy, buttonInvite, layoutActionbar, layoutChip, layoutInviteCount, recyclerView, scrollView, textChip, textInviteCount, textPhone, textTitleInvite);
    }
    // Reached only through a break, so id is always the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
