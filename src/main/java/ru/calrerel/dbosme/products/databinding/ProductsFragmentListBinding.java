/*
 * View binding for the products_fragment_list layout, whose root is a RecyclerView. bind stores
 * that same view both as rootView and as the public productsRecyclerView field, so both refer to
 * one object.
 */
package ru.calrerel.dbosme.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.products.R;

public final class ProductsFragmentListBinding implements ViewBinding {
    private final RecyclerView rootView;
    /**
     * Same instance as rootView, so setting an adapter or layout manager through this field acts
     * on the root.
     */
    public final RecyclerView productsRecyclerView;

    private ProductsFragmentListBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.rootView = recyclerView;
        this.productsRecyclerView = recyclerView2;
    }

    public static ProductsFragmentListBinding bind(View view) {
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view;
            return new ProductsFragmentListBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }

    public static ProductsFragmentListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProductsFragmentListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false here keeps the return value the inflated RecyclerView, which bind
        // requires. When attachToParent is true, the view is added to viewGroup afterwards, and
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.products_fragment_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RecyclerView getRoot() {
        return this.rootView;
    }
}
