/*
 * View binding for the products_privacy_sheet layout. bind finds the close TextView, the
 * NestedScrollView scroll, the shadow view and the sheetText TextView in that order, and the first
 * one missing throws a NullPointerException naming its id. The ConstraintLayout root is stored
 * twice, as the private rootView and the public sheetRoot.
 */
package ru.calrerel.dbosme.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.products.R;

public final class ProductsPrivacySheetBinding implements ViewBinding {
    public final TextView close;
    public final NestedScrollView scroll;
    /**
     * Declared as plain View, so no cast limits its class; bind only requires that a view with
     * this id exists.
     */
    public final View shadow;
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView, because bind passes one ConstraintLayout for both.
     */
    public final ConstraintLayout sheetRoot;
    public final TextView sheetText;

    private ProductsPrivacySheetBinding(ConstraintLayout constraintLayout, TextView textView, NestedScrollView nestedScrollView, View view, ConstraintLayout constraintLayout2, TextView textView2) {
        this.rootView = constraintLayout;
        this.close = textView;
        this.scroll = nestedScrollView;
        this.shadow = view;
        this.sheetRoot = constraintLayout2;
        this.sheetText = textView2;
    }

    public static ProductsPrivacySheetBinding bind(View view) {
        int id = R.id.close;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.scroll;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
            if (nestedScrollView != null) {
                id = R.id.shadow;
                View shadow = ViewBindings.findChildViewById(view, id);
                if (shadow != null) {
                    // The root cast happens after three lookups but before sheetText. A root that
                    // is not a ConstraintLayout, with close, scroll and shadow present, therefore
                    // throws ClassCastException even if sheetText is missing.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    id = R.id.sheetText;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        return new ProductsPrivacySheetBinding(constraintLayout, textView, nestedScrollView, shadow, constraintLayout, textView2);
                    }
                }
            }
        }
        // Example: with close and scroll found but shadow missing, id still equals R.id.shadow
        // here and the message names shadow.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ProductsPrivacySheetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProductsPrivacySheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the returned view the ConstraintLayout root that bind casts.
        // Attaching, when requested, is done afterwards with addView.
        View inflate = layoutInflater.inflate(R.layout.products_privacy_sheet, viewGroup, false);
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
