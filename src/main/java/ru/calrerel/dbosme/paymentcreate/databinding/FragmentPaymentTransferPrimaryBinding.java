/*
 * Declares the view fields and bindable variables of the transfer form layout, together with the
 * static factories that inflate it or attach to an already inflated view. A subclass supplies the
 * five abstract setters; the getters here return the stored fields, which stay null until set.
 * Every inflate and bind path goes through ViewDataBinding with
 * R.layout.fragment_payment_transfer_primary, using the default component unless the caller passes
 * one.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function2;

import ru.calrerel.dbosme.framework.custom.DoubleTextView;
import ru.calrerel.dbosme.framework.custom.EditTextWithSuffix;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant;
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags;

public abstract class FragmentPaymentTransferPrimaryBinding extends ViewDataBinding {
  /**
   * These views come from the layout and are assigned once in the constructor; the constructor
   * copies them without checking for null.
   */
  @NonNull
  public final CardView accountPayee;

  @NonNull
  public final CardView accountPayer;

  @NonNull
  public final ImageView hintSumTransfer;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextInputLayout inputSumPayment;

  @NonNull
  public final EditTextWithSuffix sumPayment;

  @NonNull
  public final TextView textView102;

  @NonNull
  public final TextView textView103;

  @NonNull
  public final DoubleTextView textView50;

  @NonNull
  public final DoubleTextView textView51;

  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView textView55;

  /**
   * Bindable variables stored for the subclass; each getter returns them as they are, null before
   * any setter runs.
   */
  @Bindable
  protected PaymentParticipant mModelPayee;

  @Bindable
  protected PaymentParticipant mModelPayer;

  @Bindable
  protected DetailsBasePayment mModelDetails;

  /**
   * Takes two strings and returns Unit.
   */
  @Bindable
  protected Function2<String, String, kotlin.Unit> mHelp;

  @Bindable
  protected TaxBoxFlags mTaxBoxFlags;

  /**
   * _localFieldCount is the number of observables the subclass can register; the views arrive in
   * the order the subclass maps them.
   */
  public FragmentPaymentTransferPrimaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView accountPayee, CardView accountPayer, ImageView hintSumTransfer,
      ImageView imageView5, ImageView imageView6, ImageView imageView8, ImageView imageView9,
      TextInputLayout inputSumPayment, EditTextWithSuffix sumPayment, TextView textView102,
      TextView textView103, DoubleTextView textView50, DoubleTextView textView51,
      TextView textView54, TextView textView55) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountPayee = accountPayee;
    this.accountPayer = accountPayer;
    this.hintSumTransfer = hintSumTransfer;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.inputSumPayment = inputSumPayment;
    this.sumPayment = sumPayment;
    this.textView102 = textView102;
    this.textView103 = textView103;
    this.textView50 = textView50;
    this.textView51 = textView51;
    this.textView54 = textView54;
    this.textView55 = textView55;
  }

  /**
   * Abstract so that the subclass can store the value and refresh its views; getModelPayee returns
   * the stored field.
   */
  public abstract void setModelPayee(@Nullable PaymentParticipant modelPayee);

  @Nullable
  public PaymentParticipant getModelPayee() {
    return mModelPayee;
  }

  public abstract void setModelPayer(@Nullable PaymentParticipant modelPayer);

  @Nullable
  public PaymentParticipant getModelPayer() {
    return mModelPayer;
  }

  public abstract void setModelDetails(@Nullable DetailsBasePayment modelDetails);

  @Nullable
  public DetailsBasePayment getModelDetails() {
    return mModelDetails;
  }

  public abstract void setHelp(@Nullable Function2<String, String, kotlin.Unit> help);

  @Nullable
  public Function2<String, String, kotlin.Unit> getHelp() {
    return mHelp;
  }

  public abstract void setTaxBoxFlags(@Nullable TaxBoxFlags taxBoxFlags);

  @Nullable
  public TaxBoxFlags getTaxBoxFlags() {
    return mTaxBoxFlags;
  }

  @NonNull
  public static FragmentPaymentTransferPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPaymentTransferPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentTransferPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id with the given component; the type parameter sets the return
    // type.
    return ViewDataBinding.<FragmentPaymentTransferPrimaryBinding>inflateInternal(inflater, R.layout.fragment_payment_transfer_primary, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentTransferPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentTransferPrimaryBinding>inflateInternal(inflater, R.layout.fragment_payment_transfer_primary, null, false, component);
  }

  public static FragmentPaymentTransferPrimaryBinding bind(@NonNull View view) {
    // Attaches to a view that has already been inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentTransferPrimaryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the view under this layout id and casts the result to this type.
    return (FragmentPaymentTransferPrimaryBinding)bind(component, view, R.layout.fragment_payment_transfer_primary);
  }
}
