/*
 * Holds typed references to the parts of an input form: label texts, icons, the EditTextWithSuffix
 * field, its container, a divider, a loader and a layout barrier. inflate adds the layout's
 * content into a caller-supplied parent and binds that parent, which becomes rootView. bind
 * resolves thirteen required children in a fixed order and stops at the first one that is absent,
 * reporting its resource name. All fields are set once in the constructor and stay fixed.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;
import ru.telvolin.money.uikit.components.LoaderCell;
import ru.telvolin.money.uikit.components.input.EditTextWithSuffix;

public final class InputFormBinding implements ViewBinding {
    public final Barrier bottomBarrier;
    public final TextView caption;
    public final TextView counter;
    public final View divider;
    public final TextView hint;
    public final ImageView icon;
    public final ImageView iconEnd;
    public final ImageView iconStart;
    public final EditTextWithSuffix info;
    public final ConstraintLayout inputId;
    public final LoaderCell loader;
    public final View rootView;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Parameter order differs from the field declarations: after the root come barrier, icon,
     * title, caption, info, inputId, hint, counter, divider, loader, iconStart, iconEnd and
     * subtitle, matching the lookup order in bind.
     */
    public InputFormBinding(View view, Barrier barrier, ImageView imageView, TextView textView, TextView textView2, EditTextWithSuffix editTextWithSuffix, ConstraintLayout constraintLayout, TextView textView3, TextView textView4, View view2, LoaderCell loaderCell, ImageView imageView2, ImageView imageView3, TextView textView5) {
        this.rootView = view;
        this.bottomBarrier = barrier;
        this.icon = imageView;
        this.title = textView;
        this.caption = textView2;
        this.info = editTextWithSuffix;
        this.inputId = constraintLayout;
        this.hint = textView3;
        this.counter = textView4;
        this.divider = view2;
        this.loader = loaderCell;
        this.iconStart = imageView2;
        this.iconEnd = imageView3;
        this.subtitle = textView5;
    }

    public static InputFormBinding bind(View view) {
        // i is overwritten before every lookup so that, on failure, it names exactly the view that
        // was not found.
        int i = UikitIdsSecondary.viewIdA;
        // findChildViewById looks only at descendants of view, so the root itself cannot satisfy a
        // lookup.
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
        if (barrier != null) {
            i = UikitIdsSecondary.viewIdC;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = UikitIdsSecondary.viewIdD;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = UikitIdsSecondary.viewIdM;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = UikitIdsSecondary.viewIdAltG;
                        // The cast needs this id to resolve to an EditTextWithSuffix or a
                        // subclass; any other view type throws ClassCastException instead of the
                        // NullPointerException below.
                        EditTextWithSuffix editTextWithSuffix = (EditTextWithSuffix) ViewBindings.findChildViewById(view, i);
                        if (editTextWithSuffix != null) {
                            i = UikitIdsSecondary.viewIdAltH;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (constraintLayout != null) {
                                i = UikitIdsSecondary.viewIdAltL;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView3 != null) {
                                    i = UikitIdsSecondary.viewIdAltO;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView4 != null) {
                                        i = UikitIdsSecondary.viewIdAltT;
                                        // There is no cast here: the divider is kept as a plain
                                        // View, so any view type under this id is accepted.
                                        View divider = ViewBindings.findChildViewById(view, i);
                                        if (divider != null) {
                                            i = UikitIdsSecondary.viewIdAltV;
                                            LoaderCell loaderCell = (LoaderCell) ViewBindings.findChildViewById(view, i);
                                            if (loaderCell != null) {
                                                i = UikitIdsSecondary.viewIdAltW;
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (imageView2 != null) {
                                                    i = UikitIdsSecondary.viewIdC0;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (imageView3 != null) {
                                                        i = UikitIdsSecondary.viewIdK0;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView5 != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null views.
                                                            return new InputFormBinding(view, barrier, imageView, textView, textView2, editTextWithSuffix, constraintLayout, textView3, textView4, divider, loaderCell, imageView2, imageView3, textView5);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the barrier, icon and title exist but the caption does not, i equals viewIdM
        // and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static InputFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate with a non-null parent attaches the new children to
            // viewGroup right away, so this overload has no separate attach flag.
            layoutInflater.inflate(UikitLayoutIds.layoutIdK, viewGroup);
            // Binds viewGroup itself, so getRoot returns the caller's parent rather than a newly
            // created view.
            return bind(viewGroup);
        }
        // A null parent throws before anything is inflated.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
