/*
 * Binds the part_details_operation_closed layout, whose root is the only view it exposes: bind
 * casts the given root to ConstraintLayout and stores it as both rootView and closedRootLayout.
 * inflate builds the layout and binds it, and DocumentDetailsBinding.bind also calls bind on its
 * closed_part child.
 */
package ru.calrerel.dbosme.documentsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.documentsheet.R;

public final class PartDetailsOperationClosedBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout closedRootLayout;

    private PartDetailsOperationClosedBinding(ConstraintLayout rootView, ConstraintLayout closedRootLayout) {
        this.rootView = rootView;
        this.closedRootLayout = closedRootLayout;
    }

    public static PartDetailsOperationClosedBinding bind(View rootView) {
        // A null root throws a NullPointerException with the message "rootView"; a non-null root
        // of another type throws ClassCastException on the cast below.
        if (rootView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            return new PartDetailsOperationClosedBinding(constraintLayout, constraintLayout);
        }
        throw new NullPointerException("rootView");
    }

    public static PartDetailsOperationClosedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PartDetailsOperationClosedBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                            boolean attachToParent) {
        // Inflates unattached and adds the view by hand so bind gets the layout root, not the
        // parent.
        View root = inflater.inflate(R.layout.part_details_operation_closed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
