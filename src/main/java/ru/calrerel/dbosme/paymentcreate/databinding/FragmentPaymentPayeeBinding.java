/*
 * Holds typed references to the views of the fragment_payment_payee layout, a payee form, and
 * creates them either by inflating that layout or by binding a view hierarchy that is already
 * inflated. Every static factory ends in one of two ViewDataBinding calls keyed by
 * R.layout.fragment_payment_payee and casts the result to this type. Besides the views, it carries
 * three bound variables: the payee model, the contractor view state and a two-string help
 * callback. Their setters are abstract, so a subclass decides how a new value reaches the views,
 * while the getters here only read the protected fields.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function2;

import ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.ContractorViewState;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant;

/**
 * Abstract, so the object returned by the factories is a subclass that implements the three
 * setters; the casts in the factories succeed only when the binding built for this layout has this
 * type.
 */
public abstract class FragmentPaymentPayeeBinding extends ViewDataBinding {
    /**
     * View fields are public and final: each is set once in the constructor and never reassigned,
     * so callers can keep and read them directly for the binding's whole life.
     */
    public final TextInputEditText bikBankPayee;
    public final TextView cardInfoNonresident;
    public final CheckBox checkBoxNonResident;
    public final ImageButton contractorCheckRetry;
    public final ImageView imageButton2;
    public final ImageView imageView14;
    public final ImageView imageView17;
    public final ImageView imageView25;
    public final TextInputEditText innPayee;
    public final TextInputLayout inputAccountPayee;
    public final TextInputLayout inputBik;
    public final TextInputLayout inputInn;
    public final TextInputLayout inputKpp;
    public final TextInputLayout inputName;
    public final TextInputLayout inputNameBank;
    public final TextInputLayout inputUin;
    public final NoURLSpanTextInputEditText kppPayee;
    public final FrameLayout layoutUin;
    /**
     * The three bound variables are protected and not initialised here, so each getter returns
     * null until a subclass setter assigns the field.
     */
    protected ContractorViewState mContractorState;
    /**
     * Java form of a Kotlin function that takes two Strings and returns Unit; calling it needs
     * invoke(a, b), and its meaning is set by whoever supplies it.
     */
    protected Function2<String, String, kotlin.Unit> mHelp;
    protected PaymentPayeeParticipant mModel;
    public final TextInputEditText nameBank;
    public final TextInputEditText namePayee;
    public final NoURLSpanTextInputEditText numberAccountPayee;
    public final ConstraintLayout placeContractor;
    public final LinearLayout placeRequisites;
    public final ProgressBar progressBar;
    public final TextView textView102;
    public final TextView textView123;
    public final TextView textView129;
    public final NoURLSpanTextInputEditText uin;

    public abstract void setContractorState(ContractorViewState contractorViewState);

    public abstract void setHelp(Function2<String, String, kotlin.Unit> function);

    public abstract void setModel(PaymentPayeeParticipant paymentPayeeParticipant);

    /**
     * Receives every view already located by the caller and stores each one in its final field;
     * the first three arguments pass unchanged to ViewDataBinding, which uses _localFieldCount to
     * size its tracking of observable fields.
     */
    public FragmentPaymentPayeeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText bikBankPayee, TextView cardInfoNonresident, CheckBox checkBoxNonResident, ImageButton contractorCheckRetry, ImageView imageButton2, ImageView imageView14, ImageView imageView17, ImageView imageView25, TextInputEditText innPayee, TextInputLayout inputAccountPayee, TextInputLayout inputBik, TextInputLayout inputInn, TextInputLayout inputKpp, TextInputLayout inputName, TextInputLayout inputNameBank, TextInputLayout inputUin, NoURLSpanTextInputEditText kppPayee, FrameLayout layoutUin, TextInputEditText nameBank, TextInputEditText namePayee, NoURLSpanTextInputEditText numberAccountPayee, ConstraintLayout placeContractor, LinearLayout placeRequisites, ProgressBar progressBar, TextView textView102, TextView textView123, TextView textView129, NoURLSpanTextInputEditText uin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bikBankPayee = bikBankPayee;
        this.cardInfoNonresident = cardInfoNonresident;
        this.checkBoxNonResident = checkBoxNonResident;
        this.contractorCheckRetry = contractorCheckRetry;
        this.imageButton2 = imageButton2;
        this.imageView14 = imageView14;
        this.imageView17 = imageView17;
        this.imageView25 = imageView25;
        this.innPayee = innPayee;
        this.inputAccountPayee = inputAccountPayee;
        this.inputBik = inputBik;
        this.inputInn = inputInn;
        this.inputKpp = inputKpp;
        this.inputName = inputName;
        this.inputNameBank = inputNameBank;
        this.inputUin = inputUin;
        this.kppPayee = kppPayee;
        this.layoutUin = layoutUin;
        this.nameBank = nameBank;
        this.namePayee = namePayee;
        this.numberAccountPayee = numberAccountPayee;
        this.placeContractor = placeContractor;
        this.placeRequisites = placeRequisites;
        this.progressBar = progressBar;
        this.textView102 = textView102;
        this.textView123 = textView123;
        this.textView129 = textView129;
        this.uin = uin;
    }

    /**
     * Delegates to the deprecated overload with a null component; with attachToRoot false the new
     * root view is not added to root, and root, when not null, only supplies layout parameters.
     */
    public static FragmentPaymentPayeeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static FragmentPaymentPayeeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // ViewDataBinding.inflateInternal inflates the payee layout and returns its binding; the
        // cast ties the layout id to this class, so both must change together.
        return (FragmentPaymentPayeeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_payment_payee, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout parameters from a container and the
     * caller must add getRoot() to one itself.
     */
    public static FragmentPaymentPayeeBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentPaymentPayeeBinding inflate(LayoutInflater inflater, Object component) {
        // Fixed root null and attachToRoot false make the result always detached; the component is
        // passed through unchanged.
        return (FragmentPaymentPayeeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_payment_payee, null, false, component);
    }

    /**
     * Wraps a view that was inflated earlier instead of creating a new one; the call delegates
     * with a null component.
     */
    public static FragmentPaymentPayeeBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentPaymentPayeeBinding bind(View view, Object component) {
        // ViewDataBinding.bind builds the binding for the given layout id over view, and the cast
        // assumes view really came from fragment_payment_payee.
        return (FragmentPaymentPayeeBinding) ViewDataBinding.bind(component, view, R.layout.fragment_payment_payee);
    }

    /**
     * Returns the model stored by the last setModel call in the subclass, or null before any.
     */
    public PaymentPayeeParticipant getModel() {
        return this.mModel;
    }

    public ContractorViewState getContractorState() {
        return this.mContractorState;
    }

    /**
     * The callback may be null, so a caller must check it before calling invoke.
     */
    public Function2<String, String, kotlin.Unit> getHelp() {
        return this.mHelp;
    }
}
