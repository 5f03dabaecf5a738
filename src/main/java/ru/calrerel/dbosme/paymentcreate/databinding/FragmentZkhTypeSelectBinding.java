/*
 * Declares the view references and factory methods for the type-selection layout: an included
 * toolbar binding, a RecyclerView list and a title TextView. Each inflate and bind overload
 * without a component argument delegates to one that takes a null component. Those call into
 * ViewDataBinding to inflate or bind fragment_zkh_type_select and return the concrete binding.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.paymentcreate.R;

public abstract class FragmentZkhTypeSelectBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarOverlayBinding bar;

  @NonNull
  public final RecyclerView zkhList;

  @NonNull
  public final TextView zkhSelectTitle;

  /**
   * The subclass supplies the views after mapping the layout; the local field count tells the base
   * class how many observables to track.
   */
  public FragmentZkhTypeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarOverlayBinding bar, RecyclerView zkhList, TextView zkhSelectTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.zkhList = zkhList;
    this.zkhSelectTitle = zkhSelectTitle;
  }

  @NonNull
  public static FragmentZkhTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the overload with a component argument and passes null, so the row is inflated
    // with no parent and left unattached.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentZkhTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // attachToRoot decides whether the inflated view is added to root; with false, root is still
    // given.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentZkhTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZkhTypeSelectBinding>inflateInternal(inflater, R.layout.fragment_zkh_type_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentZkhTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentZkhTypeSelectBinding>inflateInternal(inflater, R.layout.fragment_zkh_type_select, null, false, component);
  }

  public static FragmentZkhTypeSelectBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentZkhTypeSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_zkh_type_select.
    return (FragmentZkhTypeSelectBinding)bind(component, view, R.layout.fragment_zkh_type_select);
  }
}
