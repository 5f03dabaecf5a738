/*
 * Binds a payee form to two observable state objects: a PaymentPayeeParticipant that supplies
 * field texts, error messages and the non-resident checkbox, and a ContractorViewState that drives
 * a check block of progress bar, result icon, title and risk text. Setters and field-change
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, reads only the values behind set bits, moves listener registrations to the
 * current observables, and pushes results to the views. Seven inverse listeners copy edited text
 * back into the model, so each text field works in both directions. Every read and write of
 * mDirtyFlags happens under the instance lock.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.jvm.functions.Function2;

import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider;
import ru.calrerel.dbosme.paymentcreate.BR;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.ContractorViewState;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant;

/**
 * Holds the binding logic. The view fields and mModel, mHelp and mContractorState are reached
 * through the superclass, while the root layout is kept here in mboundView0.
 */
public class FragmentPaymentPayeeBindingImpl extends FragmentPaymentPayeeBinding {

    /**
     * Null because the layout has no included sub-layouts; it is passed unchanged to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that take part in no expression to their slots in the bindings array,
     * so mapBindings can find them by id instead of by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // Inverse binding: writes the edited text back into the model
    private InverseBindingListener bikBankPayeeandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each edit of the bik field; the text watcher installed on the full-invalidate
        // pass of executeBindings calls it.
        @Override
        public void onChange() {
            // Converts the view's current CharSequence text to a String for the observable field.
            String bikBankPayeeText = TextViewBindingAdapter.getTextString(bikBankPayee);
            // Copies mModel into a local so the null check and the write below both use the same
            // reference, even if setModel swaps the model in between.
            PaymentPayeeParticipant model = mModel;
            // With no model, or a model whose bik field is null, the edit is not stored anywhere
            // and the view keeps the typed text on its own.
            if (model != null) {
                ObservableField<String> modelBik = model.getBik();
                if (modelBik != null) {
                    // set notifies the field's listeners, which reach onChangeModelBik through
                    // slot 7 and set bit 0x80; the rebind that follows sends the same text back to
                    // the view, where TextViewBindingAdapter.setText leaves an unchanged text
                    // alone, so the loop stops there.
                    modelBik.set(bikBankPayeeText);
                }
            }
        }
    };
    /**
     * Same route for the inn field: the text goes into model.getInn(), whose change comes back
     * through slot 10 as bit 0x400 and is re-applied to innPayee without looping.
     */
    private InverseBindingListener innPayeeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String innPayeeText = TextViewBindingAdapter.getTextString(innPayee);
            PaymentParticipant model = mModel;
            if (model != null) {
                ObservableField<String> modelInn = model.getInn();
                if (modelInn != null) {
                    modelInn.set(innPayeeText);
                }
            }
        }
    };
    /**
     * Same route for the kpp field: the text goes into model.getKpp(), and the echo returns
     * through slot 17 as bit 0x20000.
     */
    private InverseBindingListener kppPayeeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String kppPayeeText = TextViewBindingAdapter.getTextString(kppPayee);
            PaymentParticipant model = mModel;
            if (model != null) {
                ObservableField<String> modelKpp = model.getKpp();
                if (modelKpp != null) {
                    modelKpp.set(kppPayeeText);
                }
            }
        }
    };
    /**
     * Same route for the bank name field: the text goes into model.getBankName(), and the echo
     * returns through slot 14 as bit 0x4000, which also recomputes the visibility of
     * inputNameBank.
     */
    private InverseBindingListener nameBankandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nameBankText = TextViewBindingAdapter.getTextString(nameBank);
            PaymentPayeeParticipant model = mModel;
            if (model != null) {
                ObservableField<String> modelBankName = model.getBankName();
                if (modelBankName != null) {
                    modelBankName.set(nameBankText);
                }
            }
        }
    };
    /**
     * Same route for the payee name: the text goes into model.getName(), and the echo returns
     * through slot 21 as bit 0x200000.
     */
    private InverseBindingListener namePayeeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String namePayeeText = TextViewBindingAdapter.getTextString(namePayee);
            PaymentParticipant model = mModel;
            if (model != null) {
                ObservableField<String> modelName = model.getName();
                if (modelName != null) {
                    modelName.set(namePayeeText);
                }
            }
        }
    };
    /**
     * Same route for the account number: the text goes into model.getAccountNumber(), and the echo
     * returns through slot 6 as bit 0x40.
     */
    private InverseBindingListener numberAccountPayeeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String numberAccountPayeeText = TextViewBindingAdapter.getTextString(numberAccountPayee);
            PaymentParticipant model = mModel;
            if (model != null) {
                ObservableField<String> modelAccountNumber = model.getAccountNumber();
                if (modelAccountNumber != null) {
                    modelAccountNumber.set(numberAccountPayeeText);
                }
            }
        }
    };
    /**
     * Same route for the uin field, which is read through PaymentPayeeParticipant: the text goes
     * into model.getUin(), and the echo returns through slot 4 as bit 0x10.
     */
    private InverseBindingListener uinandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String uinText = TextViewBindingAdapter.getTextString(uin);
            PaymentPayeeParticipant model = mModel;
            if (model != null) {
                ObservableField<String> modelUin = model.getUin();
                if (modelUin != null) {
                    modelUin.set(uinText);
                }
            }
        }
    };

    /**
     * Bit set of pending work. Bits 0 to 24 belong to the observable slots, bit 25 to the model
     * variable, bit 27 to contractorState and bit 28 to a full invalidate. Starting at -1 marks
     * everything dirty until the constructor's invalidateAll replaces it with bit 28 alone.
     */
    private long mDirtyFlags = -1L;

    /**
     * Root ConstraintLayout at index 0 of the bindings array; it takes part in no expression and
     * is held only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Indexes 24 to 28 come after the 24 tagged views at indexes 0 to 23, and mapBindings
        // fills those slots by looking up these ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.place_requisites, 24);
        sViewsWithIds.put(R.id.layout_uin, 25);
        sViewsWithIds.put(R.id.imageView17, 26);
        sViewsWithIds.put(R.id.imageView25, 27);
        sViewsWithIds.put(R.id.textView102, 28);
    }

    /**
     * 29 is the size of the bindings array, covering view indexes 0 through 28; mapBindings walks
     * the root and places each tagged or listed view at its index.
     */
    public FragmentPaymentPayeeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29,
                sIncludes, sViewsWithIds));
    }

    /**
     * 25 tells the base class how many observable registration slots to reserve, matching cases 0
     * through 24 of onFieldChange. The casts must follow the superclass constructor's parameter
     * order, and a wrong index fails with ClassCastException here.
     */
    private FragmentPaymentPayeeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 25

                , (com.google.android.material.textfield.TextInputEditText) bindings[17]

                , (android.widget.TextView) bindings[21]

                , (android.widget.CheckBox) bindings[20]

                , (android.widget.ImageButton) bindings[3]

                , (android.widget.ImageView) bindings[2]

                , (android.widget.ImageView) bindings[5]

                , (android.widget.ImageView) bindings[26]

                , (android.widget.ImageView) bindings[27]

                , (com.google.android.material.textfield.TextInputEditText) bindings[23]

                , (com.google.android.material.textfield.TextInputLayout) bindings[14]

                , (com.google.android.material.textfield.TextInputLayout) bindings[16]

                , (com.google.android.material.textfield.TextInputLayout) bindings[22]

                , (com.google.android.material.textfield.TextInputLayout) bindings[10]

                , (com.google.android.material.textfield.TextInputLayout) bindings[8]

                , (com.google.android.material.textfield.TextInputLayout) bindings[18]

                , (com.google.android.material.textfield.TextInputLayout) bindings[12]

                , (ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText) bindings[11]

                , (android.widget.FrameLayout) bindings[25]

                , (com.google.android.material.textfield.TextInputEditText) bindings[19]

                , (com.google.android.material.textfield.TextInputEditText) bindings[9]
                , (ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]

                , (android.widget.LinearLayout) bindings[24]

                , (android.widget.ProgressBar) bindings[7]

                , (android.widget.TextView) bindings[28]

                , (android.widget.TextView) bindings[6]

                , (android.widget.TextView) bindings[4]

                , (ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText) bindings[13]
        );
        // Clearing each view's tag removes the layout tag that mapBindings used to find it,
        // leaving the tag free for other code.
        super.bikBankPayee.setTag(null);

        super.cardInfoNonresident.setTag(null);

        super.checkBoxNonResident.setTag(null);

        super.contractorCheckRetry.setTag(null);

        super.imageButton2.setTag(null);

        super.imageView14.setTag(null);

        super.innPayee.setTag(null);

        super.inputAccountPayee.setTag(null);

        super.inputBik.setTag(null);

        super.inputInn.setTag(null);

        super.inputKpp.setTag(null);

        super.inputName.setTag(null);

        super.inputNameBank.setTag(null);

        super.inputUin.setTag(null);

        super.kppPayee.setTag(null);

        // The root layout is looked up at index 0 and stored here, then has its tag cleared like
        // the other views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        super.nameBank.setTag(null);

        super.namePayee.setTag(null);

        super.numberAccountPayee.setTag(null);

        super.placeContractor.setTag(null);

        super.progressBar.setTag(null);

        super.textView123.setTag(null);

        super.textView129.setTag(null);

        super.uin.setTag(null);

        // Links this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first full pass, which also installs the text watchers that only a full
        // invalidate sets up.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including one added by a listener since the last pass, counts as pending
        // work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its generated id and returns false for an id this layout does not use.
     * A value of the wrong type fails here with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((PaymentPayeeParticipant) variable);
        } else if (BR.help == variableId) {
            // Unchecked cast; the binding cannot verify the function's type arguments at run time.
            setHelp((Function2<String, String, kotlin.Unit>) variable);
        } else if (BR.contractorState == variableId) {
            setContractorState((ContractorViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant Model) {
        // The new model is stored before the dirty bit is set, so the pass that the bit triggers
        // reads it.
        this.mModel = Model;
        synchronized (this) {
            // Bit 25 is part of every model mask (all of them contain 0x12000000), so every view
            // that depends on the model is recomputed and every model slot is re-registered on the
            // new object.
            mDirtyFlags |= 0x2000000L;
        }
        // Lets callbacks added to this binding react to the model property changing, separately
        // from the rebind.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Stores the function only; it sets no dirty bit and requests no rebind, and executeBindings
     * does not read it.
     */
    @Override
    public void setHelp(@Nullable Function2<String, String, kotlin.Unit> Help) {
        this.mHelp = Help;
    }

    @Override
    public void setContractorState(@Nullable ru.calrerel.dbosme.paymentcreate.presentation.payment_company.ContractorViewState ContractorState) {
        this.mContractorState = ContractorState;
        synchronized (this) {
            // Bit 27 appears in every contractor mask (all of them contain 0x18000000), so the
            // whole check block is recomputed from the new state.
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(BR.contractorState);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot sets the dirty bit with the same number, for example slot 10 maps to bit
        // 0x400, which is the layout listed in the flag mapping at the end of the class.
        switch (localFieldId) {
            case 0:
                return onChangeModelErrorName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeContractorStateIconResult((ObservableInt) object, fieldId);
            case 2:
                return onChangeModelErrorBik((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeContractorStateRiskValue((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeModelUin((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeContractorStateColorData((ObservableInt) object, fieldId);
            case 6:
                return onChangeModelAccountNumber((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeModelBik((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeModelErrorInn((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeModelCheckBoxNonResident((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeModelInn((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeModelErrorUin((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeContractorStateHasError((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeContractorStateResultCompleted((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeModelBankName((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeContractorStateProgress((ObservableBoolean) object, fieldId);
            case 16:
                return onChangeContractorStateHasReading((ObservableBoolean) object, fieldId);
            case 17:
                return onChangeModelKpp((ObservableField<String>) object, fieldId);
            case 18:
                return onChangeModelErrorAccount((ObservableField<String>) object, fieldId);
            case 19:
                return onChangeModelIsZkhForNonResident((ObservableBoolean) object, fieldId);
            case 20:
                return onChangeContractorStateTitle((ObservableField<String>) object, fieldId);
            case 21:
                return onChangeModelName((ObservableField<String>) object, fieldId);
            case 22:
                return onChangeModelCheckBoxNonResidentEnabled((ObservableBoolean) object, fieldId);
            case 23:
                return onChangeContractorStateCheckingStart((ObservableBoolean) object, fieldId);
            case 24:
                return onChangeModelErrorKpp((ObservableField<String>) object, fieldId);
        }
        // An unknown slot causes no rebind.
        return false;
    }

    private boolean onChangeModelErrorName(ObservableField<String> ModelErrorName, int fieldId) {
        // Only whole-object notifications count; ObservableField and the other observable wrappers
        // report a set() as BR._all, and any other field id returns false so no rebind is
        // requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x1 selects the branch that re-reads errorName and resets the error shown on
                // inputName.
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class to schedule executeBindings.
            return true;
        }
        return false;
    }

    private boolean onChangeContractorStateIconResult(ObservableInt ContractorStateIconResult, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x2 re-reads iconResult and sets the image resource of imageView14.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelErrorBik(ObservableField<String> ModelErrorBik, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x4 re-reads errorBik and resets the error on inputBik.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContractorStateRiskValue(ObservableField<String> ContractorStateRiskValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x8 re-reads riskValue and sets it as the text of textView129.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelUin(ObservableField<String> ModelUin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x10 re-reads uin and writes it into the uin field.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContractorStateColorData(ObservableInt ContractorStateColorData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x20 re-reads colorData and applies it as the text colour of textView129.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAccountNumber(ObservableField<String> ModelAccountNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x40 re-reads accountNumber and writes it into numberAccountPayee.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelBik(ObservableField<String> ModelBik, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x80 re-reads bik and writes it into bikBankPayee.
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelErrorInn(ObservableField<String> ModelErrorInn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x100 re-reads errorInn and resets the error on inputInn.
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelCheckBoxNonResident(ObservableBoolean ModelCheckBoxNonResident, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x200 recomputes both the visibility of cardInfoNonresident and the checked
                // state of checkBoxNonResident.
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelInn(ObservableField<String> ModelInn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x400 re-reads inn and writes it into innPayee.
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelErrorUin(ObservableField<String> ModelErrorUin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x800 re-reads errorUin and resets the error on inputUin.
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContractorStateHasError(ObservableBoolean ContractorStateHasError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x1000 recomputes the visibility of contractorCheckRetry.
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContractorStateResultCompleted(ObservableBoolean ContractorStateResultCompleted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x2000 recomputes the visibility of imageButton2.
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelBankName(ObservableField<String> ModelBankName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x4000 re-reads bankName, which sets both the text of nameBank and whether
                // inputNameBank is shown.
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContractorStateProgress(ObservableBoolean ContractorStateProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x8000 recomputes progressBar, imageView14 and textView129 visibility.
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContractorStateHasReading(ObservableBoolean ContractorStateHasReading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x10000 is part of the textView129 visibility mask; the value itself is only
                // read when no progress is shown.
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelKpp(ObservableField<String> ModelKpp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x20000 re-reads kpp and writes it into kppPayee.
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelErrorAccount(ObservableField<String> ModelErrorAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x40000 re-reads errorAccount and resets the error on inputAccountPayee.
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIsZkhForNonResident(ObservableBoolean ModelIsZkhForNonResident, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x80000 is in both checkbox masks, since isZkhForNonResident can veto both
                // the checked and the enabled state of checkBoxNonResident.
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContractorStateTitle(ObservableField<String> ContractorStateTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x100000 re-reads title and sets it as the text of textView123.
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelName(ObservableField<String> ModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x200000 re-reads name and writes it into namePayee.
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelCheckBoxNonResidentEnabled(ObservableBoolean ModelCheckBoxNonResidentEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x400000 recomputes whether checkBoxNonResident is enabled.
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContractorStateCheckingStart(ObservableBoolean ContractorStateCheckingStart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x800000 recomputes the shared visibility of placeContractor and
                // textView123.
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelErrorKpp(ObservableField<String> ModelErrorKpp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x1000000 re-reads errorKpp and resets the error on inputKpp.
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and zeroing them under one lock means a change that arrives during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local snapshots, so that every branch of this pass sees the same model and state even if
        // a setter runs concurrently.
        PaymentPayeeParticipant model = mModel;
        ContractorViewState contractorState = mContractorState;
        // Defaults used when a model or field is null: texts stay null and flags stay false. Int 0
        // equals View.VISIBLE, but each value is applied only under the same mask that computed
        // it.
        String modelErrorNameGet = null;
        String modelErrorBikGet = null;
        String modelUinGet = null;
        String modelAccountNumberGet = null;
        String modelBikGet = null;
        String modelErrorInnGet = null;
        boolean modelCheckBoxNonResidentGet = false;
        int cardInfoNonresidentVisibility = 0;
        String modelInnGet = null;
        String modelErrorUinGet = null;
        String modelBankNameGet = null;
        int inputNameBankVisibility = 0;
        String modelKppGet = null;
        String modelErrorAccountGet = null;
        String modelNameGet = null;
        boolean modelCheckBoxNonResidentEnabledGet = false;
        String modelErrorKppGet = null;
        int contractorStateIconResultGet = 0;
        String contractorStateRiskValueGet = null;
        int contractorStateColorDataGet = 0;
        int contractorCheckRetryVisibility = 0;
        int imageButton2Visibility = 0;
        boolean contractorStateProgressGet = false;
        int progressBarVisibility = 0;
        int imageView14Visibility = 0;
        String contractorStateTitleGet = null;
        int placeContractorVisibility = 0;
        boolean contractorStateHasReadingGet = false;
        boolean notModelIsZkhForNonResidentGet = false;
        boolean checkBoxNonResidentEnabled = false;
        int textView129Visibility = 0;
        boolean checkBoxNonResidentChecked = false;

        // Union of every model-related bit (slots 0, 2, 4, 6, 7, 8, 9, 10, 11, 14, 17, 18, 19, 21,
        // 22 and 24, plus bits 24, 25 and 28), so a pass with only contractor changes skips this
        // whole block.
        if ((dirtyFlags & 0x136e4fd5L) != 0) {

            // Each model mask is 0x12000000 (full invalidate or new model) plus the one field bit,
            // for example 0x12000001 here for errorName.
            if ((dirtyFlags & 0x12000001L) != 0) {
                ObservableField<String> modelErrorName = null;
                if (model != null) {
                    // read Model.errorName
                    modelErrorName = model.getErrorName();
                }
                // Moves slot 0's listener to the current observable and drops the one on the old
                // object; passing null, when there is no model, leaves the slot unregistered.
                updateRegistration(0, modelErrorName);

                // A null field keeps the text null, which the error adapter receives as it is.
                if (modelErrorName != null) {
                    // read Model.errorName.get()
                    modelErrorNameGet = modelErrorName.get();
                }
            }
            if ((dirtyFlags & 0x12000004L) != 0) {
                ObservableField<String> modelErrorBik = null;
                if (model != null) {
                    // read Model.errorBik
                    modelErrorBik = model.getErrorBik();
                }
                updateRegistration(2, modelErrorBik);

                if (modelErrorBik != null) {
                    // read Model.errorBik.get()
                    modelErrorBikGet = modelErrorBik.get();
                }
            }
            // The uin value is later written into the uin field that uinandroidTextAttrChanged
            // reads back from.
            if ((dirtyFlags & 0x12000010L) != 0) {
                ObservableField<String> modelUin = null;
                if (model != null) {
                    // read Model.uin
                    modelUin = model.getUin();
                }
                updateRegistration(4, modelUin);

                if (modelUin != null) {
                    // read Model.uin.get()
                    modelUinGet = modelUin.get();
                }
            }
            if ((dirtyFlags & 0x12000040L) != 0) {
                ObservableField<String> modelAccountNumber = null;
                if (model != null) {
                    // read Model.accountNumber
                    modelAccountNumber = model.getAccountNumber();
                }
                updateRegistration(6, modelAccountNumber);

                if (modelAccountNumber != null) {
                    // read Model.accountNumber.get()
                    modelAccountNumberGet = modelAccountNumber.get();
                }
            }
            if ((dirtyFlags & 0x12000080L) != 0) {
                ObservableField<String> modelBik = null;
                if (model != null) {
                    // read Model.bik
                    modelBik = model.getBik();
                }
                updateRegistration(7, modelBik);

                if (modelBik != null) {
                    // read Model.bik.get()
                    modelBikGet = modelBik.get();
                }
            }
            if ((dirtyFlags & 0x12000100L) != 0) {
                ObservableField<String> modelErrorInn = null;
                if (model != null) {
                    // read Model.errorInn
                    modelErrorInn = model.getErrorInn();
                }
                updateRegistration(8, modelErrorInn);

                if (modelErrorInn != null) {
                    // read Model.errorInn.get()
                    modelErrorInnGet = modelErrorInn.get();
                }
            }
            // The mask also holds isZkhForNonResident's bit 0x80000, because the checked state
            // depends on both values; either change re-reads checkBoxNonResident.
            if ((dirtyFlags & 0x12080200L) != 0) {
                ObservableBoolean modelCheckBoxNonResident = null;
                if (model != null) {
                    // read Model.checkBoxNonResident
                    modelCheckBoxNonResident = model.getCheckBoxNonResident();
                }
                updateRegistration(9, modelCheckBoxNonResident);

                if (modelCheckBoxNonResident != null) {
                    // read Model.checkBoxNonResident.get()
                    modelCheckBoxNonResidentGet = modelCheckBoxNonResident.get();
                }
                // The narrower mask 0x12000200 leaves out the isZkh bit, because
                // cardInfoNonresident's visibility depends on checkBoxNonResident alone.
                if ((dirtyFlags & 0x12000200L) != 0) {
                    if (modelCheckBoxNonResidentGet) {
                        // Records the branch taken for the visibility choice in the local copy
                        // only.
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }

                // For example, a null model leaves the flag false, so cardInfoNonresident is GONE.
                if ((dirtyFlags & 0x12000200L) != 0) {
                    // read Model.checkBoxNonResident.get() ? View.VISIBLE : View.GONE
                    cardInfoNonresidentVisibility = modelCheckBoxNonResidentGet ? View.VISIBLE : View.GONE;
                }
                // Bit 0x4000000000000 is set only when the checkbox value is true and is one of
                // the two bits that allow isZkhForNonResident to be read further down.
                if ((dirtyFlags & 0x12080200L) != 0) {
                    if (modelCheckBoxNonResidentGet) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x12000400L) != 0) {
                ObservableField<String> modelInn = null;
                if (model != null) {
                    // read Model.inn
                    modelInn = model.getInn();
                }
                // Slot 10 links model.inn to onChangeModelInn, which closes the two-way loop with
                // innPayeeandroidTextAttrChanged.
                updateRegistration(10, modelInn);

                if (modelInn != null) {
                    // read Model.inn.get()
                    modelInnGet = modelInn.get();
                }
            }
            if ((dirtyFlags & 0x12000800L) != 0) {
                ObservableField<String> modelErrorUin = null;
                if (model != null) {
                    // read Model.errorUin
                    modelErrorUin = model.getErrorUin();
                }
                updateRegistration(11, modelErrorUin);

                if (modelErrorUin != null) {
                    // read Model.errorUin.get()
                    modelErrorUinGet = modelErrorUin.get();
                }
            }
            // Only null hides inputNameBank: an empty string is not null, so "" still shows the
            // layout with an empty field, while a null model or field gives GONE.
            if ((dirtyFlags & 0x12004000L) != 0) {
                ObservableField<String> modelBankName = null;
                if (model != null) {
                    // read Model.bankName
                    modelBankName = model.getBankName();
                }
                updateRegistration(14, modelBankName);

                if (modelBankName != null) {
                    // read Model.bankName.get()
                    modelBankNameGet = modelBankName.get();
                }

                // read Model.bankName.get() == null
                boolean modelBankNameGetIsNull = modelBankNameGet == null;
                // Records the null test's branch in the local copy only; the visibility is
                // computed directly from the boolean.
                if ((dirtyFlags & 0x12004000L) != 0) {
                    if (modelBankNameGetIsNull) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }

                // read Model.bankName.get() == null ? View.GONE : View.VISIBLE
                inputNameBankVisibility = modelBankNameGetIsNull ? View.GONE : View.VISIBLE;
            }
            // Slot 17 links model.kpp to onChangeModelKpp, which closes the two-way loop with
            // kppPayeeandroidTextAttrChanged.
            if ((dirtyFlags & 0x12020000L) != 0) {
                ObservableField<String> modelKpp = null;
                if (model != null) {
                    // read Model.kpp
                    modelKpp = model.getKpp();
                }
                updateRegistration(17, modelKpp);

                if (modelKpp != null) {
                    // read Model.kpp.get()
                    modelKppGet = modelKpp.get();
                }
            }
            if ((dirtyFlags & 0x12040000L) != 0) {
                ObservableField<String> modelErrorAccount = null;
                if (model != null) {
                    // read Model.errorAccount
                    modelErrorAccount = model.getErrorAccount();
                }
                updateRegistration(18, modelErrorAccount);

                if (modelErrorAccount != null) {
                    // read Model.errorAccount.get()
                    modelErrorAccountGet = modelErrorAccount.get();
                }
            }
            if ((dirtyFlags & 0x12200000L) != 0) {
                ObservableField<String> modelName = null;
                if (model != null) {
                    // read Model.name
                    modelName = model.getName();
                }
                updateRegistration(21, modelName);

                if (modelName != null) {
                    // read Model.name.get()
                    modelNameGet = modelName.get();
                }
            }
            // The mask includes the isZkh bit 0x80000 because the enabled state is the combination
            // of both values.
            if ((dirtyFlags & 0x12480000L) != 0) {
                ObservableBoolean modelCheckBoxNonResidentEnabled = null;
                if (model != null) {
                    // read Model.checkBoxNonResidentEnabled
                    modelCheckBoxNonResidentEnabled = model.getCheckBoxNonResidentEnabled();
                }
                updateRegistration(22, modelCheckBoxNonResidentEnabled);

                if (modelCheckBoxNonResidentEnabled != null) {
                    // read Model.checkBoxNonResidentEnabled.get()
                    modelCheckBoxNonResidentEnabledGet = modelCheckBoxNonResidentEnabled.get();
                }
                // Bit 0x4000000000 is set only when the enabled flag is true and is the second bit
                // that lets isZkhForNonResident be read below.
                if ((dirtyFlags & 0x12480000L) != 0) {
                    if (modelCheckBoxNonResidentEnabledGet) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
            }
            // 0x13000000 is full invalidate, new model, and errorKpp's bit 0x1000000.
            if ((dirtyFlags & 0x13000000L) != 0) {
                ObservableField<String> modelErrorKpp = null;
                if (model != null) {
                    // read Model.errorKpp
                    modelErrorKpp = model.getErrorKpp();
                }
                updateRegistration(24, modelErrorKpp);

                if (modelErrorKpp != null) {
                    // read Model.errorKpp.get()
                    modelErrorKppGet = modelErrorKpp.get();
                }
            }
        }
        // Union of every contractor bit (slots 1, 3, 5, 12, 13, 15, 16, 20 and 23, plus bits 27
        // and 28); a pass with only model changes skips this block.
        if ((dirtyFlags & 0x1891b02aL) != 0) {

            // Each contractor mask is 0x18000000 (full invalidate or new state) plus one field
            // bit, here iconResult's 0x2.
            if ((dirtyFlags & 0x18000002L) != 0) {
                ObservableInt contractorStateIconResult = null;
                if (contractorState != null) {
                    // read ContractorState.iconResult
                    contractorStateIconResult = contractorState.getIconResult();
                }
                // Slot 1 follows the current iconResult object; with a null contractorState it is
                // cleared and the icon value stays 0.
                updateRegistration(1, contractorStateIconResult);

                if (contractorStateIconResult != null) {
                    // read ContractorState.iconResult.get()
                    contractorStateIconResultGet = contractorStateIconResult.get();
                }
            }
            if ((dirtyFlags & 0x18000008L) != 0) {
                ObservableField<String> contractorStateRiskValue = null;
                if (contractorState != null) {
                    // read ContractorState.riskValue
                    contractorStateRiskValue = contractorState.getRiskValue();
                }
                updateRegistration(3, contractorStateRiskValue);

                if (contractorStateRiskValue != null) {
                    // read ContractorState.riskValue.get()
                    contractorStateRiskValueGet = contractorStateRiskValue.get();
                }
            }
            if ((dirtyFlags & 0x18000020L) != 0) {
                ObservableInt contractorStateColorData = null;
                if (contractorState != null) {
                    // read ContractorState.colorData
                    contractorStateColorData = contractorState.getColorData();
                }
                updateRegistration(5, contractorStateColorData);

                if (contractorStateColorData != null) {
                    // read ContractorState.colorData.get()
                    contractorStateColorDataGet = contractorStateColorData.get();
                }
            }
            // contractorCheckRetry is shown only while hasError is true; a null state or field
            // gives false and GONE.
            if ((dirtyFlags & 0x18001000L) != 0) {
                ObservableBoolean contractorStateHasError = null;
                if (contractorState != null) {
                    // read ContractorState.hasError
                    contractorStateHasError = contractorState.getHasError();
                }
                updateRegistration(12, contractorStateHasError);

                boolean contractorStateHasErrorGet = false;
                if (contractorStateHasError != null) {
                    // read ContractorState.hasError.get()
                    contractorStateHasErrorGet = contractorStateHasError.get();
                }
                if ((dirtyFlags & 0x18001000L) != 0) {
                    if (contractorStateHasErrorGet) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }

                // read ContractorState.hasError.get() ? View.VISIBLE : View.GONE
                contractorCheckRetryVisibility = contractorStateHasErrorGet ? View.VISIBLE : View.GONE;
            }
            // imageButton2 is shown only while resultCompleted is true, with the same null
            // handling as hasError.
            if ((dirtyFlags & 0x18002000L) != 0) {
                ObservableBoolean contractorStateResultCompleted = null;
                if (contractorState != null) {
                    // read ContractorState.resultCompleted
                    contractorStateResultCompleted = contractorState.getResultCompleted();
                }
                updateRegistration(13, contractorStateResultCompleted);

                boolean contractorStateResultCompletedGet = false;
                if (contractorStateResultCompleted != null) {
                    // read ContractorState.resultCompleted.get()
                    contractorStateResultCompletedGet = contractorStateResultCompleted.get();
                }
                if ((dirtyFlags & 0x18002000L) != 0) {
                    if (contractorStateResultCompletedGet) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }

                // read ContractorState.resultCompleted.get() ? View.VISIBLE : View.GONE
                imageButton2Visibility = contractorStateResultCompletedGet ? View.VISIBLE : View.GONE;
            }
            // The wider mask 0x18018000 also holds hasReading's bit 0x10000, because textView129's
            // visibility combines progress and hasReading.
            if ((dirtyFlags & 0x18018000L) != 0) {
                ObservableBoolean contractorStateProgress = null;
                if (contractorState != null) {
                    // read ContractorState.progress
                    contractorStateProgress = contractorState.getProgress();
                }
                updateRegistration(15, contractorStateProgress);

                if (contractorStateProgress != null) {
                    // read ContractorState.progress.get()
                    contractorStateProgressGet = contractorStateProgress.get();
                }
                // The first pair of branch bits belongs to the two opposite visibilities computed
                // under 0x18008000; they live only in this pass.
                if ((dirtyFlags & 0x18008000L) != 0) {
                    if (contractorStateProgressGet) {
                        dirtyFlags |= 0x40000000000L;
                        dirtyFlags |= 0x1000000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                        dirtyFlags |= 0x800000000000L;
                    }
                }
                if ((dirtyFlags & 0x18018000L) != 0) {
                    // hasReading is only read while no progress is shown
                    if (contractorStateProgressGet) {
                        // Bit 0x200000000000 is the one that permits the hasReading read; with
                        // progress true it stays clear and hasReading is not consulted.
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }

                // The two views swap: progress true gives progressBar VISIBLE and imageView14
                // GONE, progress false the reverse.
                if ((dirtyFlags & 0x18008000L) != 0) {
                    // read ContractorState.progress.get() ? View.VISIBLE : View.GONE
                    progressBarVisibility = contractorStateProgressGet ? View.VISIBLE : View.GONE;
                    // read ContractorState.progress.get() ? View.GONE : View.VISIBLE
                    imageView14Visibility = contractorStateProgressGet ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x18100000L) != 0) {
                ObservableField<String> contractorStateTitle = null;
                if (contractorState != null) {
                    // read ContractorState.title
                    contractorStateTitle = contractorState.getTitle();
                }
                // Slot 20 follows the title observable that feeds textView123.
                updateRegistration(20, contractorStateTitle);

                if (contractorStateTitle != null) {
                    // read ContractorState.title.get()
                    contractorStateTitleGet = contractorStateTitle.get();
                }
            }
            if ((dirtyFlags & 0x18800000L) != 0) {
                ObservableBoolean contractorStateCheckingStart = null;
                if (contractorState != null) {
                    // read ContractorState.checkingStart
                    contractorStateCheckingStart = contractorState.getCheckingStart();
                }
                // Slot 23 follows checkingStart, whose value controls two views at once.
                updateRegistration(23, contractorStateCheckingStart);

                boolean contractorStateCheckingStartGet = false;
                if (contractorStateCheckingStart != null) {
                    // read ContractorState.checkingStart.get()
                    contractorStateCheckingStartGet = contractorStateCheckingStart.get();
                }
                if ((dirtyFlags & 0x18800000L) != 0) {
                    if (contractorStateCheckingStartGet) {
                        // Branch bits for the checkingStart choice, kept only in the local copy.
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }

                // read ContractorState.checkingStart.get() ? View.VISIBLE : View.GONE
                placeContractorVisibility = contractorStateCheckingStartGet ? View.VISIBLE : View.GONE;
            }
        }
        // Reached only when progress was false in this pass. When progress is true, hasReading
        // stays false and slot 16 keeps whatever registration it had before.
        if ((dirtyFlags & 0x200000000000L) != 0) {
            ObservableBoolean contractorStateHasReading = null;
            if (contractorState != null) {
                // read ContractorState.hasReading
                contractorStateHasReading = contractorState.getHasReading();
            }
            // Slot 16 reports hasReading changes through onChangeContractorStateHasReading as bit
            // 0x10000.
            updateRegistration(16, contractorStateHasReading);

            if (contractorStateHasReading != null) {
                // read ContractorState.hasReading.get()
                contractorStateHasReadingGet = contractorStateHasReading.get();
            }
        }
        // Runs when the checkbox value or the enabled flag was true. Otherwise isZkhForNonResident
        // is not read and its negation stays false, which does not matter because both ternaries
        // below return false when their first value is false.
        if ((dirtyFlags & 0x4004000000000L) != 0) {
            ObservableBoolean modelIsZkhForNonResident = null;
            if (model != null) {
                // read Model.isZkhForNonResident
                modelIsZkhForNonResident = model.isZkhForNonResident();
            }
            // Slot 19's changes set bit 0x80000, which is in both checkbox masks, so a change here
            // re-runs both combinations.
            updateRegistration(19, modelIsZkhForNonResident);

            boolean modelIsZkhForNonResidentGet = false;
            if (modelIsZkhForNonResident != null) {
                // read Model.isZkhForNonResident.get()
                modelIsZkhForNonResidentGet = modelIsZkhForNonResident.get();
            }

            // read !Model.isZkhForNonResident.get()
            notModelIsZkhForNonResidentGet = !modelIsZkhForNonResidentGet;
        }

        // Enabled only if the model allows it and isZkhForNonResident is false. For example,
        // enabled true with isZkh false gives true; enabled true with isZkh true gives false;
        // enabled false gives false without reading isZkh.
        if ((dirtyFlags & 0x12480000L) != 0) {
            // read Model.checkBoxNonResidentEnabled.get() ? !Model.isZkhForNonResident.get() : false
            checkBoxNonResidentEnabled = modelCheckBoxNonResidentEnabledGet ? notModelIsZkhForNonResidentGet : false;
        }
        // textView129 is hidden while progress is shown, and otherwise whenever hasReading is
        // true. For example, progress false and hasReading true gives GONE; progress false and
        // hasReading false gives VISIBLE.
        if ((dirtyFlags & 0x18018000L) != 0) {
            // read ContractorState.progress.get() ? true : ContractorState.hasReading.get()
            boolean textView129Hidden = contractorStateProgressGet ? true : contractorStateHasReadingGet;
            if ((dirtyFlags & 0x18018000L) != 0) {
                // Branch bits for the hidden choice, kept only in the local copy.
                if (textView129Hidden) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            textView129Visibility = textView129Hidden ? View.GONE : View.VISIBLE;
        }
        // Checked only when checkBoxNonResident is true and isZkhForNonResident is false. For
        // example, true and true gives unchecked while cardInfoNonresident still shows, since its
        // visibility uses checkBoxNonResident alone.
        if ((dirtyFlags & 0x12080200L) != 0) {
            // read Model.checkBoxNonResident.get() ? !Model.isZkhForNonResident.get() : false
            checkBoxNonResidentChecked = modelCheckBoxNonResidentGet ? notModelIsZkhForNonResidentGet : false;
        }
        // batch finished
        if ((dirtyFlags & 0x12000080L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which keeps the echo from the inverse listener from resetting the cursor or looping.
            TextViewBindingAdapter.setText(this.bikBankPayee, modelBikGet);
        }
        // Text watchers are installed only on a full invalidate pass (bit 0x10000000), which is
        // why the constructor calls invalidateAll. The first three nulls leave out the before, on
        // and after callbacks, keeping only the inverse listener.
        if ((dirtyFlags & 0x10000000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.bikBankPayee, null, null, null, bikBankPayeeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.innPayee, null, null, null, innPayeeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.kppPayee, null, null, null, kppPayeeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nameBank, null, null, null, nameBankandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.namePayee, null, null, null, namePayeeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.numberAccountPayee, null, null, null, numberAccountPayeeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.uin, null, null, null, uinandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x12000200L) != 0) {
            // Applied under the same mask that computed the value, so the default 0 is never
            // pushed on a pass that skipped the computation.
            this.cardInfoNonresident.setVisibility(cardInfoNonresidentVisibility);
        }
        if ((dirtyFlags & 0x12080200L) != 0) {
            // CompoundButtonBindingAdapter.setChecked skips the call when the state already
            // matches.
            CompoundButtonBindingAdapter.setChecked(this.checkBoxNonResident, checkBoxNonResidentChecked);
        }
        if ((dirtyFlags & 0x12480000L) != 0) {
            // Uses the combined value, not the model flag alone.
            this.checkBoxNonResident.setEnabled(checkBoxNonResidentEnabled);
        }
        if ((dirtyFlags & 0x18001000L) != 0) {
            // Retry control follows hasError.
            this.contractorCheckRetry.setVisibility(contractorCheckRetryVisibility);
        }
        if ((dirtyFlags & 0x18002000L) != 0) {
            this.imageButton2.setVisibility(imageButton2Visibility);
        }
        if ((dirtyFlags & 0x18008000L) != 0) {
            // The two views always get opposite values here, since both come from the same
            // progress flag.
            this.imageView14.setVisibility(imageView14Visibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x18000002L) != 0) {
            // The icon and imageView14's visibility come from different slots, so the icon can
            // change while the view is hidden.
            BindingAdapterProvider.setImageResource(this.imageView14, contractorStateIconResultGet);
        }
        if ((dirtyFlags & 0x12000400L) != 0) {
            TextViewBindingAdapter.setText(this.innPayee, modelInnGet);
        }
        if ((dirtyFlags & 0x12040000L) != 0) {
            // Error texts go to the TextInputLayout wrappers, not to the edit fields inside them.
            BindingAdapterProvider.setErrorMessage(this.inputAccountPayee, modelErrorAccountGet);
        }
        if ((dirtyFlags & 0x12000004L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputBik, modelErrorBikGet);
        }
        if ((dirtyFlags & 0x12000100L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputInn, modelErrorInnGet);
        }
        if ((dirtyFlags & 0x13000000L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputKpp, modelErrorKppGet);
        }
        if ((dirtyFlags & 0x12000001L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputName, modelErrorNameGet);
        }
        // Visibility and text come from the same bankName read, so a null bankName hides the
        // layout and clears the field in the same pass.
        if ((dirtyFlags & 0x12004000L) != 0) {
            this.inputNameBank.setVisibility(inputNameBankVisibility);
            TextViewBindingAdapter.setText(this.nameBank, modelBankNameGet);
        }
        if ((dirtyFlags & 0x12000800L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputUin, modelErrorUinGet);
        }
        // kpp, name and account are written only when their own bit or a model-level bit is set,
        // so typing in one field does not rewrite the others.
        if ((dirtyFlags & 0x12020000L) != 0) {
            TextViewBindingAdapter.setText(this.kppPayee, modelKppGet);
        }
        if ((dirtyFlags & 0x12200000L) != 0) {
            TextViewBindingAdapter.setText(this.namePayee, modelNameGet);
        }
        if ((dirtyFlags & 0x12000040L) != 0) {
            TextViewBindingAdapter.setText(this.numberAccountPayee, modelAccountNumberGet);
        }
        // Both views share the visibility computed from checkingStart.
        if ((dirtyFlags & 0x18800000L) != 0) {
            this.placeContractor.setVisibility(placeContractorVisibility);
            this.textView123.setVisibility(placeContractorVisibility);
        }
        // The title text is applied under its own mask, independent of whether textView123 is
        // visible.
        if ((dirtyFlags & 0x18100000L) != 0) {
            TextViewBindingAdapter.setText(this.textView123, contractorStateTitleGet);
        }
        // Text, colour and visibility of textView129 use three separate masks, so each updates
        // only when its own source changes.
        if ((dirtyFlags & 0x18000008L) != 0) {
            TextViewBindingAdapter.setText(this.textView129, contractorStateRiskValueGet);
        }
        if ((dirtyFlags & 0x18000020L) != 0) {
            // setTextColor receives colorData as a colour int.
            this.textView129.setTextColor(contractorStateColorDataGet);
        }
        if ((dirtyFlags & 0x18018000L) != 0) {
            // Uses the combined progress and hasReading result.
            this.textView129.setVisibility(textView129Visibility);
        }
        // Last step of the pass; the uin text is written back under its own mask like the other
        // editable fields.
        if ((dirtyFlags & 0x12000010L) != 0) {
            TextViewBindingAdapter.setText(this.uin, modelUinGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.errorName
        flag 1 (0x2L): contractorState.iconResult
        flag 2 (0x4L): model.errorBik
        flag 3 (0x8L): contractorState.riskValue
        flag 4 (0x10L): model.uin
        flag 5 (0x20L): contractorState.colorData
        flag 6 (0x40L): model.accountNumber
        flag 7 (0x80L): model.bik
        flag 8 (0x100L): model.errorInn
        flag 9 (0x200L): model.checkBoxNonResident
        flag 10 (0x400L): model.inn
        flag 11 (0x800L): model.errorUin
        flag 12 (0x1000L): contractorState.hasError
        flag 13 (0x2000L): contractorState.resultCompleted
        flag 14 (0x4000L): model.bankName
        flag 15 (0x8000L): contractorState.progress
        flag 16 (0x10000L): contractorState.hasReading
        flag 17 (0x20000L): model.kpp
        flag 18 (0x40000L): model.errorAccount
        flag 19 (0x80000L): model.isZkhForNonResident
        flag 20 (0x100000L): contractorState.title
        flag 21 (0x200000L): model.name
        flag 22 (0x400000L): model.checkBoxNonResidentEnabled
        flag 23 (0x800000L): contractorState.checkingStart
        flag 24 (0x1000000L): model.errorKpp
        flag 25 (0x2000000L): model
        flag 27 (0x8000000L): contractorState
        flag 28 (0x10000000L): invalidateAll
    flag mapping end*/
}
