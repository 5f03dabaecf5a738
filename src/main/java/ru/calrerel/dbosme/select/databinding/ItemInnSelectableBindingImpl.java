/*
 * Shows a SelectableModel in this row: textView50 gets the model's value formatted by the current
 * TextFormatType, and textView54 gets the first description. setModel and setFormatType each set a
 * dirty bit and request a rebind. executeBindings snapshots and clears the bits under the lock and
 * updates only the views whose inputs changed.
 */
package ru.calrerel.dbosme.select.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import ru.calrerel.dbosme.framework.utils.TextFormatType;
import ru.calrerel.dbosme.framework.utils.TextFormatter;
import ru.calrerel.dbosme.select.BR;
import ru.calrerel.dbosme.select.api.domain.SelectableModel;

public class ItemInnSelectableBindingImpl extends ItemInnSelectableBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks the model, bit 2 the format type and bit 4 a full refresh.
     */
    private long mDirtyFlags;

    public ItemInnSelectableBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelectableModel selectableModel = this.mModel;
        TextFormatType textFormatType = this.mFormatType;
        String formattedValue = null;
        String firstDescription = null;
        // Mask 7 matches any change, because the formatted value depends on both the model and the
        // format type.
        if ((dirtyFlags & 7) != 0) {
            // A null model passes a null value to formatText.
            formattedValue = TextFormatter.formatText(selectableModel != null ? selectableModel.getValue() : null, textFormatType);
            // Mask 5 leaves out bit 2 because the description does not depend on the format type.
            // For example, setFormatType alone gives mask 2, which reformats textView50 and leaves
            // textView54 unchanged.
            if ((dirtyFlags & 5) != 0) {
                List<String> description = selectableModel != null ? selectableModel.getDescription() : null;
                // A null or empty description list leaves the first description null.
                if (description != null && !description.isEmpty()) {
                    firstDescription = description.get(0);
                }
            }
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.textView50, formattedValue);
        }
        if ((dirtyFlags & 5) != 0) {
            this.textView54.setText(firstDescription);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 satisfies both masks, so every view is rewritten on the next pass.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setFormatType(TextFormatType textFormatType) {
        this.mFormatType = textFormatType;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.formatType);
        super.requestRebind();
    }

    @Override
    public void setModel(SelectableModel selectableModel) {
        this.mModel = selectableModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Routes BR.model and BR.formatType to their setters; any other id returns false.
        if (BR.model == i) {
            setModel((SelectableModel) obj);
        } else if (BR.formatType != i) {
            return false;
        } else {
            setFormatType((TextFormatType) obj);
        }
        return true;
    }

    private ItemInnSelectableBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Array order from mapBindings: 0 is the container, 1 is textView54 and 2 is textView50.
        super(dataBindingComponent, view, 0, (ConstraintLayout) objArr[0], (TextView) objArr[2], (TextView) objArr[1]);
        // invalidateAll below replaces this value with 4.
        this.mDirtyFlags = -1L;
        this.parent.setTag(null);
        this.textView50.setTag(null);
        this.textView54.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
