/*
 * View binding for the products_description_main layout, whose root is a single TextView. inflate
 * creates it from the layout and bind wraps the given view, with no child lookups.
 */
package ru.calrerel.dbosme.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.products.R;

public final class ProductsDescriptionMainBinding implements ViewBinding {
    private final TextView rootView;

    private ProductsDescriptionMainBinding(TextView textView) {
        this.rootView = textView;
    }

    /**
     * Null input throws NullPointerException with the message rootView; a root that is not a
     * TextView fails the cast.
     */
    public static ProductsDescriptionMainBinding bind(View view) {
        if (view != null) {
            return new ProductsDescriptionMainBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }

    public static ProductsDescriptionMainBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the result is never attached and receives no layout
        // params from a container.
        return inflate(layoutInflater, null, false);
    }

    public static ProductsDescriptionMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.products_description_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
