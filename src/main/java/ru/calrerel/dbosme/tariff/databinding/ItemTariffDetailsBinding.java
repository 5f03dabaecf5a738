/*
 * Binds the item_tariff_details layout, a LinearLayout root holding one title text view, and
 * exposes that view so it can be filled in.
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

public final class ItemTariffDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;

    private ItemTariffDetailsBinding(LinearLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    /**
     * Finds the title child by id. If it is absent, this throws NullPointerException naming that
     * resource, and a root that is not a LinearLayout fails the cast with ClassCastException.
     */
    public static ItemTariffDetailsBinding bind(View view) {
        int id = R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            return new ItemTariffDetailsBinding((LinearLayout) view, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemTariffDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the view to viewGroup only when attachToParent is
     * true, which then requires viewGroup to be non-null.
     */
    public static ItemTariffDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_tariff_details, viewGroup, false);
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
