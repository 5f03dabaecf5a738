/*
 * Creates the concrete binding for item_header. The constructor asks ViewDataBinding.mapBindings
 * to fill a five-slot array: the ConstraintLayout root in slot 0 and the four ids from
 * sViewsWithIds in slots 1 to 4. It keeps the root privately and hands the other four to the
 * parent's fields. No variables exist, so the flag methods only record whether the one empty pass
 * is still due.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ru.calrerel.dbosme.framework.R;

public class ItemHeaderBindingImpl extends ItemHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    // Null because the header includes no other binding layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot numbers set here fix the casts below: div1 is 1, date is 2, arrival is 3 and div2
    // is 4.
    sViewsWithIds.put(R.id.div1, 1);
    sViewsWithIds.put(R.id.date, 2);
    sViewsWithIds.put(R.id.arrival, 3);
    sViewsWithIds.put(R.id.div2, 4);
  }

  /**
   * The root view, which is not exposed as a public field; it is kept only so its tag can be
   * cleared.
   */
  private final ConstraintLayout mboundView0;

  /**
   * Starts fully dirty at -1; invalidateAll sets it to 1 and executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public ItemHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes arrival, date, div1, div2, so the slots are read in the order 3, 2, 1, 4 to
    // match the id map above.
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (View) bindings[1], (View) bindings[4]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the plain tag on the root once mapping is done, and setRootTag then records this
    // binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first pass, so hasPendingBindings stays true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Guards the flag, which may be written from one thread and read or cleared on another.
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
    // There are no variables to set; any id is ignored and true is returned.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With 0 local fields, nothing is observed, so this never requests a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so resetting the flag ends the pass.
      mDirtyFlags = 0;
    }
  }
}
