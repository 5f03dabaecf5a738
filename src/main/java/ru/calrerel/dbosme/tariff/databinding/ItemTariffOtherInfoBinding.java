/*
 * Binds the item_tariff_other_info layout, whose LinearLayout root exposes no child views, so the
 * holder only gives access to that root.
 */
package ru.calrerel.dbosme.tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.tariff.R;

public final class ItemTariffOtherInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ItemTariffOtherInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * With no children to resolve, bind only checks that view is non-null, throwing
     * NullPointerException with the message rootView otherwise. It then casts the view to
     * LinearLayout.
     */
    public static ItemTariffOtherInfoBinding bind(View view) {
        if (view != null) {
            return new ItemTariffOtherInfoBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static ItemTariffOtherInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemTariffOtherInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached, and addView runs only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_tariff_other_info, viewGroup, false);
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
