/*
 * Binds the sbp_item_sheet_layout view tree to typed fields. inflate loads the layout unattached,
 * adds it to the given parent if asked, then passes it to bind. bind looks up each required child
 * by id and throws if any is absent. The bound view itself serves as both the root and rootLayout.
 */
package ru.calrerel.dbosme.sbpqr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.sbpqr.R;

public final class SbpItemSheetLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    public final ImageView iconBack;
    public final NestedScrollView nestedScroll;
    public final ConstraintLayout rootLayout;
    public final ComposeView sheetComposeView;

    private SbpItemSheetLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, NestedScrollView nestedScrollView, ConstraintLayout constraintLayout2, ComposeView composeView) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.iconBack = imageView2;
        this.nestedScroll = nestedScrollView;
        this.rootLayout = constraintLayout2;
        this.sheetComposeView = composeView;
    }

    /**
     * The lookups nest so the first missing child stops the chain; i always holds the id being
     * sought, so the exception names that child.
     */
    public static SbpItemSheetLayoutBinding bind(View view) {
        int i = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.iconBack;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.nestedScroll;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                if (nestedScrollView != null) {
                    // rootLayout gets no lookup of its own: the bound view is cast and reused, so
                    // rootView and rootLayout are one object.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = R.id.sheetComposeView;
                    ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, i);
                    if (composeView != null) {
                        return new SbpItemSheetLayoutBinding(constraintLayout, imageView, imageView2, nestedScrollView, constraintLayout, composeView);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id held
        // in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SbpItemSheetLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(layoutInflater, null, false);
    }

    public static SbpItemSheetLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's own root rather
        // than the parent, which is what bind expects.
        View inflate = layoutInflater.inflate(R.layout.sbp_item_sheet_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
