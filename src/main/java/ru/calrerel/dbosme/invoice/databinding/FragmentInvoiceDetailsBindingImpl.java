/*
 * Connects the invoice details screen layout to five bound values: invoice details, closed-account
 * flag, account details, loading state and send-enabled flag. The constructor maps 43 view slots,
 * and two of them hold included sub-layouts (account select and open account) that are bound as
 * child bindings. Each setter stores its value, sets one bit in mDirtyFlags under a lock on this
 * object and asks for a rebind. executeBindings then takes and clears those bits. It recomputes
 * only the groups of texts, visibilities and checked states whose bits are set, writes them to the
 * views, and finally runs the two child bindings. Because mDirtyFlags is shared between setters,
 * observable callbacks and the binding pass, it is only read or written inside synchronized(this).
 */
package ru.calrerel.dbosme.invoice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.calrerel.dbosme.invoice.BR;
import ru.calrerel.dbosme.invoice.R;
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType;

public class FragmentInvoiceDetailsBindingImpl extends FragmentInvoiceDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The slot count 43 must match the count passed to mapBindings in the public constructor,
        // since both describe the same bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(43);
        // The root view (slot 0) includes part_account_select into slot 36, which the private
        // constructor casts to PartAccountSelectBinding and passes on as accountCard.
        sIncludes.setIncludes(
            0, new String[]{"part_account_select"}, new int[]{36}, new int[]{R.layout.part_account_select});
        // The view in slot 2 includes part_open_account from the framework module's resources into
        // slot 35, which becomes openAccount.
        sIncludes.setIncludes(
            2, new String[]{"part_open_account"}, new int[]{35}, new int[]{ru.calrerel.dbosme.framework.R.layout.part_open_account});
        // These views have ids but no bound expressions. Their slots (34 and 37 to 42) are
        // positions in the bindings array that the private constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.div3, 34);
        sViewsWithIds.put(R.id.toolbar_light, 37);
        sViewsWithIds.put(R.id.global_scroll, 38);
        sViewsWithIds.put(R.id.textView141, 39);
        sViewsWithIds.put(R.id.constraintLayout3, 40);
        sViewsWithIds.put(R.id.requisites, 41);
        sViewsWithIds.put(R.id.textView138, 42);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final ru.calrerel.dbosme.invoice.presentation.details.DisablingConstraintLayout mboundView2;
    @NonNull
    private final android.view.View mboundView27;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentInvoiceDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 43-entry array by slot. The private
        // constructor then picks each view out of that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private FragmentInvoiceDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of locally observed objects, matching localFieldId 0 to 2 in
        // onFieldChange. The casts below must stay in the parameter order of the superclass
        // constructor, or views are bound to the wrong fields.
        super(bindingComponent, root, 3
            , (ru.calrerel.dbosme.invoice.databinding.PartAccountSelectBinding) bindings[36]
            , (android.view.View) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[34]
            , (androidx.core.widget.NestedScrollView) bindings[38]
            , (ru.calrerel.dbosme.framework.databinding.PartOpenAccountBinding) bindings[35]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[33]
            , (ru.calrerel.dbosme.framework.custom.ButtonProgressBarLayout) bindings[32]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[41]
            , (android.widget.Space) bindings[31]
            , (android.view.View) bindings[6]
            , (android.widget.HorizontalScrollView) bindings[19]
            , (android.widget.ToggleButton) bindings[22]
            , (android.widget.ToggleButton) bindings[20]
            , (android.widget.ToggleButton) bindings[21]
            , (android.widget.ToggleButton) bindings[23]
            , (android.widget.ToggleButton) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (ru.calrerel.dbosme.invoice.presentation.common.StrikeTextView) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[37]
            );
        // Registers the included binding as contained in this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.accountCard);
        // Clearing the tag removes the marker that mapBindings used to find the view, which frees
        // the tag for other uses.
        this.bottomShadow.setTag(null);
        this.creditAbout.setTag(null);
        this.deadlinePlace.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ru.calrerel.dbosme.invoice.presentation.details.DisablingConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView27 = (android.view.View) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setContainedBinding(this.openAccount);
        this.optionalDetails.setTag(null);
        this.paymentSent.setTag(null);
        this.paymentSentLayout.setTag(null);
        this.placeBottom.setTag(null);
        this.space1.setTag(null);
        this.space2.setTag(null);
        this.taxBtnPlace.setTag(null);
        // The five tax toggles are the only views here whose tag is set to a fixed string rather
        // than cleared, and all five get the same value.
        this.taxEighteenIn.setTag("tag_enable_param");
        this.taxNot.setTag("tag_enable_param");
        this.taxTenIn.setTag("tag_enable_param");
        this.taxTwentyIn.setTag("tag_enable_param");
        this.taxZero.setTag("tag_enable_param");
        this.textView130.setTag(null);
        this.textView139.setTag(null);
        this.textView140.setTag(null);
        this.textView142.setTag(null);
        this.textView143.setTag(null);
        this.textView144.setTag(null);
        this.textView145.setTag(null);
        this.textView184.setTag(null);
        this.textView185.setTag(null);
        this.textView186.setTag(null);
        this.textView187.setTag(null);
        this.textView188.setTag(null);
        this.textView189.setTag(null);
        this.textView190.setTag(null);
        // Marks the root view with this binding, so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Forces a first full binding pass, because flag 8 is part of every group mask in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so it replaces any pending bits with
                // flag 8 alone. Every group test in executeBindings (0x108, 0x110, 0x120, 0x140,
                // 0x142, 0x1c2) includes 0x100, so this single bit makes every branch run.
                mDirtyFlags = 0x100L;
        }
        // The child bindings are invalidated as well, because executeBindings finishes by
        // executing them and they must also refresh fully.
        openAccount.invalidateAll();
        accountCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (openAccount.hasPendingBindings()) {
            return true;
        }
        if (accountCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.details == variableId) {
            setDetails((ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsViewState) variable);
        }
        else if (BR.isClosedAccount == variableId) {
            setIsClosedAccount((java.lang.Boolean) variable);
        }
        else if (BR.accountDetails == variableId) {
            setAccountDetails((ru.calrerel.dbosme.invoice.presentation.details.AccountViewState) variable);
        }
        else if (BR.loadingState == variableId) {
            setLoadingState((ru.calrerel.dbosme.core.data.LoadingStatus) variable);
        }
        else if (BR.isSendEnabled == variableId) {
            setIsSendEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetails(@Nullable ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsViewState Details) {
        this.mDetails = Details;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }
    @Override
    public void setIsClosedAccount(@Nullable java.lang.Boolean IsClosedAccount) {
        this.mIsClosedAccount = IsClosedAccount;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isClosedAccount);
        super.requestRebind();
    }
    @Override
    public void setAccountDetails(@Nullable ru.calrerel.dbosme.invoice.presentation.details.AccountViewState AccountDetails) {
        this.mAccountDetails = AccountDetails;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.accountDetails);
        super.requestRebind();
    }
    @Override
    public void setLoadingState(@Nullable ru.calrerel.dbosme.core.data.LoadingStatus LoadingState) {
        this.mLoadingState = LoadingState;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.loadingState);
        super.requestRebind();
    }
    @Override
    public void setIsSendEnabled(@Nullable java.lang.Boolean IsSendEnabled) {
        this.mIsSendEnabled = IsSendEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isSendEnabled);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        openAccount.setLifecycleOwner(lifecycleOwner);
        accountCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccountCard((ru.calrerel.dbosme.invoice.databinding.PartAccountSelectBinding) object, fieldId);
            case 1 :
                return onChangeLoadingStateProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeOpenAccount((ru.calrerel.dbosme.framework.databinding.PartOpenAccountBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all marks flag 0. A change to a single property of the child
     * binding returns false and triggers nothing here.
     */
    private boolean onChangeAccountCard(ru.calrerel.dbosme.invoice.databinding.PartAccountSelectBinding AccountCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets flag 1 (0x2), which is in masks 0x142 and 0x1c2. So flipping the progress boolean alone
     * re-evaluates the form's enabled state, the progress display and the send button.
     */
    private boolean onChangeLoadingStateProgress(androidx.databinding.ObservableBoolean LoadingStateProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOpenAccount(ru.calrerel.dbosme.framework.databinding.PartOpenAccountBinding OpenAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the same lock means a setter that runs during this pass
            // sets fresh bits for the next pass rather than losing them.
            mDirtyFlags = 0;
        }
        // The fields are copied to locals so that the whole pass uses one consistent set of values
        // even if a setter runs meanwhile.
        ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsViewState details = mDetails;
        java.lang.Boolean isClosedAccount = mIsClosedAccount;
        ru.calrerel.dbosme.invoice.presentation.details.AccountViewState accountDetails = mAccountDetails;
        ru.calrerel.dbosme.core.data.LoadingStatus loadingState = mLoadingState;
        java.lang.Boolean isSendEnabled = mIsSendEnabled;
        java.lang.String textBuyValue = null;
        java.lang.String textTaxModeDescription = null;
        java.lang.String textOffencePlace = null;
        java.lang.String textChargeDate = null;
        java.lang.String textDeadLineText = null;
        java.lang.String textOffenseName = null;
        java.lang.String textChargeReason = null;
        java.lang.String textOffenceDate = null;
        java.lang.String textAmount = null;
        java.lang.String textPayeeName = null;
        java.lang.String textTargetAmount = null;
        java.lang.String textRegistrationPlate = null;
        int deadlinePlaceVisibility = 0;
        int taxBtnPlaceVisibility = 0;
        int optionalDetailsVisibility = 0;
        int amountVisibility = 0;
        int deadLineNotifyVisibility = 0;
        int taxModeDescriptionVisibility = 0;
        int offencePlaceVisibility = 0;
        int offenseNameVisibility = 0;
        int offenceDateVisibility = 0;
        int registrationPlateVisibility = 0;
        boolean taxTaxNotTaxType = false;
        boolean taxTaxEighteenInTaxType = false;
        boolean taxTaxZeroTaxType = false;
        boolean taxTaxTwentyInTaxType = false;
        boolean taxTaxTenInTaxType = false;
        int closedAccountVisibility = 0;
        int openedAccountVisibility = 0;
        boolean loadingStateProgressA = false;
        boolean loadingStateProgressANot = false;

        // This group runs for details (flag 3) or a full refresh (flag 8). If details is null,
        // every text stays null and every flag false, so all detail views end up GONE and all five
        // tax toggles unchecked.
        if ((dirtyFlags & 0x108L) != 0) {
                boolean deadLine = false;
                boolean taxEnable = false;
                boolean optionalDetailsVisible = false;
                boolean discountVisible = false;
                boolean deadLineNotify = false;
                TaxType taxModeTaxType = null;

                if (details != null) {
                    textBuyValue = details.getBuyValue();
                    deadLine = details.getDeadLine();
                    textTaxModeDescription = details.getTaxModeDescription();
                    taxEnable = details.getTaxEnable();
                    textOffencePlace = details.getOffencePlace();
                    textChargeDate = details.getChargeDate();
                    textDeadLineText = details.getDeadLineText();
                    textOffenseName = details.getOffenseName();
                    textChargeReason = details.getChargeReason();
                    optionalDetailsVisible = details.getOptionalDetailsVisible();
                    discountVisible = details.getDiscountVisible();
                    textOffenceDate = details.getOffenceDate();
                    taxModeTaxType = details.getTaxMode();
                    textAmount = details.getAmount();
                    textPayeeName = details.getPayeeName();
                    textTargetAmount = details.getTargetAmount();
                    textRegistrationPlate = details.getRegistrationPlate();
                    deadLineNotify = details.getDeadLineNotify();
                }
            // Bits from 0x200 upward record which side of each condition was taken in this pass.
            // For the deadline they are 0x40000000 when it is set and 0x20000000 otherwise.
            if((dirtyFlags & 0x108L) != 0) {
                if(deadLine) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            if((dirtyFlags & 0x108L) != 0) {
                if(taxEnable) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x108L) != 0) {
                if(optionalDetailsVisible) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x108L) != 0) {
                if(discountVisible) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x108L) != 0) {
                if(deadLineNotify) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // Each boolean maps true to VISIBLE and false to GONE, so hidden parts take no
                // space in the layout.
                deadlinePlaceVisibility = ((deadLine) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                boolean textTaxModeDescriptionNull = (textTaxModeDescription) == (null);
                taxBtnPlaceVisibility = ((taxEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                boolean textOffencePlaceNull = (textOffencePlace) == (null);
                boolean textOffenseNameNull = (textOffenseName) == (null);
                optionalDetailsVisibility = ((optionalDetailsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                amountVisibility = ((discountVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                boolean textOffenceDateNull = (textOffenceDate) == (null);
                // At most one of these five comparisons can be true. A null tax mode, or any value
                // other than these five, leaves every toggle unchecked.
                taxTaxNotTaxType = (taxModeTaxType == TaxType.NOT_TAX);
                taxTaxEighteenInTaxType = (taxModeTaxType == TaxType.EIGHTEEN_IN);
                taxTaxZeroTaxType = (taxModeTaxType == TaxType.TAX_ZERO);
                taxTaxTwentyInTaxType = (taxModeTaxType == TaxType.TWENTY_IN);
                taxTaxTenInTaxType = (taxModeTaxType == TaxType.TEN_IN);
                boolean textRegistrationPlateNull = (textRegistrationPlate) == (null);
                deadLineNotifyVisibility = ((deadLineNotify) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x108L) != 0) {
                if(textTaxModeDescriptionNull) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            if((dirtyFlags & 0x108L) != 0) {
                if(textOffencePlaceNull) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x108L) != 0) {
                if(textOffenseNameNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x108L) != 0) {
                if(textOffenceDateNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x108L) != 0) {
                if(textRegistrationPlateNull) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
                // Visibility depends only on null. An empty but non-null string keeps its row
                // VISIBLE, showing blank text.
                taxModeDescriptionVisibility = ((textTaxModeDescriptionNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                offencePlaceVisibility = ((textOffencePlaceNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                offenseNameVisibility = ((textOffenseNameNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                offenceDateVisibility = ((textOffenceDateNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                registrationPlateVisibility = ((textRegistrationPlateNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // safeUnbox turns a null isClosedAccount into false, so a null value shows the
        // opened-account views.
        if ((dirtyFlags & 0x110L) != 0) {
                boolean isClosedAccountValue = androidx.databinding.ViewDataBinding.safeUnbox(isClosedAccount);

                if((dirtyFlags & 0x110L) != 0) {
                    if(isClosedAccountValue) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                // The two visibilities are always opposite, so for any value exactly one of the
                // closed-account and opened-account sets is shown.
                closedAccountVisibility = ((isClosedAccountValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                openedAccountVisibility = ((isClosedAccountValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Mask 0x1c2 covers flags 1, 6, 7 and 8, so this block runs when the progress observable,
        // the loading state or the send flag changes, or on a full refresh.
        if ((dirtyFlags & 0x1c2L) != 0) {
                androidx.databinding.ObservableBoolean loadingStateProgress = null;

                if (loadingState != null) {
                    loadingStateProgress = loadingState.getProgress();
                }
                // Local field 1 now observes whatever progress object the current loading state
                // holds. Passing null drops the listener on the previous object.
                updateRegistration(1, loadingStateProgress);

                if (loadingStateProgress != null) {
                    // A null loading state or a null progress object leaves loadingStateProgressA
                    // false, which is treated as not loading.
                    loadingStateProgressA = loadingStateProgress.get();
                }
                loadingStateProgressANot = !(loadingStateProgressA);
                if((dirtyFlags & 0x1c2L) != 0) {
                    if(loadingStateProgressANot) {
                            // Bit 0x100000000 marks "not loading" and is the bit tested on the
                            // next statement.
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
        }
        // isSendEnabled only counts while nothing is loading
        boolean isSendEnabledValue = ((dirtyFlags & 0x100000000L) != 0) ? androidx.databinding.ViewDataBinding.safeUnbox(isSendEnabled) : false;
        // For example: not loading and isSendEnabled true gives true. Loading gives false whatever
        // the flag is. Not loading with isSendEnabled null also gives false, because safeUnbox
        // turns null into false.
        boolean paymentSentEnabled = ((dirtyFlags & 0x1c2L) != 0 && loadingStateProgressANot) ? isSendEnabledValue : false;

        // A closed account shows mboundView27 and the open-account part. It hides the account
        // card, the bottom shadow, the send layout, its surrounding space and textView145.
        if ((dirtyFlags & 0x110L) != 0) {
                this.accountCard.getRoot().setVisibility(openedAccountVisibility);
                this.bottomShadow.setVisibility(openedAccountVisibility);
                this.mboundView27.setVisibility(closedAccountVisibility);
                this.openAccount.getRoot().setVisibility(closedAccountVisibility);
                this.paymentSentLayout.setVisibility(openedAccountVisibility);
                this.placeBottom.setVisibility(openedAccountVisibility);
                this.space1.setVisibility(openedAccountVisibility);
                this.space2.setVisibility(openedAccountVisibility);
                this.textView145.setVisibility(openedAccountVisibility);
        }
        if ((dirtyFlags & 0x120L) != 0) {
                // Account details reach the view only through the child binding, and only when
                // flag 5 or a full refresh is pending.
                this.accountCard.setAccountDetails(accountDetails);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                // The child account card receives the whole loading state, not just the progress
                // boolean computed above.
                this.accountCard.setProgress(loadingState);
        }
        // Label and value views share one visibility so that they appear and disappear together.
        // For example, textView184 and textView185 follow the offence date, and div3, textView186
        // and textView187 follow the registration plate.
        if ((dirtyFlags & 0x108L) != 0) {
                // TextViewBindingAdapter.setText returns without touching the view when the new
                // text equals the current one, which avoids redundant updates on repeated passes.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditAbout, textChargeDate);
                this.deadlinePlace.setVisibility(deadlinePlaceVisibility);
                this.div3.setVisibility(registrationPlateVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, textDeadLineText);
                this.mboundView5.setVisibility(deadLineNotifyVisibility);
                this.optionalDetails.setVisibility(optionalDetailsVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paymentSent, textBuyValue);
                this.taxBtnPlace.setVisibility(taxBtnPlaceVisibility);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.taxEighteenIn, taxTaxEighteenInTaxType);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.taxNot, taxTaxNotTaxType);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.taxTenIn, taxTaxTenInTaxType);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.taxTwentyIn, taxTaxTwentyInTaxType);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.taxZero, taxTaxZeroTaxType);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView130, textOffencePlace);
                this.textView130.setVisibility(offencePlaceVisibility);
                this.textView139.setVisibility(offencePlaceVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView140, textPayeeName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView142, textChargeReason);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView143, textTargetAmount);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView144, textTaxModeDescription);
                this.textView144.setVisibility(taxModeDescriptionVisibility);
                this.textView184.setVisibility(offenceDateVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView185, textOffenceDate);
                this.textView185.setVisibility(offenceDateVisibility);
                this.textView186.setVisibility(registrationPlateVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView187, textRegistrationPlate);
                this.textView187.setVisibility(registrationPlateVisibility);
                this.textView188.setVisibility(offenseNameVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView189, textOffenseName);
                this.textView189.setVisibility(offenseNameVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView190, textAmount);
                this.textView190.setVisibility(amountVisibility);
        }
        if ((dirtyFlags & 0x142L) != 0) {
                // Mask 0x142 (flags 1, 6 and 8): the form container is enabled only while not
                // loading, and the send layout gets the loading state for its progress display.
                this.mboundView2.setEnableView(loadingStateProgressANot);
                this.paymentSentLayout.setProgress(loadingStateProgressA);
        }
        if ((dirtyFlags & 0x1c2L) != 0) {
                // paymentSent is enabled only when not loading and isSendEnabled unboxes to true.
                this.paymentSent.setEnabled(paymentSentEnabled);
        }
        // The child bindings run after this binding has pushed values into them, so new account
        // details and progress are applied in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(openAccount);
        androidx.databinding.ViewDataBinding.executeBindingsOn(accountCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accountCard
        flag 1 (0x2L): loadingState.progress
        flag 2 (0x4L): openAccount
        flag 3 (0x8L): details
        flag 4 (0x10L): isClosedAccount
        flag 5 (0x20L): accountDetails
        flag 6 (0x40L): loadingState
        flag 7 (0x80L): isSendEnabled
        flag 8 (0x100L): null
    flag mapping end*/
}
