/*
 * View binding for the products_description_item layout, whose root is itself a BulletCell with no
 * child lookups. inflate builds the view and bind wraps it, exposing the root through getRoot.
 */
package ru.calrerel.dbosme.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ru.telvolin.money.uikit.components.bulletslist.BulletCell;
import ru.calrerel.dbosme.products.R;

public final class ProductsDescriptionItemBinding implements ViewBinding {
    private final BulletCell rootView;

    private ProductsDescriptionItemBinding(BulletCell bulletCell) {
        this.rootView = bulletCell;
    }

    /**
     * A null view throws NullPointerException with the message rootView, and a view that is not a
     * BulletCell fails the cast with ClassCastException.
     */
    public static ProductsDescriptionItemBinding bind(View view) {
        if (view != null) {
            return new ProductsDescriptionItemBinding((BulletCell) view);
        }
        throw new NullPointerException("rootView");
    }

    public static ProductsDescriptionItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProductsDescriptionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated view rather than
        // the parent, and attaching is then done by hand. Passing attachToParent true with a null
        // viewGroup throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.products_description_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public BulletCell getRoot() {
        return this.rootView;
    }
}
