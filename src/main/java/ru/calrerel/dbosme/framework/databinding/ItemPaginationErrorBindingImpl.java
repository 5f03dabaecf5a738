/*
 * Creates the concrete binding for item_pagination_error. The constructor has
 * ViewDataBinding.mapBindings fill a two-slot array, with the LinearLayout root in slot 0 and the
 * retry button in slot 1. It passes the button to the parent and keeps the root privately. The
 * layout has no variables, so the dirty flag only records whether the first, empty pass has run.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ru.calrerel.dbosme.framework.R;

public class ItemPaginationErrorBindingImpl extends ItemPaginationErrorBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    // Null because the layout includes no other binding layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Puts the button in slot 1, the only slot after the root.
    sViewsWithIds.put(R.id.retry, 1);
  }

  /**
   * The root LinearLayout, held only so its tag can be cleared.
   */
  private final LinearLayout mboundView0;

  /**
   * -1 before construction ends; invalidateAll sets it to 1 and executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;

  public ItemPaginationErrorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the retry button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemPaginationErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's plain tag after mapping; setRootTag then links the root view to this
    // binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests the first pass; until it runs, hasPendingBindings returns true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Keeps writes and reads of the flag consistent across threads.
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
    // No variables exist, so any id is accepted without effect and true is returned.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no expressions, the pass only clears the flag.
      mDirtyFlags = 0;
    }
  }
}
