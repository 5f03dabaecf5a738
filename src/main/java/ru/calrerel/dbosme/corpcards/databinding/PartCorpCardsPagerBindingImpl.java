/*
 * Concrete binding for the card pager section, which has no variables or expressions. Its work is
 * to locate the views once and keep the dirty state consistent. A static table maps thirteen view
 * ids to slots in the array filled by mapBindings, and the private constructor casts each slot to
 * the type the superclass expects. invalidateAll and executeBindings only set and clear a single
 * dirty bit, so a rebind changes no view.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.framework.custom.PagerIndicator;
import ru.calrerel.dbosme.framework.custom.WrapContentViewPager;

public class PartCorpCardsPagerBindingImpl extends PartCorpCardsPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slot numbers here must agree with the casts in the private constructor; slot 0 is kept
        // for the root, which is why numbering starts at 1.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.actions, 3);
        sViewsWithIds.put(R.id.startGuideline, 4);
        sViewsWithIds.put(R.id.endGuideline, 5);
        sViewsWithIds.put(R.id.requisites, 6);
        sViewsWithIds.put(R.id.requisitesGroup, 7);
        sViewsWithIds.put(R.id.requisitesIcon, 8);
        sViewsWithIds.put(R.id.requisitesCenter, 9);
        sViewsWithIds.put(R.id.requisitesText, 10);
        sViewsWithIds.put(R.id.requisitesLoader, 11);
        sViewsWithIds.put(R.id.settings, 12);
        sViewsWithIds.put(R.id.settingsCenter, 13);
    }

    private PartCorpCardsPagerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: actions is slot 3,
        // endGuideline is slot 5, and the root at slot 0 becomes header.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[3], (Guideline) bindings[5],
                (ConstraintLayout) bindings[0], // 'header'
                (PagerIndicator) bindings[2], (ConstraintLayout) bindings[6], (Guideline) bindings[9],
                (Group) bindings[7], (ImageView) bindings[8], (ProgressBar) bindings[11], (TextView) bindings[10],
                (ConstraintLayout) bindings[12], (Guideline) bindings[13], (Guideline) bindings[4],
                (WrapContentViewPager) bindings[1]);

        this.mDirtyFlags = -1;
        // Only the header root's tag is reset; the other views come from the id table.
        this.header.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    public PartCorpCardsPagerBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Fourteen slots: the root plus the thirteen ids listed in the static block.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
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
            // One bit is enough, since there is no variable to track separately.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // There is nothing to apply; clearing the flag makes hasPendingBindings return false after
        // a pass.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
