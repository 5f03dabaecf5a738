/*
 * Base type for the binding of R.layout.part_open_account, exposing its description text, icon and
 * open-account button as final fields. Static helpers inflate the layout or bind an already
 * inflated view and return the result as this type; the component-less overloads forward a null
 * component to the deprecated ones.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.framework.R;

public abstract class PartOpenAccountBinding extends ViewDataBinding {


    public final TextView description;
    public final ImageView icon;
    public final Button openAccount;

    /**
     * The three views arrive already cast by the subclass from its bindings array and are stored
     * once.
     */
    public PartOpenAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView description, ImageView icon, Button openAccount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.icon = icon;
        this.openAccount = openAccount;
    }

    public static PartOpenAccountBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds a view that was inflated from this layout, identified to ViewDataBinding by the
        // layout id.
        return bind(view, null);
    }

    public static PartOpenAccountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // attachToParent works as in LayoutInflater.inflate: when true the inflated root is added
        // to viewGroup.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static PartOpenAccountBinding bind(View view, Object bindingComponent) {
        return (PartOpenAccountBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.part_open_account);
    }

    @Deprecated
    public static PartOpenAccountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (PartOpenAccountBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.part_open_account, viewGroup, attachToParent, bindingComponent);
    }

    public static PartOpenAccountBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // The null resolves to the (LayoutInflater, Object) overload, which inflates with no
        // parent and does not attach.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static PartOpenAccountBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (PartOpenAccountBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.part_open_account, null, false, bindingComponent);
    }
}
