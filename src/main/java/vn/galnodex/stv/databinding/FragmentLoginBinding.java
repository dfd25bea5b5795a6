/*
 * Holds typed references to the views of the login layout, so callers reach them through fields
 * instead of repeated id lookups. Either inflate method builds the view tree from
 * R.layout.fragment_login and passes its root to bind. bind looks up each required child by id,
 * throws a NullPointerException naming the first id it cannot find, and otherwise hands every
 * reference to the private constructor. The resulting object cannot be changed: every field is
 * final and set once, and getRoot returns the same root view that bind was given.
 */
package vn.galnodex.stv.databinding;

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

import vn.galnodex.stv.R;
import vn.galnodex.stv.animtextview.ScaleTextView;

/**
 * Implements ViewBinding so that code written against that interface can ask for the root through
 * getRoot. The constructor is private, so an instance can only come from bind or from one of the
 * inflate methods, which both end in bind.
 */
public final class FragmentLoginBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to RelativeLayout. It is the same object as layoutRoot,
     * so the two fields always refer to one view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final ScaleTextView buttonForgotPassword;

    @NonNull
    public final ImageView buttonLoginFacebook;

    @NonNull
    public final ImageView buttonLoginGoogle;

    @NonNull
    public final ImageView buttonPasswordConfirmVisibility;

    @NonNull
    public final ImageView buttonPasswordCurrentVisibility;

    @NonNull
    public final ImageView buttonPasswordVisibility;

    @NonNull
    public final TextView buttonRegister;

    @NonNull
    public final ScaleTextView buttonSubmit;

    @NonNull
    public final EditText editEmail;

    @NonNull
    public final EditText editPassword;

    @NonNull
    public final EditText editPasswordConfirm;

    @NonNull
    public final EditText editPasswordCurrent;

    @NonNull
    public final EditText editUserName;

    @NonNull
    public final RelativeLayout layoutActionbar;

    @NonNull
    public final RelativeLayout layoutPassword;

    @NonNull
    public final RelativeLayout layoutPasswordConfirm;

    @NonNull
    public final RelativeLayout layoutPasswordCurrent;

    @NonNull
    public final LinearLayout layoutRegisterSuggest;

    /**
     * Not found by id: bind fills it with the root view itself, so it is the same instance that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout layoutRoot;

    @NonNull
    public final ScaleTextView textActionBarTitle;

    @NonNull
    public final TextView textOrLogin;

    /**
     * Only stores the references and does no checks of its own. The fields can be marked non-null
     * because bind rejects any missing view before it calls this constructor.
     */
    private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack,
            @NonNull ScaleTextView buttonForgotPassword, @NonNull ImageView buttonLoginFacebook,
            @NonNull ImageView buttonLoginGoogle, @NonNull ImageView buttonPasswordConfirmVisibility,
            @NonNull ImageView buttonPasswordCurrentVisibility,
            @NonNull ImageView buttonPasswordVisibility, @NonNull TextView buttonRegister,
            @NonNull ScaleTextView buttonSubmit, @NonNull EditText editEmail,
            @NonNull EditText editPassword, @NonNull EditText editPasswordConfirm,
            @NonNull EditText editPasswordCurrent, @NonNull EditText editUserName,
            @NonNull RelativeLayout layoutActionbar, @NonNull RelativeLayout layoutPassword,
            @NonNull RelativeLayout layoutPasswordConfirm,
            @NonNull RelativeLayout layoutPasswordCurrent,
            @NonNull LinearLayout layoutRegisterSuggest, @NonNull RelativeLayout layoutRoot,
            @NonNull ScaleTextView textActionBarTitle, @NonNull TextView textOrLogin) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonForgotPassword = buttonForgotPassword;
        this.buttonLoginFacebook = buttonLoginFacebook;
        this.buttonLoginGoogle = buttonLoginGoogle;
        this.buttonPasswordConfirmVisibility = buttonPasswordConfirmVisibility;
        this.buttonPasswordCurrentVisibility = buttonPasswordCurrentVisibility;
        this.buttonPasswordVisibility = buttonPasswordVisibility;
        this.buttonRegister = buttonRegister;
        this.buttonSubmit = buttonSubmit;
        this.editEmail = editEmail;
        this.editPassword = editPassword;
        this.editPasswordConfirm = editPasswordConfirm;
        this.editPasswordCurrent = editPasswordCurrent;
        this.editUserName = editUserName;
        this.layoutActionbar = layoutActionbar;
        this.layoutPassword = layoutPassword;
        this.layoutPasswordConfirm = layoutPasswordConfirm;
        this.layoutPasswordCurrent = layoutPasswordCurrent;
        this.layoutRegisterSuggest = layoutRegisterSuggest;
        this.layoutRoot = layoutRoot;
        this.textActionBarTitle = textActionBarTitle;
        this.textOrLogin = textOrLogin;
    }

    /**
     * Returns the root captured by bind. The return type is narrowed from the View that
     * ViewBinding declares to RelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. Without a parent, the layout parameters
        // written on the root element in XML have no container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToRoot to false lets the inflater build layout
        // parameters suited to the parent without adding the view yet. The returned View is
        // therefore the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException. The view is attached before bind runs, so if bind then throws, the
        // view stays in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in field order and stops at the first one that is absent, so a layout
     * missing both buttonBack and editEmail reports only buttonBack. A view found under the right
     * id but of another class fails with a ClassCastException at the assignment, because the
     * generic lookup's result is cast to the declared local type there.
     */
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // The labelled block turns every failed lookup into a jump to the shared error path below.
        // On success, the final return is the only way out of the block.
        missingId: {
            id = R.id.buttonBack;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonForgotPassword;
            ScaleTextView buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (buttonForgotPassword == null) {
                break missingId;
            }

            id = R.id.buttonLoginFacebook;
            ImageView buttonLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoginFacebook == null) {
                break missingId;
            }

            id = R.id.buttonLoginGoogle;
            ImageView buttonLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoginGoogle == null) {
                break missingId;
            }

            id = R.id.buttonPasswordConfirmVisibility;
            ImageView buttonPasswordConfirmVisibility = ViewBindings.findChildViewById(rootView, id);
            if (buttonPasswordConfirmVisibility == null) {
                break missingId;
            }

            id = R.id.buttonPasswordCurrentVisibility;
            ImageView buttonPasswordCurrentVisibility = ViewBindings.findChildViewById(rootView, id);
            if (buttonPasswordCurrentVisibility == null) {
                break missingId;
            }

            id = R.id.buttonPasswordVisibility;
            ImageView buttonPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
            if (buttonPasswordVisibility == null) {
                break missingId;
            }

            id = R.id.buttonRegister;
            TextView buttonRegister = ViewBindings.findChildViewById(rootView, id);
            if (buttonRegister == null) {
                break missingId;
            }

            id = R.id.buttonSubmit;
            ScaleTextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.editEmail;
            EditText editEmail = ViewBindings.findChildViewById(rootView, id);
            if (editEmail == null) {
                break missingId;
            }

            id = R.id.editPassword;
            EditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.editPasswordConfirm;
            EditText editPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (editPasswordConfirm == null) {
                break missingId;
            }

            id = R.id.editPasswordCurrent;
            EditText editPasswordCurrent = ViewBindings.findChildViewById(rootView, id);
            if (editPasswordCurrent == null) {
                break missingId;
            }

            id = R.id.editUserName;
            EditText editUserName = ViewBindings.findChildViewById(rootView, id);
            if (editUserName == null) {
                break missingId;
            }

            id = R.id.layoutActionbar;
            RelativeLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutActionbar == null) {
                break missingId;
            }

            id = R.id.layoutPassword;
            RelativeLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutPassword == null) {
                break missingId;
            }

            id = R.id.layoutPasswordConfirm;
            RelativeLayout layoutPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (layoutPasswordConfirm == null) {
                break missingId;
            }

            id = R.id.layoutPasswordCurrent;
            RelativeLayout layoutPasswordCurrent = ViewBindings.findChildViewById(rootView, id);
            if (layoutPasswordCurrent == null) {
                break missingId;
            }

            id = R.id.layoutRegisterSuggest;
            LinearLayout layoutRegisterSuggest = ViewBindings.findChildViewById(rootView, id);
            if (layoutRegisterSuggest == null) {
                break missingId;
            }

            // The root is not searched for; it is cast directly. This leaves id unchanged, and a
            // root that is not a RelativeLayout throws a ClassCastException here instead of a
            // missing-view error.
            RelativeLayout layoutRoot = (RelativeLayout) rootView;

            id = R.id.textActionBarTitle;
            ScaleTextView textActionBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (textActionBarTitle == null) {
                break missingId;
            }

            id = R.id.textOrLogin;
            TextView textOrLogin = ViewBindings.findChildViewById(rootView, id);
            if (textOrLogin == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so each argument is non-null. rootView and
            // layoutRoot are passed as the same object.
            return new FragmentLoginBinding((RelativeLayout) rootView, buttonBack,
                    buttonForgotPassword, buttonLoginFacebook, buttonLoginGoogle,
                    buttonPasswordConfirmVisibility, buttonPasswordCurrentVisibility,
                    buttonPasswordVisibility, buttonRegister, buttonSubmit, editEmail, editPassword,
                    editPasswordConfirm, editPasswordCurrent, editUserName, layoutActionbar,
                    layoutPassword, layoutPasswordConfirm, layoutPasswordCurrent,
                    layoutRegisterSuggest, layoutRoot, textActionBarTitle, textOrLogin);
        }
        // id still holds the id of the lookup that failed. getResourceName turns it into its
        // package:type/entry form, so a failure at R.id.editEmail puts a name ending in
        // id/editEmail into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
