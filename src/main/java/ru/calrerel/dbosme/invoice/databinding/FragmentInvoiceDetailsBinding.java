/*
 * Holds typed references to the views of the invoice details layout together with five state
 * values that drive it. The static bind and inflate factories go through ViewDataBinding to
 * produce an instance for R.layout.fragment_invoice_details and cast it to this type. Views arrive
 * once through the constructor and stay fixed because every view field is final. Each getter
 * returns the value last stored in its protected field, while each setter is abstract, so a
 * concrete subclass decides how storing a value reaches the views; callers first obtain an
 * instance from a factory, then call the setters.
 */
package ru.calrerel.dbosme.invoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.core.data.LoadingStatus;
import ru.calrerel.dbosme.framework.custom.ButtonProgressBarLayout;
import ru.calrerel.dbosme.framework.databinding.PartOpenAccountBinding;
import ru.calrerel.dbosme.invoice.R;
import ru.calrerel.dbosme.invoice.presentation.common.StrikeTextView;
import ru.calrerel.dbosme.invoice.presentation.details.AccountViewState;
import ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsViewState;

/**
 * Abstract, so it cannot be instantiated directly: bind and inflate return a concrete subclass
 * that implements the five setters.
 */
public abstract class FragmentInvoiceDetailsBinding extends ViewDataBinding {

    /**
     * Binding object for a nested layout rather than a plain View, so its own views are reached
     * through this field's members.
     */
    public final PartAccountSelectBinding accountCard;
    public final View bottomShadow;
    public final ConstraintLayout constraintLayout3;
    public final TextView creditAbout;
    public final LinearLayout deadlinePlace;
    public final View div3;
    public final NestedScrollView globalScroll;
    /**
     * Also a nested binding, with its type taken from the framework module rather than this
     * invoice module.
     */
    public final PartOpenAccountBinding openAccount;
    public final LinearLayout optionalDetails;
    public final Button paymentSent;
    public final ButtonProgressBarLayout paymentSentLayout;
    public final View placeBottom;
    public final TextView requisites;
    public final Space space1;
    public final View space2;
    public final HorizontalScrollView taxBtnPlace;
    public final ToggleButton taxEighteenIn;
    public final ToggleButton taxNot;
    public final ToggleButton taxTenIn;
    public final ToggleButton taxTwentyIn;
    public final ToggleButton taxZero;
    public final TextView textView130;
    public final TextView textView138;
    public final TextView textView139;
    public final TextView textView140;
    public final TextView textView141;
    public final TextView textView142;
    public final TextView textView143;
    public final TextView textView144;
    public final TextView textView145;
    public final TextView textView184;
    public final TextView textView185;
    public final TextView textView186;
    public final TextView textView187;
    public final TextView textView188;
    public final TextView textView189;
    public final StrikeTextView textView190;
    public final Toolbar toolbarLight;
    /**
     * The five state fields below are null until their setters run, and each getter simply returns
     * the current field.
     */
    protected AccountViewState mAccountDetails;
    protected InvoiceDetailsViewState mDetails;
    /**
     * Boxed Boolean, so a never-set state (null) stays distinct from an explicit false.
     */
    protected Boolean mIsClosedAccount;
    protected Boolean mIsSendEnabled;
    protected LoadingStatus mLoadingState;

    /**
     * Each view reference is stored exactly once here; _bindingComponent, _root and
     * _localFieldCount go to ViewDataBinding unchanged.
     */
    public FragmentInvoiceDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            PartAccountSelectBinding accountCard, View bottomShadow, ConstraintLayout constraintLayout3,
            TextView creditAbout, LinearLayout deadlinePlace, View div3, NestedScrollView globalScroll,
            PartOpenAccountBinding openAccount, LinearLayout optionalDetails, Button paymentSent,
            ButtonProgressBarLayout paymentSentLayout, View placeBottom, TextView requisites, Space space1, View space2,
            HorizontalScrollView taxBtnPlace, ToggleButton taxEighteenIn, ToggleButton taxNot, ToggleButton taxTenIn,
            ToggleButton taxTwentyIn, ToggleButton taxZero, TextView textView130, TextView textView138,
            TextView textView139, TextView textView140, TextView textView141, TextView textView142, TextView textView143,
            TextView textView144, TextView textView145, TextView textView184, TextView textView185,
            TextView textView186, TextView textView187, TextView textView188, TextView textView189,
            StrikeTextView textView190, Toolbar toolbarLight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountCard = accountCard;
        this.bottomShadow = bottomShadow;
        this.constraintLayout3 = constraintLayout3;
        this.creditAbout = creditAbout;
        this.deadlinePlace = deadlinePlace;
        this.div3 = div3;
        this.globalScroll = globalScroll;
        this.openAccount = openAccount;
        this.optionalDetails = optionalDetails;
        this.paymentSent = paymentSent;
        this.paymentSentLayout = paymentSentLayout;
        this.placeBottom = placeBottom;
        this.requisites = requisites;
        this.space1 = space1;
        this.space2 = space2;
        this.taxBtnPlace = taxBtnPlace;
        this.taxEighteenIn = taxEighteenIn;
        this.taxNot = taxNot;
        this.taxTenIn = taxTenIn;
        this.taxTwentyIn = taxTwentyIn;
        this.taxZero = taxZero;
        this.textView130 = textView130;
        this.textView138 = textView138;
        this.textView139 = textView139;
        this.textView140 = textView140;
        this.textView141 = textView141;
        this.textView142 = textView142;
        this.textView143 = textView143;
        this.textView144 = textView144;
        this.textView145 = textView145;
        this.textView184 = textView184;
        this.textView185 = textView185;
        this.textView186 = textView186;
        this.textView187 = textView187;
        this.textView188 = textView188;
        this.textView189 = textView189;
        this.textView190 = textView190;
        this.toolbarLight = toolbarLight;
    }

    public static FragmentInvoiceDetailsBinding bind(View view) {
        // Every non-deprecated entry point is sent through the deprecated overloads, so the
        // layout ID and the cast are kept in one place.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same route as bind: delegates to the four-argument overload with the default component,
     * where the layout ID and cast live.
     */
    public static FragmentInvoiceDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns whatever was last stored, which may be null if setAccountDetails has not been called
     * yet.
     */
    public AccountViewState getAccountDetails() {
        return mAccountDetails;
    }

    /**
     * The implementation must store the value in mAccountDetails for getAccountDetails to see it.
     */
    public abstract void setAccountDetails(AccountViewState accountDetails);

    public InvoiceDetailsViewState getDetails() {
        return mDetails;
    }

    public abstract void setDetails(InvoiceDetailsViewState details);

    public Boolean getIsClosedAccount() {
        return mIsClosedAccount;
    }

    public abstract void setIsClosedAccount(Boolean isClosedAccount);

    public Boolean getIsSendEnabled() {
        return mIsSendEnabled;
    }

    public abstract void setIsSendEnabled(Boolean isSendEnabled);

    public LoadingStatus getLoadingState() {
        return mLoadingState;
    }

    /**
     * Implementations are expected to keep mLoadingState in step so that getLoadingState reflects
     * the last call.
     */
    public abstract void setLoadingState(LoadingStatus loadingState);

    /**
     * Binds to a view tree that already exists instead of inflating a new one; the layout ID tells
     * ViewDataBinding which binding class to create.
     */
    @Deprecated
    public static FragmentInvoiceDetailsBinding bind(View view, Object component) {
        // If the view does not carry this layout, the cast to FragmentInvoiceDetailsBinding throws
        // ClassCastException; a null result passes through the cast unchanged.
        return (FragmentInvoiceDetailsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_invoice_details);
    }

    @Deprecated
    public static FragmentInvoiceDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it; with true, the view is added to root.
        return (FragmentInvoiceDetailsBinding) inflateInternal(inflater, R.layout.fragment_invoice_details, root,
                attachToRoot, component);
    }

    /**
     * Single-argument form for callers with no parent: it inflates with a null root and no
     * attaching, via the overload below.
     */
    public static FragmentInvoiceDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInvoiceDetailsBinding inflate(LayoutInflater inflater, Object component) {
        // Null root with attachToRoot false means the top view gets no layout parameters from a
        // parent, so the caller must add it to a container itself.
        return (FragmentInvoiceDetailsBinding) inflateInternal(inflater, R.layout.fragment_invoice_details, null, false,
                component);
    }
}
