/*
 * Binds an error section that holds an error message, an image, and a FrameLayout with two
 * SpanClickableTextView descriptions, all under a ConstraintLayout root exposed as rootLayout. The
 * layout declares no variables, so the class only keeps the views passed to its constructor and
 * offers static factories. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind for R.layout.part_error_and_network_corp, which produce the concrete
 * subclass. Overloads without a component pass null.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.framework.custom.SpanClickableTextView;

public abstract class PartErrorAndNetworkCorpBinding extends ViewDataBinding {
    public final SpanClickableTextView descriptionAnother;
    public final FrameLayout descriptionLayout;
    public final SpanClickableTextView descriptionNetwork;
    public final TextView errorMessage;
    public final ImageView imageNlo;
    /**
     * rootLayout is the layout's root view itself; the subclass passes slot 0 of its mapped views
     * here.
     */
    public final ConstraintLayout rootLayout;

    /**
     * A subclass must pass each view in the position of its parameter. Two parameters share the
     * SpanClickableTextView type, so swapping descriptionAnother and descriptionNetwork would
     * compile but bind the wrong views.
     */
    public PartErrorAndNetworkCorpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SpanClickableTextView descriptionAnother, FrameLayout descriptionLayout,
            SpanClickableTextView descriptionNetwork, TextView errorMessage, ImageView imageNlo,
            ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionAnother = descriptionAnother;
        this.descriptionLayout = descriptionLayout;
        this.descriptionNetwork = descriptionNetwork;
        this.errorMessage = errorMessage;
        this.imageNlo = imageNlo;
        this.rootLayout = rootLayout;
    }

    /**
     * Inflates the error section, taking layout params from root and attaching only if
     * attachToRoot is true.
     */
    public static PartErrorAndNetworkCorpBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static PartErrorAndNetworkCorpBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.part_error_and_network_corp, root, attachToRoot,
                component);
    }

    /**
     * Inflates with no parent, so the caller must add the root view itself.
     */
    public static PartErrorAndNetworkCorpBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static PartErrorAndNetworkCorpBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.part_error_and_network_corp, null, false,
                component);
    }

    /**
     * Wraps a view tree already inflated from part_error_and_network_corp.
     */
    public static PartErrorAndNetworkCorpBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Deprecated form with an explicit binding component; the result is cast to this type.
     */
    @Deprecated
    public static PartErrorAndNetworkCorpBinding bind(View view, Object component) {
        return (PartErrorAndNetworkCorpBinding) ViewDataBinding.bind(component, view,
                R.layout.part_error_and_network_corp);
    }
}
