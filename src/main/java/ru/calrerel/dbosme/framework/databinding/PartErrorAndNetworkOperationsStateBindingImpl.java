/*
 * Concrete binding for a layout with no variables and no observed fields. The constructor locates
 * the root and four id-carrying views, hands them to the base class, and schedules one pass that
 * only clears the pending bit.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ru.calrerel.dbosme.framework.R;

public class PartErrorAndNetworkOperationsStateBindingImpl extends PartErrorAndNetworkOperationsStateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The root is slot 0; these ids fill slots 1 to 4, matching the five-slot array built in
        // the constructor.
        sViewsWithIds.put(R.id.screenLayout, 1);
        sViewsWithIds.put(R.id.imageViewNetwork, 2);
        sViewsWithIds.put(R.id.imageViewGeneral, 3);
        sViewsWithIds.put(R.id.emptyMessage, 4);
    }

    private long mDirtyFlags;

    public PartErrorAndNetworkOperationsStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PartErrorAndNetworkOperationsStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ImageView) bindings[3], (ImageView) bindings[2], (ConstraintLayout) bindings[0], (RelativeLayout) bindings[1]);

        mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit this class ever sets.
            mDirtyFlags = 1;
        }

        requestRebind();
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

    /**
     * Returns true for any id and stores nothing, as the layout has no variables.
     */
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to apply; the pass only clears the pending bit, after which
     * hasPendingBindings returns false.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }
}
