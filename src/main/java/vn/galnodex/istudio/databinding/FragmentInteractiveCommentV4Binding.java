/*
 * Binds the fragment_interactive_comment_v4 layout under a RelativeLayout root. It holds a
 * RecyclerView, a message EditText with emoji and send ImageViews, a TextView named buttonLogin,
 * and two LinearLayout containers for input and bottom buttons. inflate creates the view tree and
 * passes it to bind. bind resolves the seven children in the order the fields are declared and
 * constructs the binding only if every one is present. The fields are final and set once, so the
 * binding stays tied to the tree it was built from.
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

public final class FragmentInteractiveCommentV4Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a RelativeLayout; no public field aliases
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonEmoji;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final ImageView buttonSend;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final LinearLayout layoutBottomButton;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentInteractiveCommentV4Binding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonEmoji, @NonNull TextView buttonLogin, @NonNull ImageView buttonSend, @NonNull EditText editMessage, @NonNull LinearLayout layoutBottomButton, @NonNull LinearLayout layoutInput, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonEmoji = buttonEmoji;
    this.buttonLogin = buttonLogin;
    this.buttonSend = buttonSend;
    this.editMessage = editMessage;
    this.layoutBottomButton = layoutBottomButton;
    this.layoutInput = layoutInput;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInteractiveCommentV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInteractiveCommentV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, so the returned view is the layout's own root, which
    // bind needs. Attaching happens afterwards only when requested, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_interactive_comment_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInteractiveCommentV4Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id unchanged. If editMessage is absent, buttonEmoji,
    // buttonLogin and buttonSend have already been found, but the message names editMessage.
    missingId: {
      id = R.id.buttonEmoji;
      ImageView buttonEmoji = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmoji == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      ImageView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editMessage;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.layoutBottomButton;
      LinearLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentInteractiveCommentV4Binding((RelativeLayout) rootView, buttonEmoji, buttonLogin, buttonSend, editMessage, layoutBottomButton, layoutInput, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
