/*
 * Declares the data-binding contract for the transaction details sheet: typed references to its
 * views plus one bindable TransactionElement variable. A concrete subclass finds the views, passes
 * them to the constructor, and implements setTransaction to copy the transaction's values into
 * them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.sheet_transaction_details, and the bind overloads go through ViewDataBinding.bind with
 * the same layout. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement;
import ru.calrerel.dbosme.framework.custom.DoubleTextView;

public abstract class SheetTransactionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView cardOwnerName;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final DoubleTextView doubleTextView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView iconPoint1;

  @NonNull
  public final ImageView iconPoint2;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final TextView identifier;

  @NonNull
  public final TextView identifierTitle;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView lastNumbers;

  @NonNull
  public final CardView miniCardView;

  @NonNull
  public final ImageView paySystem;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView sumInOutcomeCur;

  @NonNull
  public final TextView sumIncomeCurValue;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView455;

  @NonNull
  public final TextView textView456;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView53;

  /**
   * Backing field for the bindable variable. It is written by the subclass's setTransaction and
   * read by getTransaction and by the subclass when it binds. Null is allowed; the subclass then
   * binds null texts and hides its optional rows.
   */
  @Bindable
  protected TransactionElement mTransaction;

  /**
   * Public so the subclass can hand over the views it collected; _localFieldCount tells the base
   * class how many observable fields to track, and the subclass passes 0.
   */
  public SheetTransactionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, TextView addressTitle, ConstraintLayout bottomSheet,
      TextView cardOwnerName, TextView cardTitle, ConstraintLayout constraintLayout, View divider,
      DoubleTextView doubleTextView, View emptyView, ImageView iconPoint1, ImageView iconPoint2,
      ImageView iconTime, TextView identifier, TextView identifierTitle, ImageView imageView3,
      ImageView imageView4, TextView lastNumbers, CardView miniCardView, ImageView paySystem,
      NestedScrollView scrollView, TextView status, TextView sumInOutcomeCur,
      TextView sumIncomeCurValue, TextView textView45, TextView textView455, TextView textView456,
      TextView textView46, TextView textView52, TextView textView53) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.addressTitle = addressTitle;
    this.bottomSheet = bottomSheet;
    this.cardOwnerName = cardOwnerName;
    this.cardTitle = cardTitle;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.doubleTextView = doubleTextView;
    this.emptyView = emptyView;
    this.iconPoint1 = iconPoint1;
    this.iconPoint2 = iconPoint2;
    this.iconTime = iconTime;
    this.identifier = identifier;
    this.identifierTitle = identifierTitle;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.lastNumbers = lastNumbers;
    this.miniCardView = miniCardView;
    this.paySystem = paySystem;
    this.scrollView = scrollView;
    this.status = status;
    this.sumInOutcomeCur = sumInOutcomeCur;
    this.sumIncomeCurValue = sumIncomeCurValue;
    this.textView45 = textView45;
    this.textView455 = textView455;
    this.textView456 = textView456;
    this.textView46 = textView46;
    this.textView52 = textView52;
    this.textView53 = textView53;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so the views change on
   * the next binding pass, not during this call.
   */
  public abstract void setTransaction(@Nullable TransactionElement transaction);

  @Nullable
  public TransactionElement getTransaction() {
    return mTransaction;
  }

  @NonNull
  public static SheetTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Default binding component, no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SheetTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding object; the type argument types
    // the result as this class.
    return ViewDataBinding.<SheetTransactionDetailsBinding>inflateInternal(inflater, R.layout.sheet_transaction_details, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SheetTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, using the given component.
    return ViewDataBinding.<SheetTransactionDetailsBinding>inflateInternal(inflater, R.layout.sheet_transaction_details, null, false, component);
  }

  /**
   * The view is expected to be the root of an inflated sheet_transaction_details layout.
   */
  public static SheetTransactionDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetTransactionDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks the data-binding runtime for the binding of this layout on the given view and casts the
    // result to this type.
    return (SheetTransactionDetailsBinding)bind(component, view, R.layout.sheet_transaction_details);
  }
}
