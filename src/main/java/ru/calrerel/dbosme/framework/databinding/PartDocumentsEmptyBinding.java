/*
 * Holds the views of the part_documents_empty layout: a message text, the root ConstraintLayout
 * and an image. It offers static inflate and bind entry points for that layout. The short
 * overloads fill in a null component and, where missing, a null parent with attachToRoot false.
 * They then call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
 * The concrete subclass decides which mapped view fills which constructor argument.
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

import ru.calrerel.dbosme.framework.R;

public abstract class PartDocumentsEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final ConstraintLayout emptyPartLayout;

  @NonNull
  public final ImageView imageView13;

  /**
   * Arguments come in field order: message, root layout, image. This order is not the index order
   * the subclass maps them in.
   */
  public PartDocumentsEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyMessage, ConstraintLayout emptyPartLayout, ImageView imageView13) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyMessage = emptyMessage;
    this.emptyPartLayout = emptyPartLayout;
    this.imageView13 = imageView13;
  }

  @NonNull
  public static PartDocumentsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The component is always null here, so the four-argument overload runs with inflateInternal
    // receiving null as the component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PartDocumentsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PartDocumentsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns a binding whose emptyPartLayout is the inflated root of part_documents_empty.
    return ViewDataBinding.inflateInternal(inflater, R.layout.part_documents_empty, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PartDocumentsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PartDocumentsEmptyBinding>inflateInternal(inflater, R.layout.part_documents_empty, null, false, component);
  }

  public static PartDocumentsEmptyBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PartDocumentsEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a part_documents_empty layout for the cast to this type to
    // hold.
    return (PartDocumentsEmptyBinding)bind(component, view, R.layout.part_documents_empty);
  }
}
