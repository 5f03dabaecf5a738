/*
 * Wraps the toast view tree from ToastLayoutIds.layout1 in typed fields: inflate inflates it, may
 * add it to a parent, and passes it to bind. bind casts the root to ConstraintLayout, then looks
 * up an icon, a title, a message and an actions row by the ids in ToastViewIds, in that order. It
 * stops at the first one missing and throws a NullPointerException naming its resource. root and
 * container refer to the same view.
 */
package ru.telvolin.design.toast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.toast.ToastLayoutIds;
import ru.telvolin.design.toast.ToastViewIds;

public final class ToastBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView title;
    public final TextView message;
    public final LinearLayout actions;

    public ToastBinding(ConstraintLayout root, ConstraintLayout container, ImageView icon, TextView title, TextView message, LinearLayout actions) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.actions = actions;
    }

    public static ToastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToastBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflated unattached so that parent only lends layout parameters; attachToRoot true then
        // calls addView, which needs a non-null parent.
        View view = inflater.inflate(ToastLayoutIds.layout1, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ToastBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any missing child is reported.
        ConstraintLayout container = (ConstraintLayout) view;
        // id follows each step; if icon and title exist but message does not, the error names
        // ToastViewIds.view3.
        int id = ToastViewIds.view1;

        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = ToastViewIds.view2;

            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = ToastViewIds.view3;

                TextView message = ViewBindings.findChildViewById(view, id);
                if (message != null) {
                    id = ToastViewIds.view4;

                    LinearLayout actions = ViewBindings.findChildViewById(view, id);
                    if (actions != null) {
                        return new ToastBinding((ConstraintLayout) view, container, icon, title, message, actions);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
