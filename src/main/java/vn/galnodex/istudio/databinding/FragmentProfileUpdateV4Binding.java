/*
 * Wraps the fragment_profile_update_v4 layout in a holder with eighteen required child views plus
 * the RelativeLayout root, which is also exposed as layoutRoot. Instances come from bind, either
 * directly or through the inflate overloads, which inflate the layout and then bind it. bind
 * checks the ids one by one in declaration order, casting each result to its field's type. The
 * first missing id ends the search with a NullPointerException naming that id, so a built holder
 * never has a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentProfileUpdateV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView buttonNext;

  /**
   * One of two EditText fields; the view under this id must be an EditText or subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final EditText edtFacebook;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final LinearLayout layoutBirthday;

  @NonNull
  public final LinearLayout layoutGender;

  /**
   * These three LinearLayouts share a type with several others, so only their ids keep them apart
   * in bind and in the constructor's argument order.
   */
  @NonNull
  public final LinearLayout layoutGenderFeMale;

  @NonNull
  public final LinearLayout layoutGenderMale;

  @NonNull
  public final LinearLayout layoutGenderOther;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutReason;

  /**
   * Not looked up: bind casts the root and passes it both as rootView and here, so the two fields
   * always refer to the same view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textBirthday;

  @NonNull
  public final TextView textFemale;

  @NonNull
  public final TextView textGenderOther;

  @NonNull
  public final TextView textMale;

  /**
   * Twenty positional parameters, most of them repeated types. The compiler cannot catch two
   * LinearLayout or TextView arguments swapped in bind, so any change must keep this order and
   * bind's call in step.
   */
  private FragmentProfileUpdateV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull TextView buttonNext, @NonNull EditText edtFacebook, @NonNull EditText edtName, @NonNull ImageView imageAvatar, @NonNull RelativeLayout layoutActionbar, @NonNull LinearLayout layoutBirthday, @NonNull LinearLayout layoutGender, @NonNull LinearLayout layoutGenderFeMale, @NonNull LinearLayout layoutGenderMale, @NonNull LinearLayout layoutGenderOther, @NonNull LinearLayout layoutName, @NonNull LinearLayout layoutReason, @NonNull RelativeLayout layoutRoot, @NonNull TextView textAddress, @NonNull TextView textBirthday, @NonNull TextView textFemale, @NonNull TextView textGenderOther, @NonNull TextView textMale) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.edtFacebook = edtFacebook;
    this.edtName = edtName;
    this.imageAvatar = imageAvatar;
    this.layoutActionbar = layoutActionbar;
    this.layoutBirthday = layoutBirthday;
    this.layoutGender = layoutGender;
    this.layoutGenderFeMale = layoutGenderFeMale;
    this.layoutGenderMale = layoutGenderMale;
    this.layoutGenderOther = layoutGenderOther;
    this.layoutName = layoutName;
    this.layoutReason = layoutReason;
    this.layoutRoot = layoutRoot;
    this.textAddress = textAddress;
    this.textBirthday = textBirthday;
    this.textFemale = textFemale;
    this.textGenderOther = textGenderOther;
    this.textMale = textMale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileUpdateV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach, leaving the caller to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileUpdateV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only for the root's layout params here; the view joins the parent
    // only through the explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_update_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileUpdateV4Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. Breaking skips the constructor call,
    // and id keeps the value of the lookup that failed.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edtFacebook;
      // The lookup result is cast to EditText on assignment, so a TextView of another kind under
      // this id throws ClassCastException rather than breaking out.
      EditText edtFacebook = ViewBindings.findChildViewById(rootView, id);
      if (edtFacebook == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layoutBirthday;
      LinearLayout layoutBirthday = ViewBindings.findChildViewById(rootView, id);
      if (layoutBirthday == null) {
        break missingId;
      }

      id = R.id.layoutGender;
      LinearLayout layoutGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layoutGenderFeMale;
      LinearLayout layoutGenderFeMale = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first miss. If both layoutGenderFeMale and textMale are absent, the
      // exception names layoutGenderFeMale, since it is checked first, and textMale is never
      // searched.
      if (layoutGenderFeMale == null) {
        break missingId;
      }

      id = R.id.layoutGenderMale;
      LinearLayout layoutGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenderMale == null) {
        break missingId;
      }

      id = R.id.layoutGenderOther;
      LinearLayout layoutGenderOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenderOther == null) {
        break missingId;
      }

      id = R.id.layoutName;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutReason;
      LinearLayout layoutReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutReason == null) {
        break missingId;
      }

      id = R.id.textAddress;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textBirthday;
      TextView textBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textBirthday == null) {
        break missingId;
      }

      id = R.id.textFemale;
      TextView textFemale = ViewBindings.findChildViewById(rootView, id);
      if (textFemale == null) {
        break missingId;
      }

      id = R.id.textGenderOther;
      TextView textGenderOther = ViewBindings.findChildViewById(rootView, id);
      if (textGenderOther == null) {
        break missingId;
      }

      id = R.id.textMale;
      TextView textMale = ViewBindings.findChildViewById(rootView, id);
      if (textMale == null) {
        break missingId;
      }

      // The cast runs only after all eighteen lookups succeed, so a root of the wrong class is
      // detected last.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;
      return new FragmentProfileUpdateV4Binding((RelativeLayout) rootView, buttonBack, buttonNext, edtFacebook, edtName, imageAvatar, layoutActionbar, layoutBirthday, layoutGender, layoutGenderFeMale, layoutGenderMale, layoutGenderOther, layoutName, layoutReason, layoutRoot, textAddress, textBirthday, textFemale, textGenderOther, textMale);
    }
    // id here is always the id of the failed lookup; its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
