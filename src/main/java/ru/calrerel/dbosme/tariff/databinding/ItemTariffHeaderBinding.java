/*
 * Binds the item_tariff_header layout, a ConstraintLayout root with four text views for a
 * description, a month title, a sum and a title. The inflate overloads feed into bind, which
 * resolves all four children before it constructs the holder.
 */
package ru.calrerel.dbosme.tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.tariff.R;

public final class ItemTariffHeaderBinding implements ViewBinding {
    public final TextView description;
    public final TextView monthTitle;
    private final ConstraintLayout rootView;
    public final TextView sum;
    public final TextView title;

    private ItemTariffHeaderBinding(ConstraintLayout rootView, TextView description, TextView monthTitle, TextView sum, TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.monthTitle = monthTitle;
        this.sum = sum;
        this.title = title;
    }

    /**
     * Checks description, monthTitle, sum and title in that order, updating id before each lookup.
     * The first null ends the nesting, so if sum is missing the exception names R.id.sum and title
     * is never looked up.
     */
    public static ItemTariffHeaderBinding bind(View view) {
        int id = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(view, id);
        if (description != null) {
            id = R.id.monthTitle;
            TextView monthTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (monthTitle != null) {
                id = R.id.sum;
                TextView sum = (TextView) ViewBindings.findChildViewById(view, id);
                if (sum != null) {
                    id = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        return new ItemTariffHeaderBinding((ConstraintLayout) view, description, monthTitle, sum, title);
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemTariffHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated with false so that attaching is decided here: addView runs only when
     * attachToParent is true, and viewGroup must then be non-null.
     */
    public static ItemTariffHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_tariff_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
