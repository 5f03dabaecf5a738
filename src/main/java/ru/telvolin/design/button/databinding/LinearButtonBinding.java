/*
 * Binds the linear button layout, whose LinearLayout root holds an icon, a title and a card.
 * inflate builds it from ButtonLayouts.linearButtonLayout and delegates to bind. bind looks up the
 * three children in that order and casts the root only after all three are found.
 */
package ru.telvolin.design.button.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.button.ButtonIds;
import ru.telvolin.design.button.ButtonLayouts;

public final class LinearButtonBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView iconView;

    public final TextView titleView;

    public final CardView cardView;

    public LinearButtonBinding(LinearLayout rootView, ImageView iconView, TextView titleView, CardView cardView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.cardView = cardView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The lookups run icon, title, card and stop at the first null. id is updated before each
     * lookup, so the error names that view; for example, a missing title with the icon present
     * reports titleId.
     */
    public static LinearButtonBinding bind(View view) {
        int id = ButtonIds.iconId;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = ButtonIds.titleId;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = ButtonIds.cardId;
                CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                if (cardView != null) {
                    return new LinearButtonBinding((LinearLayout) view, iconView, titleView, cardView);
                }
            }
        }
        // getResourceName itself throws Resources.NotFoundException if the id is not a known
        // resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LinearButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinearButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a null parent, the inflated root gets no layout params from a parent.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(ButtonLayouts.linearButtonLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
