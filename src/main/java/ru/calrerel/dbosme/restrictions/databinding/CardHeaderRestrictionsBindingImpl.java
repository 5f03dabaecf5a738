/*
 * Concrete binding for the header card that copies amount into balance and account into number.
 * Each setter records a dirty bit under the object's lock and requests a rebind. executeBindings
 * later takes and clears the bits and updates only the views whose bits were set.
 */
package ru.calrerel.dbosme.restrictions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import ru.calrerel.dbosme.restrictions.BR;

public class CardHeaderRestrictionsBindingImpl extends CardHeaderRestrictionsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so a pass run before invalidateAll would refresh both views.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public CardHeaderRestrictionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: index 0 is the root ConstraintLayout, 1 is number and 2
        // is balance, matching the order passed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardHeaderRestrictionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Tags are cleared once the mapper has matched the layout tag.
        this.balance.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.number.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone still passes both the 0x5 and 0x6 masks in executeBindings, so
                // both views refresh.
                mDirtyFlags = 4L;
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
        if (BR.amount == variableId) {
            setAmount((String) variable);
        }
        else if (BR.account == variableId) {
            setAccount((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccount(String Account) {
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.account);
        super.requestRebind();
    }
    @Override
    public void setAmount(String Amount) {
        this.mAmount = Amount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.amount);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the local field count is 0, so no field change triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setter that runs during the pass sets a new
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String amount = this.mAmount;
        String account = this.mAccount;
        long valueFlags = dirtyFlags & 0x6L;

        // For example, after only setAmount the flags are 0x1: 0x1 & 0x5 is nonzero so balance
        // updates, while 0x1 & 0x6 is zero so number is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.balance, amount);
        }
        if (valueFlags != 0) {
            TextViewBindingAdapter.setText(this.number, account);
        }
    }
    /* flag mapping
        flag 0 (0x1L): amount
        flag 1 (0x2L): account
        flag 2 (0x4L): null
    flag mapping end*/
}
