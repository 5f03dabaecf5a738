/*
 * Typed view references for the transparent toolbar layout: a back image, a flash image and a
 * title text. bind resolves each child of a given root by ID and throws naming the first missing
 * one; inflate inflates the layout, optionally adds it to a parent, and then binds it.
 */
package ru.calrerel.dbosme.paymentqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.paymentqr.R;

public final class LayoutCustomTransparentToolbarBinding implements ViewBinding {

    public final ImageView back;

    public final ImageView flash;

    private final ConstraintLayout rootView;

    public final TextView title;

    private LayoutCustomTransparentToolbarBinding(ConstraintLayout rootView, ImageView back, ImageView flash, TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.flash = flash;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in the order back, flash, title; id holds the current one so the message names
     * the first absent view, e.g. with back present and flash missing it names flash and title is
     * never looked up.
     */
    public static LayoutCustomTransparentToolbarBinding bind(View rootView) {
        int id = R.id.back;
        ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.flash;
            ImageView flash = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (flash != null) {
                id = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    return new LayoutCustomTransparentToolbarBinding((ConstraintLayout) rootView, back, flash, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static LayoutCustomTransparentToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCustomTransparentToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The root is inflated unattached and added afterwards only if attachToRoot is true, so
        // bind always receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.layout_custom_transparent_toolbar, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
