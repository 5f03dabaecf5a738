/*
 * Holds typed references to the views of the fragment_pin_launch layout. These are a logo image,
 * two text labels, a title, a header Group, and two nested bindings for the circles row and the
 * keyboard. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child by id and creates the object only if all of them exist; otherwise it throws,
 * naming the first missing id. The fields are final and all point into the single tree that
 * getRoot returns.
 */
package ru.calrerel.dbosme.pincode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.pincode.R;

public final class FragmentPinLaunchBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts the view it receives to ConstraintLayout, so a root of
     * any other type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageView bankLogo;
    public final TextView callOffice;
    /**
     * Wraps the included circles row, so its four circle views are reached as circles.circle1
     * through circles.circle4.
     */
    public final PartPincodeCirclesLineNewBinding circles;
    public final Group headerGroup;
    public final PartPincodeKeyboardNewBinding keyboard;
    public final ConstraintLayout pincodeLaunchRootLayout;
    public final TextView screenTitle;
    public final TextView triesLeft;

    private FragmentPinLaunchBinding(
            ConstraintLayout rootView,
            AppCompatImageView bankLogo,
            TextView callOffice,
            PartPincodeCirclesLineNewBinding circles,
            Group headerGroup,
            PartPincodeKeyboardNewBinding keyboard,
            ConstraintLayout pincodeLaunchRootLayout,
            TextView screenTitle,
            TextView triesLeft
    ) {
        this.rootView = rootView;
        this.bankLogo = bankLogo;
        this.callOffice = callOffice;
        this.circles = circles;
        this.headerGroup = headerGroup;
        this.keyboard = keyboard;
        this.pincodeLaunchRootLayout = pincodeLaunchRootLayout;
        this.screenTitle = screenTitle;
        this.triesLeft = triesLeft;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    public static FragmentPinLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPinLaunchBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build matching layout
        // params, while attaching is left to the caller's flag; parent must be non-null when
        // attachToParent is true, since addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_pin_launch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPinLaunchBinding bind(@NonNull View rootView) {
        int id;

        // Each failed lookup breaks out of this labeled block to the throw below; because id is
        // set before every lookup, it still holds the id of the view that was not found.
        missingId:
        {
            id = R.id.bankLogo;
            AppCompatImageView bankLogo = ViewBindings.findChildViewById(rootView, id);
            if (bankLogo == null) break missingId;

            id = R.id.callOffice;
            TextView callOffice = ViewBindings.findChildViewById(rootView, id);
            if (callOffice == null) break missingId;

            id = R.id.circles;
            View circlesView = ViewBindings.findChildViewById(rootView, id);
            if (circlesView == null) break missingId;
            // The nested bind searches only below circlesView and throws its own exception if one
            // of the circles is missing there.
            PartPincodeCirclesLineNewBinding circles = PartPincodeCirclesLineNewBinding.bind(circlesView);

            id = R.id.headerGroup;
            Group headerGroup = ViewBindings.findChildViewById(rootView, id);
            if (headerGroup == null) break missingId;

            id = R.id.keyboard;
            View keyboardView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardView == null) break missingId;
            PartPincodeKeyboardNewBinding keyboard = PartPincodeKeyboardNewBinding.bind(keyboardView);

            ConstraintLayout pincodeLaunchRootLayout = (ConstraintLayout) rootView;

            id = R.id.screenTitle;
            TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
            if (screenTitle == null) break missingId;

            id = R.id.triesLeft;
            TextView triesLeft = ViewBindings.findChildViewById(rootView, id);
            if (triesLeft == null) break missingId;

            return new FragmentPinLaunchBinding(
                    (ConstraintLayout) rootView,
                    bankLogo,
                    callOffice,
                    circles,
                    headerGroup,
                    keyboard,
                    pincodeLaunchRootLayout,
                    screenTitle,
                    triesLeft
            );
        }
        // Reached only through a break; e.g. if bankLogo is found but callOffice is absent, id
        // equals the callOffice id and the message shows its resource name.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
