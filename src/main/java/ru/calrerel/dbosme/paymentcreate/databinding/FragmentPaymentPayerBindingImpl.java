/*
 * Keeps the payer section of a payment form in step with a PaymentParticipant model, an
 * ObservableBoolean and a TaxBoxFlags value, and sends taps on three hint icons to a help
 * callback. Each setter and each observed field change sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then snapshots the bits, reads only the model values whose bits are set,
 * and writes them to the views. Text typed into the name, inn and kpp fields flows back through
 * inverse listeners into the model's ObservableFields, which notify this binding in turn. Every
 * read and write of mDirtyFlags happens under the instance lock.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.calrerel.dbosme.paymentcreate.BR;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener;

/**
 * Dirty bit layout: bits 0x1 through 0x100 follow local field ids 0 to 8 (errorName, individual,
 * kpp, accountNumber, name, accountAmount, errorInn, inn, errorKpp). The higher bits are 0x200
 * model, 0x400 isTaxBoxFlags, 0x800 help and 0x1000 full invalidation.
 */
public class FragmentPaymentPayerBindingImpl extends FragmentPaymentPayerBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so null is passed on to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their slots 12 to 15 in the
     * bindings array, so mapBindings can still find them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Three click listeners, tagged with source ids 2, 1 and 3; each forwards to
     * _internalCallbackOnClick with its id, so one method serves all three hint icons.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Runs when the inn text changes and copies that text into model.inn. If the model or its inn
     * field is null, the edit stays only in the view. Setting the field notifies this binding as
     * local field 7, which sets bit 0x80 and schedules a rebind.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener innPayerandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.inn.get()
            java.lang.String innPayerText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(innPayer);
            // model
            ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant model = mModel;

            if ((model) != (null)) {
                // model.inn
                androidx.databinding.ObservableField<java.lang.String> modelInn = model.getInn();

                if ((modelInn) != (null)) {
                    modelInn.set(innPayerText);
                }
            }
        }
    };
    /**
     * Same pattern as the inn listener, but for kpp: it writes to model.kpp, which is observed as
     * local field 2.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener kppPayerandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.kpp.get()
            java.lang.String kppPayerGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(kppPayer);
            // model
            ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant model = mModel;

            if ((model) != (null)) {
                // model.kpp
                androidx.databinding.ObservableField<java.lang.String> modelKpp = model.getKpp();

                if ((modelKpp) != (null)) {
                    modelKpp.set(kppPayerGetText);
                }
            }
        }
    };
    /**
     * Same pattern for name, which is observed as local field 4.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener namePayerandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.name.get()
            java.lang.String namePayerText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(namePayer);
            // model
            ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant model = mModel;

            if ((model) != (null)) {
                // model.name
                androidx.databinding.ObservableField<java.lang.String> modelName = model.getName();

                if ((modelName) != (null)) {
                    modelName.set(namePayerText);
                }
            }
        }
    };
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with the
     * full-invalidation bit alone.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView102, 12);
        sViewsWithIds.put(R.id.account, 13);
        sViewsWithIds.put(R.id.imageView8, 14);
        sViewsWithIds.put(R.id.imageView5, 15);
    }

    public FragmentPaymentPayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 16 views under root, bound ones by tag and the rest by the ids in
        // sViewsWithIds, then hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentPaymentPayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observables this binding can register, ids 0 to 8 in onFieldChange.
        // The order of the casts must match the parameter order of the superclass constructor.
        super(bindingComponent, root, 9
                , (androidx.cardview.widget.CardView) bindings[13]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[14]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (ru.calrerel.dbosme.framework.custom.DoubleTextView) bindings[8]
                , (android.widget.TextView) bindings[7]
        );
        // Clears the lookup tags of the bound views now that they are held in fields; setRootTag
        // then ties this binding to root.
        this.hintInnPayer.setTag(null);
        this.hintKppPayer.setTag(null);
        this.hintNamePayer.setTag(null);
        this.innPayer.setTag(null);
        this.inputInn.setTag(null);
        this.inputKpp.setTag(null);
        this.inputName.setTag(null);
        this.kppPayer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.namePayer.setTag(null);
        this.textView50.setTag(null);
        this.textView54.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 2);
        // The listeners are created only after every view field is assigned, because they call
        // back into this instance.
        mCallback1 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 1);
        mCallback3 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 3);
        // Forces the first executeBindings pass to fill every view and attach every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x1000 rather than OR-ing it in; every mask in
            // executeBindings includes this bit, so the next pass refreshes all views.
            mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any setter or field change has marked work that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for a variable id this layout does not declare; a value of the wrong type
        // makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant) variable);
        } else if (BR.individual == variableId) {
            setIndividual((androidx.databinding.ObservableBoolean) variable);
        } else if (BR.isTaxBoxFlags == variableId) {
            setIsTaxBoxFlags((ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags) variable);
        } else if (BR.help == variableId) {
            setHelp((kotlin.jvm.functions.Function2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant Model) {
        // The model's ObservableFields are not registered here. executeBindings registers them
        // when bit 0x200 is set, which moves the listeners from the old model to the new one on
        // the next pass.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setIndividual(@Nullable androidx.databinding.ObservableBoolean Individual) {
        // Registers the boolean right away as local field 1, so its later set() calls reach
        // onChangeIndividual; passing null drops the previous registration.
        updateRegistration(1, Individual);
        this.mIndividual = Individual;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.individual);
        super.requestRebind();
    }
    @Override
    public void setIsTaxBoxFlags(@Nullable ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags IsTaxBoxFlags) {
        this.mIsTaxBoxFlags = IsTaxBoxFlags;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.isTaxBoxFlags);
        super.requestRebind();
    }
    @Override
    public void setHelp(@Nullable kotlin.jvm.functions.Function2 Help) {
        this.mHelp = Help;
        synchronized (this) {
            // No view reads help during executeBindings, because mHelp is read when a hint is
            // tapped; with only this bit set, the pass touches no view.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.help);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that was passed to updateRegistration, and each case hands it
        // to the handler that sets that field's dirty bit. Returning true makes the library
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelErrorName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeIndividual((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelKpp((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelAccountNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelAccountAmount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelErrorInn((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelInn((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelErrorKpp((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown local id reports no change.
        return false;
    }
    private boolean onChangeModelErrorName(androidx.databinding.ObservableField<java.lang.String> ModelErrorName, int fieldId) {
        // ObservableField and ObservableBoolean report set() with BR._all, so only that id marks
        // the bit; any other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIndividual(androidx.databinding.ObservableBoolean Individual, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelKpp(androidx.databinding.ObservableField<java.lang.String> ModelKpp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAccountNumber(androidx.databinding.ObservableField<java.lang.String> ModelAccountNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(androidx.databinding.ObservableField<java.lang.String> ModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAccountAmount(androidx.databinding.ObservableField<java.lang.String> ModelAccountAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorInn(androidx.databinding.ObservableField<java.lang.String> ModelErrorInn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelInn(androidx.databinding.ObservableField<java.lang.String> ModelInn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorKpp(androidx.databinding.ObservableField<java.lang.String> ModelErrorKpp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step, so a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelErrorNameGet = null;
        // Each variable is read once, so the whole pass sees one consistent value; a setter that
        // runs during the pass gets its own rebind.
        ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant model = mModel;
        java.lang.String modelAccountAmountGet = null;
        java.lang.String modelAccountNumberGet = null;
        java.lang.String modelKppGet = null;
        java.lang.String modelInnGet = null;
        java.lang.String modelNameGet = null;
        java.lang.String modelErrorInnGet = null;
        java.lang.String modelErrorKppGet = null;
        androidx.databinding.ObservableBoolean individual = mIndividual;
        ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags isTaxBoxFlags = mIsTaxBoxFlags;

        boolean isTaxBoxFlagsIsNotTaxBox1PFive = false;
        boolean individualGet = false;
        // 0x17fd covers every model-field bit plus the model, isTaxBoxFlags and full-invalidation
        // bits. It leaves out only individual (0x2) and help (0x800), so a change to just those
        // skips every model read.
        if ((dirtyFlags & 0x17fdL) != 0) {


            // Each block tests its field's bit together with 0x200 (model) and 0x1000; for
            // example, 0x1201 fires on an errorName change, a new model or a full refresh. With a
            // null model the field stays null, registration 0 is cleared and the value passed on
            // is null.
            if ((dirtyFlags & 0x1201L) != 0) {

                    // read model.errorName
                    androidx.databinding.ObservableField<java.lang.String> modelErrorName = null;
                    if ((model) != (null)) {
                        // read model.errorName
                        modelErrorName = model.getErrorName();
                    }
                    // Points local field 0 at the current model's errorName field, which drops the
                    // listener on any earlier model's field.
                    updateRegistration(0, modelErrorName);


                    if ((modelErrorName) != (null)) {
                        // read model.errorName.get()
                        modelErrorNameGet = modelErrorName.get();
                    }
            }
            if ((dirtyFlags & 0x1204L) != 0) {

                    // read model.kpp
                    androidx.databinding.ObservableField<java.lang.String> modelKpp = null;
                    if ((model) != (null)) {
                        // read model.kpp
                        modelKpp = model.getKpp();
                    }
                    updateRegistration(2, modelKpp);


                    if ((modelKpp) != (null)) {
                        // read model.kpp.get()
                        modelKppGet = modelKpp.get();
                    }
            }
            // The accountNumber mask is 0x1608 and also includes 0x400, matching the later block
            // that writes the account text, which depends on both the number and isTaxBoxFlags.
            if ((dirtyFlags & 0x1608L) != 0) {

                    // read model.accountNumber
                    androidx.databinding.ObservableField<java.lang.String> modelAccountNumber = null;
                    if ((model) != (null)) {
                        // read model.accountNumber
                        modelAccountNumber = model.getAccountNumber();
                    }
                    updateRegistration(3, modelAccountNumber);


                    if ((modelAccountNumber) != (null)) {
                        // read model.accountNumber.get()
                        modelAccountNumberGet = modelAccountNumber.get();
                    }
            }
            if ((dirtyFlags & 0x1210L) != 0) {

                    // read model.name
                    androidx.databinding.ObservableField<java.lang.String> modelName = null;
                    if ((model) != (null)) {
                        // read model.name
                        modelName = model.getName();
                    }
                    updateRegistration(4, modelName);


                    if ((modelName) != (null)) {
                        // read model.name.get()
                        modelNameGet = modelName.get();
                    }
            }
            if ((dirtyFlags & 0x1220L) != 0) {

                    // read model.accountAmount
                    androidx.databinding.ObservableField<java.lang.String> modelAccountAmount = null;
                    if ((model) != (null)) {
                        // read model.accountAmount
                        modelAccountAmount = model.getAccountAmount();
                    }
                    updateRegistration(5, modelAccountAmount);


                    if ((modelAccountAmount) != (null)) {
                        // read model.accountAmount.get()
                        modelAccountAmountGet = modelAccountAmount.get();
                    }
            }
            if ((dirtyFlags & 0x1240L) != 0) {

                    // read model.errorInn
                    androidx.databinding.ObservableField<java.lang.String> modelErrorInn = null;
                    if ((model) != (null)) {
                        // read model.errorInn
                        modelErrorInn = model.getErrorInn();
                    }
                    updateRegistration(6, modelErrorInn);


                    if ((modelErrorInn) != (null)) {
                        // read model.errorInn.get()
                        modelErrorInnGet = modelErrorInn.get();
                    }
            }
            if ((dirtyFlags & 0x1280L) != 0) {

                    // read model.inn
                    androidx.databinding.ObservableField<java.lang.String> modelInn = null;
                    if ((model) != (null)) {
                        // read model.inn
                        modelInn = model.getInn();
                    }
                    updateRegistration(7, modelInn);


                    if ((modelInn) != (null)) {
                        // read model.inn.get()
                        modelInnGet = modelInn.get();
                    }
            }
            if ((dirtyFlags & 0x1300L) != 0) {

                    // read model.errorKpp
                    androidx.databinding.ObservableField<java.lang.String> modelErrorKpp = null;
                    if ((model) != (null)) {
                        // read model.errorKpp
                        modelErrorKpp = model.getErrorKpp();
                    }
                    updateRegistration(8, modelErrorKpp);


                    if ((modelErrorKpp) != (null)) {
                        // read model.errorKpp.get()
                        modelErrorKppGet = modelErrorKpp.get();
                    }
            }
        }

        if ((dirtyFlags & 0x1002L) != 0) {

                // A null individual leaves individualGet false, which disables the kpp field
                // further down.
                if ((individual) != (null)) {
                    // read individual.get()
                    individualGet = individual.get();
                }
        }
        if ((dirtyFlags & 0x1608L) != 0) {

                // component3() returns the flags value's third component; null flags leave the
                // value false.
                if ((isTaxBoxFlags) != (null)) {
                    // read isTaxBoxFlags.component3()
                    isTaxBoxFlagsIsNotTaxBox1PFive = isTaxBoxFlags.component3();
                }
        }
        // Runs only on full invalidation: the click listeners and text watchers are attached once
        // and then stay on the views.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.hintInnPayer.setOnClickListener(mCallback1);
            this.hintKppPayer.setOnClickListener(mCallback3);
            this.hintNamePayer.setOnClickListener(mCallback2);
            // The three null slots are the before, on and after text callbacks, so only the
            // inverse listener is attached and each edit calls innPayerandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.innPayer, null, null, null, innPayerandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.kppPayer, null, null, null, kppPayerandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.namePayer, null, null, null, namePayerandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1280L) != 0) {

            // Runs only when the inn value, the model or a full refresh is dirty; the new text
            // then comes from model.inn.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.innPayer, modelInnGet);
        }
        if ((dirtyFlags & 0x1240L) != 0) {

            // The error text comes from model.errorInn and is null when the model or that field is
            // missing.
            ru.calrerel.dbosme.framework.utils.BindingAdapterProvider.setErrorMessage(this.inputInn, modelErrorInnGet);
        }
        if ((dirtyFlags & 0x1300L) != 0) {

            ru.calrerel.dbosme.framework.utils.BindingAdapterProvider.setErrorMessage(this.inputKpp, modelErrorKppGet);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            ru.calrerel.dbosme.framework.utils.BindingAdapterProvider.setErrorMessage(this.inputName, modelErrorNameGet);
        }
        if ((dirtyFlags & 0x1002L) != 0) {

            // Worked example: setting individual to true sets bit 0x2, mask 0x1002 matches and the
            // kpp field is enabled; a null individual gives false and disables it.
            this.kppPayer.setEnabled(individualGet);
        }
        if ((dirtyFlags & 0x1204L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.kppPayer, modelKppGet);
        }
        if ((dirtyFlags & 0x1210L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.namePayer, modelNameGet);
        }
        if ((dirtyFlags & 0x1220L) != 0) {

            this.textView50.setText(modelAccountAmountGet);
        }
        if ((dirtyFlags & 0x1608L) != 0) {

            // Re-runs on any change to the account number, the flags, the model or a full refresh,
            // so the adapter always gets the current flag and number together.
            ru.calrerel.dbosme.paymentcreate.presentation.payment_company.AccountNumberBindingAdapter.setupPayeeAccountNumberText(this.textView54, isTaxBoxFlagsIsNotTaxBox1PFive, modelAccountNumberGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was given in the constructor: 1 for the inn
        // hint, 2 for name and 3 for kpp.
        switch(sourceId) {
            case 2: {
                // help != null
                boolean helpJavaLangObjectNull = false;
                // help
                kotlin.jvm.functions.Function2 help = mHelp;
                // help.invoke(hintNamePayer.getResources().getString(R.string.name_payer) ,hintNamePayer.getResources().getString(R.string.help_name))
                kotlin.Unit helpNamePayerGetResourcesGetStringRStringNamePayerNamePayerGetResourcesGetStringRStringHelpName = null;
                // When no help callback has been set, a tap does nothing.
                helpJavaLangObjectNull = (help) != (null);
                if (helpJavaLangObjectNull) {




                    // Passes a title and a help text, both read from resources through the tapped
                    // icon; the returned Unit is not used.
                    helpNamePayerGetResourcesGetStringRStringNamePayerNamePayerGetResourcesGetStringRStringHelpName = (kotlin.Unit) help.invoke(((java.lang.String) (hintNamePayer.getResources().getString(R.string.name_payer))), ((java.lang.String) (hintNamePayer.getResources().getString(R.string.help_name))));
                }
                break;
            }
            case 1: {
                // help != null
                boolean helpJavaLangObjectNull = false;
                // help
                kotlin.jvm.functions.Function2 help = mHelp;
                // help.invoke(hintInnPayer.getResources().getString(R.string.inn_payer) ,hintInnPayer.getResources().getString(R.string.help_inn))
                kotlin.Unit helpInnPayerGetResourcesGetStringRStringInnPayerInnPayerGetResourcesGetStringRStringHelpInn = null;
                helpJavaLangObjectNull = (help) != (null);
                if (helpJavaLangObjectNull) {




                    // Same as case 2, using the inn_payer and help_inn strings.
                    helpInnPayerGetResourcesGetStringRStringInnPayerInnPayerGetResourcesGetStringRStringHelpInn = (kotlin.Unit) help.invoke(((java.lang.String) (hintInnPayer.getResources().getString(R.string.inn_payer))), ((java.lang.String) (hintInnPayer.getResources().getString(R.string.help_inn))));
                }
                break;
            }
            case 3: {
                // help != null
                boolean helpJavaLangObjectNull = false;
                // help
                kotlin.jvm.functions.Function2 help = mHelp;
                // help.invoke(hintKppPayer.getResources().getString(R.string.kpp_payer) ,hintKppPayer.getResources().getString(R.string.help_kpp))
                kotlin.Unit helpKppPayerGetResourcesGetStringRStringKppPayerKppPayerGetResourcesGetStringRStringHelpKpp = null;
                helpJavaLangObjectNull = (help) != (null);
                if (helpJavaLangObjectNull) {




                    // Same as case 2, using the kpp_payer and help_kpp strings.
                    helpKppPayerGetResourcesGetStringRStringKppPayerKppPayerGetResourcesGetStringRStringHelpKpp = (kotlin.Unit) help.invoke(((java.lang.String) (hintKppPayer.getResources().getString(R.string.kpp_payer))), ((java.lang.String) (hintKppPayer.getResources().getString(R.string.help_kpp))));
                }
                break;
            }
            // Any other source id is ignored.
            default:
        }
    }
}
