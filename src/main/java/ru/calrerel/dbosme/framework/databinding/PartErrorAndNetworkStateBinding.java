/*
 * Base type for the binding of R.layout.part_error_and_network_state: it holds ten views of that
 * layout as final fields, filled in the order the subclass passes them to the constructor. Static
 * helpers inflate the layout or bind an already inflated view and return the result as this type,
 * with the component-less overloads forwarding a null component to the deprecated ones.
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

public abstract class PartErrorAndNetworkStateBinding extends ViewDataBinding {


    /**
     * Each view field is set once in the constructor, so callers can read them right after inflate
     * or bind without null checks for views present in the layout.
     */
    public final ConstraintLayout container;
    public final TextView description;
    public final TextView errorMessage;
    public final ImageView imageNlo;
    public final ImageView imageView;
    public final ConstraintLayout layoutError;
    public final ConstraintLayout layoutNetwork;
    public final TextView retry;
    public final RelativeLayout rootLayout;
    public final TextView textView;

    /**
     * The ten views must arrive in this parameter order; the subclass casts each slot of its
     * bindings array to the matching type.
     */
    public PartErrorAndNetworkStateBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, TextView description, TextView errorMessage, ImageView imageNlo, ImageView imageView, ConstraintLayout layoutError, ConstraintLayout layoutNetwork, TextView retry, RelativeLayout rootLayout, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.description = description;
        this.errorMessage = errorMessage;
        this.imageNlo = imageNlo;
        this.imageView = imageView;
        this.layoutError = layoutError;
        this.layoutNetwork = layoutNetwork;
        this.retry = retry;
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    public static PartErrorAndNetworkStateBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds a view that was inflated from this layout, identified to ViewDataBinding by the
        // layout id.
        return bind(view, null);
    }

    public static PartErrorAndNetworkStateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // attachToParent works as in LayoutInflater.inflate: when true the inflated root is added
        // to viewGroup.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static PartErrorAndNetworkStateBinding bind(View view, Object bindingComponent) {
        return (PartErrorAndNetworkStateBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.part_error_and_network_state);
    }

    @Deprecated
    public static PartErrorAndNetworkStateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (PartErrorAndNetworkStateBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.part_error_and_network_state, viewGroup, attachToParent, bindingComponent);
    }

    public static PartErrorAndNetworkStateBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // The null resolves to the (LayoutInflater, Object) overload, which inflates with no
        // parent and does not attach.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static PartErrorAndNetworkStateBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (PartErrorAndNetworkStateBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.part_error_and_network_state, null, false, bindingComponent);
    }
}
