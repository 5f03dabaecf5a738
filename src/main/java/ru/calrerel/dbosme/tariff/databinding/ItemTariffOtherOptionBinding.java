/*
 * Binds the item_tariff_other_option layout: a LinearLayout root and one description text view,
 * found by id in bind, which both inflate overloads call.
 */
package ru.calrerel.dbosme.tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.tariff.R;

public final class ItemTariffOtherOptionBinding implements ViewBinding {
    public final TextView description;
    private final LinearLayout rootView;

    private ItemTariffOtherOptionBinding(LinearLayout rootView, TextView description) {
        this.rootView = rootView;
        this.description = description;
    }

    /**
     * Resolves description by id and throws NullPointerException with its resource name when it is
     * absent. Otherwise it casts the root to LinearLayout, so a root of another type throws
     * ClassCastException.
     */
    public static ItemTariffOtherOptionBinding bind(View view) {
        int id = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(view, id);
        if (description != null) {
            return new ItemTariffOtherOptionBinding((LinearLayout) view, description);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemTariffOtherOptionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with the parent for layout params but without attaching, then calls addView only
     * when attachToParent is true, which needs a non-null viewGroup.
     */
    public static ItemTariffOtherOptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_tariff_other_option, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
