/*
 * Binds a row whose root is a LinearLayout holding an option text, its description and a divider.
 * Unlike the parent-bound rows, inflate creates a standalone root and adds it to a parent only
 * when asked. bind then finds the three children and casts that root.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;

public final class LinearRowBinding implements ViewBinding {
    public final View optionDivider;
    public final TextView option;
    public final TextView optionDescription;
    public final LinearLayout rootView;

    public LinearRowBinding(LinearLayout linearLayout, TextView textView, TextView textView2, View view) {
        this.rootView = linearLayout;
        this.option = textView;
        this.optionDescription = textView2;
        this.optionDivider = view;
    }

    public static LinearRowBinding bind(View view) {
        int i = UikitIdsSecondary.viewIdAltY;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = UikitIdsSecondary.viewIdAltZ;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = UikitIdsSecondary.viewIdA0;
                View divider = ViewBindings.findChildViewById(view, i);
                if (divider != null) {
                    // The LinearLayout cast happens only after all three children are found; a
                    // root of another class then throws ClassCastException.
                    return new LinearRowBinding((LinearLayout) view, textView, textView2, divider);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LinearRowBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's layout attributes produce no LayoutParams, so whatever
        // container later adds the view supplies default ones.
        return inflate(layoutInflater, null, false);
    }

    public static LinearRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so LayoutParams come from viewGroup without attaching; when z is
        // true the view is added explicitly, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(UikitLayoutIds.layoutIdC, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
