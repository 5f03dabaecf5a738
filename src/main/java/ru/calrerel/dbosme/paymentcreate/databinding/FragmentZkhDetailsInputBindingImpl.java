/*
 * Binds the details form to a ZkhDetailsViewState in both directions. Three edit texts are two-way
 * bound to the view state's ObservableField values, and the state's ZkhType supplies the ID hint,
 * the ID max length, the description text and whether the period input is shown. Setters,
 * field-change callbacks and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and pushes only the affected values to the
 * views. The inverse listeners copy typed text back into the view state, and the included toolbar
 * binding is forwarded invalidation, the lifecycle owner and execution.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import ru.calrerel.dbosme.framework.R;
import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider;
import ru.calrerel.dbosme.paymentcreate.BR;
import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsViewState;

public class FragmentZkhDetailsInputBindingImpl extends FragmentZkhDetailsInputBinding  {
    /**
     * Describes the one included layout: the toolbar layout is nested under root slot 0, and its
     * binding goes to slot 8 of the 14-slot view array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource ID rather than by binding tag, each mapped to its slot (9 to 13) in
     * the same array.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * Inverse half of the two-way text binding for the additional info input: on each text change
     * it reads the current string and stores it in the view state's additional-info field. It
     * reads mViewState when it fires, so it follows a view state set later without being
     * reattached. It does nothing while the view state or that field is null.
     */
    private InverseBindingListener editTextZkhAdditionalInfoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editTextZkhAdditionalInfo);
            ZkhDetailsViewState viewState = mViewState;
            boolean viewStateJavaLangObjectNull = false;

            viewStateJavaLangObjectNull = (viewState) != (null);
            if (viewStateJavaLangObjectNull) {
                ObservableField AdditionalZkhInfoGet = viewState.getAdditionalZkhInfo();

                boolean AdditionalZkhInfoGetJavaLangObjectNull = false;

                AdditionalZkhInfoGetJavaLangObjectNull = (AdditionalZkhInfoGet) != (null);
                if (AdditionalZkhInfoGetJavaLangObjectNull) {
                    AdditionalZkhInfoGet.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as above for the ID input, targeting getZkhId().
     */
    private InverseBindingListener editTextZkhIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editTextZkhId);
            ZkhDetailsViewState viewState = mViewState;
            boolean viewStateJavaLangObjectNull = false;

            viewStateJavaLangObjectNull = (viewState) != (null);
            if (viewStateJavaLangObjectNull) {
                ObservableField ZkhIdGet = viewState.getZkhId();

                boolean ZkhIdGetJavaLangObjectNull = false;

                ZkhIdGetJavaLangObjectNull = (ZkhIdGet) != (null);
                if (ZkhIdGetJavaLangObjectNull) {
                    ZkhIdGet.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for the period input, targeting getZkhPeriod().
     */
    private InverseBindingListener editTextZkhPeriodandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editTextZkhPeriod);
            ZkhDetailsViewState viewState = mViewState;
            boolean viewStateJavaLangObjectNull = false;

            viewStateJavaLangObjectNull = (viewState) != (null);
            if (viewStateJavaLangObjectNull) {
                ObservableField ZkhPeriodGet = viewState.getZkhPeriod();

                boolean ZkhPeriodGetJavaLangObjectNull = false;

                ZkhPeriodGetJavaLangObjectNull = (ZkhPeriodGet) != (null);
                if (ZkhPeriodGetJavaLangObjectNull) {
                    ZkhPeriodGet.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar_overlay"}, new int[] {8}, new int[] {R.layout.layout_toolbar_overlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ru.calrerel.dbosme.paymentcreate.R.id.scrollViewZkh, 9);
        sViewsWithIds.put(ru.calrerel.dbosme.paymentcreate.R.id.startGuideline, 10);
        sViewsWithIds.put(ru.calrerel.dbosme.paymentcreate.R.id.endGuideline, 11);
        sViewsWithIds.put(ru.calrerel.dbosme.paymentcreate.R.id.zkhDescriptionDetails, 12);
        sViewsWithIds.put(ru.calrerel.dbosme.paymentcreate.R.id.buttonNext, 13);
    }

    /**
     * Pending-change bits: 0x1 toolbar, 0x2 additional info, 0x4 period, 0x8 ID, 0x10 ID error,
     * 0x20 too-long message, 0x40 view state and 0x80 full invalidation. The field starts with
     * every bit set, and the constructor's invalidateAll narrows it to 0x80, which every mask in
     * executeBindings includes.
     */
    private long mDirtyFlags = -1L;
    public FragmentZkhDetailsInputBindingImpl(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Maps the 14 views of the inflated layout into an array using the include and ID tables,
        // then hands that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentZkhDetailsInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the number of observed local fields: slot 0 is the toolbar, and slots 1 to 4
        // are the view-state fields registered in executeBindings.
        super(bindingComponent, root, 5
            , (ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding) bindings[8]
            , (android.widget.Button) bindings[13]
            , (ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.DestinationTextWithSuffix) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.ScrollView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            );
        this.setContainedBinding(this.bar);
        // Clears the binding tags left on the bound views once they have been mapped into the
        // array.
        this.editTextZkhAdditionalInfo.setTag(null);
        this.editTextZkhId.setTag(null);
        this.editTextZkhPeriod.setTag(null);
        this.inputLayoutZkhAdditionalInfo.setTag(null);
        this.inputLayoutZkhId.setTag(null);
        this.inputLayoutZkhPeriod.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.zkhDescription.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so every bound view gets its initial value and the text
        // watchers are attached.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits, because 0x80 alone already selects every
                // update in executeBindings.
                mDirtyFlags = 0x80L;
        }
        // Invalidates the toolbar too, so both layouts are refreshed in the same rebind.
        bar.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while this binding has dirty bits or the included toolbar still
            // has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns false for variable IDs this layout does not declare; a value of the wrong type
        // for a known ID fails with ClassCastException.
        boolean variableSet = true;
        if (BR.additionalZkhInfoTooLongError == variableId) {
            setAdditionalZkhInfoTooLongError((java.lang.String) variable);
        }
        else if (BR.viewState == variableId) {
            setViewState((ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdditionalZkhInfoTooLongError(@androidx.annotation.Nullable java.lang.String AdditionalZkhInfoTooLongError) {
        // Stores the message only; executeBindings still drops it unless the entered text is over
        // the length limit.
        this.mAdditionalZkhInfoTooLongError = AdditionalZkhInfoTooLongError;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(ru.calrerel.dbosme.paymentcreate.BR.additionalZkhInfoTooLongError);
        // The rebind is requested, not run, so the views change on the next executeBindings.
        super.requestRebind();
    }
    @Override
    public void setViewState(@androidx.annotation.Nullable ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsViewState ViewState) {
        // A new view state sets bit 0x40, which every view-state mask includes, so every field is
        // re-read and re-registered against the new state.
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(ru.calrerel.dbosme.paymentcreate.BR.viewState);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar observes with the same lifecycle.
        bar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field IDs match the slots used with updateRegistration in executeBindings; unknown
        // IDs report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBar((ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding) object, fieldId);
            case 1 :
                return onChangeViewStateAdditionalZkhInfo((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewStateZkhPeriod((ObservableField) object, fieldId);
            case 3 :
                return onChangeViewStateZkhId((ObservableField) object, fieldId);
            case 4 :
                return onChangeViewStateZkhIdError((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBar(ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding Bar, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0x1; any other property ID is
        // ignored and returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateAdditionalZkhInfo(ObservableField ViewStateAdditionalZkhInfo, int fieldId) {
        // ObservableField.set notifies with BR._all, so text written back by the inverse listener
        // lands here and sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateZkhPeriod(ObservableField ViewStateZkhPeriod, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateZkhId(ObservableField ViewStateZkhId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStateZkhIdError(ObservableField ViewStateZkhIdError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under one lock, so a change arriving during this pass sets
        // new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String additionalZkhInfoTooLongError = mAdditionalZkhInfoTooLongError;
        // Reads the view state once, so the whole pass works on one instance even if setViewState
        // runs meanwhile.
        ZkhDetailsViewState viewState = mViewState;
        boolean additionalZkhInfoTooLong = false;
        boolean additionalZkhInfoErrorEnabled = false;
        int additionalZkhMaxLength = 0;
        java.lang.String additionalZkhInfoText = null;
        java.lang.String zkhPeriodText = null;
        java.lang.String zkhIdText = null;
        java.lang.String zkhIdErrorText = null;
        int zkhPeriodVisibility = 0;
        java.lang.String zkhTypeDescription = null;
        java.lang.String zkhTypeHint = null;
        int requiredIdLength = 0;

        // 0xfe covers every bit except the toolbar's 0x1, so a toolbar-only change skips straight
        // to executing the toolbar binding.
        if ((dirtyFlags & 0xfeL) != 0) {
            // Also runs for the message bit 0x20, because showing the message depends on the
            // length check. It loads additionalZkhMaxLength, which the 0xc0 branch below reuses;
            // that value is always loaded first, because 0xc0 is contained in 0xe2.
            if ((dirtyFlags & 0xe2L) != 0) {
                ObservableField viewStateAdditionalZkhInfo = null;
                if (viewState != null) {
                    viewStateAdditionalZkhInfo = viewState.getAdditionalZkhInfo();
                    additionalZkhMaxLength = viewState.getAdditionalZkhMaxLength();
                }
                // Points listener slot 1 at the current field; with a null view state the field is
                // null and the slot observes nothing.
                updateRegistration(1, viewStateAdditionalZkhInfo);
                if (viewStateAdditionalZkhInfo != null) {
                    additionalZkhInfoText = (java.lang.String) viewStateAdditionalZkhInfo.get();
                }
                // the entered additional info exceeds the allowed length
                additionalZkhInfoTooLong = (additionalZkhInfoText != null ? additionalZkhInfoText.length() : 0) > additionalZkhMaxLength;
                if ((dirtyFlags & 0xe2L) != 0) {
                    if (additionalZkhInfoTooLong) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (additionalZkhInfoTooLong) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                    // Example: a max length of 20 and a 25-character text give 25 > 20, so the
                    // error is enabled; with no view state both sides are 0, and 0 > 0 is false.
                    additionalZkhInfoErrorEnabled = additionalZkhInfoTooLong;
                }
            }
            // Period text is re-read only when its field, the view state or everything changed.
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField viewStateZkhPeriod = null;
                if (viewState != null) {
                    viewStateZkhPeriod = viewState.getZkhPeriod();
                }
                updateRegistration(2, viewStateZkhPeriod);
                if (viewStateZkhPeriod != null) {
                    zkhPeriodText = (java.lang.String) viewStateZkhPeriod.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField viewStateZkhId = null;
                if (viewState != null) {
                    viewStateZkhId = viewState.getZkhId();
                }
                updateRegistration(3, viewStateZkhId);
                if (viewStateZkhId != null) {
                    zkhIdText = (java.lang.String) viewStateZkhId.get();
                }
            }
            // The type-derived values depend only on the view state itself, not on any observed
            // field, so they refresh only on 0x40 or 0x80. A null type leaves the hint and
            // description null, the ID length at 0 and the period hidden.
            if ((dirtyFlags & 0xc0L) != 0) {
                ZkhType viewStateZkhType = null;
                boolean periodRequired = false;
                if (viewState != null) {
                    viewStateZkhType = viewState.getZkhType();
                }
                if (viewStateZkhType != null) {
                    zkhTypeDescription = viewStateZkhType.getDescription();
                    periodRequired = viewStateZkhType.isPeriodRequired();
                    zkhTypeHint = viewStateZkhType.getHint();
                    requiredIdLength = viewStateZkhType.getRequiredIdLength();
                }
                if ((dirtyFlags & 0xc0L) != 0) {
                    if (periodRequired) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // GONE rather than INVISIBLE, so the period input takes no space when the type
                // does not need it.
                zkhPeriodVisibility = periodRequired ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField viewStateZkhIdError = null;
                if (viewState != null) {
                    viewStateZkhIdError = viewState.getZkhIdError();
                }
                updateRegistration(4, viewStateZkhIdError);
                if (viewStateZkhIdError != null) {
                    zkhIdErrorText = (java.lang.String) viewStateZkhIdError.get();
                }
            }
        }
        // the too-long error is only shown while the text exceeds the limit
        if ((dirtyFlags & 0xe2L) == 0 || !additionalZkhInfoTooLong) {
            // Example: with a limit of 20 and 15 characters typed, the message is dropped here, so
            // the layout's error text is cleared.
            additionalZkhInfoTooLongError = null;
        }

        // Error-enabled follows 0xc2 while the message follows 0xe2, so changing only the message
        // (0x20) updates its text without re-toggling the error state.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.editTextZkhAdditionalInfo, additionalZkhInfoText);
            this.inputLayoutZkhAdditionalInfo.setErrorEnabled(additionalZkhInfoErrorEnabled);
        }
        // Text watchers are attached only on a full invalidation; they stay in place across
        // view-state changes because the listeners look up mViewState when they fire.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editTextZkhAdditionalInfo, null, null, null, editTextZkhAdditionalInfoandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextZkhId, null, null, null, editTextZkhIdandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextZkhPeriod, null, null, null, editTextZkhPeriodandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.editTextZkhId.setHint(zkhTypeHint);
            // The ID input's maximum length comes from the selected type, while the
            // additional-info counter uses the limit loaded in the 0xe2 branch.
            TextViewBindingAdapter.setMaxLength(this.editTextZkhId, requiredIdLength);
            this.inputLayoutZkhAdditionalInfo.setCounterMaxLength(additionalZkhMaxLength);
            this.inputLayoutZkhPeriod.setVisibility(zkhPeriodVisibility);
            TextViewBindingAdapter.setText(this.zkhDescription, zkhTypeDescription);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.editTextZkhId, zkhIdText);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.editTextZkhPeriod, zkhPeriodText);
        }
        if ((dirtyFlags & 0xe2L) != 0) {
            // Sets the additional-info error text, which is null whenever the text is within the
            // limit.
            BindingAdapterProvider.setErrorMessage(this.inputLayoutZkhAdditionalInfo, additionalZkhInfoTooLongError);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The ID error text comes straight from the view state's zkhIdError field.
            BindingAdapterProvider.setErrorMessage(this.inputLayoutZkhId, zkhIdErrorText);
        }
        // Runs the included toolbar's pending bindings after this layout's own.
        ViewDataBinding.executeBindingsOn(bar);
    }
}
