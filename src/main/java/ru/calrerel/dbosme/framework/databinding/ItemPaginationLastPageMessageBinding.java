/*
 * Holds the single message TextView of the item_pagination_last_page_message layout. The static
 * inflate and bind methods all pass R.layout.item_pagination_last_page_message to ViewDataBinding
 * and cast what comes back to this type. The concrete subclass fills the field from its view map
 * in its constructor. Callers then set the message text through the public field.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.framework.R;

/**
 * Abstract so that the runtime supplies the subclass that maps the TextView.
 */
public abstract class ItemPaginationLastPageMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  /**
   * The subclass calls this with 0 local fields and the TextView it found in slot 1.
   */
  public ItemPaginationLastPageMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
  }

  @NonNull
  public static ItemPaginationLastPageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the non-deprecated overloads call DataBindingUtil.getDefaultComponent() before delegating.
    DataBindingUtil.getDefaultComponent();
    // Passes root and attachToRoot through, with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemPaginationLastPageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters; when it is true, the
    // inflated row is added to root.
    return (ItemPaginationLastPageMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pagination_last_page_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPaginationLastPageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Uses no parent; the overload below passes root null and attachToRoot false, so the view
    // returned is detached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemPaginationLastPageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemPaginationLastPageMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pagination_last_page_message, null, false, component);
  }

  public static ItemPaginationLastPageMessageBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Forwards to the deprecated overload with a null component.
    return bind(view, null);
  }

  @Deprecated
  public static ItemPaginationLastPageMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the runtime's binding for a view of this layout; a binding of another type causes
    // ClassCastException.
    return (ItemPaginationLastPageMessageBinding)bind(component, view, R.layout.item_pagination_last_page_message);
  }
}
