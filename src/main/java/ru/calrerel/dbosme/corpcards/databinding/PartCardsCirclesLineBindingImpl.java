/*
 * Keeps the background resource of all four circle images in step with the cardsCirclesBackground
 * variable. Pending work is recorded as bits in mDirtyFlags under the object's lock: bit 1 for a
 * new variable value, bit 2 for a full invalidation. setCardsCirclesBackground and invalidateAll
 * set bits and request a rebind. executeBindings takes and clears the bits, then passes the
 * unboxed value to every image through BindingAdapterProvider.setDrawableResource.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.corpcards.BR;
import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider;

public class PartCardsCirclesLineBindingImpl extends PartCardsCirclesLineBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set of pending bits; 1 means the variable changed, 2 means everything must be redrawn, and 0
     * means nothing is pending.
     */
    private long mDirtyFlags;
    // views
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * bindings comes from mapBindings: slot 0 is the ConstraintLayout root, and slots 1 to 4 are
     * the image views in the order the superclass constructor expects.
     */
    private PartCardsCirclesLineBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
                (ImageView) bindings[4]);
        // All bits are set until invalidateAll below replaces them with 2, so the first
        // executeBindings applies the background even if the variable was never set.
        this.mDirtyFlags = -1;
        this.imageView20.setTag((Object) null);
        this.imageView33.setTag((Object) null);
        this.imageView37.setTag((Object) null);
        this.imageView38.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        // Links this binding to its root view so the binding can be found again from that view.
        setRootTag(view);
        invalidateAll();
    }

    public PartCardsCirclesLineBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots cover the root and the four images; both lookup tables are null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields (local field count 0), so no field change ever needs
        // a rebind.
        return false;
    }

    @Override
    public void setCardsCirclesBackground(Integer cardsCirclesBackground) {
        // The value is stored before the dirty bit is set, so an executeBindings that sees bit 1
        // reads the new value.
        this.mCardsCirclesBackground = cardsCirclesBackground;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.cardsCirclesBackground);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other id so a caller can tell the variable is not part of this
        // layout.
        if (BR.cardsCirclesBackground == variableId) {
            setCardsCirclesBackground((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, so a pending bit 1 is dropped; bit 2 still
            // passes the mask 3 in executeBindings, so no update is lost.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are read and cleared in one locked step; a setter running meanwhile sets a
            // fresh bit and requests another pass.
            this.mDirtyFlags = 0;
        }
        Integer cardsCirclesBackground = this.mCardsCirclesBackground;
        int cardsCirclesBackgroundInt = 0;
        if ((dirtyFlags & 3) != 0) {
            // safeUnbox turns null into 0. Example: after setCardsCirclesBackground(null) the
            // flags are 3, 3 & 3 is nonzero, and 0 is passed to every image.
            cardsCirclesBackgroundInt = ViewDataBinding.safeUnbox(cardsCirclesBackground);
        }
        // Uses the same mask as above, so images are touched only when the value changed or
        // everything was invalidated.
        if ((dirtyFlags & 3) != 0) {
            BindingAdapterProvider.setDrawableResource(this.imageView20, cardsCirclesBackgroundInt);
            BindingAdapterProvider.setDrawableResource(this.imageView33, cardsCirclesBackgroundInt);
            BindingAdapterProvider.setDrawableResource(this.imageView37, cardsCirclesBackgroundInt);
            BindingAdapterProvider.setDrawableResource(this.imageView38, cardsCirclesBackgroundInt);
        }
    }
}
