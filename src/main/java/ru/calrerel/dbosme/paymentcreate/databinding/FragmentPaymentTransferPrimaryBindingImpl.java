/*
 * Binds the payment-transfer screen's views to the payer, payee, details and tax-flag models, and
 * pushes the typed sum back into the details model. Setters and observable-field callbacks set
 * bits in mDirtyFlags and request a rebind. executeBindings takes a copy of the flags and clears
 * them under the lock. It then re-reads only the model paths whose bits are set, moves observers
 * onto the fields it read, and writes text, errors and account numbers to views. Bit 0x800, set by
 * invalidateAll in the constructor, also wires the click listener and text watcher once. The text
 * watcher and hint click carry data the other way, from views into the model and the help
 * function.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.calrerel.dbosme.paymentcreate.BR;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener;
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment;

/**
 * Clicks on hintSumTransfer arrive through mCallback5, built with source id 1, and are handled in
 * _internalCallbackOnClick.
 */
public class FragmentPaymentTransferPrimaryBindingImpl extends FragmentPaymentTransferPrimaryBinding implements OnClickListener.Listener {

    /**
     * The layout includes no other layouts, so mapBindings gets no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expressions to slots 8–15 of the bindings array;
     * slots 0–7 hold the tagged views with expressions.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView102, 8);
        sViewsWithIds.put(R.id.account_payer, 9);
        sViewsWithIds.put(R.id.imageView8, 10);
        sViewsWithIds.put(R.id.imageView5, 11);
        sViewsWithIds.put(R.id.account_payee, 12);
        sViewsWithIds.put(R.id.imageView9, 13);
        sViewsWithIds.put(R.id.imageView6, 14);
        sViewsWithIds.put(R.id.textView103, 15);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private final View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private InverseBindingListener sumPaymentandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in sumPayment and copies the current text into
        // modelDetails.origAmount. If modelDetails or its origAmount is null, the typed text is
        // dropped. Setting the field fires onChangeModelDetailsOrigAmount, which sets bit 0x2, so
        // the next pass writes the same text back through TextViewBindingAdapter.setText.
        @Override
        public void onChange() {
            // Inverse of modelDetails.origAmount
            String sumPaymentText = TextViewBindingAdapter.getTextString(sumPayment);
            // localize variables for thread safety
            // modelDetails
            DetailsBasePayment modelDetails = mModelDetails;
            // modelDetails.origAmount
            ObservableField modelDetailsOrigAmount = null;
            // modelDetails != null
            boolean modelDetailsJavaLangObjectNull = false;
            // modelDetails.origAmount != null
            boolean modelDetailsOrigAmountJavaLangObjectNull = false;



            modelDetailsJavaLangObjectNull = (modelDetails) != (null);
            if (modelDetailsJavaLangObjectNull) {




                modelDetailsOrigAmount = modelDetails.getOrigAmount();

                modelDetailsOrigAmountJavaLangObjectNull = (modelDetailsOrigAmount) != (null);
                if (modelDetailsOrigAmountJavaLangObjectNull) {




                    modelDetailsOrigAmount.set(sumPaymentText);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view into a 16-entry array: eight tagged views plus the eight
     * id-only views listed in sViewsWithIds.
     */
    public FragmentPaymentTransferPrimaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentPaymentTransferPrimaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observable fields this binding tracks; they are registration ids
        // 0–5, dispatched in onFieldChange. The array slots are passed in the order the parent
        // constructor declares its view fields.
        super(bindingComponent, root, 6
                , (androidx.cardview.widget.CardView) bindings[12], (androidx.cardview.widget.CardView) bindings[9]
                , (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[14], (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[13], (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (ru.calrerel.dbosme.framework.custom.EditTextWithSuffix) bindings[6], (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15], (ru.calrerel.dbosme.framework.custom.DoubleTextView) bindings[2]
                , (ru.calrerel.dbosme.framework.custom.DoubleTextView) bindings[4], (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]);
        // Clears the tags mapBindings used to find the tagged views, so the views keep no binding
        // markers.
        this.hintSumTransfer.setTag(null);
        this.inputSumPayment.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sumPayment.setTag(null);
        this.textView50.setTag(null);
        this.textView51.setTag(null);
        this.textView54.setTag(null);
        this.textView55.setTag(null);
        // Links this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        // Schedules the first full pass; without it no view would get model values until a setter
        // ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x800 alone runs every branch of executeBindings
            // because every mask there contains it; for example, 0xa44 & 0x800 is non-zero.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports true from any setter or field change until executeBindings copies and zeroes the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not declare, so the caller can tell the variable was
     * ignored. A value of the wrong type fails the cast with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.modelPayee == variableId) {
            setModelPayee((ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant) variable);
        } else if (BR.modelPayer == variableId) {
            setModelPayer((ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant) variable);
        } else if (BR.help == variableId) {
            setHelp((kotlin.jvm.functions.Function2) variable);
        } else if (BR.taxBoxFlags == variableId) {
            setTaxBoxFlags((ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags) variable);
        } else if (BR.modelDetails == variableId) {
            setModelDetails((ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x40 is in masks 0xa44 and 0x850. A new payee therefore refreshes both the payee
     * account-number text (textView55) and the payee amount text (textView51), and re-registers
     * observers on the new payee's fields.
     */
    @Override
    public void setModelPayee(ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant ModelPayee) {
        this.mModelPayee = ModelPayee;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.modelPayee);
        super.requestRebind();
    }

    /**
     * Bit 0x80 is in masks 0x888 and 0xaa0, which drive the payer amount (textView50) and payer
     * account number (textView54).
     */
    @Override
    public void setModelPayer(ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant ModelPayer) {
        this.mModelPayer = ModelPayer;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.modelPayer);
        super.requestRebind();
    }

    /**
     * No view-update mask includes 0x100, so this setter causes no view changes. The click handler
     * reads mHelp at click time, so the newest value is used without a rebind.
     */
    @Override
    public void setHelp(kotlin.jvm.functions.Function2 Help) {
        this.mHelp = Help;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.help);
        super.requestRebind();
    }

    /**
     * Bit 0x200 is in 0xa44 and 0xaa0 but not in the amount masks. A new flag object re-renders
     * both account-number texts, whose adapters take a flag, and leaves the amounts alone.
     */
    @Override
    public void setTaxBoxFlags(ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags TaxBoxFlags) {
        this.mTaxBoxFlags = TaxBoxFlags;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.taxBoxFlags);
        super.requestRebind();
    }

    /**
     * Bit 0x400 is in 0xc01 and 0xc02, so a new details model refreshes both the error on
     * inputSumPayment and the sum text.
     */
    @Override
    public void setModelDetails(ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment ModelDetails) {
        this.mModelDetails = ModelDetails;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.modelDetails);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration in executeBindings, and ids 0–5 map to
     * dirty bits 0x1–0x20. Returning true tells the base class the change matters and a rebind
     * should be requested.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelDetailsErrorValue((ObservableField) object, fieldId);
            case 1:
                return onChangeModelDetailsOrigAmount((ObservableField) object, fieldId);
            case 2:
                return onChangeModelPayeeAccountNumber((ObservableField) object, fieldId);
            case 3:
                return onChangeModelPayerAccountAmount((ObservableField) object, fieldId);
            case 4:
                return onChangeModelPayeeAccountAmount((ObservableField) object, fieldId);
            case 5:
                return onChangeModelPayerAccountNumber((ObservableField) object, fieldId);
        }
        return false;
    }

    /**
     * Reacts only to fieldId BR._all, the id ObservableField uses when its value is set; any other
     * property id returns false and leaves flags unchanged.
     */
    private boolean onChangeModelDetailsErrorValue(ObservableField ModelDetailsErrorValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelDetailsOrigAmount(ObservableField ModelDetailsOrigAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPayeeAccountNumber(ObservableField ModelPayeeAccountNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPayerAccountAmount(ObservableField ModelPayerAccountAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPayeeAccountAmount(ObservableField ModelPayeeAccountAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPayerAccountNumber(ObservableField ModelPayerAccountNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }


    /**
     * Copies and clears the flags inside the lock. A change that arrives during this pass sets
     * fresh bits and gets its own pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null or false. When a model or field is null, the views receive null
        // text and the tax flags stay false.
        java.lang.String modelDetailsErrorValueJavaLangObjectNull = null;
        ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant modelPayee = mModelPayee;
        ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant modelPayer = mModelPayer;
        ObservableField modelPayerAccountAmount = null;
        java.lang.String modelPayerAccountNumberJavaLangObjectNull = null;
        ObservableField modelPayeeAccountAmount = null;
        java.lang.String modelPayerAccountAmountJavaLangObjectNull = null;
        ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags taxBoxFlags = mTaxBoxFlags;
        ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment modelDetails = mModelDetails;
        java.lang.String modelPayeeAccountAmountJavaLangObjectNull = null;
        ObservableField modelPayeeAccountNumber = null;
        java.lang.String modelDetailsOrigAmountJavaLangObjectNull = null;
        ObservableField modelDetailsOrigAmount = null;
        java.lang.String modelPayeeAccountNumberJavaLangObjectNull = null;
        ObservableField modelPayerAccountNumber = null;
        ObservableField modelDetailsErrorValue = null;
        boolean payeeTaxBoxFlag = false;
        boolean payerTaxBoxFlag = false;

        // The outer mask gathers every bit that can affect payee values: payee fields 0x4 and
        // 0x10, modelPayee 0x40, taxBoxFlags 0x200 and the initial 0x800.
        if ((dirtyFlags & 0xa54) != 0) {


            // The payee account number is re-read on tax-flag changes too, because textView55's
            // adapter uses both values. Example: only 0x200 set gives 0x200 & 0xa44 = 0x200, so
            // this branch runs.
            if ((dirtyFlags & 0xa44) != 0) {

                    if (modelPayee != null) {
                        // read modelPayee.accountNumber
                        modelPayeeAccountNumber = modelPayee.getAccountNumber();
                    }
                // Moves observation from the previously registered field to the current one, or
                // drops it when null, so a replaced payee's field no longer triggers rebinds.
                updateRegistration(2, modelPayeeAccountNumber);


                if (modelPayeeAccountNumber != null) {
                    // read modelPayee.accountNumber.get()
                    modelPayeeAccountNumberJavaLangObjectNull = (java.lang.String) modelPayeeAccountNumber.get();
                }
            }
            // 0x850 covers the payee amount field 0x10, modelPayee 0x40 and the initial pass; tax
            // flags are not involved.
            if ((dirtyFlags & 0x850) != 0) {

                    if (modelPayee != null) {
                        // read modelPayee.accountAmount
                        modelPayeeAccountAmount = modelPayee.getAccountAmount();
                    }
                updateRegistration(4, modelPayeeAccountAmount);


                if (modelPayeeAccountAmount != null) {
                    // read modelPayee.accountAmount.get()
                    modelPayeeAccountAmountJavaLangObjectNull = (java.lang.String) modelPayeeAccountAmount.get();
                }
            }
        }
        // The outer mask gathers every payer-related bit: fields 0x8 and 0x20, modelPayer 0x80,
        // taxBoxFlags 0x200 and 0x800.
        if ((dirtyFlags & 0xaa8) != 0) {


            if ((dirtyFlags & 0x888) != 0) {

                    if (modelPayer != null) {
                        // read modelPayer.accountAmount
                        modelPayerAccountAmount = modelPayer.getAccountAmount();
                    }
                updateRegistration(3, modelPayerAccountAmount);


                if (modelPayerAccountAmount != null) {
                    // read modelPayer.accountAmount.get()
                    modelPayerAccountAmountJavaLangObjectNull = (java.lang.String) modelPayerAccountAmount.get();
                }
            }
            // Like the payee number, the payer number is re-read on tax-flag changes because
            // textView54's adapter combines it with the payer flag.
            if ((dirtyFlags & 0xaa0) != 0) {

                    if (modelPayer != null) {
                        // read modelPayer.accountNumber
                        modelPayerAccountNumber = modelPayer.getAccountNumber();
                    }
                updateRegistration(5, modelPayerAccountNumber);


                if (modelPayerAccountNumber != null) {
                    // read modelPayer.accountNumber.get()
                    modelPayerAccountNumberJavaLangObjectNull = (java.lang.String) modelPayerAccountNumber.get();
                }
            }
        }
        // component2 feeds the payee text and component1 the payer text. Each is read only when
        // its account-number text will be re-rendered in the same pass.
        if ((dirtyFlags & 0xae4) != 0) {

                if ((dirtyFlags & 0xa44) != 0) {
                    if (taxBoxFlags != null) {
                        // read taxBoxFlags.component2()
                        payeeTaxBoxFlag = taxBoxFlags.component2();
                    }
                }
                if ((dirtyFlags & 0xaa0) != 0) {
                    if (taxBoxFlags != null) {
                        // read taxBoxFlags.component1()
                        payerTaxBoxFlag = taxBoxFlags.component1();
                    }
                }
        }
        // 0xc03 covers the two details fields 0x1 and 0x2, modelDetails 0x400 and the initial
        // pass.
        if ((dirtyFlags & 0xc03) != 0) {


            if ((dirtyFlags & 0xc01) != 0) {

                    if (modelDetails != null) {
                        // read modelDetails.errorValue
                        modelDetailsErrorValue = modelDetails.getErrorValue();
                    }
                updateRegistration(0, modelDetailsErrorValue);


                if (modelDetailsErrorValue != null) {
                    // read modelDetails.errorValue.get()
                    modelDetailsErrorValueJavaLangObjectNull = (java.lang.String) modelDetailsErrorValue.get();
                }
            }
            if ((dirtyFlags & 0xc02) != 0) {

                    if (modelDetails != null) {
                        // read modelDetails.origAmount
                        modelDetailsOrigAmount = modelDetails.getOrigAmount();
                    }
                updateRegistration(1, modelDetailsOrigAmount);


                if (modelDetailsOrigAmount != null) {
                    // read modelDetails.origAmount.get()
                    modelDetailsOrigAmountJavaLangObjectNull = (java.lang.String) modelDetailsOrigAmount.get();
                }
            }
        }
        // Runs only on a pass where invalidateAll set 0x800, so the listener and the text watcher
        // are attached once.
        if ((dirtyFlags & 0x800) != 0) {

            this.hintSumTransfer.setOnClickListener(mCallback5);
            // Only the after-change hook is set, so sumPaymentandroidTextAttrChanged runs after
            // each edit and copies the text into origAmount.
            TextViewBindingAdapter.setTextWatcher(this.sumPayment, null, null, null, sumPaymentandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc01) != 0) {

            // A null errorValue, or a null details model, passes null to the project adapter for
            // inputSumPayment.
            ru.calrerel.dbosme.framework.utils.BindingAdapterProvider.setErrorMessage(this.inputSumPayment, modelDetailsErrorValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xc02) != 0) {

            TextViewBindingAdapter.setText(this.sumPayment, modelDetailsOrigAmountJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x888) != 0) {

            this.textView50.setText(modelPayerAccountAmountJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x850) != 0) {

            this.textView51.setText(modelPayeeAccountAmountJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xaa0) != 0) {

            // The payer account-number text is produced from both the number and payerTaxBoxFlag,
            // so it refreshes on either change.
            ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.AccountNumberBindingAdapter.setupPayerAccountNumberText(this.textView54, payerTaxBoxFlag, modelPayerAccountNumberJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xa44) != 0) {

            ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.AccountNumberBindingAdapter.setupPayeeAccountNumberText(this.textView55, payeeTaxBoxFlag, modelPayeeAccountNumberJavaLangObjectNull);
        }
    }
    // callback impls

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
            // localize variables for thread safety
            // help
            kotlin.jvm.functions.Function2 help = mHelp;
            // help != null
            boolean helpJavaLangObjectNull = false;
            // help.invoke(destination_payment, help_tax_base)
            kotlin.Unit helpInvokeResult;
            // hintSumTransfer.getResources().getString( R.string.help_tax_base)
            java.lang.String hintSumTransferGetResourcesGetStringRStringHelpTaxBase = null;
            // hintSumTransfer.getResources()
            android.content.res.Resources hintSumTransferGetResources = null;
            // hintSumTransfer.getResources().getString( R.string.destination_payment)
            java.lang.String hintSumTransferGetResourcesGetStringRStringDestinationPayment = null;


            // sourceId is not checked because this binding has a single click callback. mHelp is
            // read at click time; when it is null the click does nothing. Otherwise it is called
            // with the destination_payment and help_tax_base strings, loaded through
            // hintSumTransfer's resources.
            helpJavaLangObjectNull = (help) != (null);
            if (helpJavaLangObjectNull) {
                hintSumTransferGetResources = hintSumTransfer.getResources();

                    hintSumTransferGetResourcesGetStringRStringDestinationPayment = hintSumTransferGetResources.getString(R.string.destination_payment);
                hintSumTransferGetResourcesGetStringRStringHelpTaxBase = hintSumTransferGetResources.getString(R.string.help_tax_base);

                helpInvokeResult = (kotlin.Unit) help.invoke(hintSumTransferGetResourcesGetStringRStringDestinationPayment, hintSumTransferGetResourcesGetStringRStringHelpTaxBase);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelDetails.errorValue
        flag 1 (0x2L): modelDetails.origAmount
        flag 2 (0x4L): modelPayee.accountNumber
        flag 3 (0x8L): modelPayer.accountAmount
        flag 4 (0x10L): modelPayee.accountAmount
        flag 5 (0x20L): modelPayer.accountNumber
        flag 6 (0x40L): modelPayee
        flag 7 (0x80L): modelPayer
        flag 8 (0x100L): help
        flag 9 (0x200L): taxBoxFlags
        flag 10 (0x400L): modelDetails
        flag 11 (0x800L): null
    flag mapping end*/
}
