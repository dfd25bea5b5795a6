/*
 * Holds typed references to the views of the fragment_upload_media_file_v4 layout, whose root is a
 * RelativeLayout. Callers get an instance from inflate, which inflates the layout and passes its
 * root to bind, or they call bind directly on a root that is already inflated. bind looks up each
 * required child by id in a fixed order. If any lookup fails, it throws a NullPointerException
 * naming the first missing id, so every field of a built instance is set. The fields are final, so
 * an instance stays tied to the one view tree it was bound to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.galnodex.istudio.R;

public final class FragmentUploadMediaFileV4Binding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. It is private, so callers reach it only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final LinearLayout buttonCamera;

  @NonNull
  public final LinearLayout buttonGallery;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonTakePhoto;

  @NonNull
  public final ImageView buttonUpload;

  @NonNull
  public final EditText edtDescription;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final RelativeLayout layoutActionbar;

  @NonNull
  public final RecyclerView rcvImage;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument.
   */
  private FragmentUploadMediaFileV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack, @NonNull LinearLayout buttonCamera, @NonNull LinearLayout buttonGallery, @NonNull TextView buttonNext, @NonNull TextView buttonTakePhoto, @NonNull ImageView buttonUpload, @NonNull EditText edtDescription, @NonNull EditText edtTitle, @NonNull RelativeLayout layoutActionbar, @NonNull RecyclerView rcvImage, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCamera = buttonCamera;
    this.buttonGallery = buttonGallery;
    this.buttonNext = buttonNext;
    this.buttonTakePhoto = buttonTakePhoto;
    this.buttonUpload = buttonUpload;
    this.edtDescription = edtDescription;
    this.edtTitle = edtTitle;
    this.layoutActionbar = layoutActionbar;
    this.rcvImage = rcvImage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentUploadMediaFileV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
   * root itself when attachToParent is set. Passing true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentUploadMediaFileV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_upload_media_file_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is added, so if a required id is missing, the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUploadMediaFileV4Binding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup returns null, the break leaves the
    // block with id still naming that view, and the code after the block reports it.
    int id;
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById returns whatever type the variable expects. If a view with this id
      // exists but has another class, the assignment throws ClassCastException instead of breaking
      // out.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCamera;
      LinearLayout buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.buttonGallery;
      LinearLayout buttonGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonGallery == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonTakePhoto;
      TextView buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.buttonUpload;
      ImageView buttonUpload = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpload == null) {
        break missingId;
      }

      id = R.id.edtDescription;
      EditText edtDescription = ViewBindings.findChildViewById(rootView, id);
      if (edtDescription == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.layoutActionbar;
      RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.rcvImage;
      RecyclerView rcvImage = ViewBindings.findChildViewById(rootView, id);
      if (rcvImage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is cast to RelativeLayout, so
      // binding a root of another class throws ClassCastException here.
      return new FragmentUploadMediaFileV4Binding((RelativeLayout) rootView, buttonBack, buttonCamera, buttonGallery, buttonNext, buttonTakePhoto, buttonUpload, edtDescription, edtTitle, layoutActionbar, rcvImage, textTitle);
    }
    // Turns the numeric id into its resource name for the message. Only the first missing view is
    // reported, because the lookups after it never run; for example, a layout lacking both
    // buttonGallery and rcvImage reports only buttonGallery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
