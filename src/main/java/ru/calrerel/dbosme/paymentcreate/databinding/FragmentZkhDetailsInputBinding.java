/*
 * Declares the binding for the fragment_zkh_details_input layout: public final references to its
 * views, including the binding of an included toolbar layout, and two bindable variables whose
 * setters a subclass supplies. The static inflate and bind methods build an instance for that
 * layout. The overloads without a component argument call DataBindingUtil.getDefaultComponent and
 * then delegate with a null component to the deprecated overloads. Those call the base class's
 * inflateInternal or bind with the layout id fixed.
 */
package ru.calrerel.dbosme.paymentcreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.paymentcreate.R;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsViewState;
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.DestinationTextWithSuffix;

public abstract class FragmentZkhDetailsInputBinding extends ViewDataBinding {

  /**
   * Holds the binding object of the included toolbar layout rather than a plain view, so its own
   * views are reached through it.
   */
  public final LayoutToolbarOverlayBinding bar;

  public final Button buttonNext;

  public final DestinationTextWithSuffix editTextZkhAdditionalInfo;

  public final TextInputEditText editTextZkhId;

  public final TextInputEditText editTextZkhPeriod;

  public final Guideline endGuideline;

  public final TextInputLayout inputLayoutZkhAdditionalInfo;

  public final TextInputLayout inputLayoutZkhId;

  public final TextInputLayout inputLayoutZkhPeriod;

  public final ScrollView scrollViewZkh;

  public final Guideline startGuideline;

  public final TextView zkhDescription;

  public final TextView zkhDescriptionDetails;

  /**
   * Kept protected so the subclass can read it when applying bindings; the getter returns the
   * stored value and triggers nothing.
   */
  protected String mAdditionalZkhInfoTooLongError;

  protected ZkhDetailsViewState mViewState;

  /**
   * Passes _localFieldCount to the base class, which sizes its observer registrations with it. The
   * view arguments come from the subclass, which finds them in the inflated hierarchy.
   */
  public FragmentZkhDetailsInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutToolbarOverlayBinding bar, Button buttonNext,
      DestinationTextWithSuffix editTextZkhAdditionalInfo, TextInputEditText editTextZkhId,
      TextInputEditText editTextZkhPeriod, Guideline endGuideline,
      TextInputLayout inputLayoutZkhAdditionalInfo, TextInputLayout inputLayoutZkhId,
      TextInputLayout inputLayoutZkhPeriod, ScrollView scrollViewZkh, Guideline startGuideline,
      TextView zkhDescription, TextView zkhDescriptionDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.buttonNext = buttonNext;
    this.editTextZkhAdditionalInfo = editTextZkhAdditionalInfo;
    this.editTextZkhId = editTextZkhId;
    this.editTextZkhPeriod = editTextZkhPeriod;
    this.endGuideline = endGuideline;
    this.inputLayoutZkhAdditionalInfo = inputLayoutZkhAdditionalInfo;
    this.inputLayoutZkhId = inputLayoutZkhId;
    this.inputLayoutZkhPeriod = inputLayoutZkhPeriod;
    this.scrollViewZkh = scrollViewZkh;
    this.startGuideline = startGuideline;
    this.zkhDescription = zkhDescription;
    this.zkhDescriptionDetails = zkhDescriptionDetails;
  }

  public String getAdditionalZkhInfoTooLongError() {
    return mAdditionalZkhInfoTooLongError;
  }

  public abstract void setAdditionalZkhInfoTooLongError(String additionalZkhInfoTooLongError);

  public ZkhDetailsViewState getViewState() {
    return mViewState;
  }

  public abstract void setViewState(ZkhDetailsViewState viewState);

  /**
   * Inflates with no parent and without attaching, by delegating to the two-argument overload with
   * a null component.
   */
  public static FragmentZkhDetailsInputBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Passes root and attachToRoot through unchanged, so the parent's layout parameters apply to the
   * inflated root.
   */
  public static FragmentZkhDetailsInputBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static FragmentZkhDetailsInputBinding inflate(LayoutInflater inflater,
      Object dataBindingComponent) {
    return ViewDataBinding.<FragmentZkhDetailsInputBinding>inflateInternal(inflater, R.layout.fragment_zkh_details_input, null, false, dataBindingComponent);
  }

  @Deprecated
  public static FragmentZkhDetailsInputBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object dataBindingComponent) {
    // The layout id is fixed here, so every overload produces a binding for this one layout.
    return ViewDataBinding.<FragmentZkhDetailsInputBinding>inflateInternal(inflater, R.layout.fragment_zkh_details_input, root, attachToRoot, dataBindingComponent);
  }

  /**
   * Binds to a view hierarchy that was already inflated from this layout instead of inflating a
   * new one.
   */
  public static FragmentZkhDetailsInputBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentZkhDetailsInputBinding bind(View view,
      Object dataBindingComponent) {
    // Casts the base class's result to this type; the cast holds only when the view came from
    // fragment_zkh_details_input.
    return (FragmentZkhDetailsInputBinding)bind(dataBindingComponent, view, R.layout.fragment_zkh_details_input);
  }
}
