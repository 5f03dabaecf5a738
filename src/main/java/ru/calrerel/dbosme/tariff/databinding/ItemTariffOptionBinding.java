/*
 * Binds the item_tariff_option layout: a LinearLayout root with a single description text view,
 * obtained through inflate or directly through bind.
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

public final class ItemTariffOptionBinding implements ViewBinding {
    public final TextView description;
    private final LinearLayout rootView;

    private ItemTariffOptionBinding(LinearLayout rootView, TextView description) {
        this.rootView = rootView;
        this.description = description;
    }

    /**
     * Returns a holder only when the description child exists, and otherwise throws
     * NullPointerException with that id's resource name. The root must be a LinearLayout or the
     * cast throws.
     */
    public static ItemTariffOptionBinding bind(View view) {
        int id = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(view, id);
        if (description != null) {
            return new ItemTariffOptionBinding((LinearLayout) view, description);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Works like inflating with a null parent and no attach, so the returned root has no parent.
     */
    public static ItemTariffOptionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemTariffOptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_tariff_option, viewGroup, false);
        // Attaching happens here rather than in the inflater call, so bind always receives the
        // root of the newly inflated layout.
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
