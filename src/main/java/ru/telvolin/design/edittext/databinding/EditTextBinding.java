/*
 * Binds the views of the full edit-text layout to typed final fields, so callers can skip repeated
 * view lookups. inflate builds the layout from EditTextLayouts.editTextLayout, optionally adds it
 * to a parent, and hands the root to bind. bind can also be called directly on a view that is
 * already inflated. It finds thirteen children by EditTextIds in a fixed order and builds the
 * binding only when all of them are present; otherwise it throws and names the first missing ID.
 */
package ru.telvolin.design.edittext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.telvolin.design.edittext.EditTextIds;
import ru.telvolin.design.edittext.EditTextLayouts;

public final class EditTextBinding implements ViewBinding {

    public final LinearLayout container;

    public final TextView counterText;

    public final ImageView endIcon;

    public final TextView helperText;

    public final ImageView infoIcon;

    /**
     * inputField is an ImageView and is separate from the editable textInput. bind casts the found
     * view to ImageView, so this ID must be an ImageView or a subclass in the layout.
     */
    public final ImageView inputField;

    public final TextView label;

    public final LinearLayout rootView;

    public final AppCompatEditText textInput;

    /**
     * Only this full binding has this field; EditTextCompactBinding has no TextInputLayout.
     */
    public final TextInputLayout textInputLayout;

    public final ImageView warningIcon;

    public final ImageView startIcon;

    public final ImageView clearButton;

    public final ImageView passwordToggle;

    /**
     * The constructor does no checks of its own. bind calls it only after every lookup has
     * returned a non-null view.
     */
    public EditTextBinding(LinearLayout rootView, ImageView startIcon, TextView label, ImageView endIcon, ImageView clearButton, ImageView passwordToggle, ImageView inputField, AppCompatEditText textInput, TextInputLayout textInputLayout, TextView helperText, ImageView warningIcon, ImageView infoIcon, TextView counterText, LinearLayout container) {
        this.rootView = rootView;
        this.startIcon = startIcon;
        this.label = label;
        this.endIcon = endIcon;
        this.clearButton = clearButton;
        this.passwordToggle = passwordToggle;
        this.inputField = inputField;
        this.textInput = textInput;
        this.textInputLayout = textInputLayout;
        this.helperText = helperText;
        this.warningIcon = warningIcon;
        this.infoIcon = infoIcon;
        this.counterText = counterText;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Form with no parent: the root is not attached, and the inflater has no parent to generate
     * layout params from. As a result, the root's XML layout params are not applied until the view
     * is added to a container.
     */
    public static EditTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent is still passed so the inflater can create
        // layout params for the root, and attaching is done explicitly below.
        View root = inflater.inflate(EditTextLayouts.editTextLayout, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditTextBinding bind(View rootView) {
        // id always holds the ID of the lookup being tried, so a null result drops control out of
        // the nested ifs with id naming that view. For example, if startIcon and label are found
        // but endIcon is not, the throw reports EditTextIds.endIcon. Each cast throws
        // ClassCastException if the found view has a different type.
        int id = EditTextIds.startIcon;
        ImageView startIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (startIcon != null) {
            id = EditTextIds.label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                id = EditTextIds.endIcon;
                ImageView endIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (endIcon != null) {
                    id = EditTextIds.clearButton;
                    ImageView clearButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (clearButton != null) {
                        id = EditTextIds.passwordToggle;
                        ImageView passwordToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (passwordToggle != null) {
                            id = EditTextIds.inputField;
                            ImageView inputField = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (inputField != null) {
                                id = EditTextIds.textInput;
                                AppCompatEditText textInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
                                if (textInput != null) {
                                    id = EditTextIds.textInputLayout;
                                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (textInputLayout != null) {
                                        id = EditTextIds.helperText;
                                        TextView helperText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (helperText != null) {
                                            id = EditTextIds.warningIcon;
                                            ImageView warningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (warningIcon != null) {
                                                id = EditTextIds.infoIcon;
                                                ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (infoIcon != null) {
                                                    id = EditTextIds.counterText;
                                                    TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (counterText != null) {
                                                        id = EditTextIds.container;
                                                        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (container != null) {
                                                            // rootView itself must be a LinearLayout, or this
                                                            // cast throws ClassCastException.
                                                            return new EditTextBinding((LinearLayout) rootView, startIcon, label, endIcon, clearButton, passwordToggle, inputField, textInput, textInputLayout, helperText, warningIcon, infoIcon, counterText, container);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
