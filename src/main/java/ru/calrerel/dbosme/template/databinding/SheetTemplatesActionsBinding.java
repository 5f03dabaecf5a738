/*
 * Binds the four text views of the sheet_templates_actions layout, whose root is a
 * ConstraintLayout. inflate produces the root, and bind checks cancelSheet, deleteTemplate,
 * editTemplate and name in that order, throwing with the first absent id. Otherwise the private
 * constructor stores the root and all four views.
 */
package ru.calrerel.dbosme.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.template.R;

public final class SheetTemplatesActionsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelSheet;

    @NonNull
    public final TextView deleteTemplate;

    @NonNull
    public final TextView editTemplate;

    @NonNull
    public final TextView name;

    private SheetTemplatesActionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelSheet, @NonNull TextView deleteTemplate,
            @NonNull TextView editTemplate, @NonNull TextView name) {
        this.rootView = rootView;
        this.cancelSheet = cancelSheet;
        this.deleteTemplate = deleteTemplate;
        this.editTemplate = editTemplate;
        this.name = name;
    }

    /**
     * If both deleteTemplate and name are missing, only deleteTemplate is reported, because the
     * chain stops at the first null.
     */
    @NonNull
    public static SheetTemplatesActionsBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.cancelSheet;
        TextView cancelSheet = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (cancelSheet != null) {
            id = R.id.deleteTemplate;
            TextView deleteTemplate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteTemplate != null) {
                id = R.id.editTemplate;
                TextView editTemplate = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (editTemplate != null) {
                    id = R.id.name;
                    TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (name != null) {
                        return new SheetTemplatesActionsBinding(
                                (ConstraintLayout) rootView, cancelSheet,
                                deleteTemplate, editTemplate, name);
                    }
                }
            }
        }
        // id still holds the id of the failed lookup, and getResourceName turns it into
        // package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SheetTemplatesActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies LayoutParams to the inflater. Setting attachToParent to true additionally
     * requires parent to be non-null.
     */
    @NonNull
    public static SheetTemplatesActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_templates_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
