/*
 * Holds typed references to the app bar and toolbar of the layout_toolbar_overlay layout, and
 * offers static ways to get such a binding. The inflate overloads without a component pass null
 * into the four- or two-argument versions. Those versions give the layout id to
 * ViewDataBinding.inflateInternal. The bind overloads likewise pass a null component on to
 * ViewDataBinding.bind with the same layout id. A concrete subclass supplies both views through
 * the constructor, and they stay final.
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

public abstract class LayoutToolbarOverlayBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  public LayoutToolbarOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static LayoutToolbarOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LayoutToolbarOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static LayoutToolbarOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_toolbar_overlay, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutToolbarOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarOverlayBinding>inflateInternal(inflater, R.layout.layout_toolbar_overlay, null, false, component);
  }

  public static LayoutToolbarOverlayBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LayoutToolbarOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutToolbarOverlayBinding)bind(component, view, R.layout.layout_toolbar_overlay);
  }
}
