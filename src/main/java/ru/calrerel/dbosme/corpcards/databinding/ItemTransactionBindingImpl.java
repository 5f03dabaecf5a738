/*
 * Writes a TransactionElement into a transaction row: place and MCC names, amount text with two
 * style values, the logo image, and the hold and NFC indicator icons. setTransaction and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes those bits
 * under the lock, reads each property once, derives visibilities and writes the views. The layout
 * has no includes and no observed fields, so in this class setTransaction and invalidateAll are
 * what mark the views for rebinding.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import ru.calrerel.dbosme.corpcards.BR;
import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement;
import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider;
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding;

public class ItemTransactionBindingImpl extends ItemTransactionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts; only the barrier is captured by id, into slot 7 of the 8
        // slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTransactionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 0 means nothing is observed, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (ru.calrerel.dbosme.framework.custom.DoubleTextView) bindings[2]
            );
        // Drops the binding tags now that each view is held in its slot.
        this.iconNfc.setTag(null);
        this.iconTime.setTag(null);
        this.logo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mccName.setTag(null);
        this.placeName.setTag(null);
        this.sum.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so the row is filled even before setTransaction is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Together with setTransaction's 0x1 it forms the 0x3
                // mask checked in executeBindings.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.transaction == variableId) {
            setTransaction((TransactionElement) variable);
        }
        else {
            // Ids other than BR.transaction return false, so the caller can tell that this binding
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransaction(@Nullable TransactionElement Transaction) {
        this.mTransaction = Transaction;
        synchronized(this) {
            // Bit 0x1 marks the transaction as changed; the views update only when the requested
            // pass runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.transaction);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no field change leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps a setTransaction made during the pass from
            // being lost; it sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String transactionMccName = null;
        int transactionStyleSecondary = 0;
        ImageUrlBinding transactionIconLink = null;
        boolean transactionHolded = false;
        java.lang.Boolean transactionIsNFC = null;
        java.lang.String transactionPlaceName = null;
        int transactionStyleMain = 0;
        java.lang.String transactionCardTranAmount = null;
        boolean transactionMccNameNotNull = false;
        boolean safeUnboxTransactionIsNFC = false;
        int iconTimeVisibility = 0;
        int mccNameVisibility = 0;
        int iconNfcVisibility = 0;
        TransactionElement transaction = mTransaction;

        // Example: after setTransaction the flags are 0x1, and 0x1 & 0x3 != 0, so all views are
        // rewritten. With zero flags the pass writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null transaction leaves null texts, zero styles, holded false and isNFC null,
                // so the time icon, NFC icon and MCC line all end up GONE.
                if (transaction != null) {
                    // read transaction.mccName
                    transactionMccName = transaction.getMccName();
                    // read transaction.styleSecondary
                    transactionStyleSecondary = transaction.getStyleSecondary();
                    // read transaction.iconLink
                    transactionIconLink = transaction.getIconLink();
                    // read transaction.holded
                    transactionHolded = transaction.isHolded();
                    // read transaction.NFC
                    transactionIsNFC = transaction.isNFC();
                    // read transaction.placeName
                    transactionPlaceName = transaction.getPlaceName();
                    // read transaction.styleMain
                    transactionStyleMain = transaction.getStyleMain();
                    // read transaction.cardTranAmount
                    transactionCardTranAmount = transaction.getCardTranAmount();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(transactionHolded) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read (transaction.mccName) != (null)
                transactionMccNameNotNull = (transactionMccName) != (null);

                // read transaction.holded ? View.VISIBLE : View.GONE
                iconTimeVisibility = ((transactionHolded) ? (View.VISIBLE) : (View.GONE));
                // read ViewDataBinding.safeUnbox(transaction.NFC)
                safeUnboxTransactionIsNFC = ViewDataBinding.safeUnbox(transactionIsNFC);
            if((dirtyFlags & 0x3L) != 0) {
                if(transactionMccNameNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(safeUnboxTransactionIsNFC) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read (transaction.mccName) != (null) ? View.VISIBLE : View.GONE
                mccNameVisibility = ((transactionMccNameNotNull) ? (View.VISIBLE) : (View.GONE));
                // read safeUnbox(transaction.NFC) ? View.VISIBLE : View.GONE
                iconNfcVisibility = ((safeUnboxTransactionIsNFC) ? (View.VISIBLE) : (View.GONE));
        }
        // Optional views use GONE rather than INVISIBLE, so a hidden icon or MCC line gives up its
        // space. For example, isNFC null is unboxed by safeUnbox to false and hides iconNfc.
        if ((dirtyFlags & 0x3L) != 0) {

            this.iconNfc.setVisibility(iconNfcVisibility);
            this.iconTime.setVisibility(iconTimeVisibility);
            // The icon link object is handed unchanged to the shared loadImage adapter together
            // with the logo view.
            BindingAdapterProvider.loadImage(this.logo, transactionIconLink);
            // The MCC text is set even when it is null; the view is then hidden on the next line.
            TextViewBindingAdapter.setText(this.mccName, transactionMccName);
            this.mccName.setVisibility(mccNameVisibility);
            TextViewBindingAdapter.setText(this.placeName, transactionPlaceName);
            // Both style values are applied to the two-part text view before the amount text is
            // set.
            this.sum.styleMain(transactionStyleMain);
            this.sum.styleSecondary(transactionStyleSecondary);
            this.sum.setText(transactionCardTranAmount);

        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
