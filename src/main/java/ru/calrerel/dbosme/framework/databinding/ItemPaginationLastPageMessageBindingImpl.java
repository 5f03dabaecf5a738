/*
 * Creates the concrete binding for item_pagination_last_page_message. ViewDataBinding.mapBindings
 * fills a two-slot array: the FrameLayout root in slot 0 and the message TextView in slot 1. The
 * TextView goes to the parent's field and the root stays private. There are no variables, so the
 * flag methods only track whether the single empty pass is still pending.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ru.calrerel.dbosme.framework.R;

public class ItemPaginationLastPageMessageBindingImpl extends ItemPaginationLastPageMessageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    // Null because no other binding layouts are included.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the message id to slot 1, the slot the private constructor casts to TextView.
    sViewsWithIds.put(R.id.message, 1);
  }

  /**
   * The root FrameLayout, held only so its tag can be cleared.
   */
  private final FrameLayout mboundView0;

  /**
   * Fully dirty at -1 until invalidateAll sets it to 1; executeBindings later clears it to 0.
   */
  private long mDirtyFlags = -1L;

  public ItemPaginationLastPageMessageBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 2 covers the root plus the message view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemPaginationLastPageMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Drops the plain tag on the root once mapping is done, before setRootTag records this binding
    // there.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first pass, so hasPendingBindings returns true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps the flag consistent when invalidation and execution happen on different
    // threads.
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables; any id is ignored and the method returns true.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so the answer is always false.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No expressions exist, so clearing the flag finishes the pass.
      mDirtyFlags = 0;
    }
  }
}
