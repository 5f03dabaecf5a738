/*
 * Binds a payment model's four observable fields to the sum-entry views and keeps the typed sum in
 * two-way sync with the model. Setters and field-change callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and refreshes
 * only the views whose bits are set. In that pass, isZkhFormAvailable shows or hides a group,
 * dividendsState drives a checkbox and a spacer, errorValue drives the input layout's error, and
 * origAmount fills the sum text. A click on the help icon goes through OnClickListener into
 * _internalCallbackOnClick, which passes two string resources to the help function.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.Unit;

import ru.calrerel.dbosme.paymentcreate.BR;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.generated.callback.OnClickListener;
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment;

public class PartPaymentInputBindingImpl extends PartPaymentInputBinding implements OnClickListener.Listener {

    /**
     * No included layouts. sViewsWithIds places three views that have ids but no expressions into
     * slots 7 to 9 of the bindings array, so mapBindings can find them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView102, 7);
        sViewsWithIds.put(R.id.zkhFormSwitchLabel, 8);
        sViewsWithIds.put(R.id.zkhFormSwitch, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Group whose visibility follows model.isZkhFormAvailable.
     */
    private final androidx.constraintlayout.widget.Group mboundView1;
    /**
     * Click listener for imageView29 with source id 1. It routes clicks back to this class's
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Reverse half of the two-way text binding, fired by the text watcher installed in
     * executeBindings when the user edits sumPayment.
     */
    private InverseBindingListener sumPaymentTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // current text of sumPayment, written back to model.origAmount
            String modelOrigAmountGet = TextViewBindingAdapter.getTextString(sumPayment);
            // model
            DetailsBasePayment model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.origAmount
            androidx.databinding.ObservableField modelOrigAmount = null;

            modelJavaLangObjectNull = (model) != (null);
            // With no model or a null origAmount field, the typed text is not written anywhere.
            if (modelJavaLangObjectNull) {


                modelOrigAmount = model.getOrigAmount();

                boolean modelOrigAmountJavaLangObjectNull = false;

                modelOrigAmountJavaLangObjectNull = (modelOrigAmount) != (null);
                if (modelOrigAmountJavaLangObjectNull) {



                    // This set fires onChangeModelOrigAmount and a rebind that pushes the same
                    // text back. The TextViewBindingAdapter.setText adapter skips unchanged text,
                    // so the cycle stops there.
                    modelOrigAmount.set(((String) (modelOrigAmountGet)));
                }
            }
        }
    };
    /**
     * Bits: 0x1 isZkhFormAvailable, 0x2 origAmount, 0x4 dividendsState, 0x8 errorValue, 0x10
     * model, 0x20 help, 0x40 full refresh. Starting at -1 (all bits set) reports pending work
     * until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PartPaymentInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: indexes 0 to 6 are views with bindings, and 7 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PartPaymentInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable fields this binding listens to, with local ids 0 to 3
        // matching onFieldChange.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[3]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (ru.calrerel.dbosme.framework.custom.EditTextWithSuffix) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (ru.telvolin.money.uikit.components.ToggleCell) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // The layout tags used to locate these views are cleared once the views are mapped.
        this.bottomSpaceOfDividends.setTag(null);
        this.checkBoxDividends.setTag(null);
        this.imageView29.setTag(null);
        this.inputSumPayment.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[1];
        this.mboundView1.setTag(null);
        this.sumPayment.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets bit 0x40, which every branch mask in executeBindings contains, so the first pass
        // reads all fields and attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough because 0x40 alone selects every
                // branch.
                mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for variable ids this layout does not declare.
        if (BR.model == variableId) {
            setModel((ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment) variable);
        }
        else if (BR.help == variableId) {
            setHelp((kotlin.jvm.functions.Function2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x10 is in all four masks because a new model means every field must be re-read
            // and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setHelp(kotlin.jvm.functions.Function2 Help) {
        this.mHelp = Help;
        synchronized(this) {
            // No branch in executeBindings tests 0x20. mHelp is only read when the icon is
            // clicked.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.help);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids are the first argument given to updateRegistration in executeBindings: 0
        // isZkhFormAvailable, 1 origAmount, 2 dividendsState, 3 errorValue.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsZkhFormAvailable((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeModelOrigAmount((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeModelDividendsState((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeModelErrorValue((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsZkhFormAvailable(androidx.databinding.ObservableField ModelIsZkhFormAvailable, int fieldId) {
        // Only BR._all, the id ObservableField.set reports, marks the field dirty; any other
        // property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOrigAmount(androidx.databinding.ObservableField ModelOrigAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDividendsState(androidx.databinding.ObservableField ModelDividendsState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorValue(androidx.databinding.ObservableField ModelErrorValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock. A change made during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.Boolean modelIsZkhFormAvailableGetValue = null;
        boolean modelIsZkhFormAvailableAndroidxDatabindingViewDataBindingSafeUnbox = false;
        java.lang.String modelOrigAmountGet = null;
        java.lang.String modelErrorValueGet = null;
        androidx.databinding.ObservableField modelDividendsState = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelIsZkhFormAvailableAndroidxDatabindingViewDataBindingSafeUnbox1 = 0;
        androidx.databinding.ObservableField modelErrorValue = null;
        boolean modelErrorValueJavaLangObjectNull = false;
        androidx.databinding.ObservableField modelIsZkhFormAvailable = null;
        boolean modelDividendsStateModelDividendsStateNONEAndroidxDatabindingViewDataBindingSafeUnbox = false;
        int boundMViewAndroidxDatabindingViewDataBindingSafeUnboxModelDividendsStateModelDividendsStateNONE = 0;
        boolean modelDividendsStateModelDividendsStateON = false;
        ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState modelDividendsStateModelDividendsStateNONE = null;
        androidx.databinding.ObservableField modelOrigAmount = null;
        // model
        ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;

        // 0x51 is full refresh, model or isZkhFormAvailable. Each later mask pairs 0x50 with one
        // field bit.
        if ((dirtyFlags & 0x51L) != 0) {

                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    // read model.isZkhFormAvailable
                    modelIsZkhFormAvailable = model.isZkhFormAvailable();
                }
                // Moves the listener for local id 0 to the current field object; a null field
                // drops the listener.
                updateRegistration(0, modelIsZkhFormAvailable);


                // A null model, field or value leaves the Boolean null, and safeUnbox turns null
                // into false, so the group becomes GONE.
                if ((modelIsZkhFormAvailable) != (null)) {
                    // read model.isZkhFormAvailable.get()
                    modelIsZkhFormAvailableGetValue = (java.lang.Boolean) modelIsZkhFormAvailable.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.isZkhFormAvailable.get())
                modelIsZkhFormAvailableAndroidxDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelIsZkhFormAvailableGetValue);
            if((dirtyFlags & 0x51L) != 0) {
                if(modelIsZkhFormAvailableAndroidxDatabindingViewDataBindingSafeUnbox) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(model.isZkhFormAvailable.get()) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxModelIsZkhFormAvailableAndroidxDatabindingViewDataBindingSafeUnbox1 = ((modelIsZkhFormAvailableAndroidxDatabindingViewDataBindingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x52 covers full refresh, model or origAmount.
        if ((dirtyFlags & 0x52L) != 0) {

                if (model != null) {
                    // read model.origAmount
                    modelOrigAmount = model.getOrigAmount();
                }
                // Registration at id 1 makes each model-side change of origAmount arrive as bit
                // 0x2.
                updateRegistration(1, modelOrigAmount);


                if (modelOrigAmount != null) {
                    // read model.origAmount.get()
                    modelOrigAmountGet = (java.lang.String) modelOrigAmount.get();
                }
        }
        // Mask 0x54 covers full refresh, model or dividendsState.
        if ((dirtyFlags & 0x54L) != 0) {

                if (model != null) {
                    // read model.dividendsState
                    modelDividendsState = model.getDividendsState();
                }
                updateRegistration(2, modelDividendsState);


                // A null state compares unequal to NONE. So a missing model makes the checkbox and
                // spacer VISIBLE but leaves the box unchecked.
                if (modelDividendsState != null) {
                    // read model.dividendsState.get()
                    modelDividendsStateModelDividendsStateNONE = (ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState) modelDividendsState.get();
                }


                // read model.dividendsState.get() != DividendsState.NONE
                modelDividendsStateModelDividendsStateNONEAndroidxDatabindingViewDataBindingSafeUnbox = (modelDividendsStateModelDividendsStateNONE) != (ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState.NONE);
            // Example: ON gives VISIBLE and checked, NONE gives GONE and unchecked, and any other
            // value gives VISIBLE and unchecked.
            if((dirtyFlags & 0x54L) != 0) {
                if(modelDividendsStateModelDividendsStateNONEAndroidxDatabindingViewDataBindingSafeUnbox) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


            // read model.dividendsState.get() != DividendsState.NONE ? View.VISIBLE : View.GONE
            boundMViewAndroidxDatabindingViewDataBindingSafeUnboxModelDividendsStateModelDividendsStateNONE = ((modelDividendsStateModelDividendsStateNONEAndroidxDatabindingViewDataBindingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read model.dividendsState.get() == DividendsState.ON
            modelDividendsStateModelDividendsStateON = (modelDividendsStateModelDividendsStateNONE) == (ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState.ON);
        }
        // Mask 0x58 covers full refresh, model or errorValue.
        if ((dirtyFlags & 0x58L) != 0) {

                if (model != null) {
                    // read model.errorValue
                    modelErrorValue = model.getErrorValue();
                }
                updateRegistration(3, modelErrorValue);


                if (modelErrorValue != null) {
                    // read model.errorValue.get()
                    modelErrorValueGet = (java.lang.String) modelErrorValue.get();
                }
                // read model.errorValue.get() != null
                modelErrorValueJavaLangObjectNull = (modelErrorValueGet) != (null);

        }
        // batch finished
        if ((dirtyFlags & 0x54L) != 0) {
            // api target 1

            this.bottomSpaceOfDividends.setVisibility(boundMViewAndroidxDatabindingViewDataBindingSafeUnboxModelDividendsStateModelDividendsStateNONE);
            // Checked state comes only from dividendsState being ON. Visibility comes from it
            // being anything other than NONE.
            CompoundButtonBindingAdapter.setChecked(this.checkBoxDividends, modelDividendsStateModelDividendsStateON);
            this.checkBoxDividends.setVisibility(boundMViewAndroidxDatabindingViewDataBindingSafeUnboxModelDividendsStateModelDividendsStateNONE);
        }
        // Bit 0x40 is set only by invalidateAll, so the click listener and text watcher are
        // attached on full refreshes, not on every field change.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            this.imageView29.setOnClickListener(mCallback1);
            // Only the attribute-changed listener is supplied, so each text change in sumPayment
            // runs sumPaymentTextAttrChanged.
            TextViewBindingAdapter.setTextWatcher(this.sumPayment, null, null, null, sumPaymentTextAttrChanged);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // api target 1

            this.inputSumPayment.setErrorEnabled(modelErrorValueJavaLangObjectNull);
            // A null errorValue turns the error off. Any non-null string, even an empty one, turns
            // it on and is handed to the project's error-message adapter.
            ru.calrerel.dbosme.framework.utils.BindingAdapterProvider.setErrorMessage(this.inputSumPayment, modelErrorValueGet);
        }
        // The visibility computed in the 0x51 branch is applied to the group here.
        if ((dirtyFlags & 0x51L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelIsZkhFormAvailableAndroidxDatabindingViewDataBindingSafeUnbox1);
        }
        // A null origAmount value is passed to setText as it is.
        if ((dirtyFlags & 0x52L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.sumPayment, modelOrigAmountGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // help != null
        boolean mHelpJavaLangObjectNull = false;

        // sourceId is not checked because mCallback1 is the only callback. With no help function
        // set, the click does nothing, and any result of invoke is discarded.
        mHelpJavaLangObjectNull = (mHelp) != (null);
        if (mHelpJavaLangObjectNull) {
            // help.invoke(getString(R.string.sum_payment), getString(R.string.help_tax_base))
            Unit helpResult = (Unit) mHelp.invoke(imageView29.getResources().getString(R.string.sum_payment), imageView29.getResources().getString(R.string.help_tax_base));
        }
    }
}
