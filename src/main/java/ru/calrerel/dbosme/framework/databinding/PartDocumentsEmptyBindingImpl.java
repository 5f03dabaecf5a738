/*
 * Concrete binding for the empty-documents part. mapBindings fills a three-slot array: the root
 * layout at index 0 and the two id'd views at 1 and 2. The private constructor passes these to the
 * superclass in field order. After that the class keeps only a dirty flag, because the layout has
 * no variables or observed fields for executeBindings to apply.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ru.calrerel.dbosme.framework.R;

public class PartDocumentsEmptyBindingImpl extends PartDocumentsEmptyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: emptyMessage gets index 1 and imageView13 gets index 2, leaving 0 for the root
        // ConstraintLayout.
        sViewsWithIds.put(R.id.emptyMessage, 1);
        sViewsWithIds.put(R.id.imageView13, 2);
    }

    // long to hold which properties are dirty
    private long mDirtyFlags = -1L;

    public PartDocumentsEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers indices 0 to 2, the largest being imageView13's 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PartDocumentsEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: the TextView argument reads bindings[1], the root layout reads bindings[0] and
        // the image reads bindings[2]. Arguments follow field order rather than index order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        // The root's tag is cleared once mapping has found it, and setRootTag then stores this
        // binding on the root view.
        this.emptyPartLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this layout uses. It stays set, and hasPendingBindings
                // returns true, until executeBindings resets it to 0.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
