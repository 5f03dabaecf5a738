/*
 * Ties the overdraft_offer_conditions layout to typed fields. inflate creates the view tree,
 * optionally adds it to the parent, and then calls bind. bind looks up iconBack, scroll and
 * sheetText by ID and throws a NullPointerException naming the first one that is missing.
 * sheetRoot is not looked up: it is the root ConstraintLayout itself, so rootView and sheetRoot
 * always hold the same object.
 */
package ru.calrerel.dbosme.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.credit.R;

public final class OverdraftOfferConditionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView iconBack;
    public final NestedScrollView scroll;
    public final ConstraintLayout sheetRoot;
    public final TextView sheetText;

    private OverdraftOfferConditionsBinding(ConstraintLayout constraintLayout, ImageView imageView, NestedScrollView nestedScrollView, ConstraintLayout constraintLayout2, TextView textView) {
        this.rootView = constraintLayout;
        this.iconBack = imageView;
        this.scroll = nestedScrollView;
        this.sheetRoot = constraintLayout2;
        this.sheetText = textView;
    }

    /**
     * i tracks the ID being searched, so a missing scroll is reported as R.id.scroll even though
     * iconBack was found first.
     */
    public static OverdraftOfferConditionsBinding bind(View view) {
        int i = R.id.iconBack;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.scroll;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
            if (nestedScrollView != null) {
                // The root is cast here and reused as both rootView and sheetRoot, so a root that
                // is not a ConstraintLayout fails with ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.sheetText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    return new OverdraftOfferConditionsBinding(constraintLayout, imageView, nestedScrollView, constraintLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static OverdraftOfferConditionsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached and then adds the view to viewGroup only when attachToParent is true,
     * which needs a non-null viewGroup.
     */
    public static OverdraftOfferConditionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.overdraft_offer_conditions, viewGroup, false);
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
