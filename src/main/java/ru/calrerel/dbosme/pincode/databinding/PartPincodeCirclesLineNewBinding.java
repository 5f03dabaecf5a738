/*
 * Binds a row of four ImageView circles held in a LinearLayout from the
 * part_pincode_circles_line_new layout. bind checks circle1 to circle4 in order and builds the
 * binding only when all four exist. The pin launch and setup bindings call it on their included
 * rows. The row root is kept both as rootView and as pinCodeLine.
 */
package ru.calrerel.dbosme.pincode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.pincode.R;

public final class PartPincodeCirclesLineNewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView circle1;
    public final ImageView circle2;
    public final ImageView circle3;
    public final ImageView circle4;
    public final LinearLayout pinCodeLine;

    private PartPincodeCirclesLineNewBinding(
            LinearLayout rootView,
            ImageView circle1,
            ImageView circle2,
            ImageView circle3,
            ImageView circle4,
            LinearLayout pinCodeLine
    ) {
        this.rootView = rootView;
        this.circle1 = circle1;
        this.circle2 = circle2;
        this.circle3 = circle3;
        this.circle4 = circle4;
        this.pinCodeLine = pinCodeLine;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PartPincodeCirclesLineNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the view to parent only when asked to; parent must be
     * non-null in that case.
     */
    public static PartPincodeCirclesLineNewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.part_pincode_circles_line_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PartPincodeCirclesLineNewBinding bind(@NonNull View rootView) {
        int id;

        // A break from this block skips the constructor and goes to the throw, with id left at the
        // lookup that failed.
        missingId:
        {
            id = R.id.circle1;
            ImageView circle1 = ViewBindings.findChildViewById(rootView, id);
            if (circle1 == null) break missingId;

            id = R.id.circle2;
            ImageView circle2 = ViewBindings.findChildViewById(rootView, id);
            if (circle2 == null) break missingId;

            id = R.id.circle3;
            ImageView circle3 = ViewBindings.findChildViewById(rootView, id);
            if (circle3 == null) break missingId;

            id = R.id.circle4;
            ImageView circle4 = ViewBindings.findChildViewById(rootView, id);
            if (circle4 == null) break missingId;

            // The row itself is the LinearLayout; a root of another type fails here with
            // ClassCastException.
            LinearLayout pinCodeLine = (LinearLayout) rootView;

            return new PartPincodeCirclesLineNewBinding(
                    (LinearLayout) rootView,
                    circle1,
                    circle2,
                    circle3,
                    circle4,
                    pinCodeLine
            );
        }
        // For example, with circle1 and circle2 present but circle3 absent, id is the circle3 id
        // and its resource name appears in the message.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
