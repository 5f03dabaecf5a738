/*
 * Inflates or wraps a list item layout and keeps typed references to its two required child views,
 * name and sum. Both inflate overloads end in bind, which checks each view by id and throws a
 * NullPointerException naming the first missing one.
 */
package ru.calrerel.dbosme.smsconfirm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.framework.custom.DoubleTextView;
import ru.calrerel.dbosme.smsconfirm.R;

public final class ItemDocumentShortInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView name;

    public final DoubleTextView sum;

    private ItemDocumentShortInfoBinding(ConstraintLayout rootView, AppCompatTextView name, DoubleTextView sum) {
        this.rootView = rootView;
        this.name = name;
        this.sum = sum;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemDocumentShortInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and adds the root by hand, so bind gets the item view rather than
     * the parent; parent must be non-null when attachToParent is true.
     */
    public static ItemDocumentShortInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_document_short_info, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * The sum lookup runs only if name was found; a view of the wrong class makes its cast throw
     * ClassCastException.
     */
    public static ItemDocumentShortInfoBinding bind(View rootView) {
        int id;
        id = R.id.name;
        AppCompatTextView name = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (name != null) {
            id = R.id.sum;
            DoubleTextView sum = (DoubleTextView)ViewBindings.findChildViewById(rootView, id);
            if (sum != null)
                return new ItemDocumentShortInfoBinding((ConstraintLayout)rootView, name, sum);
        }
        // id still holds the id of the lookup that returned null, so the message names that
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
