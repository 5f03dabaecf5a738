/*
 * Abstract binding for the card_restrictions layout, exposing one ImageView, eight TextViews and a
 * single Restriction variable. The inflate and bind factories resolve against
 * R.layout.card_restrictions, and the short overloads pass a null component to the deprecated
 * ones. Subclasses implement setRestriction to push the model into the views.
 */
package ru.calrerel.dbosme.restrictions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.restrictions.R;
import ru.calrerel.dbosme.restrictions.model.Restriction;

public abstract class CardRestrictionsBinding extends ViewDataBinding {
    public final ImageView imageView2;

    public final TextView textView10;

    public final TextView textView2;

    public final TextView textView4;

    public final TextView textView5;

    public final TextView textView6;

    public final TextView textView7;

    public final TextView textView8;

    public final TextView textView9;

    /**
     * Holds the last model given to setRestriction; it is null until one is set.
     */
    protected Restriction mRestriction;

    /**
     * Each view parameter is stored unchanged in the public field of the same name.
     */
    public CardRestrictionsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView imageView2, TextView textView10, TextView textView2,
        TextView textView4, TextView textView5, TextView textView6, TextView textView7,
        TextView textView8, TextView textView9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView2 = imageView2;
        this.textView10 = textView10;
        this.textView2 = textView2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
    }

    public static CardRestrictionsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CardRestrictionsBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // With no root given, inflate(inflater, null) passes a null root and false for
        // attachToRoot, so the view comes back unattached.
        return inflate(inflater, null);
    }

    @Deprecated
    public static CardRestrictionsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<CardRestrictionsBinding>inflateInternal(inflater, R.layout.card_restrictions, root, attachToRoot, component);
    }

    @Deprecated
    public static CardRestrictionsBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.<CardRestrictionsBinding>inflateInternal(inflater, R.layout.card_restrictions, null, false, component);
    }

    public static CardRestrictionsBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static CardRestrictionsBinding bind(View view, Object component) {
        // Binds a view that is already inflated, using R.layout.card_restrictions to pick the
        // binding class; the result is cast to this type.
        return (CardRestrictionsBinding)bind(component, view, R.layout.card_restrictions);
    }

    public Restriction getRestriction() {
        return mRestriction;
    }

    /**
     * Declared abstract so that each implementation decides how the Restriction reaches the views.
     */
    public abstract void setRestriction(Restriction restriction);
}
