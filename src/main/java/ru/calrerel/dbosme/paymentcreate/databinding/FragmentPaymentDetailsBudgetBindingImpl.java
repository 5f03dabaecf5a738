/*
 * Binds the budget payment details screen to a DetailsBudgetPayment model, a GisGmpViewState and a
 * two-argument help callback, and copies the user's edits back into the model. Setters and
 * onFieldChange only OR bits into mDirtyFlags and request a rebind. executeBindings later takes
 * those bits and clears them under the lock, re-reads and re-registers only the observables whose
 * bits are set, and writes text, error messages, drawables and visibility to the views. Six
 * InverseBindingListener fields carry typed text back into the model's ObservableFields. Eight
 * help icons route through _internalCallbackOnClick to the help callback. Two included bindings
 * get the same model and help, and they are invalidated, queried and executed together with this
 * one.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function2;

import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider;
import ru.calrerel.dbosme.framework.utils.TextFormatter;
import ru.calrerel.dbosme.paymentcreate.BR;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.GisGmpViewState;

/**
 * Implements the generated callback Listener so that every icon click listener created in the
 * constructor calls back into _internalCallbackOnClick with its own source id.
 */
public class FragmentPaymentDetailsBudgetBindingImpl extends FragmentPaymentDetailsBudgetBinding implements ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener.Listener {

    /**
     * Describes the layouts included into the root view. mapBindings uses it to create the two
     * child bindings at binding indexes 33 and 34.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their binding index, so that mapBindings
     * still returns those views (here only the gisgmp card, at index 35).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root ConstraintLayout at binding index 0. It is kept only so that its tag can be cleared; no
     * expression writes to it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The eight click listeners are created once in the constructor and never replaced.
     * executeBindings attaches them only on a full rebind, so they outlive any later change of
     * model or help.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    // Inverse Binding Event Handlers
    private InverseBindingListener bccandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text of the bcc field. A null model or a null field drops the edit
            // silently instead of throwing.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(bcc);
            // localize variables for thread safety
            DetailsBudgetPayment viewModelModel = mModel;
            // mModel is read into a local once, so a concurrent setModel cannot swap the model
            // between the null check and the set call.
            if (viewModelModel != null) {
                ObservableField viewModelModelBcc = viewModelModel.getBcc();
                if (viewModelModelBcc != null) {
                    TextFormatter.inverseBccFormat(callbackArg_0);
                    // the field keeps the unformatted value
                    viewModelModelBcc.set(TextFormatter.inverseBccFormat(callbackArg_0));
                }
            }
        }
    };
    /**
     * Writes the typed number straight into the model, with no formatting. getNumber is reached
     * through the DetailsBasePayment type, which mModel is assigned to here.
     */
    private InverseBindingListener numandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(num);
            // localize variables for thread safety
            DetailsBasePayment viewModelModel = mModel;
            if (viewModelModel != null) {
                ObservableField viewModelModelNumber = viewModelModel.getNumber();
                if (viewModelModelNumber != null) {
                    viewModelModelNumber.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the oktmo text unchanged into the model's oktmo field. Setting the field fires
     * onChangeModelOktmo, which marks bit 0x8000 so that the next executeBindings writes the same
     * text back.
     */
    private InverseBindingListener oktmoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(oktmo);
            // localize variables for thread safety
            DetailsBudgetPayment viewModelModel = mModel;
            if (viewModelModel != null) {
                ObservableField viewModelModelOktmo = viewModelModel.getOktmo();
                if (viewModelModelOktmo != null) {
                    viewModelModelOktmo.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the tax date text into getDateTax. Because of this, typing "0" makes the next
     * executeBindings remove the end drawable of the field.
     */
    private InverseBindingListener taxDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(taxDate);
            // localize variables for thread safety
            DetailsBudgetPayment viewModelModel = mModel;
            if (viewModelModel != null) {
                ObservableField viewModelModelDateTax = viewModelModel.getDateTax();
                if (viewModelModelDateTax != null) {
                    viewModelModelDateTax.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the tax number text unchanged into getNumberTax. Null model or field is ignored.
     */
    private InverseBindingListener taxNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(taxNumber);
            // localize variables for thread safety
            DetailsBudgetPayment viewModelModel = mModel;
            if (viewModelModel != null) {
                ObservableField viewModelModelNumberTax = viewModelModel.getNumberTax();
                if (viewModelModelNumberTax != null) {
                    viewModelModelNumberTax.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the tax period text unchanged into getTaxPeriod. Null model or field is ignored.
     */
    private InverseBindingListener taxPeriodandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(taxPeriod);
            // localize variables for thread safety
            DetailsBudgetPayment viewModelModel = mModel;
            if (viewModelModel != null) {
                ObservableField viewModelModelTaxPeriod = viewModelModel.getTaxPeriod();
                if (viewModelModelTaxPeriod != null) {
                    viewModelModelTaxPeriod.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pending-change bits. Bits 0x1 through 0x4000000 equal 1 << local field id (0 to 26, as
     * numbered in onFieldChange). 0x8000000 marks the model, 0x10000000 gisGmpState, 0x20000000
     * help and 0x40000000 a full rebind. Higher bits are used only on the local copy inside
     * executeBindings. The start value -1 lasts only until the constructor's invalidateAll
     * replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        // 36 is the size of the binding array: indexes 0 to 35 cover the root, the bound views,
        // the two includes and the gisgmp card.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        // Both layouts are included directly in the root (index 0). Their bindings land at indexes
        // 33 and 34, which the private constructor casts to PartPaymentInputBinding and
        // PartPaymentDestinationBinding.
        sIncludes.setIncludes(0, new String[]{"part_payment_input", "part_payment_destination"}, new int[]{33, 34}, new int[]{ru.calrerel.dbosme.paymentcreate.R.layout.part_payment_input, ru.calrerel.dbosme.paymentcreate.R.layout.part_payment_destination});
        sViewsWithIds = new SparseIntArray();
        // The gisgmp card has an id but no expression, so it is listed here; this lets it appear
        // at binding index 35 and reach the superclass.
        sViewsWithIds.put(R.id.gisgmp_card, 35);
    }

    /**
     * Inflation entry point: mapBindings walks the root view and fills a 36-slot array, which the
     * private constructor then casts into typed view fields.
     */
    public FragmentPaymentDetailsBudgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private FragmentPaymentDetailsBudgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 27 is the number of local observable ids this binding may register (0 to 26), matching
        // the cases handled in onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 27
                , (com.google.android.material.textfield.TextInputEditText) bindings[16]
                , (com.google.android.material.textfield.TextInputEditText) bindings[18]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[35]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.ImageView) bindings[32]
                , (com.google.android.material.textfield.TextInputLayout) bindings[15]
                , (com.google.android.material.textfield.TextInputLayout) bindings[17]
                , (com.google.android.material.textfield.TextInputLayout) bindings[24]
                , (com.google.android.material.textfield.TextInputLayout) bindings[21]
                , (ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentInputBinding) bindings[33]
                , (ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentDestinationBinding) bindings[34]
                , (com.google.android.material.textfield.TextInputLayout) bindings[19]
                , (com.google.android.material.textfield.TextInputLayout) bindings[11]
                , (com.google.android.material.textfield.TextInputLayout) bindings[9]
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[13]
                , (ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText) bindings[25]
                , (ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText) bindings[22]
                , (com.google.android.material.textfield.TextInputEditText) bindings[20]
                , (com.google.android.material.textfield.TextInputEditText) bindings[12]
                , (com.google.android.material.textfield.TextInputEditText) bindings[10]
                , (ru.calrerel.dbosme.framework.custom.NoURLSpanTextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[14]
        );
        // Clears the layout tags that mapBindings used to find each view, so that view tags are
        // free again once the binding has been built.
        this.bcc.setTag(null);
        this.compilerStatus.setTag(null);
        this.gisgmpArrow.setTag(null);
        this.gisgmpIcon.setTag(null);
        this.gisgmpProgress.setTag(null);
        this.gisgmpResultDescription.setTag(null);
        this.gisgmpResultTitle.setTag(null);
        this.gisgmpStatusTitle.setTag(null);
        this.imageView12.setTag(null);
        this.imageView21.setTag(null);
        this.imageView22.setTag(null);
        this.imageView23.setTag(null);
        this.imageView24.setTag(null);
        this.imageView26.setTag(null);
        this.imageView27.setTag(null);
        this.imageView28.setTag(null);
        this.inputBcc.setTag(null);
        this.inputCompilerStatus.setTag(null);
        this.inputNum.setTag(null);
        this.inputOktmo.setTag(null);
        // Registers each child binding as contained in this one, so its changes are reported
        // through onFieldChange as local ids 25 and 18.
        setContainedBinding(this.inputPayment);
        setContainedBinding(this.inputPaymentDestination);
        this.inputPriority.setTag(null);
        this.inputTaxBase.setTag(null);
        this.inputTaxDate.setTag(null);
        this.inputTaxNumber.setTag(null);
        this.inputTaxPeriod.setTag(null);
        // Index 0 is always the root layout, so the cast to ConstraintLayout relies on the root
        // element of the layout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.num.setTag(null);
        this.oktmo.setTag(null);
        this.priority.setTag(null);
        this.taxBase.setTag(null);
        this.taxDate.setTag(null);
        this.taxNumber.setTag(null);
        this.taxPeriod.setTag(null);
        // Tags the root view with this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        this.mCallback9 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 4);
        // Source ids 1 to 8 are the case labels in _internalCallbackOnClick. mCallback6 through
        // mCallback13 map in order to ids 1 through 8, and executeBindings attaches them to
        // imageView12, 21, 22, 23, 24, 26, 27 and 28.
        this.mCallback13 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 8);
        this.mCallback8 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 3);
        this.mCallback7 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 2);
        this.mCallback11 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 6);
        this.mCallback6 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 1);
        this.mCallback12 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 7);
        this.mCallback10 = new ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener(this, 5);
        // Called last, after all views and listeners exist, so the first executeBindings sees the
        // full-rebind bit and attaches the text watchers and click listeners.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with the full-rebind bit 0x40000000. Every model and gisGmp mask
     * used in executeBindings includes that bit, so every view is refreshed. The two child
     * bindings are invalidated as well, then a rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40000000L;
        }
        inputPayment.invalidateAll();
        inputPaymentDestination.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set here or in either included binding. The own flags
     * are checked under the lock because setters and field callbacks may change them from other
     * threads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inputPayment.hasPendingBindings()) {
            return true;
        }
        if (inputPaymentDestination.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches a variable by its BR id. It returns false for any id this layout does not
     * declare, so callers can tell the variable was ignored. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment) variable);
        } else if (BR.gisGmpState == variableId) {
            setGisGmpState((ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.GisGmpViewState) variable);
        } else if (BR.help == variableId) {
            setHelp((kotlin.jvm.functions.Function2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, then marks 0x8000000. Every model mask in executeBindings includes that
     * bit, so replacing the model re-reads and re-registers all of its fields and also hands the
     * new model to both included bindings.
     */
    @Override
    public void setModel(@Nullable ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Marks 0x10000000, which is part of every gisGmp mask (0x50…). Replacing the state re-reads
     * its status, title, description, icon and loading flag. The completion flag and the
     * discrepancy list are re-read only when not loading.
     */
    @Override
    public void setGisGmpState(@Nullable ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.GisGmpViewState GisGmpState) {
        this.mGisGmpState = GisGmpState;
        synchronized (this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(BR.gisGmpState);
        super.requestRebind();
    }

    /**
     * Marks 0x20000000. Only the mask 0x60000000 in executeBindings uses that bit, to pass help to
     * the included bindings. Click handling reads mHelp when the click happens, so it needs no
     * rebind.
     */
    @Override
    public void setHelp(@Nullable kotlin.jvm.functions.Function2 Help) {
        this.mHelp = Help;
        synchronized (this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(BR.help);
        super.requestRebind();
    }

    /**
     * Passes the owner on to both included bindings, so they observe with the same lifecycle as
     * this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.inputPayment.setLifecycleOwner(lifecycleOwner);
        this.inputPaymentDestination.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps each registered observable's local id to its handler. An id outside 0 to 26 returns
     * false, meaning no rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGisGmpStateResultCompleted((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelDateTax((ObservableField) object, fieldId);
            case 2:
                return onChangeModelErrorTaxPeriod((ObservableField) object, fieldId);
            case 3:
                return onChangeModelBcc((ObservableField) object, fieldId);
            case 4:
                return onChangeGisGmpStateResultDescription((ObservableInt) object, fieldId);
            case 5:
                return onChangeModelCompilerStatus((ObservableField) object, fieldId);
            case 6:
                return onChangeModelErrorOktmo((ObservableField) object, fieldId);
            case 7:
                return onChangeModelNumberTax((ObservableField) object, fieldId);
            case 8:
                return onChangeGisGmpStateResultTitle((ObservableInt) object, fieldId);
            case 9:
                return onChangeGisGmpStateStatus((ObservableInt) object, fieldId);
            case 10:
                return onChangeModelErrorDateTax((ObservableField) object, fieldId);
            case 11:
                return onChangeModelErrorBcc((ObservableField) object, fieldId);
            case 12:
                return onChangeModelErrorStage((ObservableField) object, fieldId);
            case 13:
                return onChangeModelErrorCompilerStatus((ObservableField) object, fieldId);
            case 14:
                return onChangeModelStage((ObservableField) object, fieldId);
            case 15:
                return onChangeModelOktmo((ObservableField) object, fieldId);
            case 16:
                return onChangeModelNumber((ObservableField) object, fieldId);
            case 17:
                return onChangeModelErrorNumber((ObservableField) object, fieldId);
            case 18:
                return onChangeInputPaymentDestination((ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentDestinationBinding) object, fieldId);
            case 19:
                return onChangeGisGmpStateIconResult((ObservableInt) object, fieldId);
            case 20:
                return onChangeModelTaxPeriod((ObservableField) object, fieldId);
            case 21:
                return onChangeGisGmpStateDiscrepancies((ObservableList) object, fieldId);
            case 22:
                return onChangeGisGmpStateIsLoading((ObservableBoolean) object, fieldId);
            case 23:
                return onChangeModelErrorBaseTaxPayment((ObservableField) object, fieldId);
            case 24:
                return onChangeModelErrorNumberTax((ObservableField) object, fieldId);
            case 25:
                return onChangeInputPayment((ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentInputBinding) object, fieldId);
            case 26:
                return onChangeModelBaseTaxPayment((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGisGmpStateResultCompleted(ObservableBoolean GisGmpStateResultCompleted, int fieldId) {
        // Like every onChange handler below, this reacts only to BR._all, the id sent when the
        // whole observable changes. It sets that observable's own bit (here 0x1) and returns true
        // so that a rebind is scheduled. Any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDateTax(ObservableField ModelDateTax, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorTaxPeriod(ObservableField ModelErrorTaxPeriod, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBcc(ObservableField ModelBcc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGisGmpStateResultDescription(ObservableInt GisGmpStateResultDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCompilerStatus(ObservableField ModelCompilerStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorOktmo(ObservableField ModelErrorOktmo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNumberTax(ObservableField ModelNumberTax, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGisGmpStateResultTitle(ObservableInt GisGmpStateResultTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGisGmpStateStatus(ObservableInt GisGmpStateStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorDateTax(ObservableField ModelErrorDateTax, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorBcc(ObservableField ModelErrorBcc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorStage(ObservableField ModelErrorStage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorCompilerStatus(ObservableField ModelErrorCompilerStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStage(ObservableField ModelStage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOktmo(ObservableField ModelOktmo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNumber(ObservableField ModelNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorNumber(ObservableField ModelErrorNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any whole-object change of the included destination binding sets 0x40000. No mask in
     * executeBindings tests that bit, so it only forces a rebind pass, in which executeBindingsOn
     * refreshes the child.
     */
    private boolean onChangeInputPaymentDestination(ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentDestinationBinding InputPaymentDestination, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGisGmpStateIconResult(ObservableInt GisGmpStateIconResult, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTaxPeriod(ObservableField ModelTaxPeriod, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGisGmpStateDiscrepancies(ObservableList GisGmpStateDiscrepancies, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGisGmpStateIsLoading(ObservableBoolean GisGmpStateIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorBaseTaxPayment(ObservableField ModelErrorBaseTaxPayment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorNumberTax(ObservableField ModelErrorNumberTax, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2000000 for the included payment input binding. As with the destination binding, the
     * bit only triggers a pass; the child refreshes itself through executeBindingsOn.
     */
    private boolean onChangeInputPayment(ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentInputBinding InputPayment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBaseTaxPayment(ObservableField ModelBaseTaxPayment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies all pending changes in one pass. It snapshots the bits, computes values for the
     * model group, then for the gisGmp group, then derived texts and visibilities, and finally
     * writes only the views whose masks match. Masks combine the full-rebind bit, a variable bit
     * and an observable bit. For example, a bcc edit sets only 0x8, so just the 0x48000008 block
     * runs.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared atomically. A change that arrives during this pass sets fresh
        // bits and is applied in the next pass, not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so a setter running at the same time cannot mix
        // two models within one pass.
        DetailsBudgetPayment model = mModel;
        GisGmpViewState gisGmpState = mGisGmpState;
        Function2 help = mHelp;
        boolean stageNotNull;
        String dateTaxValue;
        String oktmoValue;
        String numberValue;
        String baseTaxPaymentValue;
        String bccFormatted;
        String errorBccValue;
        String taxPeriodValue;
        String numberTaxValue;
        String stageValue;
        boolean baseTaxPaymentNotNull;
        boolean compilerStatusNotNull;
        Drawable taxDateDrawable;
        String compilerStatusValue;
        String errorTaxPeriodValue;
        String errorNumberTaxValue;
        String errorBaseTaxPaymentValue;
        String errorStageValue;
        String errorDateTaxValue;
        String errorNumberValue;
        String errorOktmoValue;
        String errorCompilerStatusValue;
        // 0x4d93fcee is the union of every model-related mask. If none of the model bits or the
        // full-rebind bit is set, all model-derived locals default to null or false in the else
        // branch.
        if ((dirtyFlags & 0x4d93fceeL) != 0) {
            // The date block runs when the full-rebind, model or dateTax bit (0x2) is set. A null
            // model or field yields a null value, which is not "0", so the close drawable is
            // shown.
            long dateTaxFlags = dirtyFlags & 0x48000002L;
            if (dateTaxFlags != 0) {
                ObservableField modelDateTax = model != null ? model.getDateTax() : null;
                // Registers the current dateTax observable as local id 1. If the model was
                // replaced, this moves the subscription to the new field; with null, the old
                // subscription is dropped.
                updateRegistration(1, modelDateTax);
                dateTaxValue = modelDateTax != null ? (String) modelDateTax.get() : null;
                boolean dateTaxIsZero = dateTaxValue != null ? dateTaxValue.equals("0") : false;
                if (dateTaxFlags != 0) {
                    // Marks which branch of the zero check was taken on the local copy only. Later
                    // blocks in this pass could test these bits; they never reach mDirtyFlags.
                    dirtyFlags |= dateTaxIsZero ? 0x1000000000000L : 0x800000000000L;
                }
                // no clear icon while the date is "0"
                taxDateDrawable = dateTaxIsZero ? null : AppCompatResources.getDrawable(taxDate.getContext(), R.drawable.ic_close_date);
            } else {
                // When this block does not run, these nulls are never written, because the taxDate
                // writes are guarded by the same 0x48000002 mask.
                taxDateDrawable = null;
                dateTaxValue = null;
            }
            if ((dirtyFlags & 0x48000004L) != 0) {
                ObservableField modelErrorTaxPeriod = model != null ? model.getErrorTaxPeriod() : null;
                updateRegistration(2, modelErrorTaxPeriod);
                errorTaxPeriodValue = modelErrorTaxPeriod != null ? (String) modelErrorTaxPeriod.get() : null;
            } else {
                errorTaxPeriodValue = null;
            }
            if ((dirtyFlags & 0x48000008L) != 0) {
                ObservableField modelBcc = model != null ? model.getBcc() : null;
                updateRegistration(3, modelBcc);
                // The model keeps the unformatted bcc text, and only the displayed text passes
                // through formatBcc. The inverse listener strips the formatting again on each
                // edit.
                bccFormatted = TextFormatter.formatBcc(modelBcc != null ? (String) modelBcc.get() : null);
            } else {
                bccFormatted = null;
            }
            // Besides reading the value, this records whether it is non-null. The display step
            // then either formats it with the dictionary template or shows "".
            long compilerStatusFlags = dirtyFlags & 0x48000020L;
            if (compilerStatusFlags != 0) {
                ObservableField modelCompilerStatus = model != null ? model.getCompilerStatus() : null;
                updateRegistration(5, modelCompilerStatus);
                compilerStatusValue = modelCompilerStatus != null ? (String) modelCompilerStatus.get() : null;
                compilerStatusNotNull = compilerStatusValue != null;
                if (compilerStatusFlags != 0) {
                    dirtyFlags |= compilerStatusNotNull ? 0x4000000000000L : 0x2000000000000L;
                }
            } else {
                compilerStatusValue = null;
                compilerStatusNotNull = false;
            }
            if ((dirtyFlags & 0x48000040L) != 0) {
                ObservableField modelErrorOktmo = model != null ? model.getErrorOktmo() : null;
                updateRegistration(6, modelErrorOktmo);
                errorOktmoValue = modelErrorOktmo != null ? (String) modelErrorOktmo.get() : null;
            } else {
                errorOktmoValue = null;
            }
            if ((dirtyFlags & 0x48000080L) != 0) {
                ObservableField modelNumberTax = model != null ? model.getNumberTax() : null;
                updateRegistration(7, modelNumberTax);
                numberTaxValue = modelNumberTax != null ? (String) modelNumberTax.get() : null;
            } else {
                numberTaxValue = null;
            }
            if ((dirtyFlags & 0x48000400L) != 0) {
                ObservableField modelErrorDateTax = model != null ? model.getErrorDateTax() : null;
                updateRegistration(10, modelErrorDateTax);
                errorDateTaxValue = modelErrorDateTax != null ? (String) modelErrorDateTax.get() : null;
            } else {
                errorDateTaxValue = null;
            }
            if ((dirtyFlags & 0x48000800L) != 0) {
                ObservableField modelErrorBcc = model != null ? model.getErrorBcc() : null;
                updateRegistration(11, modelErrorBcc);
                errorBccValue = modelErrorBcc != null ? (String) modelErrorBcc.get() : null;
            } else {
                errorBccValue = null;
            }
            if ((dirtyFlags & 0x48001000L) != 0) {
                ObservableField modelErrorStage = model != null ? model.getErrorStage() : null;
                updateRegistration(12, modelErrorStage);
                errorStageValue = modelErrorStage != null ? (String) modelErrorStage.get() : null;
            } else {
                errorStageValue = null;
            }
            if ((dirtyFlags & 0x48002000L) != 0) {
                ObservableField modelErrorCompilerStatus = model != null ? model.getErrorCompilerStatus() : null;
                updateRegistration(13, modelErrorCompilerStatus);
                errorCompilerStatusValue = modelErrorCompilerStatus != null ? (String) modelErrorCompilerStatus.get() : null;
            } else {
                errorCompilerStatusValue = null;
            }
            // Reads the stage value and records whether it is non-null. Bit 0x100000000 then tells
            // the later step to build the formatted text; bit 0x80000000 marks the empty case.
            long stageFlags = dirtyFlags & 0x48004000L;
            if (stageFlags != 0) {
                ObservableField modelStage = model != null ? model.getStage() : null;
                updateRegistration(14, modelStage);
                stageValue = modelStage != null ? (String) modelStage.get() : null;
                stageNotNull = stageValue != null;
                if (stageFlags != 0) {
                    if (stageNotNull) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
            } else {
                stageValue = null;
                stageNotNull = false;
            }
            if ((dirtyFlags & 0x48008000L) != 0) {
                ObservableField modelOktmo = model != null ? model.getOktmo() : null;
                updateRegistration(15, modelOktmo);
                oktmoValue = modelOktmo != null ? (String) modelOktmo.get() : null;
            } else {
                oktmoValue = null;
            }
            if ((dirtyFlags & 0x48010000L) != 0) {
                ObservableField modelNumber = model != null ? model.getNumber() : null;
                updateRegistration(16, modelNumber);
                numberValue = modelNumber != null ? (String) modelNumber.get() : null;
            } else {
                numberValue = null;
            }
            if ((dirtyFlags & 0x48020000L) != 0) {
                ObservableField modelErrorNumber = model != null ? model.getErrorNumber() : null;
                updateRegistration(17, modelErrorNumber);
                errorNumberValue = modelErrorNumber != null ? (String) modelErrorNumber.get() : null;
            } else {
                errorNumberValue = null;
            }
            if ((dirtyFlags & 0x48100000L) != 0) {
                ObservableField modelTaxPeriod = model != null ? model.getTaxPeriod() : null;
                updateRegistration(20, modelTaxPeriod);
                taxPeriodValue = modelTaxPeriod != null ? (String) modelTaxPeriod.get() : null;
            } else {
                taxPeriodValue = null;
            }
            if ((dirtyFlags & 0x48800000L) != 0) {
                ObservableField modelErrorBaseTaxPayment = model != null ? model.getErrorBaseTaxPayment() : null;
                updateRegistration(23, modelErrorBaseTaxPayment);
                errorBaseTaxPaymentValue = modelErrorBaseTaxPayment != null ? (String) modelErrorBaseTaxPayment.get() : null;
            } else {
                errorBaseTaxPaymentValue = null;
            }
            if ((dirtyFlags & 0x49000000L) != 0) {
                ObservableField modelErrorNumberTax = model != null ? model.getErrorNumberTax() : null;
                updateRegistration(24, modelErrorNumberTax);
                errorNumberTaxValue = modelErrorNumberTax != null ? (String) modelErrorNumberTax.get() : null;
            } else {
                errorNumberTaxValue = null;
            }
            // Mask 0x4c000000 covers full rebind, model and the baseTaxPayment bit (0x4000000).
            // Bit 0x40000000000 later selects the formatted text; 0x20000000000 leads to an empty
            // string.
            long baseTaxPaymentFlags = dirtyFlags & 0x4c000000L;
            if (baseTaxPaymentFlags != 0) {
                ObservableField modelBaseTaxPayment = model != null ? model.getBaseTaxPayment() : null;
                updateRegistration(26, modelBaseTaxPayment);
                baseTaxPaymentValue = modelBaseTaxPayment != null ? (String) modelBaseTaxPayment.get() : null;
                baseTaxPaymentNotNull = baseTaxPaymentValue != null;
                if (baseTaxPaymentFlags != 0) {
                    if (baseTaxPaymentNotNull) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
            } else {
                baseTaxPaymentValue = null;
                baseTaxPaymentNotNull = false;
            }
        } else {
            // No model bit is pending, so every model-related write below is skipped. These
            // defaults only satisfy definite assignment.
            errorBccValue = null;
            errorCompilerStatusValue = null;
            errorNumberValue = null;
            errorStageValue = null;
            errorBaseTaxPaymentValue = null;
            errorNumberTaxValue = null;
            bccFormatted = null;
            errorTaxPeriodValue = null;
            errorOktmoValue = null;
            errorDateTaxValue = null;
            baseTaxPaymentNotNull = false;
            taxPeriodValue = null;
            numberTaxValue = null;
            taxDateDrawable = null;
            oktmoValue = null;
            compilerStatusNotNull = false;
            numberValue = null;
            baseTaxPaymentValue = null;
            compilerStatusValue = null;
            stageValue = null;
            stageNotNull = false;
            dateTaxValue = null;
        }
        boolean isLoading;
        int resultTitleRes;
        int statusRes;
        int progressVisibility;
        int iconRes;
        int iconVisibility;
        int resultDescriptionRes;
        // 0x50680311 is the union of the gisGmp masks: full rebind, state variable, and the
        // description, title, status, icon, discrepancy, loading and completion bits.
        if ((dirtyFlags & 0x50680311L) != 0) {
            if ((dirtyFlags & 0x50000010L) != 0) {
                ObservableInt gisGmpStateResultDescription = gisGmpState != null ? gisGmpState.getResultDescription() : null;
                updateRegistration(4, gisGmpStateResultDescription);
                // Every ObservableInt here is a resource id. A missing state or field gives 0, and
                // that 0 is passed to setText or setImageResource unchanged.
                resultDescriptionRes = gisGmpStateResultDescription != null ? gisGmpStateResultDescription.get() : 0;
            } else {
                resultDescriptionRes = 0;
            }
            if ((dirtyFlags & 0x50000100L) != 0) {
                ObservableInt gisGmpStateResultTitle = gisGmpState != null ? gisGmpState.getResultTitle() : null;
                updateRegistration(8, gisGmpStateResultTitle);
                resultTitleRes = gisGmpStateResultTitle != null ? gisGmpStateResultTitle.get() : 0;
            } else {
                resultTitleRes = 0;
            }
            if ((dirtyFlags & 0x50000200L) != 0) {
                ObservableInt gisGmpStateStatus = gisGmpState != null ? gisGmpState.getStatus() : null;
                updateRegistration(9, gisGmpStateStatus);
                statusRes = gisGmpStateStatus != null ? gisGmpStateStatus.get() : 0;
            } else {
                statusRes = 0;
            }
            if ((dirtyFlags & 0x50080000L) != 0) {
                ObservableInt gisGmpStateIconResult = gisGmpState != null ? gisGmpState.getIconResult() : null;
                updateRegistration(19, gisGmpStateIconResult);
                iconRes = gisGmpStateIconResult != null ? gisGmpStateIconResult.get() : 0;
            } else {
                iconRes = 0;
            }
            // Loading is re-read when the loading, discrepancy or completion bits change. For
            // example, a change to completion alone (0x1) still re-reads isLoading, because the
            // result visibility depends on both.
            if ((dirtyFlags & 0x50600001L) != 0) {
                ObservableBoolean gisGmpStateIsLoading = gisGmpState != null ? gisGmpState.isLoading() : null;
                updateRegistration(22, gisGmpStateIsLoading);
                isLoading = gisGmpStateIsLoading != null ? gisGmpStateIsLoading.get() : false;
                // Records the loading branch for the arrow. Bit 0x800000000 (not loading) is what
                // lets the discrepancy list be read at all in this pass.
                if ((dirtyFlags & 0x50600000L) != 0) {
                    if (isLoading) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                // Records loading-dependent branches for the icon and progress views. These bits
                // are not read again below, since visibility is computed directly.
                if ((dirtyFlags & 0x50400000L) != 0) {
                    if (isLoading) {
                        dirtyFlags |= 0x4000000000L | 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L | 0x80000000000L;
                    }
                }
                // Bit 0x8000000000 (not loading) allows the completion flag to be read. While
                // loading, that read is skipped because the result views are hidden anyway.
                if ((dirtyFlags & 0x50400001L) != 0) {
                    if (isLoading) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                // Progress and icon swap places: loading gives progress VISIBLE and icon GONE,
                // otherwise the reverse.
                if ((dirtyFlags & 0x50400000L) != 0) {
                    progressVisibility = isLoading ? View.VISIBLE : View.GONE;
                    iconVisibility = isLoading ? View.GONE : View.VISIBLE;
                } else {
                    // These 0 values are never written, because the visibility writes use the same
                    // 0x50400000 mask as this branch.
                    iconVisibility = 0;
                    progressVisibility = 0;
                }
            } else {
                iconVisibility = 0;
                isLoading = false;
                progressVisibility = 0;
            }
        } else {
            resultTitleRes = 0;
            iconVisibility = 0;
            progressVisibility = 0;
            statusRes = 0;
            isLoading = false;
            iconRes = 0;
            resultDescriptionRes = 0;
        }
        boolean resultNotCompleted;
        // Read only when not loading. Completed true makes resultNotCompleted false, so the title
        // and description become visible. A missing state counts as not completed.
        if ((dirtyFlags & 0x8000000000L) != 0) {
            ObservableBoolean gisGmpStateResultCompleted = gisGmpState != null ? gisGmpState.getResultCompleted() : null;
            updateRegistration(0, gisGmpStateResultCompleted);
            resultNotCompleted = !(gisGmpStateResultCompleted != null ? gisGmpStateResultCompleted.get() : false);
        } else {
            resultNotCompleted = false;
        }
        String stageText;
        // Fills the dictionary template with the stage value only when the value is non-null. The
        // null case is replaced with "" further down.
        if ((dirtyFlags & 0x100000000L) != 0) {
            stageText = String.format(priority.getResources().getString(R.string.dictionary_code_value), stageValue);
        } else {
            stageText = null;
        }
        String baseTaxPaymentText;
        if ((dirtyFlags & 0x40000000000L) != 0) {
            baseTaxPaymentText = String.format(taxBase.getResources().getString(R.string.dictionary_code_value), baseTaxPaymentValue);
        } else {
            baseTaxPaymentText = null;
        }
        boolean discrepanciesEmpty;
        // Read only when not loading. A missing state or list counts as not empty, so the arrow
        // stays visible. Example: two discrepancies and not loading give VISIBLE.
        if ((dirtyFlags & 0x800000000L) != 0) {
            ObservableList gisGmpStateDiscrepancies = gisGmpState != null ? gisGmpState.getDiscrepancies() : null;
            updateRegistration(21, gisGmpStateDiscrepancies);
            discrepanciesEmpty = gisGmpStateDiscrepancies != null ? gisGmpStateDiscrepancies.isEmpty() : false;
        } else {
            discrepanciesEmpty = false;
        }
        String compilerStatusText;
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            compilerStatusText = String.format(this.compilerStatus.getResources().getString(R.string.dictionary_code_value), compilerStatusValue);
        } else {
            compilerStatusText = null;
        }
        // Completes the stage text for the priority view: a non-null stage keeps its formatted
        // text and a null stage becomes "". Without a stage-related bit the value stays unused.
        if ((dirtyFlags & 0x48004000L) != 0) {
            if (!stageNotNull) {
                stageText = "";
            }
        } else {
            stageText = null;
        }
        // While loading, the arrow is always GONE, whatever the list holds. Example: loading true
        // with three discrepancies still hides it.
        long arrowFlags = dirtyFlags & 0x50600000L;
        int arrowVisibility;
        if (arrowFlags != 0) {
            // the arrow is hidden while loading or when there is nothing to show
            if (isLoading) {
                discrepanciesEmpty = true;
            }
            if (arrowFlags != 0) {
                dirtyFlags |= discrepanciesEmpty ? 0x400000000000L : 0x200000000000L;
            }
            arrowVisibility = discrepanciesEmpty ? View.GONE : View.VISIBLE;
        } else {
            arrowVisibility = 0;
        }
        // The result title and description are hidden while loading or until completion. Example:
        // not loading and completed gives VISIBLE; loading gives GONE whatever the completion
        // value.
        long resultFlags = dirtyFlags & 0x50400001L;
        int resultVisibility;
        if (resultFlags != 0) {
            if (isLoading) {
                resultNotCompleted = true;
            }
            if (resultFlags != 0) {
                dirtyFlags |= resultNotCompleted ? 0x400000000L : 0x200000000L;
            }
            resultVisibility = resultNotCompleted ? View.GONE : View.VISIBLE;
        } else {
            resultVisibility = 0;
        }
        // Shows the formatted base tax text when the value is non-null, and otherwise an empty
        // string, so the field never shows a formatted null.
        long taxBaseFlags = dirtyFlags & 0x4c000000L;
        String taxBaseDisplay;
        if (taxBaseFlags != 0) {
            taxBaseDisplay = baseTaxPaymentNotNull ? baseTaxPaymentText : "";
        } else {
            taxBaseDisplay = null;
        }
        // Same rule for compiler status: formatted text for a non-null value, otherwise "". The
        // saved mask is reused for the write below.
        long compilerStatusDisplayFlags = dirtyFlags & 0x48000020L;
        String compilerStatusDisplay;
        if (compilerStatusDisplayFlags != 0) {
            compilerStatusDisplay = compilerStatusNotNull ? compilerStatusText : "";
        } else {
            compilerStatusDisplay = null;
        }
        // Writes the formatted bcc text. The inverse listener then fires and stores the
        // unformatted form, so the model keeps raw text while the view shows formatted text.
        if ((dirtyFlags & 0x48000008L) != 0) {
            TextViewBindingAdapter.setText(this.bcc, bccFormatted);
        }
        // Runs only on a full rebind, in practice from the constructor's invalidateAll. Text
        // watchers and click listeners are installed once here instead of on every model change.
        if ((dirtyFlags & 0x40000000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.bcc, null, null, null, bccandroidTextAttrChanged);
            this.imageView12.setOnClickListener(this.mCallback6);
            this.imageView21.setOnClickListener(this.mCallback7);
            this.imageView22.setOnClickListener(this.mCallback8);
            this.imageView23.setOnClickListener(this.mCallback9);
            this.imageView24.setOnClickListener(this.mCallback10);
            this.imageView26.setOnClickListener(this.mCallback11);
            this.imageView27.setOnClickListener(this.mCallback12);
            this.imageView28.setOnClickListener(this.mCallback13);
            TextViewBindingAdapter.setTextWatcher(this.num, null, null, null, numandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.oktmo, null, null, null, oktmoandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.taxDate, null, null, null, taxDateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.taxNumber, null, null, null, taxNumberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.taxPeriod, null, null, null, taxPeriodandroidTextAttrChanged);
        }
        if (compilerStatusDisplayFlags != 0) {
            TextViewBindingAdapter.setText(this.compilerStatus, compilerStatusDisplay);
        }
        // The arrow is refreshed whenever loading, discrepancies or the state object change.
        if ((dirtyFlags & 0x50600000L) != 0) {
            this.gisgmpArrow.setVisibility(arrowVisibility);
        }
        // Icon and progress visibility depend only on loading and the state object.
        if ((dirtyFlags & 0x50400000L) != 0) {
            this.gisgmpIcon.setVisibility(iconVisibility);
            this.gisgmpProgress.setVisibility(progressVisibility);
        }
        // Sets the result icon from a resource id through the project's adapter. The id may be 0
        // when the state or its field is missing.
        if ((dirtyFlags & 0x50080000L) != 0) {
            BindingAdapterProvider.setImageResource(this.gisgmpIcon, iconRes);
        }
        if ((dirtyFlags & 0x50000010L) != 0) {
            this.gisgmpResultDescription.setText(resultDescriptionRes);
        }
        // Title and description share one visibility, so they always appear and disappear
        // together.
        if ((dirtyFlags & 0x50400001L) != 0) {
            this.gisgmpResultDescription.setVisibility(resultVisibility);
            this.gisgmpResultTitle.setVisibility(resultVisibility);
        }
        if ((dirtyFlags & 0x50000100L) != 0) {
            this.gisgmpResultTitle.setText(resultTitleRes);
        }
        if ((dirtyFlags & 0x50000200L) != 0) {
            this.gisgmpStatusTitle.setText(statusRes);
        }
        // Each input layout gets its model error text through setErrorMessage. A null error is
        // passed on unchanged whenever the model or field is missing.
        if ((dirtyFlags & 0x48000800L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputBcc, errorBccValue);
        }
        if ((dirtyFlags & 0x48002000L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputCompilerStatus, errorCompilerStatusValue);
        }
        if ((dirtyFlags & 0x48020000L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputNum, errorNumberValue);
        }
        if ((dirtyFlags & 0x48000040L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputOktmo, errorOktmoValue);
        }
        // 0x60000000 is full rebind or help. Both included layouts receive the same callback, so
        // their help icons behave like the ones here.
        if ((dirtyFlags & 0x60000000L) != 0) {
            this.inputPayment.setHelp(help);
            this.inputPaymentDestination.setHelp(help);
        }
        // Both included bindings receive the model on full rebind or model change. They handle
        // their own fields, which is why this class does not register them.
        if ((dirtyFlags & 0x48000000L) != 0) {
            this.inputPayment.setModel(model);
            this.inputPaymentDestination.setModel(model);
        }
        if ((dirtyFlags & 0x48001000L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputPriority, errorStageValue);
        }
        if ((dirtyFlags & 0x48800000L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputTaxBase, errorBaseTaxPaymentValue);
        }
        if ((dirtyFlags & 0x48000400L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputTaxDate, errorDateTaxValue);
        }
        if ((dirtyFlags & 0x49000000L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputTaxNumber, errorNumberTaxValue);
        }
        if ((dirtyFlags & 0x48000004L) != 0) {
            BindingAdapterProvider.setErrorMessage(this.inputTaxPeriod, errorTaxPeriodValue);
        }
        if ((dirtyFlags & 0x48010000L) != 0) {
            TextViewBindingAdapter.setText(this.num, numberValue);
        }
        if ((dirtyFlags & 0x48008000L) != 0) {
            TextViewBindingAdapter.setText(this.oktmo, oktmoValue);
        }
        if ((dirtyFlags & 0x48004000L) != 0) {
            TextViewBindingAdapter.setText(this.priority, stageText);
        }
        if (taxBaseFlags != 0) {
            TextViewBindingAdapter.setText(this.taxBase, taxBaseDisplay);
        }
        // The end drawable is set before the text, and both use the same mask, so the close icon
        // always matches the date value written in this pass.
        if ((dirtyFlags & 0x48000002L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.taxDate, taxDateDrawable);
            TextViewBindingAdapter.setText(this.taxDate, dateTaxValue);
        }
        if ((dirtyFlags & 0x48000080L) != 0) {
            TextViewBindingAdapter.setText(this.taxNumber, numberTaxValue);
        }
        if ((dirtyFlags & 0x48100000L) != 0) {
            TextViewBindingAdapter.setText(this.taxPeriod, taxPeriodValue);
        }
        // Runs the included bindings' pending work right away, so their views reflect the model
        // and help just passed to them in this pass.
        executeBindingsOn(inputPayment);
        executeBindingsOn(inputPaymentDestination);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        Function2 help;
        // sourceId is the number given to each OnClickListener in the constructor (1 to 8). Each
        // case reads mHelp when the click happens and does nothing while help is null.
        switch(sourceId) {
            case 1: {
                help = mHelp;
                if (help != null) {
                    // Passes two strings from resources, a title and a body, to help. Resources
                    // are looked up through the clicked icon's view.
                    help.invoke(imageView12.getResources().getString(R.string.help_oktmo), imageView12.getResources().getString(R.string.hint_oktmp));
                }
                break;
            }
            case 2: {
                help = mHelp;
                if (help != null) {
                    // Cases 2 to 7 all pass R.string.help_stage as the second argument and differ
                    // only in the first string.
                    help.invoke(imageView21.getResources().getString(R.string.number_payment), imageView21.getResources().getString(R.string.help_stage));
                }
                break;
            }
            case 3: {
                help = mHelp;
                if (help != null) {
                    help.invoke(imageView22.getResources().getString(R.string.status_compiler_payment), imageView22.getResources().getString(R.string.help_stage));
                }
                break;
            }
            case 4: {
                help = mHelp;
                if (help != null) {
                    help.invoke(imageView23.getResources().getString(R.string.hint_bcc), imageView23.getResources().getString(R.string.help_stage));
                }
                break;
            }
            case 5: {
                help = mHelp;
                if (help != null) {
                    help.invoke(imageView24.getResources().getString(R.string.date_taxes_doc), imageView24.getResources().getString(R.string.help_stage));
                }
                break;
            }
            case 6: {
                help = mHelp;
                if (help != null) {
                    help.invoke(imageView26.getResources().getString(R.string.number_taxes_doc), imageView26.getResources().getString(R.string.help_stage));
                }
                break;
            }
            case 7: {
                help = mHelp;
                if (help != null) {
                    help.invoke(imageView27.getResources().getString(R.string.hint_tax_period), imageView27.getResources().getString(R.string.help_stage));
                }
                break;
            }
            case 8: {
                help = mHelp;
                if (help != null) {
                    // The tax base icon passes its own pair of strings: tax_base_payment and
                    // help_tax_base.
                    help.invoke(imageView28.getResources().getString(R.string.tax_base_payment), imageView28.getResources().getString(R.string.help_tax_base));
                }
                break;
            }
        }
    }
}
