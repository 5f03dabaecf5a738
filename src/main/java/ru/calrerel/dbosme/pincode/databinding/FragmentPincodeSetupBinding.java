/*
 * Holds typed references to the views of the fragment_pincode_setup layout. These are a title, a
 * description, a RelativeLayout, two independent circles rows and a keyboard binding. inflate
 * builds the view tree from that layout and delegates to bind. bind resolves each required child
 * by id in a fixed order and throws on the first one that is absent. An instance shares nothing
 * with other instances beyond the views of the tree it was bound from.
 */
package ru.calrerel.dbosme.pincode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.pincode.R;

public final class FragmentPincodeSetupBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * circlesLine1 and circlesLine2 have the same binding type but are separate instances, each
     * holding the circles found under its own included view.
     */
    public final PartPincodeCirclesLineNewBinding circlesLine1;
    public final PartPincodeCirclesLineNewBinding circlesLine2;
    public final TextView description;
    public final PartPincodeKeyboardNewBinding keyboard;
    /**
     * The root layout itself, the same object as rootView.
     */
    public final ConstraintLayout picodeSetupRootLayout;
    public final TextView pincodeTitle;
    public final RelativeLayout relativeLayout;

    private FragmentPincodeSetupBinding(
            ConstraintLayout rootView,
            PartPincodeCirclesLineNewBinding circlesLine1,
            PartPincodeCirclesLineNewBinding circlesLine2,
            TextView description,
            PartPincodeKeyboardNewBinding keyboard,
            ConstraintLayout picodeSetupRootLayout,
            TextView pincodeTitle,
            RelativeLayout relativeLayout
    ) {
        this.rootView = rootView;
        this.circlesLine1 = circlesLine1;
        this.circlesLine2 = circlesLine2;
        this.description = description;
        this.keyboard = keyboard;
        this.picodeSetupRootLayout = picodeSetupRootLayout;
        this.pincodeTitle = pincodeTitle;
        this.relativeLayout = relativeLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentPincodeSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach set to false still lets the inflater derive layout params from parent;
     * when attachToParent is true, parent must be non-null because addView is called on it.
     */
    public static FragmentPincodeSetupBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pincode_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPincodeSetupBinding bind(@NonNull View rootView) {
        int id;

        missingId:
        {
            id = R.id.circlesLine1;
            View circlesLine1View = ViewBindings.findChildViewById(rootView, id);
            if (circlesLine1View == null) break missingId;
            // The circle ids repeat in both rows, but each nested bind searches only under its own
            // row view, so circlesLine1.circle1 and circlesLine2.circle1 are different views.
            PartPincodeCirclesLineNewBinding circlesLine1 = PartPincodeCirclesLineNewBinding.bind(circlesLine1View);

            id = R.id.circlesLine2;
            View circlesLine2View = ViewBindings.findChildViewById(rootView, id);
            if (circlesLine2View == null) break missingId;
            PartPincodeCirclesLineNewBinding circlesLine2 = PartPincodeCirclesLineNewBinding.bind(circlesLine2View);

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) break missingId;

            id = R.id.keyboard;
            View keyboardView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardView == null) break missingId;
            PartPincodeKeyboardNewBinding keyboard = PartPincodeKeyboardNewBinding.bind(keyboardView);

            // No lookup is needed here because the root is the layout itself; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout picodeSetupRootLayout = (ConstraintLayout) rootView;

            id = R.id.pincodeTitle;
            TextView pincodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (pincodeTitle == null) break missingId;

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) break missingId;

            return new FragmentPincodeSetupBinding(
                    (ConstraintLayout) rootView,
                    circlesLine1,
                    circlesLine2,
                    description,
                    keyboard,
                    picodeSetupRootLayout,
                    pincodeTitle,
                    relativeLayout
            );
        }
        // id holds whichever id was being looked up when the block was left; e.g. if description
        // is missing, the message names description even when pincodeTitle is missing too.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
