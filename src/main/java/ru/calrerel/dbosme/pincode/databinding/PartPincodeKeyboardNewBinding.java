/*
 * Binds the keypad of the part_pincode_keyboard_new layout: ten digit buttons, a delete image
 * button, one further button named buttonSpec, and the ConstraintLayout that contains them.
 * Instances come only from bind, called directly or through inflate; the pin launch and setup
 * bindings call bind on their included keyboard view. bind looks up the twelve children in a fixed
 * order, from button0 to buttonSpec. The first one found absent stops the process with an
 * exception naming its id.
 */
package ru.calrerel.dbosme.pincode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.pincode.R;

public final class PartPincodeKeyboardNewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Each digit button is its own field, so code that handles all digits alike must list the ten
     * fields itself.
     */
    public final AppCompatButton button0;
    public final AppCompatButton button1;
    public final AppCompatButton button2;
    public final AppCompatButton button3;
    public final AppCompatButton button4;
    public final AppCompatButton button5;
    public final AppCompatButton button6;
    public final AppCompatButton button7;
    public final AppCompatButton button8;
    public final AppCompatButton button9;
    /**
     * Unlike the other keys, delete is an AppCompatImageButton; a view with this id of another
     * type fails with ClassCastException when bind assigns it.
     */
    public final AppCompatImageButton buttonDelete;
    public final AppCompatButton buttonSpec;
    /**
     * Same object as rootView, exposed under the layout's id name.
     */
    public final ConstraintLayout keyboardLayout;

    private PartPincodeKeyboardNewBinding(
            ConstraintLayout rootView,
            AppCompatButton button0,
            AppCompatButton button1,
            AppCompatButton button2,
            AppCompatButton button3,
            AppCompatButton button4,
            AppCompatButton button5,
            AppCompatButton button6,
            AppCompatButton button7,
            AppCompatButton button8,
            AppCompatButton button9,
            AppCompatImageButton buttonDelete,
            AppCompatButton buttonSpec,
            ConstraintLayout keyboardLayout
    ) {
        this.rootView = rootView;
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.buttonDelete = buttonDelete;
        this.buttonSpec = buttonSpec;
        this.keyboardLayout = keyboardLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching; the caller must add getRoot to a container
     * itself.
     */
    public static PartPincodeKeyboardNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PartPincodeKeyboardNewBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent is used here only to build layout params; the view is added below when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.part_pincode_keyboard_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PartPincodeKeyboardNewBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in declaration order, and each null leaves through a break with id still
        // set; so if button4 and buttonDelete are both absent, only button4 is reported.
        missingId:
        {
            id = R.id.button0;
            AppCompatButton button0 = ViewBindings.findChildViewById(rootView, id);
            if (button0 == null) break missingId;

            id = R.id.button1;
            AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) break missingId;

            id = R.id.button2;
            AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) break missingId;

            id = R.id.button3;
            AppCompatButton button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) break missingId;

            id = R.id.button4;
            AppCompatButton button4 = ViewBindings.findChildViewById(rootView, id);
            if (button4 == null) break missingId;

            id = R.id.button5;
            AppCompatButton button5 = ViewBindings.findChildViewById(rootView, id);
            if (button5 == null) break missingId;

            id = R.id.button6;
            AppCompatButton button6 = ViewBindings.findChildViewById(rootView, id);
            if (button6 == null) break missingId;

            id = R.id.button7;
            AppCompatButton button7 = ViewBindings.findChildViewById(rootView, id);
            if (button7 == null) break missingId;

            id = R.id.button8;
            AppCompatButton button8 = ViewBindings.findChildViewById(rootView, id);
            if (button8 == null) break missingId;

            id = R.id.button9;
            AppCompatButton button9 = ViewBindings.findChildViewById(rootView, id);
            if (button9 == null) break missingId;

            id = R.id.buttonDelete;
            AppCompatImageButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
            if (buttonDelete == null) break missingId;

            id = R.id.buttonSpec;
            AppCompatButton buttonSpec = ViewBindings.findChildViewById(rootView, id);
            if (buttonSpec == null) break missingId;

            // The keyboard layout is the root view itself, not a child, so it needs no lookup; a
            // root that is not a ConstraintLayout fails this cast.
            ConstraintLayout keyboardLayout = (ConstraintLayout) rootView;

            return new PartPincodeKeyboardNewBinding(
                    (ConstraintLayout) rootView,
                    button0,
                    button1,
                    button2,
                    button3,
                    button4,
                    button5,
                    button6,
                    button7,
                    button8,
                    button9,
                    buttonDelete,
                    buttonSpec,
                    keyboardLayout
            );
        }
        // Turns the numeric id into its resource name so the message points to the layout entry
        // that lacks the view.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
