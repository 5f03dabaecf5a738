/*
 * Binds the item_tariff_other_header layout, a ConstraintLayout root with three text views: name,
 * sumMonth and sumOneTime. bind resolves them in that order and constructs the holder only when
 * all three are present.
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

public final class ItemTariffOtherHeaderBinding implements ViewBinding {
    public final TextView name;
    private final ConstraintLayout rootView;
    public final TextView sumMonth;
    public final TextView sumOneTime;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ItemTariffOtherHeaderBinding(ConstraintLayout rootView, TextView name, TextView sumMonth, TextView sumOneTime) {
        this.rootView = rootView;
        this.name = name;
        this.sumMonth = sumMonth;
        this.sumOneTime = sumOneTime;
    }

    /**
     * Each nested check moves on to the next id, and id is reassigned just before each lookup, so
     * when sumMonth is absent the message names R.id.sumMonth rather than name. On success the
     * root is cast to ConstraintLayout, which throws ClassCastException for another root type.
     */
    public static ItemTariffOtherHeaderBinding bind(View view) {
        int id = R.id.name;
        TextView name = (TextView) ViewBindings.findChildViewById(view, id);
        if (name != null) {
            id = R.id.sumMonth;
            TextView sumMonth = (TextView) ViewBindings.findChildViewById(view, id);
            if (sumMonth != null) {
                id = R.id.sumOneTime;
                TextView sumOneTime = (TextView) ViewBindings.findChildViewById(view, id);
                if (sumOneTime != null) {
                    return new ItemTariffOtherHeaderBinding((ConstraintLayout) view, name, sumMonth, sumOneTime);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemTariffOtherHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached, then calls addView only when attachToParent is true. With a null
     * viewGroup that branch throws NullPointerException.
     */
    public static ItemTariffOtherHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_tariff_other_header, viewGroup, false);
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
