/*
 * Declares the data-binding contract for the part_account_select layout. It exposes five views as
 * final fields and two bound variables: account details and a loading status. Their setters are
 * abstract, so a subclass must record each change and schedule a rebind. The inflate and bind
 * overloads without a component argument fetch DataBindingUtil's default component. They then
 * delegate to the component-taking overloads, which call ViewDataBinding's inflate or bind for
 * this layout id.
 */
package ru.calrerel.dbosme.invoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.core.data.LoadingStatus;
import ru.calrerel.dbosme.framework.custom.DoubleTextView;
import ru.calrerel.dbosme.invoice.R;
import ru.calrerel.dbosme.invoice.presentation.details.AccountViewState;

public abstract class PartAccountSelectBinding extends ViewDataBinding {
  public final CardView account;

  public final ImageView imageView5;

  public final ImageView imageView8;

  public final DoubleTextView textView50;

  public final TextView textView54;

  /**
   * Holds the last value passed to setAccountDetails; it stays null until that setter runs, and
   * getAccountDetails returns it unchanged.
   */
  protected AccountViewState mAccountDetails;

  protected LoadingStatus mProgress;

  /**
   * _localFieldCount is the number of observable-field listener slots the base class reserves, one
   * for each index later given to updateRegistration.
   */
  public PartAccountSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView account, ImageView imageView5, ImageView imageView8, DoubleTextView textView50,
      TextView textView54) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.imageView5 = imageView5;
    this.imageView8 = imageView8;
    this.textView50 = textView50;
    this.textView54 = textView54;
  }

  public abstract void setAccountDetails(AccountViewState accountDetails);

  public AccountViewState getAccountDetails() {
    return mAccountDetails;
  }

  public abstract void setProgress(LoadingStatus progress);

  public LoadingStatus getProgress() {
    return mProgress;
  }

  public static PartAccountSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
   * layout params.
   */
  public static PartAccountSelectBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit binding component. The non-deprecated overloads pass the
   * default component here.
   */
  @Deprecated
  public static PartAccountSelectBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<PartAccountSelectBinding>inflateInternal(inflater, R.layout.part_account_select, root, attachToRoot, component);
  }

  @Deprecated
  public static PartAccountSelectBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null root with attach set to false yields a standalone tree with no parent layout params.
    return ViewDataBinding.<PartAccountSelectBinding>inflateInternal(inflater, R.layout.part_account_select, null, false, component);
  }

  public static PartAccountSelectBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PartAccountSelectBinding bind(View view, Object component) {
    // ViewDataBinding.bind returns the general ViewDataBinding type, so the result is cast to this
    // layout's binding type.
    return (PartAccountSelectBinding)ViewDataBinding.bind(component, view, R.layout.part_account_select);
  }
}
