/*
 * Abstract binding for the fragment_payment_details_company layout. It holds final references to
 * its code, number, UIP and editTextZkh inputs, a manual tax value field with a suffix, eleven tax
 * toggle buttons inside a horizontal scroll, a result sum text and two included part bindings. It
 * declares two variables, a help callback taking two strings and the company payment model.
 * Subclasses implement their setters, and the getters return the protected fields. The static
 * inflate and bind methods create or attach this layout and return it as this type.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function2;

import ru.calrerel.dbosme.framework.custom.EditTextWithSuffix;
import ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment;

/**
 * Views are fixed once the constructor runs; only the help callback and the model change
 * afterwards.
 */
public abstract class FragmentPaymentDetailsCompanyBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText codeIncome;
    @NonNull
    public final TextInputEditText editTextZkh;
    @NonNull
    public final LinearLayoutCompat fieldsContainer;
    @NonNull
    public final TextView hintNonResidentDetails;
    @NonNull
    public final TextInputLayout inputCodeIncome;
    @NonNull
    public final TextInputLayout inputLayoutZkh;
    @NonNull
    public final TextInputLayout inputManualTaxValue;
    @NonNull
    public final TextInputLayout inputNum;
    /**
     * Binding of an included layout, not a view; the payment input's own views are reached through
     * it.
     */
    @NonNull
    public final PartPaymentInputBinding inputPayment;
    @NonNull
    public final PartPaymentDestinationBinding inputPaymentDestination;
    @NonNull
    public final TextInputLayout inputUip;
    /**
     * Suffix-aware edit text for the manual tax value, wrapped by inputManualTaxValue.
     */
    @NonNull
    public final EditTextWithSuffix manualTaxValue;
    @NonNull
    public final NoURLSpanTextInputEditText num;
    @NonNull
    public final TextView resultSum;
    /**
     * Horizontal scroll that holds the toggles row of tax buttons.
     */
    @NonNull
    public final HorizontalScrollView scroll;
    @NonNull
    public final ConstraintLayout taxContainer;
    @NonNull
    public final ToggleButton taxEighteenIn;
    @NonNull
    public final ToggleButton taxEighteenOver;
    @NonNull
    public final ToggleButton taxManual;
    @NonNull
    public final ToggleButton taxManualIn;
    @NonNull
    public final ToggleButton taxManualOver;
    @NonNull
    public final ToggleButton taxNot;
    @NonNull
    public final ToggleButton taxTenIn;
    @NonNull
    public final ToggleButton taxTenOver;
    @NonNull
    public final ToggleButton taxTwentyIn;
    @NonNull
    public final ToggleButton taxTwentyOver;
    @NonNull
    public final ToggleButton taxZero;
    @NonNull
    public final LinearLayout toggles;
    @NonNull
    public final NoURLSpanTextInputEditText uip;
    /**
     * Both fields start null and are written only by the subclass setters.
     */
    protected Function2<String, String, kotlin.Unit> mHelp;
    protected DetailsCompanyPayment mModel;
    public FragmentPaymentDetailsCompanyBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextInputEditText codeIncome, TextInputEditText editTextZkh,
        LinearLayoutCompat fieldsContainer, TextView hintNonResidentDetails,
        TextInputLayout inputCodeIncome, TextInputLayout inputLayoutZkh,
        TextInputLayout inputManualTaxValue, TextInputLayout inputNum,
        PartPaymentInputBinding inputPayment, PartPaymentDestinationBinding inputPaymentDestination,
        TextInputLayout inputUip, EditTextWithSuffix manualTaxValue,
        NoURLSpanTextInputEditText num, TextView resultSum, HorizontalScrollView scroll,
        ConstraintLayout taxContainer, ToggleButton taxEighteenIn, ToggleButton taxEighteenOver,
        ToggleButton taxManual, ToggleButton taxManualIn, ToggleButton taxManualOver,
        ToggleButton taxNot, ToggleButton taxTenIn, ToggleButton taxTenOver,
        ToggleButton taxTwentyIn, ToggleButton taxTwentyOver, ToggleButton taxZero,
        LinearLayout toggles, NoURLSpanTextInputEditText uip) {
        // _localFieldCount goes to the base class to size its observed-field table. The 29 view
        // arguments are stored unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.codeIncome = codeIncome;
        this.editTextZkh = editTextZkh;
        this.fieldsContainer = fieldsContainer;
        this.hintNonResidentDetails = hintNonResidentDetails;
        this.inputCodeIncome = inputCodeIncome;
        this.inputLayoutZkh = inputLayoutZkh;
        this.inputManualTaxValue = inputManualTaxValue;
        this.inputNum = inputNum;
        this.inputPayment = inputPayment;
        this.inputPaymentDestination = inputPaymentDestination;
        this.inputUip = inputUip;
        this.manualTaxValue = manualTaxValue;
        this.num = num;
        this.resultSum = resultSum;
        this.scroll = scroll;
        this.taxContainer = taxContainer;
        this.taxEighteenIn = taxEighteenIn;
        this.taxEighteenOver = taxEighteenOver;
        this.taxManual = taxManual;
        this.taxManualIn = taxManualIn;
        this.taxManualOver = taxManualOver;
        this.taxNot = taxNot;
        this.taxTenIn = taxTenIn;
        this.taxTenOver = taxTenOver;
        this.taxTwentyIn = taxTwentyIn;
        this.taxTwentyOver = taxTwentyOver;
        this.taxZero = taxZero;
        this.toggles = toggles;
        this.uip = uip;
    }

    /**
     * Implementations store into mHelp; getHelp returns null until one is set.
     */
    public abstract void setHelp(@Nullable Function2<String, String, kotlin.Unit> Help);

    @Nullable
    public Function2<String, String, kotlin.Unit> getHelp() {
        return mHelp;
    }

    /**
     * Implementations store into mModel, which getModel returns.
     */
    public abstract void setModel(@Nullable DetailsCompanyPayment Model);

    @Nullable
    public DetailsCompanyPayment getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentPaymentDetailsCompanyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The short overloads pass a null component to the deprecated ones.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static FragmentPaymentDetailsCompanyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_payment_details_company under root, attaching it only
        // when attachToRoot is true.
        return ViewDataBinding.<FragmentPaymentDetailsCompanyBinding>inflateInternal(inflater, R.layout.fragment_payment_details_company, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPaymentDetailsCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // With no parent the returned root view is not attached anywhere; the caller adds it.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static FragmentPaymentDetailsCompanyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentPaymentDetailsCompanyBinding>inflateInternal(inflater, R.layout.fragment_payment_details_company, null, false, component);
    }

    @NonNull
    public static FragmentPaymentDetailsCompanyBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static FragmentPaymentDetailsCompanyBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an already inflated view; the cast assumes that view came from
        // fragment_payment_details_company.
        return (FragmentPaymentDetailsCompanyBinding)ViewDataBinding.bind(component, view, R.layout.fragment_payment_details_company);
    }
}
