/*
 * Binding for the layout_toolbar_overlay_unfixed_height layout. It exposes the same two views as
 * the fixed toolbar overlay, an AppBarLayout and its Toolbar. Static inflate overloads default the
 * component to null and end in ViewDataBinding.inflateInternal with this layout's id. The bind
 * overloads end in ViewDataBinding.bind with the same id and cast the result to this type. The
 * views arrive through the constructor from a concrete subclass and cannot be replaced afterwards.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;

import ru.calrerel.dbosme.framework.R;

public abstract class LayoutToolbarOverlayUnfixedHeightBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the two non-null views. The local field count is forwarded so the base class can size
   * its observer bookkeeping.
   */
  public LayoutToolbarOverlayUnfixedHeightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static LayoutToolbarOverlayUnfixedHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LayoutToolbarOverlayUnfixedHeightBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // This call resolves to the two-argument overload with a null component, which inflates
    // without a parent and with attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static LayoutToolbarOverlayUnfixedHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, the parent is used for layout parameters
    // but the views are not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_toolbar_overlay_unfixed_height, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutToolbarOverlayUnfixedHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarOverlayUnfixedHeightBinding>inflateInternal(inflater, R.layout.layout_toolbar_overlay_unfixed_height, null, false, component);
  }

  public static LayoutToolbarOverlayUnfixedHeightBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LayoutToolbarOverlayUnfixedHeightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout id.
    return (LayoutToolbarOverlayUnfixedHeightBinding)bind(component, view, R.layout.layout_toolbar_overlay_unfixed_height);
  }
}
