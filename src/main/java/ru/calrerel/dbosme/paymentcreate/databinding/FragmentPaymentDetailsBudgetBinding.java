/*
 * Abstract binding for the fragment_payment_details_budget layout. It holds final references to
 * the layout's text inputs, the GIS GMP status card views and two included part bindings. It
 * declares three variables: a help callback taking two strings, the budget payment model and the
 * GIS GMP view state. Subclasses implement the setters and store into the protected fields that
 * the getters return. The static inflate and bind methods create or attach this layout through
 * ViewDataBinding and return it typed as this class.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function2;

import ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.GisGmpViewState;

/**
 * Callers work through this abstract type: the view references are fixed at construction, and only
 * the three variables change afterwards through the abstract setters.
 */
public abstract class FragmentPaymentDetailsBudgetBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText bcc;
    @NonNull
    public final TextInputEditText compilerStatus;
    @NonNull
    public final ImageView gisgmpArrow;
    @NonNull
    public final LinearLayout gisgmpCard;
    @NonNull
    public final ImageView gisgmpIcon;
    @NonNull
    public final ProgressBar gisgmpProgress;
    @NonNull
    public final TextView gisgmpResultDescription;
    @NonNull
    public final TextView gisgmpResultTitle;
    @NonNull
    public final TextView gisgmpStatusTitle;
    @NonNull
    public final ImageView imageView12;
    @NonNull
    public final ImageView imageView21;
    @NonNull
    public final ImageView imageView22;
    @NonNull
    public final ImageView imageView23;
    @NonNull
    public final ImageView imageView24;
    @NonNull
    public final ImageView imageView26;
    @NonNull
    public final ImageView imageView27;
    @NonNull
    public final ImageView imageView28;
    @NonNull
    public final TextInputLayout inputBcc;
    @NonNull
    public final TextInputLayout inputCompilerStatus;
    @NonNull
    public final TextInputLayout inputNum;
    @NonNull
    public final TextInputLayout inputOktmo;
    /**
     * A binding of an included layout rather than a view; its own views are reached through it.
     */
    @NonNull
    public final PartPaymentInputBinding inputPayment;
    @NonNull
    public final PartPaymentDestinationBinding inputPaymentDestination;
    @NonNull
    public final TextInputLayout inputPriority;
    @NonNull
    public final TextInputLayout inputTaxBase;
    @NonNull
    public final TextInputLayout inputTaxDate;
    @NonNull
    public final TextInputLayout inputTaxNumber;
    @NonNull
    public final TextInputLayout inputTaxPeriod;
    @NonNull
    public final NoURLSpanTextInputEditText num;
    @NonNull
    public final NoURLSpanTextInputEditText oktmo;
    @NonNull
    public final TextInputEditText priority;
    @NonNull
    public final TextInputEditText taxBase;
    @NonNull
    public final TextInputEditText taxDate;
    @NonNull
    public final NoURLSpanTextInputEditText taxNumber;
    @NonNull
    public final TextInputEditText taxPeriod;
    /**
     * Callback taking two strings. It is written by the subclass's setHelp and returned unchanged
     * by getHelp.
     */
    protected Function2<String, String, kotlin.Unit> mHelp;
    protected DetailsBudgetPayment mModel;
    /**
     * State shown by the GIS GMP card views, written through setGisGmpState.
     */
    protected GisGmpViewState mGisGmpState;
    public FragmentPaymentDetailsBudgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputEditText bcc, TextInputEditText compilerStatus, ImageView gisgmpArrow,
        LinearLayout gisgmpCard, ImageView gisgmpIcon, ProgressBar gisgmpProgress,
        TextView gisgmpResultDescription, TextView gisgmpResultTitle, TextView gisgmpStatusTitle,
        ImageView imageView12, ImageView imageView21, ImageView imageView22, ImageView imageView23,
        ImageView imageView24, ImageView imageView26, ImageView imageView27, ImageView imageView28,
        TextInputLayout inputBcc, TextInputLayout inputCompilerStatus, TextInputLayout inputNum,
        TextInputLayout inputOktmo, PartPaymentInputBinding inputPayment,
        PartPaymentDestinationBinding inputPaymentDestination, TextInputLayout inputPriority,
        TextInputLayout inputTaxBase, TextInputLayout inputTaxDate, TextInputLayout inputTaxNumber,
        TextInputLayout inputTaxPeriod, NoURLSpanTextInputEditText num,
        NoURLSpanTextInputEditText oktmo, TextInputEditText priority, TextInputEditText taxBase,
        TextInputEditText taxDate, NoURLSpanTextInputEditText taxNumber,
        TextInputEditText taxPeriod) {
        // _localFieldCount sizes the base class's table of observed fields. Every view argument is
        // stored as passed, with no null checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.bcc = bcc;
        this.compilerStatus = compilerStatus;
        this.gisgmpArrow = gisgmpArrow;
        this.gisgmpCard = gisgmpCard;
        this.gisgmpIcon = gisgmpIcon;
        this.gisgmpProgress = gisgmpProgress;
        this.gisgmpResultDescription = gisgmpResultDescription;
        this.gisgmpResultTitle = gisgmpResultTitle;
        this.gisgmpStatusTitle = gisgmpStatusTitle;
        this.imageView12 = imageView12;
        this.imageView21 = imageView21;
        this.imageView22 = imageView22;
        this.imageView23 = imageView23;
        this.imageView24 = imageView24;
        this.imageView26 = imageView26;
        this.imageView27 = imageView27;
        this.imageView28 = imageView28;
        this.inputBcc = inputBcc;
        this.inputCompilerStatus = inputCompilerStatus;
        this.inputNum = inputNum;
        this.inputOktmo = inputOktmo;
        this.inputPayment = inputPayment;
        this.inputPaymentDestination = inputPaymentDestination;
        this.inputPriority = inputPriority;
        this.inputTaxBase = inputTaxBase;
        this.inputTaxDate = inputTaxDate;
        this.inputTaxNumber = inputTaxNumber;
        this.inputTaxPeriod = inputTaxPeriod;
        this.num = num;
        this.oktmo = oktmo;
        this.priority = priority;
        this.taxBase = taxBase;
        this.taxDate = taxDate;
        this.taxNumber = taxNumber;
        this.taxPeriod = taxPeriod;
    }

    /**
     * Implementations store into mHelp, so getHelp returns null until a callback has been set.
     */
    public abstract void setHelp(@Nullable Function2<String, String, kotlin.Unit> Help);

    @Nullable
    public Function2<String, String, kotlin.Unit> getHelp() {
        return mHelp;
    }

    public abstract void setModel(@Nullable DetailsBudgetPayment Model);

    @Nullable
    public DetailsBudgetPayment getModel() {
        return mModel;
    }

    /**
     * Implementations store into mGisGmpState; getGisGmpState returns whatever was last set, or
     * null.
     */
    public abstract void setGisGmpState(@Nullable GisGmpViewState GisGmpState);

    @Nullable
    public GisGmpViewState getGisGmpState() {
        return mGisGmpState;
    }

    @NonNull
    public static FragmentPaymentDetailsBudgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated factories hand a null component to their deprecated overloads.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static FragmentPaymentDetailsBudgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater: true adds the inflated view to root, false uses
        // root only for layout parameters.
        return ViewDataBinding.<FragmentPaymentDetailsBudgetBinding>inflateInternal(inflater, R.layout.fragment_payment_details_budget, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPaymentDetailsBudgetBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // No parent and no attaching, so the caller must add the returned root view itself.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static FragmentPaymentDetailsBudgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentPaymentDetailsBudgetBinding>inflateInternal(inflater, R.layout.fragment_payment_details_budget, null, false, component);
    }

    @NonNull
    public static FragmentPaymentDetailsBudgetBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static FragmentPaymentDetailsBudgetBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds a view already inflated from this layout; the cast assumes the view came from
        // fragment_payment_details_budget.
        return (FragmentPaymentDetailsBudgetBinding)ViewDataBinding.bind(component, view, R.layout.fragment_payment_details_budget);
    }
}
