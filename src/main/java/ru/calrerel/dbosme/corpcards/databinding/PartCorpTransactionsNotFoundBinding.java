/*
 * Holds the views of the part_corp_transactions_not_found layout: a title, a message and a
 * ButtonCell2 filter button. inflate builds the layout, and bind checks each required child before
 * wrapping them with the ConstraintLayout root. There is no variable state, and a layout missing
 * any of the three ids is rejected with an exception.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2;
import ru.calrerel.dbosme.corpcards.R;

public final class PartCorpTransactionsNotFoundBinding implements ViewBinding {
    public final ButtonCell2 filterButton;
    public final TextView message;
    public final TextView title;
    private final ConstraintLayout rootView;

    private PartCorpTransactionsNotFoundBinding(ConstraintLayout rootView, ButtonCell2 filterButton,
            TextView message, TextView title) {
        this.rootView = rootView;
        this.filterButton = filterButton;
        this.message = message;
        this.title = title;
    }

    public static PartCorpTransactionsNotFoundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates against parent for layout params without attaching, then adds the view only if
     * attachToParent is true; passing true with a null parent throws from addView.
     */
    public static PartCorpTransactionsNotFoundBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.part_corp_transactions_not_found, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks filterButton, then message, then title, updating id before each lookup so the
     * exception names the first absent child. Example: if message is missing, id still holds
     * R.id.message when the throw is reached.
     */
    public static PartCorpTransactionsNotFoundBinding bind(View rootView) {
        int id = R.id.filterButton;
        ButtonCell2 filterButton = ViewBindings.findChildViewById(rootView, id);
        if (filterButton != null) {
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message != null) {
                id = R.id.title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // Requires the root to be a ConstraintLayout, or the cast throws.
                    return new PartCorpTransactionsNotFoundBinding((ConstraintLayout) rootView, filterButton, message,
                            title);
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message; a missing
        // view raises a NullPointerException rather than returning null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
