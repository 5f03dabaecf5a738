/*
 * Concrete binding for the empty open-accounts part. Twelve ids are mapped to indices 1 to 12 and
 * the root layout takes index 0. The mapBindings array therefore has thirteen slots. The private
 * constructor reads each slot and passes the views up in the superclass's alphabetical parameter
 * order. With no variables or observed fields, the remaining methods only manage a dirty flag:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it. setVariable
 * and onFieldChange have nothing to act on.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ru.calrerel.dbosme.framework.R;

public class PartEmptyOpenAccountsBindingImpl extends PartEmptyOpenAccountsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices follow layout order, starting at 1 because index 0 is the root layout. For
        // example, dot1 is 5 and description1 is 6.
        sViewsWithIds.put(R.id.content_start, 1);
        sViewsWithIds.put(R.id.content_end, 2);
        sViewsWithIds.put(R.id.description_list, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.dot1, 5);
        sViewsWithIds.put(R.id.description1, 6);
        sViewsWithIds.put(R.id.dot2, 7);
        sViewsWithIds.put(R.id.description2, 8);
        sViewsWithIds.put(R.id.dot3, 9);
        sViewsWithIds.put(R.id.description3, 10);
        sViewsWithIds.put(R.id.link, 11);
        sViewsWithIds.put(R.id.open_account, 12);
    }

    // long to hold which properties are dirty
    private long mDirtyFlags = -1L;

    public PartEmptyOpenAccountsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 13 must match the highest index, open_account's 12, plus one. A mismatch would make
        // bindings[12] fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PartEmptyOpenAccountsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace of the order mismatch: contentEnd, the first parameter, reads bindings[2], while
        // contentStart reads bindings[1], since content_start was mapped first. Likewise
        // rootLayout reads bindings[0] and title, the last parameter, reads bindings[4].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root layout's tag after mapping, then setRootTag records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial -1 with the single bit in use and schedules a rebind that
                // will clear it.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are observed; the superclass was given a local
        // field count of 0.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
