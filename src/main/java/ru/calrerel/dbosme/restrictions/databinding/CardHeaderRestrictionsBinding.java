/*
 * Abstract binding for the card_header_restrictions layout: it holds the balance and number text
 * views and two String variables, account and amount, that the implementation writes into them.
 * The static inflate and bind factories all resolve against R.layout.card_header_restrictions, and
 * the short overloads delegate to the deprecated ones with a null component.
 */
package ru.calrerel.dbosme.restrictions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.restrictions.R;

public abstract class CardHeaderRestrictionsBinding extends ViewDataBinding {
    /**
     * Shows the amount variable once the bindings run.
     */
    public final TextView balance;

    /**
     * Shows the account variable once the bindings run.
     */
    public final TextView number;

    /**
     * Written by the subclass setters; the getters return the last value set, which is null until
     * a setter is called.
     */
    protected String mAccount;

    protected String mAmount;

    public CardHeaderRestrictionsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView balance, TextView number) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balance = balance;
        this.number = number;
    }

    public static CardHeaderRestrictionsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CardHeaderRestrictionsBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static CardHeaderRestrictionsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and builds its binding; with attachToRoot true, the
        // view is added to root.
        return ViewDataBinding.<CardHeaderRestrictionsBinding>inflateInternal(inflater, R.layout.card_header_restrictions, root, attachToRoot, component);
    }

    @Deprecated
    public static CardHeaderRestrictionsBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<CardHeaderRestrictionsBinding>inflateInternal(inflater, R.layout.card_header_restrictions, null, false, component);
    }

    public static CardHeaderRestrictionsBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static CardHeaderRestrictionsBinding bind(View view,
            Object component) {
        return (CardHeaderRestrictionsBinding)bind(component, view, R.layout.card_header_restrictions);
    }

    public String getAccount() {
        return mAccount;
    }

    public String getAmount() {
        return mAmount;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind, rather than updating
     * the view at once.
     */
    public abstract void setAccount(String account);

    public abstract void setAmount(String amount);
}
