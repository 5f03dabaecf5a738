/*
 * Declares the binding for the part_payment_destination layout. It holds the destination text
 * field and its TextInputLayout, and stores the model and help variables for
 * PartPaymentDestinationBindingImpl to apply. Its static inflate and bind entry points all end in
 * inflateInternal or bind with that layout id. Overloads without a component argument pass null as
 * the component.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function2;

import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.DestinationTextWithSuffix;

public abstract class PartPaymentDestinationBinding extends ViewDataBinding {
  public final DestinationTextWithSuffix destination;

  public final TextInputLayout inputDestination;

  /**
   * Set only through the abstract setModel; the implementation reads it during each binding pass.
   */
  protected DetailsBasePayment mModel;

  /**
   * Holds a two-string callback; the implementation stores it but does not bind it to any view.
   */
  protected Function2<String, String, kotlin.Unit> mHelp;

  public PartPaymentDestinationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DestinationTextWithSuffix destination, TextInputLayout inputDestination) {
    super(_bindingComponent, _root, _localFieldCount);
    this.destination = destination;
    this.inputDestination = inputDestination;
  }

  /**
   * The implementation stores the model and sets dirty bit 0x8, so every bound view is refreshed
   * on the next pass.
   */
  public abstract void setModel(DetailsBasePayment model);

  public DetailsBasePayment getModel() {
    return mModel;
  }

  public abstract void setHelp(Function2<String, String, kotlin.Unit> help);

  public Function2<String, String, kotlin.Unit> getHelp() {
    return mHelp;
  }

  public static PartPaymentDestinationBinding inflate(LayoutInflater inflater) {
    // Looks up the default component but discards the result, then passes null on as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static PartPaymentDestinationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PartPaymentDestinationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the layout through the library, adding it to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.part_payment_destination, root, attachToRoot, component);
  }

  @Deprecated
  public static PartPaymentDestinationBinding inflate(LayoutInflater inflater,
      Object component) {
    // Always inflates the layout detached, with no parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.part_payment_destination, null, false, component);
  }

  public static PartPaymentDestinationBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an already inflated view through the deprecated overload, passing a null component.
    return bind(view, null);
  }

  @Deprecated
  public static PartPaymentDestinationBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from part_payment_destination.
    return (PartPaymentDestinationBinding)bind(component, view, R.layout.part_payment_destination);
  }
}
