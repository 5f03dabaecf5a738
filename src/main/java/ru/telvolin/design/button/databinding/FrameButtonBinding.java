/*
 * Binds the frame button layout. inflate builds it from ButtonLayouts.frameButtonLayout and passes
 * the root to bind. bind requires an overlay child and a label child, then casts the root to
 * FrameLayout. The root is kept as both rootView and containerView.
 */
package ru.telvolin.design.button.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.button.ButtonIds;
import ru.telvolin.design.button.ButtonLayouts;

public final class FrameButtonBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final View overlay;

    public final FrameLayout containerView;

    public final TextView label;

    public FrameButtonBinding(FrameLayout rootView, View overlay, FrameLayout containerView, TextView label) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.containerView = containerView;
        this.label = label;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * The shared id variable always holds the id of the lookup that just failed, so the exception
     * names that view. With no overlay it reports overlayId; with an overlay but no label it
     * reports labelId.
     */
    public static FrameButtonBinding bind(View view) {
        int id = ButtonIds.overlayId;
        View overlay = ViewBindings.findChildViewById(view, id);
        if (overlay != null) {
            FrameLayout containerView = (FrameLayout) view;
            id = ButtonIds.labelId;
            TextView label = (TextView) ViewBindings.findChildViewById(view, id);
            if (label != null) {
                return new FrameButtonBinding(containerView, overlay, containerView, label);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FrameButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards means parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(ButtonLayouts.frameButtonLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
