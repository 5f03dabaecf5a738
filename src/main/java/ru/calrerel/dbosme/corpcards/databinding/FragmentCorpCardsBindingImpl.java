/*
 * Concrete binding for fragment_corp_cards. Two static tables map the included layouts and the
 * id-bearing views to slots in a 19-entry array that mapBindings fills by walking the view tree.
 * The private constructor hands those slots to the base class, registers the four included
 * bindings as contained, and marks everything dirty. One dirty-flag word records changes to those
 * four nested bindings. executeBindings only clears that word and re-runs the nested bindings,
 * since this class holds no variables of its own. Lifecycle owner, invalidation and pending checks
 * are all forwarded to the same four nested bindings.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.calrerel.dbosme.corpcards.BR;
import ru.calrerel.dbosme.framework.R;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkOperationsStateBinding;

public class FragmentCorpCardsBindingImpl extends FragmentCorpCardsBinding {

    /**
     * For each parent slot, this lists the included layout names, the slots they occupy, and their
     * layout ids. For example, slot 0 includes layout_toolbar_overlay at slot 6 and
     * part_error_and_network_corp at slot 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot. For example, swipeRefresh maps to slot 10, which the constructor
     * then casts as array[10] to SwipeRefreshLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private final CollapsingToolbarLayout mboundView1;
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 mark bar, errorAction, errorScreen and partPager; 0x10 marks a
     * full invalidation. Every access is inside synchronized(this).
     */
    private long mDirtyFlags;

    static {
        // 19 is the slot count (0 to 18), and it must equal the size passed to mapBindings in the
        // public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // R here is the framework module's R, so the two framework layouts use it directly while
        // the corpcards layouts are fully qualified.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_overlay", "part_error_and_network_corp"}, new int[]{6, 7}, new int[]{R.layout.layout_toolbar_overlay, ru.calrerel.dbosme.corpcards.R.layout.part_error_and_network_corp});
        sIncludes.setIncludes(1, new String[]{"part_corp_cards_pager"}, new int[]{8}, new int[]{ru.calrerel.dbosme.corpcards.R.layout.part_corp_cards_pager});
        sIncludes.setIncludes(2, new String[]{"part_error_and_network_operations_state"}, new int[]{9}, new int[]{R.layout.part_error_and_network_operations_state});
        (sViewsWithIds = new SparseIntArray()).put(ru.calrerel.dbosme.corpcards.R.id.emptyCardsLayout, 3);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.empty, 4);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.emptyFiltered, 5);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.swipeRefresh, 10);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.appBar, 11);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.loaderBottom, 12);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.filter, 13);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.operation_list, 14);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.loaderLayout, 15);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.loaderSheetBackground, 16);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.loaderSheet, 17);
        FragmentCorpCardsBindingImpl.sViewsWithIds.put(ru.calrerel.dbosme.corpcards.R.id.loaderDots, 18);
    }

    public FragmentCorpCardsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings returns an array indexed by the slot numbers from the two static tables, and
        // the private constructor reads it by those indices.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, FragmentCorpCardsBindingImpl.sIncludes, FragmentCorpCardsBindingImpl.sViewsWithIds));
    }

    private FragmentCorpCardsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Four local fields correspond to the four included bindings, ids 0 to 3 in onFieldChange.
        // empty and emptyCardsLayout are built with their own bind() from plain views, or left
        // null if the slot is empty, so they are not registered as contained bindings.
        super(bindingComponent, root, 4, (AppBarLayout) array[11], (LayoutToolbarOverlayBinding) array[6], array[4]!=null? PartCorpTransactionsNotFoundBinding.bind((View) array[4]):null, array[3]!=null?PartCorpCardEmptyBinding.bind((View) array[3]):null, (View) array[5], (PartErrorAndNetworkOperationsStateBinding) array[9], (PartErrorAndNetworkCorpBinding) array[7], (TextView) array[13], (ProgressBar) array[12], (ProgressBar) array[18], (FrameLayout) array[15], (View) array[17], (View) array[16], (ConstraintLayout) array[2], (RecyclerView) array[14], (PartCorpCardsPagerBinding) array[8], (SwipeRefreshLayout) array[10]);
        // -1 sets every bit, and invalidateAll at the end of the constructor then replaces the
        // value with 16.
        this.mDirtyFlags = -1L;
        // Registering a nested binding lets its whole-object changes reach onFieldChange and lets
        // it share this binding's rebind cycle.
        this.setContainedBinding((ViewDataBinding) this.bar);
        this.setContainedBinding((ViewDataBinding) this.errorAction);
        this.setContainedBinding((ViewDataBinding) this.errorScreen);
        this.mboundView0 = (ConstraintLayout) array[0];
        // These three views are captured by slot rather than by id; clearing the tags the library
        // used to find them leaves them untagged.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (CollapsingToolbarLayout) array[1];
        this.mboundView1.setTag((Object) null);
        this.operationLayout.setTag((Object) null);
        this.setContainedBinding((ViewDataBinding) this.partPager);
        // Stores this binding on the root view so the library can later return it for that view.
        this.setRootTag(root);
        // This must run after all nested bindings are assigned, because invalidateAll dereferences
        // each of them.
        this.invalidateAll();
    }

    private boolean onChangeBar(final LayoutToolbarOverlayBinding layoutToolbarOverlayBinding, final int n) {
        // Only BR._all, a change to the whole object, marks this binding dirty; any other property
        // id returns false and schedules nothing here.
        if (n == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeErrorAction(final PartErrorAndNetworkOperationsStateBinding partErrorAndNetworkOperationsStateBinding, final int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeErrorScreen(final PartErrorAndNetworkCorpBinding partErrorAndNetworkCorpBinding, final int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangePartPager(final PartCorpCardsPagerBinding partCorpCardsPagerBinding, final int n) {
        if (n == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the nested bindings run, so a change marked
            // during execution keeps its bit for the next pass.
            this.mDirtyFlags = 0L;
        }
        // The nested bindings execute in the order bar, errorScreen, partPager, errorAction; there
        // are no expressions of this binding's own to evaluate.
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.bar);
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.errorScreen);
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.partPager);
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.errorAction);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.bar.hasPendingBindings()) {
            return true;
        }
        if (this.errorScreen.hasPendingBindings()) {
            return true;
        }
        if (this.partPager.hasPendingBindings()) {
            return true;
        }
        if (this.errorAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 16 overwrites any earlier bits instead of OR-ing into them; it still makes
            // hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 16L;
        }
        this.bar.invalidateAll();
        this.errorScreen.invalidateAll();
        this.partPager.invalidateAll();
        this.errorAction.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // The slot ids 0 to 3 match the order of the bits in mDirtyFlags; any other id leaves the
        // result false.
        boolean onFieldChange = false;
        switch (n) {
            case 0: {
                onFieldChange = this.onChangeBar((LayoutToolbarOverlayBinding) o, n2);
                break;
            }
            case 1: {
                onFieldChange = this.onChangeErrorAction((PartErrorAndNetworkOperationsStateBinding) o, n2);
                break;
            }
            case 2: {
                onFieldChange = this.onChangeErrorScreen((PartErrorAndNetworkCorpBinding) o, n2);
                break;
            }
            case 3: {
                onFieldChange = this.onChangePartPager((PartCorpCardsPagerBinding) o, n2);
                break;
            }
        }
        return onFieldChange;
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner viewLifecycleOwner) {
        // Passing the same owner to each nested binding means their observed data follows this
        // fragment view's lifecycle.
        super.setLifecycleOwner(viewLifecycleOwner);
        this.bar.setLifecycleOwner(viewLifecycleOwner);
        this.errorScreen.setLifecycleOwner(viewLifecycleOwner);
        this.partPager.setLifecycleOwner(viewLifecycleOwner);
        this.errorAction.setLifecycleOwner(viewLifecycleOwner);
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Accepts any variable id, discards the value, and reports it as handled.
        return true;
    }
}
