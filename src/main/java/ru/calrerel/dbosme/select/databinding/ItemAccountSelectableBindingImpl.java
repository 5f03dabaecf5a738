/*
 * Copies a SelectableModel into an account row and writes the radio button's checked state back
 * into the model. A dirty bit mask tracks changes: setModel sets bit 1, invalidateAll replaces the
 * mask with 2, and executeBindings takes and clears the mask under the object's lock before it
 * updates the views. The model-driven views refresh on either bit, but the two-way listener on the
 * radio button is installed only on a full refresh.
 */
package ru.calrerel.dbosme.select.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import ru.calrerel.dbosme.framework.custom.DoubleTextView;
import ru.calrerel.dbosme.framework.utils.DigitsUtil;
import ru.calrerel.dbosme.select.BR;
import ru.calrerel.dbosme.select.api.domain.SelectableModel;

public class ItemAccountSelectableBindingImpl extends ItemAccountSelectableBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private InverseBindingListener checkItemandroidCheckedAttrChanged;
    /**
     * Bit 1 means the model changed and bit 2 means a full refresh; zero means nothing is pending.
     */
    private long mDirtyFlags;

    public ItemAccountSelectableBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Collects the layout's four views into an array, which the private constructor unpacks by
        // index.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // setModel uses the same lock, so taking and clearing the mask here means a bit set during
        // the view updates stays pending for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelectableModel selectableModel = this.mModel;
        boolean checked = false;
        String firstDescription;
        String accountNumber;
        // Mask 3 matches either bit. Right after construction the mask is 2, and a later setModel
        // makes it 3, so both this branch and the listener branch run.
        if ((dirtyFlags & 3) != 0) {
            List<String> description;
            String value;
            if (selectableModel != null) {
                checked = selectableModel.getHasSelect();
                description = selectableModel.getDescription();
                value = selectableModel.getValue();
            } else {
                value = null;
                description = null;
            }
            // A null or empty description list leaves the first description null.
            firstDescription = description != null && !description.isEmpty() ? description.get(0) : null;
            accountNumber = DigitsUtil.formatAccountNumber(value);
        } else {
            accountNumber = null;
            firstDescription = null;
        }
        if ((dirtyFlags & 3) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkItem, checked);
            this.textView50.setText(firstDescription);
            TextViewBindingAdapter.setText(this.textView54, accountNumber);
        }
        // Only invalidateAll sets bit 2, so a plain model change (mask 1) updates the views
        // without re-attaching the listener.
        if ((dirtyFlags & 2) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkItem, null, this.checkItemandroidCheckedAttrChanged);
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
            // Assigning instead of OR-ing drops any pending bit 1; 2 alone still passes the mask-3
            // check, so the model views are rewritten anyway.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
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
        // BR.model is the only variable this binding accepts; any other id returns false and
        // changes nothing.
        if (BR.model != i) {
            return false;
        }
        setModel((SelectableModel) obj);
        return true;
    }

    private ItemAccountSelectableBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Array order from mapBindings: 0 is the container, 1 is textView54, 2 is textView50 and 3
        // is the radio button.
        super(dataBindingComponent, view, 0, (RadioButton) objArr[3], (ConstraintLayout) objArr[0], (DoubleTextView) objArr[2], (TextView) objArr[1]);
        // Writes the radio button's checked state back into the model.
        this.checkItemandroidCheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // When no model is set, the checked state is read but not stored anywhere.
                boolean isChecked = ItemAccountSelectableBindingImpl.this.checkItem.isChecked();
                SelectableModel selectableModel = ItemAccountSelectableBindingImpl.this.mModel;
                if (selectableModel != null) {
                    selectableModel.setHasSelect(isChecked);
                }
            }
        };
        // invalidateAll at the end overwrites this value with 2.
        this.mDirtyFlags = -1L;
        this.checkItem.setTag(null);
        this.parent.setTag(null);
        this.textView50.setTag(null);
        this.textView54.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
