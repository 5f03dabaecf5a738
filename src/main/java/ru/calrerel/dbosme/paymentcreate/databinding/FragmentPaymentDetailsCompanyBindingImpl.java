/*
 * Binds a DetailsCompanyPayment model and a two-string help callback to a company payment-details
 * form: text inputs, error messages, eleven tax-rate toggles, a result-sum line and the visibility
 * of several sections. Setters and observable-field callbacks only OR bits into the shared
 * mDirtyFlags mask under a lock and request a rebind. executeBindings later snapshots and clears
 * that mask, reads only the model values whose bits are set, derives texts and visibilities, and
 * writes them to the views. Four inverse listeners carry user edits from text fields back into the
 * model's ObservableFields, which then mark themselves dirty again through onFieldChange. The
 * model and help are passed on to two included layouts, which are invalidated, given the lifecycle
 * owner and executed together with this binding.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function2;

import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider;
import ru.calrerel.dbosme.paymentcreate.BR;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType;
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment;
import ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment;

public class FragmentPaymentDetailsCompanyBindingImpl extends FragmentPaymentDetailsCompanyBinding  {

    /**
     * Thirty view slots in all; slot 0 (the root) holds the part_payment_input include at index
     * 27, and slot 1 holds the part_payment_destination include at index 26.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are located only by id and have no bound expressions; they land at indexes 28 and
     * 29 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, 
            new String[] {"part_payment_input"},
            new int[] {27},
            new int[] {R.layout.part_payment_input});
        sIncludes.setIncludes(1, 
            new String[] {"part_payment_destination"},
            new int[] {26},
            new int[] {R.layout.part_payment_destination});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hint_non_resident_details, 28);
        sViewsWithIds.put(R.id.toggles, 29);
    }
    /**
     * Runs when the text of editTextZkh changes and writes it into the model's zkhTypeDescription;
     * if the model or that field is null, the edit is dropped. The set reports back as local field
     * 8, and the next pass writes the same text to the view, where TextViewBindingAdapter.setText
     * ignores text equal to what is already shown, so the round trip does not loop.
     */
    private InverseBindingListener editTextZkhandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String editTextZkhandroidTextAttrChangedValue_0 = TextViewBindingAdapter.getTextString(editTextZkh);
            DetailsCompanyPayment _oldVal = mModel;
            boolean modelJavaLangObjectNull = false;
            boolean modelJavaLangObjectZkhTypeDescriptionJavaLangObjectNull = false;
            ObservableField modelJavaLangObjectZkhTypeDescriptionJavaLangObject = null;
            modelJavaLangObjectNull = (_oldVal) != (null);
            if (modelJavaLangObjectNull) {
                modelJavaLangObjectZkhTypeDescriptionJavaLangObject = _oldVal.getZkhTypeDescription();

                modelJavaLangObjectZkhTypeDescriptionJavaLangObjectNull = (modelJavaLangObjectZkhTypeDescriptionJavaLangObject) != (null);
                if (modelJavaLangObjectZkhTypeDescriptionJavaLangObjectNull) {
                    modelJavaLangObjectZkhTypeDescriptionJavaLangObject.set(editTextZkhandroidTextAttrChangedValue_0);
                }
            }
        }
    };
    /**
     * Same pattern for manualTaxValue: the typed text goes into the model's taxValue, watched as
     * local field 5.
     */
    private InverseBindingListener manualTaxValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String manualTaxValueandroidTextAttrChangedValue_0 = TextViewBindingAdapter.getTextString(manualTaxValue);
            DetailsCompanyPayment _oldVal = mModel;
            boolean modelJavaLangObjectNull = false;
            boolean modelTaxValueJavaLangObjectNull = false;
            ObservableField modelTaxValueJavaLangObject = null;
            modelJavaLangObjectNull = (_oldVal) != (null);
            if (modelJavaLangObjectNull) {
                modelTaxValueJavaLangObject = _oldVal.getTaxValue();

                modelTaxValueJavaLangObjectNull = (modelTaxValueJavaLangObject) != (null);
                if (modelTaxValueJavaLangObjectNull) {
                    modelTaxValueJavaLangObject.set(manualTaxValueandroidTextAttrChangedValue_0);
                }
            }
        }
    };
    /**
     * Same pattern for num: the typed text goes into the model's number field, watched as local
     * field 9; the model is read through its DetailsBasePayment type here.
     */
    private InverseBindingListener numandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String numandroidTextAttrChangedValue_0 = TextViewBindingAdapter.getTextString(num);
            DetailsBasePayment _oldVal = mModel;
            boolean modelJavaLangObjectNull = false;
            boolean modelNumberJavaLangObjectNull = false;
            ObservableField modelNumberJavaLangObject = null;
            modelJavaLangObjectNull = (_oldVal) != (null);
            if (modelJavaLangObjectNull) {
                modelNumberJavaLangObject = _oldVal.getNumber();

                modelNumberJavaLangObjectNull = (modelNumberJavaLangObject) != (null);
                if (modelNumberJavaLangObjectNull) {
                    modelNumberJavaLangObject.set(numandroidTextAttrChangedValue_0);
                }
            }
        }
    };
    /**
     * Same pattern for uip: the typed text goes into the model's uip field, watched as local field
     * 14.
     */
    private InverseBindingListener uipandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String uipandroidTextAttrChangedValue_0 = TextViewBindingAdapter.getTextString(uip);
            DetailsCompanyPayment _oldVal = mModel;
            boolean modelJavaLangObjectNull = false;
            boolean modelUipJavaLangObjectNull = false;
            ObservableField modelUipJavaLangObject = null;
            modelJavaLangObjectNull = (_oldVal) != (null);
            if (modelJavaLangObjectNull) {
                modelUipJavaLangObject = _oldVal.getUip();

                modelUipJavaLangObjectNull = (modelUipJavaLangObject) != (null);
                if (modelUipJavaLangObjectNull) {
                    modelUipJavaLangObject.set(uipandroidTextAttrChangedValue_0);
                }
            }
        }
    };
    /**
     * Bits 0 to 17 match the local field ids handled in onFieldChange, bit 18 (0x40000) marks the
     * model, bit 19 (0x80000) the help callback and bit 20 (0x100000) a full refresh. Higher bits
     * are only ever set on the local copy inside executeBindings. The starting value is replaced
     * by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root ConstraintLayout, kept from slot 0 because no superclass field holds it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPaymentDetailsCompanyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into 30 slots using the include and id tables above,
        // and the private constructor casts each slot to its view or binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentDetailsCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of local observable fields, ids 0 to 17, that onFieldChange dispatches.
        super(bindingComponent, root, 18
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.TextView) bindings[28]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentInputBinding) bindings[27]
            , (ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentDestinationBinding) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (ru.calrerel.dbosme.framework.custom.EditTextWithSuffix) bindings[4]
            , (ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.HorizontalScrollView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ToggleButton) bindings[19]
            , (android.widget.ToggleButton) bindings[22]
            , (android.widget.ToggleButton) bindings[25]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.ToggleButton) bindings[6]
            , (android.widget.ToggleButton) bindings[17]
            , (android.widget.ToggleButton) bindings[18]
            , (android.widget.ToggleButton) bindings[21]
            , (android.widget.ToggleButton) bindings[20]
            , (android.widget.ToggleButton) bindings[23]
            , (android.widget.ToggleButton) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText) bindings[11]
            );
        // Each mapped view has its lookup tag cleared once it is held in a field.
        this.codeIncome.setTag(null);
        this.editTextZkh.setTag(null);
        this.fieldsContainer.setTag(null);
        this.inputCodeIncome.setTag(null);
        this.inputLayoutZkh.setTag(null);
        this.inputManualTaxValue.setTag(null);
        this.inputNum.setTag(null);
        // The two included bindings are linked here; onFieldChange receives their changes as local
        // fields 13 and 17.
        setContainedBinding(this.inputPayment);
        setContainedBinding(this.inputPaymentDestination);
        this.inputUip.setTag(null);
        this.manualTaxValue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.num.setTag(null);
        this.resultSum.setTag(null);
        this.scroll.setTag(null);
        this.taxContainer.setTag(null);
        this.taxEighteenIn.setTag(null);
        this.taxEighteenOver.setTag(null);
        this.taxManual.setTag(null);
        this.taxManualIn.setTag(null);
        this.taxManualOver.setTag(null);
        this.taxNot.setTag(null);
        this.taxTenIn.setTag(null);
        this.taxTenOver.setTag(null);
        this.taxTwentyIn.setTag(null);
        this.taxTwentyOver.setTag(null);
        this.taxZero.setTag(null);
        this.uip.setTag(null);
        setRootTag(root);
        // The first full binding pass is scheduled from here, which also attaches the four text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: pending bits are replaced by the full-refresh bit.
                // Every model- and help-driven mask in executeBindings tests that bit, so the next
                // pass rewrites every view.
                mDirtyFlags = 1048576L;
        }
        // The included layouts are invalidated too, so they also rebind completely.
        inputPaymentDestination.invalidateAll();
        inputPayment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or either included binding still has dirty
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inputPaymentDestination.hasPendingBindings()) {
            return true;
        }
        if (inputPayment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the model and help ids; any other id returns false without changing anything,
     * and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment) variable);
        }
        else if (BR.help == variableId) {
            setHelp((Function2<String, String, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(DetailsCompanyPayment Model) {
        this.mModel = Model;
        synchronized(this) {
            // The model bit is part of every model mask, so a new model causes every field to be
            // re-read and its observer re-registered on the new model's fields.
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(BR.model);
        // notifyPropertyChanged tells outside observers that the model variable changed, and
        // requestRebind schedules executeBindings.
        super.requestRebind();
    }
    @Override
    public void setHelp(Function2<String, String, kotlin.Unit> Help) {
        this.mHelp = Help;
        synchronized(this) {
            // The help bit is tested only by the 0x180000 mask, which pushes the callback into the
            // included layouts.
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(BR.help);
        super.requestRebind();
    }

    /**
     * The included bindings get the same lifecycle owner as this one.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inputPaymentDestination.setLifecycleOwner(lifecycleOwner);
        inputPayment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 12 and 14 to 16 are the registration ids used in executeBindings for the
        // model's observables (for example, 1 for the income code), and 13 and 17 are the included
        // bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTaxTypeObservable((ObservableField) object, fieldId);
            case 1 :
                return onChangeModelCodeIncome((ObservableField) object, fieldId);
            case 2 :
                return onChangeModelErrorCodeIncome((ObservableField) object, fieldId);
            case 3 :
                return onChangeModelErrorManualTax((ObservableField) object, fieldId);
            case 4 :
                return onChangeModelIsZhk((ObservableField) object, fieldId);
            case 5 :
                return onChangeModelTaxValue((ObservableField) object, fieldId);
            case 6 :
                return onChangeModelErrorZkh((ObservableField) object, fieldId);
            case 7 :
                return onChangeModelTotalAmount((ObservableField) object, fieldId);
            case 8 :
                return onChangeModelZkhTypeDescription((ObservableField) object, fieldId);
            case 9 :
                return onChangeModelNumber((ObservableField) object, fieldId);
            case 10 :
                return onChangeModelOrigAmount((ObservableField) object, fieldId);
            case 11 :
                return onChangeModelIsTaxManual((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeModelErrorNumber((ObservableField) object, fieldId);
            case 13 :
                return onChangeInputPaymentDestination((ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentDestinationBinding) object, fieldId);
            case 14 :
                return onChangeModelUip((ObservableField) object, fieldId);
            case 15 :
                return onChangeModelDividendsState((ObservableField) object, fieldId);
            case 16 :
                return onChangeModelErrorUip((ObservableField) object, fieldId);
            case 17 :
                return onChangeInputPayment((ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentInputBinding) object, fieldId);
        }
        // An unknown id returns false, so no rebind is requested.
        return false;
    }
    /**
     * Each handler below sets only its own bit, and only for a whole-object notification
     * (BR._all); a notification for any specific property id is ignored and returns false.
     */
    private boolean onChangeModelTaxTypeObservable(ObservableField ModelTaxTypeObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCodeIncome(ObservableField ModelCodeIncome, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorCodeIncome(ObservableField ModelErrorCodeIncome, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorManualTax(ObservableField ModelErrorManualTax, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsZhk(ObservableField ModelIsZhk, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTaxValue(ObservableField ModelTaxValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorZkh(ObservableField ModelErrorZkh, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTotalAmount(ObservableField ModelTotalAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelZkhTypeDescription(ObservableField ModelZkhTypeDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNumber(ObservableField ModelNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOrigAmount(ObservableField ModelOrigAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsTaxManual(ObservableBoolean ModelIsTaxManual, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorNumber(ObservableField ModelErrorNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputPaymentDestination(ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentDestinationBinding InputPaymentDestination, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelUip(ObservableField ModelUip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDividendsState(ObservableField ModelDividendsState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorUip(ObservableField ModelErrorUip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputPayment(ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentInputBinding InputPayment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages: it reads the dirty model values, derives the conditional values in
     * dependency order, and then writes each view whose inputs changed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so changes that arrive during this pass
        // set fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model and help are read once, so the whole pass uses one pair even if a setter runs
        // meanwhile.
        DetailsCompanyPayment model = mModel;
        Function2<String, String, kotlin.Unit> help = mHelp;
        ObservableField zkhTypeDescription = null;
        String codeIncomeValue = null;
        boolean hasCodeIncome = false;
        String errorCodeIncomeValue = null;
        String errorManualTaxValue = null;
        boolean hasErrorManualTax = false;
        boolean isZhk = false;
        int zkhLayoutVisibility = View.VISIBLE;
        boolean notZhk = false;
        String taxValueText = null;
        String errorZkhValue = null;
        String totalAmountText = null;
        String zkhTypeDescriptionValue = null;
        boolean isTenOver = false;
        boolean isEighteenOver = false;
        boolean isManualIn = false;
        boolean isEighteenIn = false;
        boolean isTenIn = false;
        boolean isNotTax = false;
        boolean isManualOver = false;
        boolean isZero = false;
        boolean isTwentyIn = false;
        boolean isTwentyOver = false;
        boolean isManual = false;
        String numberValue = null;
        int taxContainerVisibility = View.VISIBLE;
        String errorNumberValue = null;
        String uipValue = null;
        String errorUipValue = null;

        // 0x15dfff joins every model-observable bit (0 to 12 and 14 to 16) with the model and
        // full-refresh bits; the included-binding bits 13 and 17 and the help bit 19 leave the
        // model unread.
        if ((dirtyFlags & 0x15dfffL) != 0) {
            // Each block's mask is 0x140000 (model or full refresh) plus that observable's own
            // bit; 0x140002 adds bit 1, so a change to only the income code re-reads just this
            // value.
            if ((dirtyFlags & 0x140002L) != 0) {
                ObservableField modelCodeIncome = null;
                if (model != null) {
                    modelCodeIncome = model.getCodeIncome();
                }
                // Points local field 1 at the current observable, so its later changes reach
                // onFieldChange case 1.
                updateRegistration(1, modelCodeIncome);
                if (modelCodeIncome != null) {
                    codeIncomeValue = (String) modelCodeIncome.get();
                }
                // The null test picks the text branch that comes later: bit 0x1000000 leads to
                // formatting with dictionary_code_value, and 0x800000 leads to an empty string.
                hasCodeIncome = codeIncomeValue != null;
                if (hasCodeIncome) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x140004L) != 0) {
                ObservableField modelErrorCodeIncome = null;
                if (model != null) {
                    modelErrorCodeIncome = model.getErrorCodeIncome();
                }
                updateRegistration(2, modelErrorCodeIncome);
                if (modelErrorCodeIncome != null) {
                    errorCodeIncomeValue = (String) modelErrorCodeIncome.get();
                }
            }
            if ((dirtyFlags & 0x140008L) != 0) {
                ObservableField modelErrorManualTax = null;
                if (model != null) {
                    modelErrorManualTax = model.getErrorManualTax();
                }
                updateRegistration(3, modelErrorManualTax);
                if (modelErrorManualTax != null) {
                    errorManualTaxValue = (String) modelErrorManualTax.get();
                }
                // The manual-tax error is turned on exactly when a message exists; an empty string
                // still counts as present.
                hasErrorManualTax = errorManualTaxValue != null;
            }
            // isZhk feeds the ZKH layout, the destination block, the scroll section and the result
            // sum, so the union of their masks (bits 0, 4, 8, 10, 15, 18, 20) triggers this read.
            if ((dirtyFlags & 0x148511L) != 0) {
                ObservableField modelIsZhk = null;
                if (model != null) {
                    modelIsZhk = model.isZhk();
                }
                updateRegistration(4, modelIsZhk);
                // safeUnbox turns a null model, a null field or a null value into false.
                isZhk = ViewDataBinding.safeUnbox(modelIsZhk != null ? (Boolean) modelIsZhk.get() : null);
                // Bit 0x20000000 (isZhk false) tells the later block to read the dividends state,
                // because isZhk || dividendsOn needs it only when isZhk is false.
                if ((dirtyFlags & 0x148411L) != 0) {
                    if (isZhk) {
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x140010L) != 0) {
                    dirtyFlags |= isZhk ? 0x400000000L : 0x200000000L;
                }
                // The ZKH input layout is hidden whenever isZhk is false and shown when it is
                // true.
                if ((dirtyFlags & 0x140010L) != 0 && !isZhk) {
                    zkhLayoutVisibility = View.GONE;
                }
                // When notZhk is false (bit 0x2000000), the description has to be read to decide
                // whether the destination block shows; when it is true, the block shows anyway.
                if ((dirtyFlags & 0x140110L) != 0) {
                    notZhk = !isZhk;
                    if (notZhk) {
                        dirtyFlags |= 0x4000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x140020L) != 0) {
                ObservableField modelTaxValue = null;
                if (model != null) {
                    modelTaxValue = model.getTaxValue();
                }
                updateRegistration(5, modelTaxValue);
                if (modelTaxValue != null) {
                    taxValueText = (String) modelTaxValue.get();
                }
            }
            if ((dirtyFlags & 0x140040L) != 0) {
                ObservableField modelErrorZkh = null;
                if (model != null) {
                    modelErrorZkh = model.getErrorZkh();
                }
                updateRegistration(6, modelErrorZkh);
                if (modelErrorZkh != null) {
                    errorZkhValue = (String) modelErrorZkh.get();
                }
            }
            if ((dirtyFlags & 0x140080L) != 0) {
                ObservableField modelTotalAmount = null;
                if (model != null) {
                    modelTotalAmount = model.getTotalAmount();
                }
                updateRegistration(7, modelTotalAmount);
                // A null total is still passed as the format argument, so the payment_with_tax
                // text is produced in every case.
                String totalAmount = modelTotalAmount != null ? (String) modelTotalAmount.get() : null;
                totalAmountText = String.format(resultSum.getResources().getString(R.string.payment_with_tax), totalAmount);
            }
            if ((dirtyFlags & 0x140100L) != 0) {
                if (model != null) {
                    zkhTypeDescription = model.getZkhTypeDescription();
                }
                updateRegistration(8, zkhTypeDescription);
                if (zkhTypeDescription != null) {
                    zkhTypeDescriptionValue = (String) zkhTypeDescription.get();
                }
            }
            // taxType comes from a plain getter that has no registration, so the toggles change
            // only when the model is set again or everything is invalidated. For example, TEN_IN
            // checks taxTenIn, and also taxManual if TEN_IN.isManual() returns true.
            if ((dirtyFlags & 0x140000L) != 0) {
                TaxType taxType = null;
                if (model != null) {
                    taxType = model.getTaxType();
                }
                isTenOver = taxType == TaxType.TEN_OVER;
                isEighteenOver = taxType == TaxType.EIGHTEEN_OVER;
                isManualIn = taxType == TaxType.TAX_MANUAL_IN;
                isEighteenIn = taxType == TaxType.EIGHTEEN_IN;
                isTenIn = taxType == TaxType.TEN_IN;
                isNotTax = taxType == TaxType.NOT_TAX;
                isManualOver = taxType == TaxType.TAX_MANUAL_OVER;
                isZero = taxType == TaxType.TAX_ZERO;
                isTwentyIn = taxType == TaxType.TWENTY_IN;
                isTwentyOver = taxType == TaxType.TWENTY_OVER;
                // A null tax type leaves every toggle unchecked.
                isManual = taxType != null ? taxType.isManual() : false;
            }
            if ((dirtyFlags & 0x140200L) != 0) {
                ObservableField modelNumber = null;
                if (model != null) {
                    modelNumber = model.getNumber();
                }
                updateRegistration(9, modelNumber);
                if (modelNumber != null) {
                    numberValue = (String) modelNumber.get();
                }
            }
            // The tax container is shown only while isTaxManual is true; a null model or field
            // counts as false, which hides it.
            if ((dirtyFlags & 0x140800L) != 0) {
                ObservableBoolean modelIsTaxManual = null;
                if (model != null) {
                    modelIsTaxManual = model.isTaxManual();
                }
                updateRegistration(11, modelIsTaxManual);
                boolean taxManualValue = false;
                if (modelIsTaxManual != null) {
                    taxManualValue = modelIsTaxManual.get();
                }
                dirtyFlags |= taxManualValue ? 0x40000000000L : 0x20000000000L;
                taxContainerVisibility = taxManualValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x141000L) != 0) {
                ObservableField modelErrorNumber = null;
                if (model != null) {
                    modelErrorNumber = model.getErrorNumber();
                }
                updateRegistration(12, modelErrorNumber);
                if (modelErrorNumber != null) {
                    errorNumberValue = (String) modelErrorNumber.get();
                }
            }
            if ((dirtyFlags & 0x144000L) != 0) {
                ObservableField modelUip = null;
                if (model != null) {
                    modelUip = model.getUip();
                }
                updateRegistration(14, modelUip);
                if (modelUip != null) {
                    uipValue = (String) modelUip.get();
                }
            }
            if ((dirtyFlags & 0x150000L) != 0) {
                ObservableField modelErrorUip = null;
                if (model != null) {
                    modelErrorUip = model.getErrorUip();
                }
                updateRegistration(16, modelErrorUip);
                if (modelErrorUip != null) {
                    errorUipValue = (String) modelErrorUip.get();
                }
            }
        }

        boolean hasZkhTypeDescription = false;
        boolean dividendsOn = false;
        // These reads copy the short-circuit of the two OR rules: the description is re-read only
        // when notZhk is false, and the dividends state only when isZhk is false. So with isZhk
        // true, the dividends state is neither read nor registered.
        if ((dirtyFlags & 0x22000000L) != 0) {
            if ((dirtyFlags & 0x2000000L) != 0) {
                // With a null model this falls back to the local zkhTypeDescription, which is
                // still null at this point, so no value is read.
                ObservableField modelZkhTypeDescription = model != null ? model.getZkhTypeDescription() : zkhTypeDescription;
                updateRegistration(8, modelZkhTypeDescription);
                if (modelZkhTypeDescription != null) {
                    zkhTypeDescriptionValue = (String) modelZkhTypeDescription.get();
                }
                // null and "" both give false; "A" gives true.
                hasZkhTypeDescription = (zkhTypeDescriptionValue != null ? zkhTypeDescriptionValue.length() : 0) > 0;
            }
            if ((dirtyFlags & 0x20000000L) != 0) {
                ObservableField modelDividendsState = null;
                if (model != null) {
                    modelDividendsState = model.getDividendsState();
                }
                updateRegistration(15, modelDividendsState);
                // Only DividendsState.ON counts; a null model, field or state gives false.
                dividendsOn = (modelDividendsState != null ? (DividendsState) modelDividendsState.get() : null) == DividendsState.ON;
            }
        }

        String codeIncomeText = null;
        // For example, a code of "1" is put into the dictionary_code_value template.
        if ((dirtyFlags & 0x1000000L) != 0) {
            codeIncomeText = String.format(this.codeIncome.getResources().getString(R.string.dictionary_code_value), codeIncomeValue);
        }
        if ((dirtyFlags & 0x140002L) != 0) {
            // A null code becomes "", which clears any text shown for a previous code.
            if (!hasCodeIncome) {
                codeIncomeText = "";
            }
        }
        else {
            // When the code and its model bits are clean, the text stays null, but setText on
            // codeIncome is guarded by the same mask, so nothing is written.
            codeIncomeText = null;
        }

        // the destination block is shown unless the payment is a ZKH one without a type description
        int destinationVisibility = View.VISIBLE;
        if ((dirtyFlags & 0x140110L) != 0) {
            boolean showDestination = notZhk || hasZkhTypeDescription;
            // The bits set here only record the branch; the visibility is applied to the included
            // root further down.
            dirtyFlags |= showDestination ? 0x10000000L : 0x8000000L;
            destinationVisibility = showDestination ? View.VISIBLE : View.GONE;
        }

        int scrollVisibility = View.VISIBLE;
        boolean zhkOrDividends = false;
        if ((dirtyFlags & 0x148411L) != 0) {
            // With isZhk false and dividends ON, this is true, and the scroll section is hidden.
            zhkOrDividends = isZhk || dividendsOn;
            // The scroll section depends only on bits 4 and 15 plus model and refresh (0x148010);
            // the result sum also depends on the tax-type observable (bit 0) and the original
            // amount (bit 10), hence 0x148411.
            if ((dirtyFlags & 0x148010L) != 0) {
                dirtyFlags |= zhkOrDividends ? 0x100000000L : 0x80000000L;
            }
            if ((dirtyFlags & 0x148411L) != 0) {
                if (zhkOrDividends) {
                    dirtyFlags |= 0x1000000000L;
                }
                else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x148010L) != 0 && zhkOrDividends) {
                scrollVisibility = View.GONE;
            }
        }

        boolean observedNotTax = false;
        // The tax-type observable is read and registered only when zhkOrDividends is false (bit
        // 0x800000000), since otherwise the result sum is already hidden.
        if ((dirtyFlags & 0x800000000L) != 0) {
            ObservableField modelTaxTypeObservable = null;
            if (model != null) {
                modelTaxTypeObservable = model.getTaxTypeObservable();
            }
            updateRegistration(0, modelTaxTypeObservable);
            observedNotTax = (modelTaxTypeObservable != null ? (TaxType) modelTaxTypeObservable.get() : null) == TaxType.NOT_TAX;
        }
        boolean hideResultSum = false;
        // When hideResultSum is false, bit 0x200000 makes the next block read the original amount,
        // which is the last condition that can still hide the sum.
        if ((dirtyFlags & 0x148411L) != 0) {
            hideResultSum = zhkOrDividends || observedNotTax;
            if (hideResultSum) {
                dirtyFlags |= 0x400000L;
            }
            else {
                dirtyFlags |= 0x200000L;
            }
        }

        boolean origAmountEmpty = false;
        if ((dirtyFlags & 0x200000L) != 0) {
            ObservableField modelOrigAmount = null;
            if (model != null) {
                modelOrigAmount = model.getOrigAmount();
            }
            updateRegistration(10, modelOrigAmount);
            String origAmountValue = null;
            if (modelOrigAmount != null) {
                origAmountValue = (String) modelOrigAmount.get();
            }
            // A null original amount is treated as "", so null and "" both count as empty, while
            // "500" does not.
            boolean origAmountNull = origAmountValue == null;
            dirtyFlags |= origAmountNull ? 0x10000000000L : 0x8000000000L;
            if (origAmountNull) {
                origAmountValue = "";
            }
            origAmountEmpty = origAmountValue.equals("");
        }

        int resultSumVisibility = View.VISIBLE;
        if ((dirtyFlags & 0x148411L) != 0) {
            // With isZhk false, dividends not ON, tax type TEN_IN and original amount "1000", the
            // sum is VISIBLE; with NOT_TAX, or with an amount of "", it is GONE.
            boolean hideResult = hideResultSum || origAmountEmpty;
            dirtyFlags |= hideResult ? 0x4000000000L : 0x2000000000L;
            resultSumVisibility = hideResult ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x140002L) != 0) {
            TextViewBindingAdapter.setText(this.codeIncome, codeIncomeText);
        }
        if ((dirtyFlags & 0x140100L) != 0) {
            TextViewBindingAdapter.setText(this.editTextZkh, zkhTypeDescriptionValue);
        }
        // Watchers are attached only on the full-refresh bit, so they are attached in the first
        // pass after construction and after any later invalidateAll, but not on setModel.
        if ((dirtyFlags & 0x100000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editTextZkh, null, null, null, editTextZkhandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.manualTaxValue, null, null, null, manualTaxValueandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.num, null, null, null, numandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.uip, null, null, null, uipandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x140004L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputCodeIncome, errorCodeIncomeValue);
        }
        if ((dirtyFlags & 0x140010L) != 0) {
            this.inputLayoutZkh.setVisibility(zkhLayoutVisibility);
        }
        if ((dirtyFlags & 0x140040L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputLayoutZkh, errorZkhValue);
        }
        if ((dirtyFlags & 0x140008L) != 0) {
            this.inputManualTaxValue.setErrorEnabled(hasErrorManualTax);
            BindingAdapterProvider.setErrorMessage(this.inputManualTaxValue, errorManualTaxValue);
        }
        if ((dirtyFlags & 0x141000L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputNum, errorNumberValue);
        }
        // The help callback goes to both included layouts when help changes or on a full refresh.
        if ((dirtyFlags & 0x180000L) != 0) {
            this.inputPayment.setHelp(help);
            this.inputPaymentDestination.setHelp(help);
        }
        if ((dirtyFlags & 0x140000L) != 0) {
            // The included layouts receive the same model and bind it in their own pass, which
            // runs at the end of this method.
            this.inputPayment.setModel(model);
            this.inputPaymentDestination.setModel(model);
            CompoundButtonBindingAdapter.setChecked(this.taxEighteenIn, isEighteenIn);
            CompoundButtonBindingAdapter.setChecked(this.taxEighteenOver, isEighteenOver);
            // taxManual follows taxType.isManual(), not a single enum constant, so it can be
            // checked together with one of the other toggles.
            CompoundButtonBindingAdapter.setChecked(this.taxManual, isManual);
            CompoundButtonBindingAdapter.setChecked(this.taxManualIn, isManualIn);
            CompoundButtonBindingAdapter.setChecked(this.taxManualOver, isManualOver);
            CompoundButtonBindingAdapter.setChecked(this.taxNot, isNotTax);
            CompoundButtonBindingAdapter.setChecked(this.taxTenIn, isTenIn);
            CompoundButtonBindingAdapter.setChecked(this.taxTenOver, isTenOver);
            CompoundButtonBindingAdapter.setChecked(this.taxTwentyIn, isTwentyIn);
            CompoundButtonBindingAdapter.setChecked(this.taxTwentyOver, isTwentyOver);
            CompoundButtonBindingAdapter.setChecked(this.taxZero, isZero);
        }
        if ((dirtyFlags & 0x140110L) != 0) {
            // The included destination layout is shown or hidden through its root view, using the
            // rule computed above.
            inputPaymentDestination.getRoot().setVisibility(destinationVisibility);
        }
        if ((dirtyFlags & 0x150000L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputUip, errorUipValue);
        }
        if ((dirtyFlags & 0x140020L) != 0) {
            TextViewBindingAdapter.setText(this.manualTaxValue, taxValueText);
        }
        if ((dirtyFlags & 0x140200L) != 0) {
            TextViewBindingAdapter.setText(this.num, numberValue);
        }
        if ((dirtyFlags & 0x140080L) != 0) {
            TextViewBindingAdapter.setText(this.resultSum, totalAmountText);
        }
        if ((dirtyFlags & 0x148411L) != 0) {
            // resultSumVisibility already combines the ZKH, dividends, NOT_TAX and empty-amount
            // conditions.
            this.resultSum.setVisibility(resultSumVisibility);
        }
        if ((dirtyFlags & 0x148010L) != 0) {
            this.scroll.setVisibility(scrollVisibility);
        }
        if ((dirtyFlags & 0x140800L) != 0) {
            this.taxContainer.setVisibility(taxContainerVisibility);
        }
        if ((dirtyFlags & 0x144000L) != 0) {
            TextViewBindingAdapter.setText(this.uip, uipValue);
        }
        // The included bindings run after this one, so they see the model and help that were just
        // passed to them in this pass.
        executeBindingsOn(inputPaymentDestination);
        executeBindingsOn(inputPayment);
    }
}
