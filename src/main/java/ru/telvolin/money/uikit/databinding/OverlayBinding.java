/*
 * Binds an overlay layout rooted at a FrameLayout that holds a frame, a drag indicator image, a
 * content LinearLayout and two ViewStubs. inflate builds the root, adds it to a parent only when
 * asked, and then bind resolves the children and casts the root. The root fills two fields,
 * rootView and overlayControl.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;

public final class OverlayBinding implements ViewBinding {
    public final FrameLayout frame;
    public final LinearLayout content;
    public final ImageView dragIndicator;
    public final FrameLayout overlayControl;
    public final ViewStub overlayId;
    public final FrameLayout rootView;
    /**
     * ViewStub.inflate removes a stub from its parent, so both stub fields keep pointing at the
     * stubs, not at the views they later produce.
     */
    public final ViewStub uikitListId;

    public OverlayBinding(FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView, ViewStub viewStub, LinearLayout linearLayout, FrameLayout frameLayout3, ViewStub viewStub2) {
        this.rootView = frameLayout;
        this.frame = frameLayout2;
        this.dragIndicator = imageView;
        this.uikitListId = viewStub;
        this.content = linearLayout;
        this.overlayControl = frameLayout3;
        this.overlayId = viewStub2;
    }

    public static OverlayBinding bind(View view) {
        int i = UikitIdsSecondary.viewIdAltA;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = UikitIdsSecondary.viewIdAltF;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = UikitIdsSecondary.viewIdAltR;
                ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
                if (viewStub != null) {
                    i = UikitIdsSecondary.viewIdB0;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        // The root is cast before the last lookup, so a root of another class
                        // throws ClassCastException before the second stub is checked.
                        FrameLayout frameLayout2 = (FrameLayout) view;
                        i = UikitIdsSecondary.viewIdI0;
                        ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, i);
                        if (viewStub2 != null) {
                            // frameLayout2 is passed twice, as rootView and as overlayControl, so
                            // both fields refer to the same root view.
                            return new OverlayBinding(frameLayout2, frameLayout, imageView, viewStub, linearLayout, frameLayout2, viewStub2);
                        }
                    }
                }
            }
        }
        // Example: frame and drag indicator found but the first stub missing leaves i at
        // viewIdAltR, which the message then names.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static OverlayBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static OverlayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot false takes LayoutParams from viewGroup without adding the view; z true
        // adds it and then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(UikitLayoutIds.layoutIdD, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
