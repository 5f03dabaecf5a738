/*
 * Declares the typed views of the fragment_create_payment layout and three observable variables:
 * whether to show steps, an SmsConfirmView model and a LoadingStatus. The views include a toolbar
 * and an error part, each included as a binding of its own, a nested fragment container, a scroll
 * view, a check button and a template switch. Callers get an instance through the inflate or bind
 * overloads, which all resolve this layout id through the data binding library. Variables are set
 * through the abstract setters, which a concrete subclass implements to push the values into the
 * views.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import ru.calrerel.dbosme.core.data.LoadingStatus;
import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkBinding;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.smsconfirm.model.SmsConfirmView;

public abstract class FragmentCreatePaymentBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarOverlayBinding bar;

  @NonNull
  public final Button checkInput;

  @NonNull
  public final PartErrorAndNetworkBinding error;

  @NonNull
  public final FragmentContainerView paymentCreateNavFragment;

  /**
   * Typed as a plain View, so only general View operations such as visibility are available on it
   * without a cast.
   */
  @NonNull
  public final View progress;

  @NonNull
  public final TextView saveToDoc;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView steps;

  @NonNull
  public final SwitchCompat templateSwitch;

  /**
   * A boxed Boolean, so it can hold null as well as true or false; getShowSteps returns it
   * unchanged.
   */
  @Bindable
  protected Boolean mShowSteps;

  @Bindable
  protected SmsConfirmView mModel;

  @Bindable
  protected LoadingStatus mLoading;

  /**
   * Subclasses pass in the views already found and cast, along with the number of observable
   * fields they listen on.
   */
  public FragmentCreatePaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutToolbarOverlayBinding bar, Button checkInput,
      PartErrorAndNetworkBinding error, FragmentContainerView paymentCreateNavFragment, View progress,
      TextView saveToDoc, ScrollView scroll, TextView steps, SwitchCompat templateSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.checkInput = checkInput;
    this.error = error;
    this.paymentCreateNavFragment = paymentCreateNavFragment;
    this.progress = progress;
    this.saveToDoc = saveToDoc;
    this.scroll = scroll;
    this.steps = steps;
    this.templateSwitch = templateSwitch;
  }

  public abstract void setShowSteps(@Nullable Boolean showSteps);

  @Nullable
  public Boolean getShowSteps() {
    return mShowSteps;
  }

  public abstract void setModel(@Nullable SmsConfirmView model);

  @Nullable
  public SmsConfirmView getModel() {
    return mModel;
  }

  public abstract void setLoading(@Nullable LoadingStatus loading);

  @Nullable
  public LoadingStatus getLoading() {
    return mLoading;
  }

  @NonNull
  public static FragmentCreatePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Both three-argument forms end in inflateInternal; when attachToRoot is false, root only
    // supplies layout parameters and does not receive the view.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentCreatePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreatePaymentBinding>inflateInternal(inflater, R.layout.fragment_create_payment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreatePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentCreatePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCreatePaymentBinding>inflateInternal(inflater, R.layout.fragment_create_payment, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_create_payment layout, because the two-argument
   * bind looks up its binding by that layout id.
   */
  public static FragmentCreatePaymentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentCreatePaymentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCreatePaymentBinding)bind(component, view, R.layout.fragment_create_payment);
  }
}
