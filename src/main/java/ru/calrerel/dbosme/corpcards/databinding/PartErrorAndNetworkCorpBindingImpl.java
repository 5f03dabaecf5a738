/*
 * Concrete binding for the error section. A static table maps five view ids to slots 1 to 5 of the
 * array from mapBindings, with slot 0 holding the root. The private constructor casts each slot
 * into the superclass fields. The layout has no variables, so the single dirty bit only tracks
 * whether a pass has run, and executeBindings sets no view.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.framework.custom.SpanClickableTextView;

public class PartErrorAndNetworkCorpBindingImpl extends PartErrorAndNetworkCorpBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor; changing one without the
        // other puts a view in the wrong field or makes the cast fail.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.errorMessage, 1);
        sViewsWithIds.put(R.id.imageNlo, 2);
        sViewsWithIds.put(R.id.descriptionLayout, 3);
        sViewsWithIds.put(R.id.descriptionNetwork, 4);
        sViewsWithIds.put(R.id.descriptionAnother, 5);
    }

    public PartErrorAndNetworkCorpBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private PartErrorAndNetworkCorpBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order: descriptionAnother is slot 5 and
        // descriptionNetwork is slot 4, so the two same-typed views are told apart only by their
        // slot.
        super(bindingComponent, view, 0, (SpanClickableTextView) bindings[5], (FrameLayout) bindings[3],
                (SpanClickableTextView) bindings[4], (TextView) bindings[1], (ImageView) bindings[2],
                (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1;
        // Only the root's tag is reset, since the other views are matched by id.
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        // Marks the binding dirty so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply; clearing the bit ends the pending state.
            this.mDirtyFlags = 0;
        }
    }
}
