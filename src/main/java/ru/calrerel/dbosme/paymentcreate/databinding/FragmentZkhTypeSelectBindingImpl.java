/*
 * Concrete binding for the type-selection layout, which has no variables of its own. It maps four
 * views (root, toolbar include, title and list) and tracks only the included toolbar, and its
 * executeBindings just clears the flags and runs the toolbar's bindings. Invalidation,
 * pending-binding checks and the lifecycle owner are all forwarded to the toolbar, so the two stay
 * in step.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import ru.calrerel.dbosme.framework.R;
import ru.calrerel.dbosme.paymentcreate.BR;

public class FragmentZkhTypeSelectBindingImpl extends FragmentZkhTypeSelectBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    static {
        // Four slots: the root at 0, the toolbar include at 1, and the title and list, found by
        // ID, at 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"layout_toolbar_overlay"}, new int[] {1}, new int[] {R.layout.layout_toolbar_overlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ru.calrerel.dbosme.paymentcreate.R.id.zkhSelectTitle, 2);
        sViewsWithIds.put(ru.calrerel.dbosme.paymentcreate.R.id.zkhList, 3);
    }

    /**
     * Bit 0x1 marks a toolbar change and bit 0x2 a full invalidation; the constructor's
     * invalidateAll leaves only 0x2 set.
     */
    private long mDirtyFlags = -1L;
    public FragmentZkhTypeSelectBindingImpl(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentZkhTypeSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the toolbar at slot 0.
        super(bindingComponent, root, 1
            , (ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.setContainedBinding(this.bar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the toolbar as well, since its bindings are the only ones this layout runs.
        bar.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBar((ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBar(ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding Bar, int fieldId) {
        // Only a whole-object notification sets the toolbar bit; any other property ID returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view here depends on data, so the flags are simply cleared before the toolbar is
            // updated.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(bar);
    }
}
