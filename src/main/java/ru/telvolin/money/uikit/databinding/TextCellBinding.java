/*
 * Binds a layout whose root is itself the TextView, so bind only casts the view and stores it in
 * both fields.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.telvolin.money.uikit.UikitLayoutIds;

public final class TextCellBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView textView;

    public TextCellBinding(TextView textView, TextView textView2) {
        this.rootView = textView;
        this.textView = textView2;
    }

    public static TextCellBinding bind(View view) {
        if (view != null) {
            TextView textView = (TextView) view;
            return new TextCellBinding(textView, textView);
        }
        // Only a null view reaches here; a root that is not a TextView fails earlier at the cast.
        throw new NullPointerException("rootView");
    }

    public static TextCellBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached but with parent LayoutParams, then added only when z is
        // true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(UikitLayoutIds.layoutIdH, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
