/*
 * Creates the concrete binding for fragment_base_bottom_sheet. The public constructor asks
 * ViewDataBinding.mapBindings to collect four views into an array, with the root in slot 0 and the
 * ids from sViewsWithIds in slots 1 to 3. It then passes them on to the parent's final fields. The
 * layout declares no variables, so the dirty-flag methods only track whether the single, empty
 * binding pass has run.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ru.calrerel.dbosme.framework.R;

public class FragmentBaseBottomSheetBindingImpl extends FragmentBaseBottomSheetBinding {
  /**
   * Null because this layout includes no other binding layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings returns; for example,
    // R.id.nestedScroll lands in bindings[2], which the private constructor casts to
    // NestedScrollView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerComposeView, 1);
    sViewsWithIds.put(R.id.nestedScroll, 2);
    sViewsWithIds.put(R.id.sheetComposeView, 3);
  }

  /**
   * Starts at -1, with every bit dirty; invalidateAll narrows it to 1 and executeBindings clears
   * it to 0.
   */
  private long mDirtyFlags = -1L;

  public FragmentBaseBottomSheetBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 sizes the array: the root plus the three ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentBaseBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in slot 0 becomes linearContainer, so each cast must agree with the slot numbers in
    // the static block.
    super(bindingComponent, root, 0, (ComposeView) bindings[1], (LinearLayout) bindings[0], (NestedScrollView) bindings[2], (ComposeView) bindings[3]);
    this.linearContainer.setTag(null);
    // Attaches this binding to the root view, so that a later bind call on the same view can find
    // it.
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass, so hasPendingBindings returns true
    // until executeBindings has run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps the flag consistent between a thread that invalidates and the thread that
    // later executes the bindings.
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
    // The layout has no variables, so any id is ignored and true is returned anyway.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are tracked, since the super call passes 0 local fields, so a field change
    // never asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so clearing the flag is the whole pass.
      mDirtyFlags = 0;
    }
  }
}
