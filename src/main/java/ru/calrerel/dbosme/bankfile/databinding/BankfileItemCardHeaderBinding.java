/*
 * Wraps the bankfile_item_card_header layout, whose root is a single TextView, so the binding
 * holds just that view. inflate builds the layout and calls bind, which only checks that the view
 * is non-null.
 */
package ru.calrerel.dbosme.bankfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.bankfile.R;

public final class BankfileItemCardHeaderBinding implements ViewBinding {
    public final TextView cardTitle;
    private final TextView rootView;

    private BankfileItemCardHeaderBinding(TextView rootView, TextView cardTitle) {
        this.rootView = rootView;
        this.cardTitle = cardTitle;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    public static BankfileItemCardHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BankfileItemCardHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bankfile_item_card_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static BankfileItemCardHeaderBinding bind(View view) {
        // No child lookup is done; a null view throws a NullPointerException with the message
        // rootView, and a root that is not a TextView fails the cast with ClassCastException.
        if (view != null) {
            // The root view is itself the title view.
            TextView titleView = (TextView) view;
            // getRoot and cardTitle therefore return the same object.
            return new BankfileItemCardHeaderBinding(titleView, titleView);
        }
        throw new NullPointerException("rootView");
    }
}
