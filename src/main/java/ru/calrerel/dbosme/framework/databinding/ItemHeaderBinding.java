/*
 * Holds the views of the item_header layout: two TextViews, arrival and date, and two plain Views,
 * div1 and div2. Instances come only from the static inflate and bind methods, which all pass
 * R.layout.item_header to ViewDataBinding. The runtime returns the concrete subclass, whose
 * constructor fills the four final fields. After that, callers set text on the two TextViews
 * directly.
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
 * Abstract so that the runtime supplies the subclass that maps the views; each factory method
 * casts its result to this type.
 */
public abstract class ItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrival;

  @NonNull
  public final TextView date;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  /**
   * The subclass passes the views in the parameter order arrival, date, div1, div2, which is not
   * the slot order used when the views are mapped.
   */
  public ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arrival, TextView date, View div1, View div2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrival = arrival;
    this.date = date;
    this.div1 = div1;
    this.div2 = div2;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only this overload and the other non-deprecated ones call DataBindingUtil.getDefaultComponent() before delegating.
    DataBindingUtil.getDefaultComponent();
    // Forwards the caller's root and attach flag to the four-argument overload with a null
    // component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters to the inflated header; with
    // true, the header is added to root.
    return (ItemHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes no parent, so the overload below inflates the header detached, with root null and
    // attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_header, null, false, component);
  }

  public static ItemHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the deprecated overload with a null component.
    return bind(view, null);
  }

  @Deprecated
  public static ItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the runtime finds or creates for a view of this layout; a binding of
    // another type makes the cast throw ClassCastException.
    return (ItemHeaderBinding)bind(component, view, R.layout.item_header);
  }
}
