/*
 * Binds the layout R.layout.fragment_digtal_signage_conversion to a holder whose final fields
 * point at the views inside it: a RelativeLayout root and twelve children, among them two EditText
 * fields and two RecyclerView lists. The one-argument inflate delegates to the three-argument one,
 * which inflates the layout and passes its root to bind; bind can also be called on a tree
 * inflated elsewhere. bind finds every child by id and either builds the holder or throws naming
 * the first id it could not find, so no holder is ever built with a null field.
 */
package vn.galnodex.istudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentDigtalSignageConversionBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; getRoot returns it so the caller can place the
   * whole tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final LinearLayout buttonContinue;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final EditText edtNote;

  @NonNull
  public final ConstraintLayout layoutInput;

  /**
   * Found by id lookup, unlike rootView, and of an unrelated class, so the two are never the same
   * object.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSuggest;

  @NonNull
  public final View lineView;

  @NonNull
  public final View lineView2;

  @NonNull
  public final RecyclerView rcvSuggest;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textActionbarTitle;

  private FragmentDigtalSignageConversionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull LinearLayout buttonContinue,
      @NonNull EditText editSearch, @NonNull EditText edtNote, @NonNull ConstraintLayout layoutInput,
      @NonNull ConstraintLayout layoutRoot, @NonNull LinearLayout layoutSuggest,
      @NonNull View lineView, @NonNull View lineView2, @NonNull RecyclerView rcvSuggest,
      @NonNull RecyclerView recyclerView, @NonNull TextView textActionbarTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.editSearch = editSearch;
    this.edtNote = edtNote;
    this.layoutInput = layoutInput;
    this.layoutRoot = layoutRoot;
    this.layoutSuggest = layoutSuggest;
    this.lineView = lineView;
    this.lineView2 = lineView2;
    this.rcvSuggest = rcvSuggest;
    this.recyclerView = recyclerView;
    this.textActionbarTitle = textActionbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDigtalSignageConversionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDigtalSignageConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root, which bind
    // needs, rather than parent; parent is still passed so its layout params apply to that root.
    View root = inflater.inflate(R.layout.fragment_digtal_signage_conversion, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDigtalSignageConversionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A failed lookup jumps straight to the error path with id still holding the failing id. For
    // example, if buttonClose and buttonContinue are found but editSearch is not, the break runs
    // with id equal to R.id.editSearch, and only that id is reported even if later ones are
    // missing too.
    missingId: {
      id = R.id.buttonClose;
      // The generic result is cast to the variable's type on assignment, so a view with this id
      // but a different class throws ClassCastException here rather than breaking out.
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      LinearLayout buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.edtNote;
      EditText edtNote = ViewBindings.findChildViewById(rootView, id);
      if (edtNote == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      ConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      ConstraintLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layoutSuggest;
      LinearLayout layoutSuggest = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuggest == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.lineView2;
      View lineView2 = ViewBindings.findChildViewById(rootView, id);
      if (lineView2 == null) {
        break missingId;
      }

      id = R.id.rcvSuggest;
      RecyclerView rcvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rcvSuggest == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textActionbarTitle;
      TextView textActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActionbarTitle == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the root cast is checked only now, so a root of another
      // class passes every lookup and then throws ClassCastException.
      return new FragmentDigtalSignageConversionBinding((RelativeLayout) rootView, buttonClose,
          buttonContinue, editSearch, edtNote, layoutInput, layoutRoot, layoutSuggest, lineView,
          lineView2, rcvSuggest, recyclerView, textActionbarTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; an id
    // unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
