/*
 * Exposes the seven views of the fragment_base_request layout as public final fields and offers
 * static inflate and bind entry points. Each entry point ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with that layout id. The shorter overloads pass a null binding
 * component, and the parentless inflate also passes a null parent with no attaching. The concrete
 * subclass fills the fields through the constructor; this class only holds them.
 */
package ru.calrerel.dbosme.operationresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.framework.custom.SpanClickableTextView;
import ru.calrerel.dbosme.operationresult.R;

public abstract class FragmentBaseRequestBinding extends ViewDataBinding {
    public final TextView cancel;
    public final TextView close;
    public final ImageView closeIcon;
    public final SpanClickableTextView description;
    public final ImageView resultIcon;
    public final TextView resultText;
    public final Button retry;

    @Deprecated
    public static FragmentBaseRequestBinding bind(View view, Object bindingComponent) {
        // The cast throws ClassCastException if the binding produced for this view is not a
        // FragmentBaseRequestBinding.
        return (FragmentBaseRequestBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_base_request);
    }

    @Deprecated
    public static FragmentBaseRequestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (FragmentBaseRequestBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_base_request, viewGroup, attachToParent, bindingComponent);
    }

    public static FragmentBaseRequestBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument overload, so the inflated view has no parent and is not
        // attached.
        return inflate(layoutInflater, null);
    }

    public static FragmentBaseRequestBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentBaseRequestBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (FragmentBaseRequestBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_base_request, null, false, bindingComponent);
    }

    /**
     * Receives views the subclass has already located; localFieldCount is forwarded unchanged to
     * ViewDataBinding.
     */
    public FragmentBaseRequestBinding(Object bindingComponent, View view, int localFieldCount, TextView cancel, TextView close, ImageView closeIcon, SpanClickableTextView description, ImageView resultIcon, TextView resultText, Button retry) {
        super(bindingComponent, view, localFieldCount);
        this.cancel = cancel;
        this.close = close;
        this.closeIcon = closeIcon;
        this.description = description;
        this.resultIcon = resultIcon;
        this.resultText = resultText;
        this.retry = retry;
    }

    public static FragmentBaseRequestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }
}
