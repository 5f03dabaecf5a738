/*
 * Implements the account-select binding. Setters and observable-field callbacks only set bits in a
 * shared dirty mask under the object's lock, then request a rebind. executeBindings later takes
 * and clears that mask, recomputes just the values whose bits are set, and writes them into the
 * views. Three listener slots watch the details' number and amount fields and the status's
 * progress flag. Each slot is re-registered on every pass that touches it.
 */
package ru.calrerel.dbosme.invoice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.calrerel.dbosme.core.data.LoadingStatus;
import ru.calrerel.dbosme.framework.custom.DoubleTextView;
import ru.calrerel.dbosme.framework.utils.DigitsUtil;
import ru.calrerel.dbosme.invoice.BR;
import ru.calrerel.dbosme.invoice.R;
import ru.calrerel.dbosme.invoice.presentation.details.AccountViewState;

public class PartAccountSelectBindingImpl extends PartAccountSelectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression, each with its slot in the bindings
     * array; imageView8 is the only one, at slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView8, 4);
    }

    public PartAccountSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout and fills 5 slots: slots 0 to 3 hold the views tagged for
        // binding, and slot 4 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PartAccountSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of listener slots, matching the cases in onFieldChange and the indices
        // given to updateRegistration.
        super(bindingComponent, root, 3
            , (CardView) bindings[0]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (DoubleTextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the tags mapBindings used to find these views, since the views are now held in
        // fields.
        this.account.setTag(null);
        this.imageView5.setTag(null);
        this.textView50.setTag(null);
        this.textView54.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so it replaces the all-ones starting
                // value. Bit 0x20 is in every mask executeBindings tests, so this one bit forces
                // all branches on the first pass.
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
        // An unknown id returns false. A value of the wrong type for a known id throws a
        // ClassCastException at the cast.
        if (BR.accountDetails == variableId) {
            setAccountDetails((AccountViewState) variable);
        }
        else if (BR.progress == variableId) {
            setProgress((LoadingStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccountDetails(AccountViewState AccountDetails) {
        // Bit 0x8 is in both account masks (0x29 and 0x2c), so a new details object re-reads and
        // re-registers both number and amount; the progress views are untouched.
        this.mAccountDetails = AccountDetails;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.accountDetails);
        super.requestRebind();
    }
    @Override
    public void setProgress(LoadingStatus Progress) {
        // Bit 0x10 only matches mask 0x32. For example, with a mask of 0x10, 0x2d & 0x10 is 0, so
        // only the icon tint and child enablement refresh.
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is number, 1 is the progress
        // flag and 2 is amount. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountDetailsNumber((ObservableField) object, fieldId);
            case 1 :
                return onChangeProgressProgress((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeAccountDetailsAmount((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccountDetailsNumber(ObservableField AccountDetailsNumber, int fieldId) {
        // Only whole-value notifications (BR._all, which ObservableField.set sends) mark the bit;
        // changes to other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressProgress(ObservableBoolean ProgressProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountDetailsAmount(ObservableField AccountDetailsAmount, int fieldId) {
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
        // Takes and clears the mask under the lock, so a change that arrives mid-binding sets a
        // fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountViewState accountDetails = mAccountDetails;
        LoadingStatus progress = mProgress;
        int progressColor = 0;
        boolean notInProgress = false;
        String accountText = null;
        String accountDetailsAmountValue = null;

        // 0x2d is the union of the two inner masks: invalidate, details object, amount and number.
        if ((dirtyFlags & 0x2dL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableField accountDetailsNumber = null;
                if (accountDetails != null) {
                    accountDetailsNumber = accountDetails.getNumber();
                }
                // Moves slot 0's listener to the current number field. A null detaches the old
                // listener, so a replaced details object stops triggering updates.
                updateRegistration(0, accountDetailsNumber);

                // For example, a number-field change sets only 0x1, which matches 0x29 but not
                // 0x2c, so only the account line is reformatted.
                String formattedNumber = DigitsUtil.formatAccountNumber(
                        accountDetailsNumber != null ? (String) accountDetailsNumber.get() : null);
                accountText = String.format(textView54.getResources().getString(R.string.account), formattedNumber);
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                ObservableField accountDetailsAmount = null;
                if (accountDetails != null) {
                    accountDetailsAmount = accountDetails.getAmount();
                }
                updateRegistration(2, accountDetailsAmount);

                // When the details object or its amount field is null, the amount stays null and
                // the view's text is set to null.
                if (accountDetailsAmount != null) {
                    accountDetailsAmountValue = (String) accountDetailsAmount.get();
                }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ObservableBoolean progressProgress = null;
            if (progress != null) {
                progressProgress = progress.getProgress();
            }
            updateRegistration(1, progressProgress);

            boolean inProgress = false;
            if (progressProgress != null) {
                inProgress = progressProgress.get();
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (inProgress) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            notInProgress = !inProgress;
            // While loading, the icon uses the grey resource and notInProgress disables the child;
            // otherwise the icon is red and the child is enabled.
            progressColor = getColorFromResource(imageView5, inProgress ? R.color.color_grey_operation_spending_secondary_for_details : R.color.color_red);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // setImageTintList exists only from API 21, so on older devices the icon keeps its
            // current tint.
            if (getBuildSdkInt() >= 21) {
                this.imageView5.setImageTintList(Converters.convertColorToColorStateList(progressColor));
            }
            this.textView50.setEnableChild(notInProgress);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            this.textView50.setText(accountDetailsAmountValue);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.textView54, accountText);
        }
    }
    // dirty flag bits: 0x1 accountDetails.number, 0x2 progress.progress, 0x4 accountDetails.amount,
    // 0x8 accountDetails, 0x10 progress, 0x20 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
