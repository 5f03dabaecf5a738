/*
 * Concrete binding for the state layout with ten views and no variables or observed fields. The
 * constructor maps the root and nine id-carrying views into a ten-slot array, passes them to the
 * base class, and schedules one pass that only clears the pending bit.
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

public class PartErrorAndNetworkStateBindingImpl extends PartErrorAndNetworkStateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; these ids fill slots 1 to 9.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.layout_error, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.layout_network, 5);
        sViewsWithIds.put(R.id.imageNlo, 6);
        sViewsWithIds.put(R.id.errorMessage, 7);
        sViewsWithIds.put(R.id.description, 8);
        sViewsWithIds.put(R.id.retry, 9);
    }

    private long mDirtyFlags;

    public PartErrorAndNetworkStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PartErrorAndNetworkStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root RelativeLayout in slot 0 becomes rootLayout; a local field count of 0 means
        // nothing is observed.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (TextView) bindings[8], (TextView) bindings[7], (ImageView) bindings[6], (ImageView) bindings[4], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[5], (TextView) bindings[9], (RelativeLayout) bindings[0], (TextView) bindings[3]);

        mDirtyFlags = -1;
        // The root's binding tag has served to locate it in mapBindings and is cleared here.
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
     * There are no expressions to apply; the pass only clears the pending bit.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }
}
