/*
 * Binds one selectable list row: it copies a model's first description line and its value,
 * formatted by a format type, into two text views. Setters and invalidateAll mark bits in a shared
 * dirty mask and ask for a rebind. executeBindings later takes and clears that mask, and refreshes
 * only the views whose inputs changed. The bits are 0x1 for the model, 0x2 for the format type,
 * and 0x4 for a full refresh.
 */
package ru.calrerel.dbosme.select.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ru.calrerel.dbosme.select.BR;

public class ItemSelectableBindingImpl extends ItemSelectableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    private long mDirtyFlags = -1L;

    public ItemSelectableBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped by tag into the bindings array, at indices 0 to 2, and the
        // private constructor casts them by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSelectableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked, so onFieldChange never
        // has anything to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags left by the layout lets these views keep no binding markers once they
        // are mapped.
        this.parent.setTag(null);
        this.textView50.setTag(null);
        this.textView54.setTag(null);
        setRootTag(root);
        // Every row starts fully dirty, so the first executeBindings fills both text views even
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because the 0x4 bit falls inside both refresh
                // masks and already forces every branch.
                mDirtyFlags = 0x4L;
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
        // An unknown id returns false, so the caller can tell that this layout did not accept the
        // variable.
        if (BR.model == variableId) {
            setModel((ru.calrerel.dbosme.select.api.domain.SelectableModel) variable);
        }
        else if (BR.formatType == variableId) {
            setFormatType((ru.calrerel.dbosme.framework.utils.TextFormatType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ru.calrerel.dbosme.select.api.domain.SelectableModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The value text depends on the model too, so this bit is in both masks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setFormatType(@Nullable ru.calrerel.dbosme.framework.utils.TextFormatType FormatType) {
        this.mFormatType = FormatType;
        synchronized(this) {
            // Example: a dirty mask of 0x2 gives 0x2 & 0x7 != 0 but 0x2 & 0x5 == 0, so only the
            // formatted value is rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.formatType);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and zeroed under the lock, so a setter called during binding marks new
        // work instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.calrerel.dbosme.select.api.domain.SelectableModel model = mModel;
        java.util.List<java.lang.String> modelDescription = null;
        java.lang.String modelDescriptionGet0 = null;
        java.lang.String formatTextFormatTypeModelValue = null;
        ru.calrerel.dbosme.framework.utils.TextFormatType formatType = mFormatType;

        // The formatted value is recomputed on any dirty bit, and a null model passes a null value
        // to the formatter.
        if ((dirtyFlags & 0x7L) != 0) {

                    // read TextFormatter.formatText(model.value, formatType)
                    formatTextFormatTypeModelValue = ru.calrerel.dbosme.framework.utils.TextFormatter.formatText((model != null) ? model.getValue() : null, formatType);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                    // read model.description
                    modelDescription = (model != null) ? model.getDescription() : null;

                    // A null or empty description list leaves the first description null.
                    if (modelDescription != null && !modelDescription.isEmpty()) {
                        // read model.description.get(0)
                        modelDescriptionGet0 = modelDescription.get(0);
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.textView50.setText(modelDescriptionGet0);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView54, formatTextFormatTypeModelValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): formatType
        flag 2 (0x4L): null
    flag mapping end*/
}
