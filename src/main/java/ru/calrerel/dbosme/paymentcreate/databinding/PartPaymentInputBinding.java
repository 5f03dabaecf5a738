/*
 * Declares the binding for the part_payment_input layout. It exposes eight views as final fields,
 * set once by the constructor, including the sum field, the dividends check box and a ToggleCell
 * switch with its label. It also keeps model and help variables whose setters a subclass must
 * supply. Its static inflate and bind methods all resolve through the library with the
 * part_payment_input layout id. Overloads without a component pass null.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function2;

import ru.telvolin.money.uikit.components.ToggleCell;
import ru.calrerel.dbosme.framework.custom.EditTextWithSuffix;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment;

public abstract class PartPaymentInputBinding extends ViewDataBinding {
  public final View bottomSpaceOfDividends;

  public final CheckBox checkBoxDividends;

  public final ImageView imageView29;

  public final TextInputLayout inputSumPayment;

  public final EditTextWithSuffix sumPayment;

  public final TextView textView102;

  public final ToggleCell zkhFormSwitch;

  public final TextView zkhFormSwitchLabel;

  /**
   * Returned by getModel and assigned only through the abstract setModel, so the subclass decides
   * when views refresh.
   */
  protected DetailsBasePayment mModel;

  /**
   * Holds a two-string callback whose setter is left to the subclass.
   */
  protected Function2<String, String, kotlin.Unit> mHelp;

  public PartPaymentInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSpaceOfDividends, CheckBox checkBoxDividends, ImageView imageView29,
      TextInputLayout inputSumPayment, EditTextWithSuffix sumPayment, TextView textView102,
      ToggleCell zkhFormSwitch, TextView zkhFormSwitchLabel) {
    // _localFieldCount goes to the superclass as the number of observable slots the subclass may
    // register; each view argument is stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpaceOfDividends = bottomSpaceOfDividends;
    this.checkBoxDividends = checkBoxDividends;
    this.imageView29 = imageView29;
    this.inputSumPayment = inputSumPayment;
    this.sumPayment = sumPayment;
    this.textView102 = textView102;
    this.zkhFormSwitch = zkhFormSwitch;
    this.zkhFormSwitchLabel = zkhFormSwitchLabel;
  }

  /**
   * Implementations are expected to store the model and schedule a rebind, as the destination
   * binding's setModel does.
   */
  public abstract void setModel(DetailsBasePayment model);

  public DetailsBasePayment getModel() {
    return mModel;
  }

  public abstract void setHelp(Function2<String, String, kotlin.Unit> help);

  public Function2<String, String, kotlin.Unit> getHelp() {
    return mHelp;
  }

  public static PartPaymentInputBinding inflate(LayoutInflater inflater) {
    // Looks up the default component but leaves the result unused; the two-argument overload
    // receives null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static PartPaymentInputBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The lookup result is unused again, and null is forwarded as the component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PartPaymentInputBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The inflated layout is added to root only when attachToRoot is true; otherwise it stays
    // detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.part_payment_input, root, attachToRoot, component);
  }

  @Deprecated
  public static PartPaymentInputBinding inflate(LayoutInflater inflater,
      Object component) {
    // Always inflates the layout detached, with no parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.part_payment_input, null, false, component);
  }

  public static PartPaymentInputBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an already inflated view, passing a null component.
    return bind(view, null);
  }

  @Deprecated
  public static PartPaymentInputBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from part_payment_input.
    return (PartPaymentInputBinding)bind(component, view, R.layout.part_payment_input);
  }
}
