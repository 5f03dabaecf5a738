/*
 * Binds a screen whose root is a ConstraintLayout with a cancel image, a title and its divider, a
 * NestedScrollView, a content LinearLayout and a RecyclerView. inflate builds the root on its own
 * and adds it to a parent only when asked. bind then resolves six required children and casts the
 * root. A missing child produces a NullPointerException that names its resource.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;

public final class ListScreenBinding implements ViewBinding {
    public final ImageView cancel;
    public final LinearLayout contentLayout;
    public final ConstraintLayout rootView;
    public final NestedScrollView scrollView;
    public final TextView title;
    public final View titleDivider;
    public final RecyclerView userPhotos;

    public ListScreenBinding(ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout, NestedScrollView nestedScrollView, TextView textView, View view, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.cancel = imageView;
        this.contentLayout = linearLayout;
        this.scrollView = nestedScrollView;
        this.title = textView;
        this.titleDivider = view;
        this.userPhotos = recyclerView;
    }

    public static ListScreenBinding bind(View view) {
        // i tracks the id under lookup, so the failure message names the first child found
        // missing.
        int i = UikitIdsSecondary.viewIdX;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = UikitIdsSecondary.viewIdAltB;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = UikitIdsSecondary.viewIdD0;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                if (nestedScrollView != null) {
                    i = UikitIdsSecondary.viewIdG0;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = UikitIdsSecondary.viewIdH0;
                        // Stored as a plain View with no cast, so any view type under this id is
                        // accepted as titleDivider.
                        View topDivider = ViewBindings.findChildViewById(view, i);
                        if (topDivider != null) {
                            i = UikitIdsSecondary.viewIdL0;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                            if (recyclerView != null) {
                                // The ConstraintLayout cast runs only after all six lookups
                                // succeed; a root of another class throws ClassCastException.
                                return new ListScreenBinding((ConstraintLayout) view, imageView, linearLayout, nestedScrollView, textView, topDivider, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        // Example: cancel and content found but no scroll view leaves i at viewIdD0, whose
        // resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ListScreenBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and does not attach, so the caller must add getRoot to a hierarchy
        // itself.
        return inflate(layoutInflater, null, false);
    }

    public static ListScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // viewGroup with attachToRoot false turns the root's layout attributes into LayoutParams
        // without adding it; z decides the add, and z true with a null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(UikitLayoutIds.layoutIdA, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
