/*
 * Binding for the part_error_and_network layout. It holds eight views, among them an outer
 * container, an error layout, message and description texts, a retry text and two images. It also
 * carries two bindable variables, a Boolean gravity flag and a LoadingStatus progress value.
 * Static inflate and bind overloads default the component to null and end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The getters
 * simply return the protected fields. The setters are abstract, so storing a value and reacting to
 * it is left to the concrete subclass.
 */
package ru.calrerel.dbosme.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.core.data.LoadingStatus;
import ru.calrerel.dbosme.framework.R;

public abstract class PartErrorAndNetworkBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView imageNlo;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout layoutError;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView textView;

  /**
   * Backing value for getGravityCenter. It has no initializer here, so it starts as null.
   */
  protected Boolean mGravityCenter;

  /**
   * Backing value for getProgress. Like the gravity flag, it starts as null.
   */
  protected LoadingStatus mProgress;

  /**
   * Views come in alphabetical field order, from container to textView. Each is stored once in a
   * final field.
   */
  public PartErrorAndNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextView description, TextView errorMessage, ImageView imageNlo,
      ImageView imageView, ConstraintLayout layoutError, TextView retry, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.description = description;
    this.errorMessage = errorMessage;
    this.imageNlo = imageNlo;
    this.imageView = imageView;
    this.layoutError = layoutError;
    this.retry = retry;
    this.textView = textView;
  }

  @NonNull
  public static PartErrorAndNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The component argument is fixed to null before delegating to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PartErrorAndNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the two-argument overload, which inflates with no parent and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PartErrorAndNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.part_error_and_network, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PartErrorAndNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PartErrorAndNetworkBinding>inflateInternal(inflater, R.layout.part_error_and_network, null, false, component);
  }

  public static PartErrorAndNetworkBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PartErrorAndNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a part_error_and_network layout.
    return (PartErrorAndNetworkBinding)bind(component, view, R.layout.part_error_and_network);
  }

  /**
   * A null value is allowed, as the annotation shows. What the concrete implementation does with
   * it is not defined here.
   */
  public abstract void setGravityCenter(@Nullable Boolean gravityCenter);

  @Nullable
  public Boolean getGravityCenter() {
    // Returns whatever the last assignment to mGravityCenter left, including null.
    return mGravityCenter;
  }

  /**
   * Takes a LoadingStatus value or null, which the concrete implementation stores for getProgress.
   */
  public abstract void setProgress(@Nullable LoadingStatus progress);

  @Nullable
  public LoadingStatus getProgress() {
    // Returns the progress held in mProgress, which is null until something assigns it.
    return mProgress;
  }
}
