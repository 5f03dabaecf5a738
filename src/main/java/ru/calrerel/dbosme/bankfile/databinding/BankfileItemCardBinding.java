/*
 * Holds typed references to the bankfile_item_card layout: a ConstraintLayout root with text views
 * for the accept date, amount, document number and payee name, plus a bank icon image. inflate
 * builds the layout and hands its root to bind. bind requires all five child ids and otherwise
 * throws a NullPointerException naming the first one missing.
 */
package ru.calrerel.dbosme.bankfile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.bankfile.R;

public final class BankfileItemCardBinding implements ViewBinding {
    public final TextView acceptDate;
    public final TextView amount;
    public final ImageView bankIcon;
    public final TextView documentNumber;
    public final TextView payeeName;
    /**
     * Kept private and returned by getRoot as a ConstraintLayout; bind obtains it by casting the
     * passed view.
     */
    private final ConstraintLayout rootView;

    private BankfileItemCardBinding(ConstraintLayout rootView, TextView acceptDate, TextView amount, ImageView bankIcon, TextView documentNumber, TextView payeeName) {
        this.rootView = rootView;
        this.acceptDate = acceptDate;
        this.amount = amount;
        this.bankIcon = bankIcon;
        this.documentNumber = documentNumber;
        this.payeeName = payeeName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BankfileItemCardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, then adds the root to viewGroup only when attachToParent
     * is true, which then requires viewGroup to be non-null.
     */
    public static BankfileItemCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bankfile_item_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup, in the order acceptDate, amount, bankIcon, documentNumber,
     * payeeName, so on failure it holds the first id not found.
     */
    public static BankfileItemCardBinding bind(View view) {
        int id = R.id.acceptDate;
        TextView acceptDateView = (TextView) ViewBindings.findChildViewById(view, id);
        if (acceptDateView != null) {
            id = R.id.amount;
            TextView amountView = (TextView) ViewBindings.findChildViewById(view, id);
            if (amountView != null) {
                id = R.id.bankIcon;
                ImageView bankIconView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (bankIconView != null) {
                    id = R.id.documentNumber;
                    TextView documentNumberView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (documentNumberView != null) {
                        id = R.id.payeeName;
                        TextView payeeNameView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (payeeNameView != null) {
                            return new BankfileItemCardBinding((ConstraintLayout) view, acceptDateView, amountView, bankIconView, documentNumberView, payeeNameView);
                        }
                    }
                }
            }
        }
        // For example, with acceptDate and amount present but bankIcon absent, id is R.id.bankIcon
        // and the message ends with its resource name id/bankIcon.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
