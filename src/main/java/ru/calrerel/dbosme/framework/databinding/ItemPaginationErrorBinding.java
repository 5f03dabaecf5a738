/*
 * Holds the single retry Button of the item_pagination_error layout. Every static inflate or bind
 * method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_pagination_error, and casts the result to this type. The concrete subclass
 * supplies the button from its view map. Callers use the public field to attach a click action.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.framework.R;

/**
 * Abstract so that the runtime creates the concrete class; its constructor provides the button.
 */
public abstract class ItemPaginationErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button retry;

  /**
   * The subclass passes 0 as _localFieldCount because this layout observes nothing.
   */
  public ItemPaginationErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button retry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retry = retry;
  }

  @NonNull
  public static ItemPaginationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the non-deprecated entry points call DataBindingUtil.getDefaultComponent() before delegating.
    DataBindingUtil.getDefaultComponent();
    // Forwards root and attachToRoot unchanged, with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemPaginationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutInflater rules apply: if attachToRoot is false, root only lends layout parameters; if
    // it is true, the row is added to root.
    return (ItemPaginationErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pagination_error, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPaginationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates without a parent; the overload below fixes root to null and attachToRoot to false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemPaginationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemPaginationErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pagination_error, null, false, component);
  }

  public static ItemPaginationErrorBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the deprecated overload with a null component.
    return bind(view, null);
  }

  @Deprecated
  public static ItemPaginationErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an already inflated view of this layout; the cast fails with
    // ClassCastException if a different binding type comes back.
    return (ItemPaginationErrorBinding)bind(component, view, R.layout.item_pagination_error);
  }
}
