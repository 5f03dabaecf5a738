/*
 * Abstract data binding for the item_selectable layout. It has a container, two text views, and
 * model and format-type variables that subclasses set through the abstract setters. Every static
 * bind and inflate overload ends in a ViewDataBinding call for this layout id, with the result
 * cast to this type, and the shorter overloads pass a null component.
 */
package ru.calrerel.dbosme.select.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.framework.utils.TextFormatType;
import ru.calrerel.dbosme.select.R;
import ru.calrerel.dbosme.select.api.domain.SelectableModel;

public abstract class ItemSelectableBinding extends ViewDataBinding {
    public final ConstraintLayout parent;
    /**
     * Returned by getFormatType; it starts out null.
     */
    protected TextFormatType mFormatType;
    /**
     * Returned by getModel; it starts out null.
     */
    protected SelectableModel mModel;
    public final TextView textView50;
    public final TextView textView54;

    public ItemSelectableBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.parent = constraintLayout;
        this.textView50 = textView;
        this.textView54 = textView2;
    }

    public static ItemSelectableBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ItemSelectableBinding bind(View view, Object obj) {
        // The cast requires that this layout maps to this binding type.
        return (ItemSelectableBinding) ViewDataBinding.bind(obj, view, R.layout.item_selectable);
    }

    public static ItemSelectableBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static ItemSelectableBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflated detached, with no parent.
        return (ItemSelectableBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_selectable, null, false, obj);
    }

    public static ItemSelectableBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    public static ItemSelectableBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // Passes viewGroup and z on unchanged, so the row is attached to viewGroup only when z is
        // true.
        return (ItemSelectableBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_selectable, viewGroup, z, obj);
    }

    public TextFormatType getFormatType() {
        return this.mFormatType;
    }

    public SelectableModel getModel() {
        return this.mModel;
    }

    public abstract void setFormatType(TextFormatType textFormatType);

    public abstract void setModel(SelectableModel selectableModel);
}
