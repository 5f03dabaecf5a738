/*
 * Keeps the destination text field in step with a DetailsBasePayment model. The model's
 * destinations text is shown in the field and written back from it, and its errorDestinations text
 * becomes the layout's error. Its isZhk flag picks the end drawable and switches the character
 * counter off. setModel and the three observed fields each set a dirty bit and request a rebind.
 * executeBindings then takes and clears those bits and refreshes only the views whose masks they
 * hit. Bit 0x20, set only by invalidateAll, forces every section, including installing the text
 * watcher.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function2;

import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider;
import ru.calrerel.dbosme.paymentcreate.BR;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.DestinationTextWithSuffix;

public class PartPaymentDestinationBindingImpl extends PartPaymentDestinationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener destinationandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the field's text changes and copies it into model.destinations. It does
        // nothing when the model or that field is null. Setting the field raises its change event,
        // so the value comes back through executeBindings.
        @Override
        public void onChange() {
            // Inverse of model.destinations.get()
            //         is model.destinations.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(destination);
            // localize variables for thread safety
            // model
            DetailsBasePayment model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.destinations
            ObservableField modelDestinations = null;
            // model.destinations != null
            boolean modelDestinationsJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelDestinations = model.getDestinations();

                modelDestinationsJavaLangObjectNull = (modelDestinations) != (null);
                if (modelDestinationsJavaLangObjectNull) {

                    modelDestinations.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public PartPaymentDestinationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots with no id map: the root and the two views are found by their layout binding
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PartPaymentDestinationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches observable slots 0 to 2, which executeBindings
        // registers.
        super(bindingComponent, root, 3
            , (DestinationTextWithSuffix) bindings[2]
            , (TextInputLayout) bindings[1]
            );
        this.destination.setTag(null);
        this.inputDestination.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone selects every section in executeBindings because each mask includes
                // it. It is also the only bit that installs the text watcher.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only model and help are accepted; any other id returns false.
        if (BR.model == variableId) {
            setModel((DetailsBasePayment) variable);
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
    public void setModel(DetailsBasePayment Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 is in all three masks (0x29, 0x2a and 0x2c), so a new model re-reads isZhk,
            // errorDestinations and destinations and re-registers their listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setHelp(Function2<String, String, kotlin.Unit> Help) {
        // The value is only stored. No dirty bit is set and executeBindings never reads it, so no
        // rebind follows.
        this.mHelp = Help;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is isZhk, 1 is errorDestinations and
        // 2 is destinations.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsZhk((ObservableField) object, fieldId);
            case 1 :
                return onChangeModelErrorDestinations((ObservableField) object, fieldId);
            case 2 :
                return onChangeModelDestinations((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsZhk(ObservableField ModelIsZhk, int fieldId) {
        // Only a whole-value change (BR._all) marks the bit. Returning true tells the caller that
        // a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorDestinations(ObservableField ModelErrorDestinations, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDestinations(ObservableField ModelDestinations, int fieldId) {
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
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        DetailsBasePayment model = mModel;
        // !model.isZhk().get()
        boolean modelIsZhkGetValueInputDestinatio = false;
        Drawable destinationDrawable = null;
        // model.errorDestinations.get()
        java.lang.String modelErrorDestinationsGetValue = null;
        // model.destinations.get()
        java.lang.String modelDestinationsGetValue = null;

        if ((dirtyFlags & 0x2fL) != 0) {

            // 0x29 covers isZhk, the model and the initial bit.
            if ((dirtyFlags & 0x29L) != 0) {
                // model.isZhk()
                ObservableField modelIsZhk1 = null;
                if (model != null) {
                    modelIsZhk1 = model.isZhk();
                }
                // Registering slot 0 on the current field moves the listener away from any earlier
                // field; a null field leaves the slot unregistered.
                updateRegistration(0, modelIsZhk1);
                // A null model, field or value unboxes to false. For example, with no model isZhk
                // is false, so the counter is enabled and ic_subtract is shown.
                boolean modelIsZhk = ViewDataBinding.safeUnbox(modelIsZhk1 != null ? (java.lang.Boolean) modelIsZhk1.get() : null);
                if ((dirtyFlags & 0x29L) != 0) {
                    if (modelIsZhk) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                // The counter is enabled only when isZhk is false.
                modelIsZhkGetValueInputDestinatio = !modelIsZhk;
                // modelIsZhk ? ic_arrow_right_small : ic_subtract
                destinationDrawable = AppCompatResources.getDrawable(destination.getContext(),
                        modelIsZhk ? R.drawable.ic_arrow_right_small : R.drawable.ic_subtract);
            }

            // 0x2a covers errorDestinations, the model and the initial bit. A null field leaves
            // the error text null.
            if ((dirtyFlags & 0x2aL) != 0) {
                // model.errorDestinations
                ObservableField modelErrorDestinations = null;
                if (model != null) {
                    modelErrorDestinations = model.getErrorDestinations();
                }
                updateRegistration(1, modelErrorDestinations);
                if (modelErrorDestinations != null) {
                    modelErrorDestinationsGetValue = (java.lang.String) modelErrorDestinations.get();
                }
            }

            // 0x2c covers destinations, the model and the initial bit. A null field leaves the
            // text null.
            if ((dirtyFlags & 0x2cL) != 0) {
                // model.destinations
                ObservableField modelDestinations = null;
                if (model != null) {
                    modelDestinations = model.getDestinations();
                }
                updateRegistration(2, modelDestinations);
                if (modelDestinations != null) {
                    modelDestinationsGetValue = (java.lang.String) modelDestinations.get();
                }
            }
        }
        // Views are written only after all values are read, using the same masks, so each view is
        // touched only when one of its inputs changed.
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.destination, destinationDrawable);
            this.inputDestination.setCounterEnabled(modelIsZhkGetValueInputDestinatio);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.destination, modelDestinationsGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Installed on the first pass only, because later passes lack 0x20 unless
            // invalidateAll runs again.
            TextViewBindingAdapter.setTextWatcher(this.destination, null, null, null, destinationandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // When the model or field is missing, null is passed as the message.
            BindingAdapterProvider.setErrorMessage(this.inputDestination, modelErrorDestinationsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.isZhk()
        flag 1 (0x2L): model.errorDestinations
        flag 2 (0x4L): model.destinations
        flag 3 (0x8L): model
        flag 5 (0x20L): null
    flag mapping end*/
}
