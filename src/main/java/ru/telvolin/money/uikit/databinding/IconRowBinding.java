/*
 * Binds a row whose layout is inflated straight into a caller-supplied parent, then looks up three
 * required children under it: subtitle, icon and title, in that order. The parent serves as
 * rootView. The first missing child aborts the search with an exception that names it.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;

public final class IconRowBinding implements ViewBinding {
    public final ImageView icon;
    public final TextView subtitle;
    public final View rootView;
    public final TextView title;

    public IconRowBinding(View view, TextView textView, ImageView imageView, TextView textView2) {
        this.rootView = view;
        this.subtitle = textView;
        this.icon = imageView;
        this.title = textView2;
    }

    public static IconRowBinding bind(View view) {
        // Each step stores the id before searching, so the throw below reports whichever of the
        // three lookups failed.
        int i = UikitIdsSecondary.viewIdAltI;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = UikitIdsSecondary.viewIdAltJ;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = UikitIdsSecondary.viewIdAltK;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new IconRowBinding(view, textView, imageView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static IconRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // Attaches the inflated content to viewGroup, so bind searches the parent for the
            // children.
            layoutInflater.inflate(UikitLayoutIds.layoutIdJ, viewGroup);
            return bind(viewGroup);
        }
        // Thrown before inflation when no parent is given.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
