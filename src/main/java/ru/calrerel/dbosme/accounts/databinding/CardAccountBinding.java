/*
 * Binds the card_account layout, whose root is a ConstraintLayout, to typed references to its
 * account number, balance and closed-account views. bind searches for the three children in that
 * order, stops at the first absent one and throws with its resource name. The inflate methods
 * produce the view tree and hand it to bind, so every path ends in the same checks.
 */
package ru.calrerel.dbosme.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.accounts.R;
import ru.calrerel.dbosme.framework.custom.DoubleTextView;

public final class CardAccountBinding implements ViewBinding {
    
    public final TextView accountNumber;
    
    public final DoubleTextView balance;
    
    public final TextView closedAccount;
    
    /**
     * Refers to the same ConstraintLayout as rootView, so the root is reachable both through this
     * field and through getRoot.
     */
    public final ConstraintLayout root;
    private final ConstraintLayout rootView;
    
    private CardAccountBinding(ConstraintLayout rootView, TextView accountNumber, DoubleTextView balance, TextView closedAccount, ConstraintLayout root) {
        super();
        this.rootView = rootView;
        this.accountNumber = accountNumber;
        this.balance = balance;
        this.closedAccount = closedAccount;
        this.root = root;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static CardAccountBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so that the error after the block names the missing view.
        int id;
        ConstraintLayout root;
        missingId: {
            id = R.id.accountNumber;
            TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
            if(accountNumber == null) {
                break missingId;
            }
            id = R.id.balance;
            DoubleTextView balance = ViewBindings.findChildViewById(rootView, id);
            if(balance == null) {
                break missingId;
            }
            id = R.id.closedAccount;
            TextView closedAccount = ViewBindings.findChildViewById(rootView, id);
            if(closedAccount == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the passed view is not a ConstraintLayout,
            // even after all three children were found.
            root = ((ConstraintLayout)rootView);
            return new CardAccountBinding(root, accountNumber, balance, closedAccount, root);
        }
        // Reached only through a break. For example, a missing balance leaves id equal to
        // R.id.balance, and only that first gap is reported.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }

    @NonNull
    public static CardAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return CardAccountBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CardAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent only supplies layout parameters. The manual
        // addView keeps attachment optional.
        View root = inflater.inflate(R.layout.card_account, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return CardAccountBinding.bind(root);
    }
}
