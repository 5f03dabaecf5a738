/*
 * Holds the single ProgressBar of the item_pagination_progress layout. Every static inflate and
 * bind method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_pagination_progress, and casts the result to this type. The runtime's concrete
 * subclass sets the progress field from its view map. Callers reach the bar through that field.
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
 * Abstract so that the runtime creates the concrete class whose constructor supplies the
 * ProgressBar.
 */
public abstract class ItemPaginationProgressBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  /**
   * Called by the subclass with 0 local fields, since the layout observes no data.
   */
  public ItemPaginationProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  @NonNull
  public static ItemPaginationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the non-deprecated entry points call DataBindingUtil.getDefaultComponent() before delegating.
    DataBindingUtil.getDefaultComponent();
    // Passes the caller's root and attach flag on, with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemPaginationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Standard LayoutInflater behaviour: root only gives layout parameters unless attachToRoot is
    // true, in which case the view is added to it.
    return (ItemPaginationProgressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pagination_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPaginationProgressBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Parentless inflation; the overload below uses root null and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemPaginationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemPaginationProgressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pagination_progress, null, false, component);
  }

  public static ItemPaginationProgressBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component to the deprecated overload.
    return bind(view, null);
  }

  @Deprecated
  public static ItemPaginationProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for an inflated view of this layout; the cast throws ClassCastException
    // if the binding is of another type.
    return (ItemPaginationProgressBinding)bind(component, view, R.layout.item_pagination_progress);
  }
}
