/*
 * Binds the card icon button layout into one object. inflate creates the layout from
 * ButtonLayouts.cardIconButtonLayout and hands its root to bind. bind looks up the icon child and
 * casts the root to CardView. That root is stored twice, as rootView and as containerView, so both
 * fields refer to the same view.
 */
package ru.telvolin.design.button.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.button.ButtonIds;
import ru.telvolin.design.button.ButtonLayouts;

public final class CardIconButtonBinding implements ViewBinding {
    public final CardView rootView;

    public final ImageView iconView;

    public final CardView containerView;

    public CardIconButtonBinding(CardView rootView, ImageView iconView, CardView containerView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.containerView = containerView;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * The icon lookup is checked before the cast to CardView. A layout that lacks the icon
     * therefore fails with a NullPointerException that names ButtonIds.iconId.
     */
    public static CardIconButtonBinding bind(View view) {
        int id = ButtonIds.iconId;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        CardView containerView = (CardView) view;
        return new CardIconButtonBinding(containerView, iconView, containerView);
    }

    public static CardIconButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardIconButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so parent only supplies layout params,
        // and attaching is done by hand below. Because of this, parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(ButtonLayouts.cardIconButtonLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
