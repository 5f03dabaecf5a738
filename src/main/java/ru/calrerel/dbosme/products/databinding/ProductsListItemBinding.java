/*
 * View binding for the products_list_item layout: a CardView root holding one required ImageView
 * with id icon, which bind finds and exposes as the public icon field.
 */
package ru.calrerel.dbosme.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.products.R;

public final class ProductsListItemBinding implements ViewBinding {
    private final CardView rootView;
    public final ImageView icon;

    private ProductsListItemBinding(CardView cardView, ImageView imageView) {
        this.rootView = cardView;
        this.icon = imageView;
    }

    public static ProductsListItemBinding bind(View view) {
        // id is set before the lookup so the exception message can name it when no child with that
        // id is found.
        int id = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // The root is cast to CardView only after the icon is found, so a missing icon is
            // reported before a wrong root type.
            return new ProductsListItemBinding((CardView) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ProductsListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProductsListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Never attaches during inflation, so bind receives the CardView itself; when
        // attachToParent is true, the view is then added to viewGroup by hand.
        View inflate = layoutInflater.inflate(R.layout.products_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }
}
