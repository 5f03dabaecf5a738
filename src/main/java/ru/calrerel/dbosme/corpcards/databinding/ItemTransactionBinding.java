/*
 * Abstract binding base for the transaction row layout. It holds the row's views as public final
 * fields and the current TransactionElement, and its static helpers inflate or bind
 * R.layout.item_transaction. The concrete subclass implements setTransaction and writes the views
 * from the stored transaction when its binding pass runs.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement;
import ru.calrerel.dbosme.framework.custom.DoubleTextView;

public abstract class ItemTransactionBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView iconNfc;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView mccName;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final DoubleTextView sum;

  /**
   * Last value passed to setTransaction. The subclass reads it during executeBindings, and
   * getTransaction returns it.
   */
  protected TransactionElement mTransaction;

  public ItemTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageView iconNfc, ImageView iconTime, ImageView logo, TextView mccName,
      TextView placeName, DoubleTextView sum) {
    // The local field count tells the superclass how many observable fields the subclass watches;
    // the row subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.iconNfc = iconNfc;
    this.iconTime = iconTime;
    this.logo = logo;
    this.mccName = mccName;
    this.placeName = placeName;
    this.sum = sum;
  }

  public abstract void setTransaction(@Nullable TransactionElement transaction);

  @Nullable
  public TransactionElement getTransaction() {
    return mTransaction;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's value is discarded, and null is passed to the overload below as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTransactionBinding>inflateInternal(inflater, R.layout.item_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and attachToRoot false, through the two-argument overload.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTransactionBinding>inflateInternal(inflater, R.layout.item_transaction, null, false, component);
  }

  public static ItemTransactionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // bind associates the view with R.layout.item_transaction; the cast relies on the view having
    // been inflated from that layout.
    return (ItemTransactionBinding)bind(component, view, R.layout.item_transaction);
  }
}
