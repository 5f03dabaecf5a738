/*
 * Base type for the binding of R.layout.part_error_and_network_operations_state: it exposes five
 * views of that layout as final fields and offers static helpers that inflate the layout or bind
 * an already inflated view, returning the result as this type. The overloads without a component
 * argument forward to the deprecated ones with a null component.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.framework.R;

public abstract class PartErrorAndNetworkOperationsStateBinding extends ViewDataBinding {


    /**
     * Filled once by the subclass constructor from its bindings array and never reassigned.
     */
    public final TextView emptyMessage;
    public final ImageView imageViewGeneral;
    public final ImageView imageViewNetwork;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout screenLayout;

    /**
     * _localFieldCount is handed to ViewDataBinding to size the observer slots; the subclass
     * passes 0 because it observes nothing.
     */
    public PartErrorAndNetworkOperationsStateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyMessage, ImageView imageViewGeneral, ImageView imageViewNetwork, ConstraintLayout rootLayout, RelativeLayout screenLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyMessage = emptyMessage;
        this.imageViewGeneral = imageViewGeneral;
        this.imageViewNetwork = imageViewNetwork;
        this.rootLayout = rootLayout;
        this.screenLayout = screenLayout;
    }

    public static PartErrorAndNetworkOperationsStateBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds a view that was inflated from this layout, identified to ViewDataBinding by the
        // layout id.
        return bind(view, null);
    }

    public static PartErrorAndNetworkOperationsStateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // attachToParent works as in LayoutInflater.inflate: when true the inflated root is added
        // to viewGroup.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static PartErrorAndNetworkOperationsStateBinding bind(View view, Object bindingComponent) {
        return (PartErrorAndNetworkOperationsStateBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.part_error_and_network_operations_state);
    }

    @Deprecated
    public static PartErrorAndNetworkOperationsStateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (PartErrorAndNetworkOperationsStateBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.part_error_and_network_operations_state, viewGroup, attachToParent, bindingComponent);
    }

    public static PartErrorAndNetworkOperationsStateBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // The null resolves to the (LayoutInflater, Object) overload, which inflates with no
        // parent and does not attach.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static PartErrorAndNetworkOperationsStateBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (PartErrorAndNetworkOperationsStateBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.part_error_and_network_operations_state, null, false, bindingComponent);
    }
}
