/*
 * Holds typed references to the views of the fragment_base_bottom_sheet layout: a LinearLayout
 * container, a NestedScrollView and two ComposeView slots. Callers get an instance from one of the
 * static inflate or bind methods. Each of those ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that one layout id. The concrete subclass fills the four final fields
 * once in its constructor, and callers then reach the views through the public fields instead of
 * looking them up by id.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.framework.R;

/**
 * Abstract because the data binding runtime creates the concrete subclass; every factory method
 * below casts the runtime's result to this type.
 */
public abstract class FragmentBaseBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView headerComposeView;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ComposeView sheetComposeView;

  /**
   * _localFieldCount is the number of observed fields handed to ViewDataBinding; the four views
   * are stored exactly as the subclass passes them.
   */
  public FragmentBaseBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView headerComposeView, LinearLayout linearContainer,
      NestedScrollView nestedScroll, ComposeView sheetComposeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerComposeView = headerComposeView;
    this.linearContainer = linearContainer;
    this.nestedScroll = nestedScroll;
    this.sheetComposeView = sheetComposeView;
  }

  @NonNull
  public static FragmentBaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the non-deprecated entry points call DataBindingUtil.getDefaultComponent() before delegating; the deprecated overloads
    // skip it.
    DataBindingUtil.getDefaultComponent();
    // Hands the caller's root and attach flag to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentBaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: when attachToRoot is false, root only
    // supplies layout parameters, and a null root means none are applied.
    return (FragmentBaseBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_base_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent; the two-argument overload below fixes root to null and attachToRoot
    // to false, so the returned view is never attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentBaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentBaseBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_base_bottom_sheet, null, false, component);
  }

  public static FragmentBaseBottomSheetBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the deprecated overload, which does the actual lookup.
    return bind(view, null);
  }

  @Deprecated
  public static FragmentBaseBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout; the cast throws
    // ClassCastException if the runtime returns a binding of another type.
    return (FragmentBaseBottomSheetBinding)bind(component, view, R.layout.fragment_base_bottom_sheet);
  }
}
