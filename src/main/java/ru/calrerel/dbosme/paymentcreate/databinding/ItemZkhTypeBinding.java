/*
 * Declares the view references and factory methods for one row of the type list: an arrow
 * ImageView plus description and hint TextViews. Overloads without a component pass null to the
 * ones that take it. Those ask ViewDataBinding to inflate or bind item_zkh_type and return the
 * concrete binding.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.paymentcreate.R;

public abstract class ItemZkhTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final TextView zkhDescription;

  @NonNull
  public final TextView zkhHint;

  /**
   * The concrete subclass supplies the views after mapping the layout; the local field count sets
   * how many observables the base class tracks.
   */
  public ItemZkhTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconArrow, TextView zkhDescription, TextView zkhHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconArrow = iconArrow;
    this.zkhDescription = zkhDescription;
    this.zkhHint = zkhHint;
  }

  @NonNull
  public static ItemZkhTypeBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the row is inflated with no parent and left unattached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemZkhTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemZkhTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root is still given but the row
    // is not added.
    return ViewDataBinding.<ItemZkhTypeBinding>inflateInternal(inflater, R.layout.item_zkh_type, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemZkhTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemZkhTypeBinding>inflateInternal(inflater, R.layout.item_zkh_type, null, false, component);
  }

  public static ItemZkhTypeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemZkhTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_zkh_type.
    return (ItemZkhTypeBinding)bind(component, view, R.layout.item_zkh_type);
  }
}
