/*
 * Binds the views of the compact edit-text layout, EditTextLayouts.editTextCompactLayout, to typed
 * final fields. It follows the same inflate-then-bind path as the full binding, but it has no
 * TextInputLayout, so bind performs twelve lookups instead of thirteen. Every lookup must succeed
 * before an instance is built; otherwise bind throws a NullPointerException naming the first
 * missing ID. Both classes share EditTextIds, so one ID constant serves the same role in either
 * layout.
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

import ru.telvolin.design.edittext.EditTextIds;
import ru.telvolin.design.edittext.EditTextLayouts;

public final class EditTextCompactBinding implements ViewBinding {

    public final LinearLayout container;

    /**
     * Typed as ImageView, not as an editable view. bind casts to ImageView, so a different view
     * type under this ID fails with ClassCastException.
     */
    public final ImageView inputField;

    public final TextView label;

    public final TextView counterText;

    public final ImageView endIcon;

    public final TextView helperText;

    public final ImageView infoIcon;

    public final ImageView startIcon;

    /**
     * The root LinearLayout returned by getRoot. bind fills it by casting the view it was given.
     */
    public final LinearLayout rootView;

    public final AppCompatEditText textInput;

    public final ImageView warningIcon;

    public final ImageView clearButton;

    public final ImageView passwordToggle;

    /**
     * There is no textInputLayout parameter here. The arguments follow the same order as the full
     * binding, minus that one view.
     */
    public EditTextCompactBinding(LinearLayout rootView, ImageView startIcon, TextView label, ImageView endIcon, ImageView clearButton, ImageView passwordToggle, ImageView inputField, AppCompatEditText textInput, TextView helperText, ImageView warningIcon, ImageView infoIcon, TextView counterText, LinearLayout container) {
        this.rootView = rootView;
        this.startIcon = startIcon;
        this.label = label;
        this.endIcon = endIcon;
        this.clearButton = clearButton;
        this.passwordToggle = passwordToggle;
        this.inputField = inputField;
        this.textInput = textInput;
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
     * Inflates without a parent, so the root is not attached and its XML layout params are not
     * applied until it is placed in a container.
     */
    public static EditTextCompactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditTextCompactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is always passed as attachToRoot. The parent only supplies layout params, and
        // attaching happens in the check below.
        View root = inflater.inflate(EditTextLayouts.editTextCompactLayout, parent, false);
        // If attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditTextCompactBinding bind(View rootView) {
        // id is updated before each lookup, so the exception below names whichever view was
        // missing. For example, if the first six lookups succeed but textInput is absent, id
        // equals EditTextIds.textInput at the throw. After textInput, this method goes straight to
        // helperText because the compact layout has no TextInputLayout.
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
                                                        // All twelve children are present here. rootView
                                                        // must be a LinearLayout, or this cast throws
                                                        // ClassCastException.
                                                        return new EditTextCompactBinding((LinearLayout) rootView, startIcon, label, endIcon, clearButton, passwordToggle, inputField, textInput, helperText, warningIcon, infoIcon, counterText, container);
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
        // Reached only after some lookup returned null. The message carries the resource name of
        // the ID that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
