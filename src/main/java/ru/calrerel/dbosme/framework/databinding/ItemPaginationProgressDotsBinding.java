/*
 * Holds the single ProgressBar of the item_pagination_progress_dots layout. The static inflate and
 * bind methods all hand R.layout.item_pagination_progress_dots to ViewDataBinding and cast the
 * returned binding to this type. The concrete subclass fills progress from its view map in its
 * constructor. Callers use that public field to reach the bar.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.framework.R;

/**
 * Abstract so that the runtime creates the subclass that maps the ProgressBar.
 */
public abstract class ItemPaginationProgressDotsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  /**
   * The subclass passes 0 local fields and the ProgressBar found in slot 1.
   */
  public ItemPaginationProgressDotsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  @NonNull
  public static ItemPaginationProgressDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the non-deprecated overloads call DataBindingUtil.getDefaultComponent() before delegating.
    DataBindingUtil.getDefaultComponent();
    // Forwards root and attachToRoot unchanged, with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemPaginationProgressDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters; when it is true, the
    // inflated view is added to root.
    return (ItemPaginationProgressDotsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pagination_progress_dots, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPaginationProgressDotsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // No parent is given; the overload below inflates with root null and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemPaginationProgressDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemPaginationProgressDotsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pagination_progress_dots, null, false, component);
  }

  public static ItemPaginationProgressDotsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the deprecated overload.
    return bind(view, null);
  }

  @Deprecated
  public static ItemPaginationProgressDotsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found or created for a view of this layout; a binding of another type
    // makes the cast throw ClassCastException.
    return (ItemPaginationProgressDotsBinding)bind(component, view, R.layout.item_pagination_progress_dots);
  }
}
