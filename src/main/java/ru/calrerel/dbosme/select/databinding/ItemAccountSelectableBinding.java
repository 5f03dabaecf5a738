/*
 * Abstract data binding for the item_account_selectable layout. It holds the radio button, the
 * container, the two text views and the SelectableModel variable that a subclass renders through
 * setModel. The static bind and inflate overloads resolve the layout through ViewDataBinding and
 * cast the result, and the shorter overloads pass a null component.
 */
package ru.calrerel.dbosme.select.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.framework.custom.DoubleTextView;
import ru.calrerel.dbosme.select.R;
import ru.calrerel.dbosme.select.api.domain.SelectableModel;

public abstract class ItemAccountSelectableBinding extends ViewDataBinding {
    public final RadioButton checkItem;
    public final ConstraintLayout parent;
    /**
     * Held for the subclass to fill in setModel; getModel returns it and it is null before any
     * model is set.
     */
    protected SelectableModel mModel;
    public final DoubleTextView textView50;
    public final TextView textView54;

    public ItemAccountSelectableBinding(Object obj, View view, int i, RadioButton radioButton, ConstraintLayout constraintLayout, DoubleTextView doubleTextView, TextView textView) {
        super(obj, view, i);
        this.checkItem = radioButton;
        this.parent = constraintLayout;
        this.textView50 = doubleTextView;
        this.textView54 = textView;
    }

    public static ItemAccountSelectableBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ItemAccountSelectableBinding bind(View view, Object obj) {
        // ViewDataBinding.bind produces the binding for this view and layout id; the cast relies
        // on that layout's binding being this type.
        return (ItemAccountSelectableBinding) ViewDataBinding.bind(obj, view, R.layout.item_account_selectable);
    }

    public static ItemAccountSelectableBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static ItemAccountSelectableBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflated with no parent and not attached.
        return (ItemAccountSelectableBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_account_selectable, null, false, obj);
    }

    public static ItemAccountSelectableBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static ItemAccountSelectableBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // Passes viewGroup and z on, so inflateInternal decides whether to attach the row.
        return (ItemAccountSelectableBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_account_selectable, viewGroup, z, obj);
    }

    public SelectableModel getModel() {
        return this.mModel;
    }

    /**
     * Implementations store the model and refresh the bound views from it.
     */
    public abstract void setModel(SelectableModel selectableModel);
}
