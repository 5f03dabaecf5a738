/*
 * Wraps an inflated fragment_base_result layout, looks up its required child views by id and
 * exposes them as public final fields. inflate always inflates without attaching, adds the view to
 * the parent itself only when asked, and then passes the view to bind. bind checks the children in
 * a fixed order and either builds the binding or throws. The root view is cast to ConstraintLayout
 * and stored twice: as the private rootView returned by getRoot and as the public rootLayout
 * field.
 */
package ru.calrerel.dbosme.operationresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.components.EmptyScreenCell;
import ru.telvolin.money.uikit.components.ResultPageCell;
import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2;
import ru.calrerel.dbosme.operationresult.R;

public final class FragmentBaseResultBinding implements ViewBinding {

    public final LinearLayout buttonsLayout;

    public final ButtonCell2 closeButton;

    public final EmptyScreenCell emptyView;

    public final Guideline horizontalGuideline;

    public final ResultPageCell resultView;

    public final ButtonCell2 retryButton;

    public final ConstraintLayout rootLayout;

    private final ConstraintLayout rootView;

    private FragmentBaseResultBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, ButtonCell2 buttonCell2, EmptyScreenCell emptyScreenCell, Guideline guideline, ResultPageCell resultPageCell, ButtonCell2 retryButtonCell, ConstraintLayout rootLayoutView) {
        this.rootView = constraintLayout;
        this.buttonsLayout = linearLayout;
        this.closeButton = buttonCell2;
        this.emptyView = emptyScreenCell;
        this.horizontalGuideline = guideline;
        this.resultView = resultPageCell;
        this.retryButton = retryButtonCell;
        this.rootLayout = rootLayoutView;
    }

    public static FragmentBaseResultBinding bind(View view) {
        // id is reassigned before every lookup, so on failure it still holds the id of the first
        // missing view, which the exception message then names.
        int id = R.id.buttonsLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.closeButton;
            ButtonCell2 buttonCell2 = (ButtonCell2) ViewBindings.findChildViewById(view, id);
            if (buttonCell2 != null) {
                id = R.id.emptyView;
                EmptyScreenCell emptyScreenCell = (EmptyScreenCell) ViewBindings.findChildViewById(view, id);
                if (emptyScreenCell != null) {
                    id = R.id.horizontalGuideline;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (guideline != null) {
                        id = R.id.resultView;
                        ResultPageCell resultPageCell = (ResultPageCell) ViewBindings.findChildViewById(view, id);
                        if (resultPageCell != null) {
                            id = R.id.retryButton;
                            ButtonCell2 retryButtonCell = (ButtonCell2) ViewBindings.findChildViewById(view, id);
                            if (retryButtonCell != null) {
                                // The root itself serves as rootLayout; a root that is not a
                                // ConstraintLayout fails here with ClassCastException.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                return new FragmentBaseResultBinding(constraintLayout, linearLayout, buttonCell2, emptyScreenCell, guideline, resultPageCell, retryButtonCell, constraintLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if emptyView is absent, id is
        // R.id.emptyView and the message carries that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentBaseResultBinding inflate(LayoutInflater layoutInflater) {
        // A null parent works here because attachToParent is false, so addView is never called.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentBaseResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs. With a null viewGroup and attachToParent true, addView throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.fragment_base_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
