/*
 * Holds typed references to the views of the fragment_payment_payer layout, a payer form, and
 * creates them by inflating that layout or binding an existing view, through the same factory
 * pattern keyed by R.layout.fragment_payment_payer. It carries four bound variables: the payer
 * model, an ObservableBoolean flag, a TaxBoxFlags value and a two-string help callback. Setters
 * are abstract and the getters return the protected fields, so a value shows in a getter only
 * after a subclass setter stores it.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function2;

import ru.calrerel.dbosme.framework.custom.DoubleTextView;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant;
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags;

/**
 * Abstract, so a subclass must implement all four setters; the factories cast whatever binding the
 * layout produces to this type.
 */
public abstract class FragmentPaymentPayerBinding extends ViewDataBinding {
    public final CardView account;
    public final ImageView hintInnPayer;
    public final ImageView hintKppPayer;
    public final ImageView hintNamePayer;
    public final ImageView imageView5;
    public final ImageView imageView8;
    public final AppCompatEditText innPayer;
    public final TextInputLayout inputInn;
    public final TextInputLayout inputKpp;
    public final TextInputLayout inputName;
    public final TextInputEditText kppPayer;
    protected Function2<String, String, kotlin.Unit> mHelp;
    /**
     * Held as the ObservableBoolean object instead of a plain boolean, so its value can change
     * later through set() and notify listeners without another setIndividual call; getIndividual
     * hands back that same object.
     */
    protected androidx.databinding.ObservableBoolean mIndividual;
    /**
     * Like the other bound variables it is null until a subclass setter assigns it.
     */
    protected TaxBoxFlags mIsTaxBoxFlags;
    protected PaymentParticipant mModel;
    public final TextInputEditText namePayer;
    public final TextView textView102;
    public final DoubleTextView textView50;
    public final TextView textView54;

    public abstract void setHelp(Function2<String, String, kotlin.Unit> function);

    public abstract void setIndividual(androidx.databinding.ObservableBoolean individual);

    public abstract void setIsTaxBoxFlags(TaxBoxFlags taxBoxFlags);

    public abstract void setModel(PaymentParticipant paymentParticipant);

    /**
     * Stores each located view in its final field after the base constructor has received the
     * component, root view and local field count.
     */
    public FragmentPaymentPayerBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView account, ImageView hintInnPayer, ImageView hintKppPayer, ImageView hintNamePayer, ImageView imageView5, ImageView imageView8, AppCompatEditText innPayer, TextInputLayout inputInn, TextInputLayout inputKpp, TextInputLayout inputName, TextInputEditText kppPayer, TextInputEditText namePayer, TextView textView102, DoubleTextView textView50, TextView textView54) {
        super(_bindingComponent, _root, _localFieldCount);
        this.account = account;
        this.hintInnPayer = hintInnPayer;
        this.hintKppPayer = hintKppPayer;
        this.hintNamePayer = hintNamePayer;
        this.imageView5 = imageView5;
        this.imageView8 = imageView8;
        this.innPayer = innPayer;
        this.inputInn = inputInn;
        this.inputKpp = inputKpp;
        this.inputName = inputName;
        this.kppPayer = kppPayer;
        this.namePayer = namePayer;
        this.textView102 = textView102;
        this.textView50 = textView50;
        this.textView54 = textView54;
    }

    /**
     * Delegates with a null component; with attachToRoot false root only supplies layout
     * parameters and the view stays detached.
     */
    public static FragmentPaymentPayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static FragmentPaymentPayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the payer layout and casts the binding; the layout id and this class must
        // change together.
        return (FragmentPaymentPayerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_payment_payer, root, attachToRoot, component);
    }

    /**
     * No parent at all, so the caller must add getRoot() to a container and its layout parameters
     * come from there.
     */
    public static FragmentPaymentPayerBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentPaymentPayerBinding inflate(LayoutInflater inflater, Object component) {
        // Passing root null and attachToRoot false means the result is never attached here.
        return (FragmentPaymentPayerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_payment_payer, null, false, component);
    }

    /**
     * Binds an already inflated payer view rather than inflating one, with a null component.
     */
    public static FragmentPaymentPayerBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentPaymentPayerBinding bind(View view, Object component) {
        // The cast assumes view was inflated from fragment_payment_payer.
        return (FragmentPaymentPayerBinding) ViewDataBinding.bind(component, view, R.layout.fragment_payment_payer);
    }

    public PaymentParticipant getModel() {
        return this.mModel;
    }

    /**
     * Returns the same ObservableBoolean instance the subclass stored, not a copy of its value, or
     * null if none was set.
     */
    public androidx.databinding.ObservableBoolean getIndividual() {
        return this.mIndividual;
    }

    public Function2<String, String, kotlin.Unit> getHelp() {
        return this.mHelp;
    }

    /**
     * Returns the TaxBoxFlags stored by setIsTaxBoxFlags, or null before it is called.
     */
    public TaxBoxFlags getIsTaxBoxFlags() {
        return this.mIsTaxBoxFlags;
    }
}
