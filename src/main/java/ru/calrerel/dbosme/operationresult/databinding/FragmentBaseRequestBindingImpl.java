/*
 * Concrete binding for fragment_base_request that finds its views once, in the constructor, and
 * hands them to the parent as typed fields. The static block maps each view id to a slot index.
 * mapBindings then fills an eight-slot array with the root ConstraintLayout in slot 0, and the
 * private constructor casts slots 1 to 7 into the parent's fields. Nothing is bound to variables,
 * so the dirty flags are the only state. The constructor and invalidateAll set them,
 * executeBindings clears them, and hasPendingBindings reads them under the same lock.
 */
package ru.calrerel.dbosme.operationresult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.framework.custom.SpanClickableTextView;
import ru.calrerel.dbosme.operationresult.R;

public class FragmentBaseRequestBindingImpl extends FragmentBaseRequestBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    private final ConstraintLayout mboundView0;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers must match the indices cast in the private constructor; for example,
        // closeIcon in slot 1 becomes bindings[1] and then the closeIcon field.
        sparseIntArray.put(R.id.closeIcon, 1);
        sparseIntArray.put(R.id.cancel, 2);
        sparseIntArray.put(R.id.close, 3);
        sparseIntArray.put(R.id.retry, 4);
        sparseIntArray.put(R.id.resultIcon, 5);
        sparseIntArray.put(R.id.resultText, 6);
        sparseIntArray.put(R.id.description, 7);
    }

    public FragmentBaseRequestBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Eight slots are used: index 0 for the root plus the seven ids registered above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted without storing anything.
        return true;
    }

    private FragmentBaseRequestBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[3], (ImageView) bindings[1], (SpanClickableTextView) bindings[7], (ImageView) bindings[5], (TextView) bindings[6], (Button) bindings[4]);
        // A value of -1 sets every bit, so hasPendingBindings is true until the first
        // executeBindings.
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        // Clears the root's tag before setRootTag tags the view with this binding.
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
