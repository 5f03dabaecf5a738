/*
 * Declares the data-binding view holder for the bottom_sheet_requesites_payment layout, with its
 * views as public final fields and an InvoiceDetailsViewState model that concrete subclasses
 * render. The static inflate and bind factories all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id, using the default binding component unless one is
 * given. The factories return whichever subclass the data-binding machinery creates for that
 * layout. Callers then pass a model to setModel, and the subclass handles dirty tracking and view
 * updates.
 */
package ru.calrerel.dbosme.invoice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.invoice.R;
import ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsViewState;

/**
 * Holds the view references and the model slot, and leaves setModel and the binding work to a
 * subclass.
 */
public abstract class BottomSheetRequesitesPaymentBinding extends ViewDataBinding {
  @NonNull
  public final View div2;

  @NonNull
  public final ConstraintLayout invoiceRoot;

  /**
   * A nested binding for the cap view, which gives access to that view's root and its close
   * TextView.
   */
  @NonNull
  public final BottomSheetCapPlaceBinding placeCap;

  /**
   * The scroll container of the sheet; the subclass takes it from a view looked up by id rather
   * than setting any data on it.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final View shadowTop;

  @NonNull
  public final TextView textView137;

  @NonNull
  public final TextView textView146;

  @NonNull
  public final TextView textView147;

  @NonNull
  public final TextView textView148;

  @NonNull
  public final TextView textView149;

  @NonNull
  public final TextView textView150;

  @NonNull
  public final TextView textView151;

  @NonNull
  public final TextView textView152;

  @NonNull
  public final TextView textView153;

  @NonNull
  public final TextView textView154;

  @NonNull
  public final TextView textView155;

  @NonNull
  public final TextView textView156;

  @NonNull
  public final TextView textView157;

  @NonNull
  public final TextView textView158;

  @NonNull
  public final TextView textView159;

  @NonNull
  public final TextView textView160;

  @NonNull
  public final TextView textView161;

  @NonNull
  public final TextView textView162;

  @NonNull
  public final TextView textView163;

  @NonNull
  public final TextView textView164;

  @NonNull
  public final TextView textView165;

  @NonNull
  public final TextView textView166;

  @NonNull
  public final TextView textView167;

  @NonNull
  public final TextView textView168;

  @NonNull
  public final TextView textView169;

  @NonNull
  public final TextView textView170;

  @NonNull
  public final TextView textView171;

  @NonNull
  public final TextView textView172;

  @NonNull
  public final TextView textView173;

  @NonNull
  public final TextView textView176;

  @NonNull
  public final TextView textView177;

  @NonNull
  public final TextView textView178;

  @NonNull
  public final TextView textView179;

  @NonNull
  public final TextView textView180;

  @NonNull
  public final TextView textView181;

  @NonNull
  public final TextView textView182;

  @NonNull
  public final TextView textView183;

  /**
   * Marked bindable so its property id can be sent in change notifications. It is written only
   * through setModel in the subclass and read back by getModel.
   */
  @Bindable
  protected InvoiceDetailsViewState mModel;

  /**
   * The subclass builds this from the views array that the data-binding mapper produces, so each
   * argument must be the view at the matching layout position.
   */
  public BottomSheetRequesitesPaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View div2, ConstraintLayout invoiceRoot, BottomSheetCapPlaceBinding placeCap,
      NestedScrollView scroll, View shadowTop, TextView textView137, TextView textView146,
      TextView textView147, TextView textView148, TextView textView149, TextView textView150,
      TextView textView151, TextView textView152, TextView textView153, TextView textView154,
      TextView textView155, TextView textView156, TextView textView157, TextView textView158,
      TextView textView159, TextView textView160, TextView textView161, TextView textView162,
      TextView textView163, TextView textView164, TextView textView165, TextView textView166,
      TextView textView167, TextView textView168, TextView textView169, TextView textView170,
      TextView textView171, TextView textView172, TextView textView173, TextView textView176,
      TextView textView177, TextView textView178, TextView textView179, TextView textView180,
      TextView textView181, TextView textView182, TextView textView183) {
    // _localFieldCount sets how many observable fields the base class tracks; the subclass passes
    // 0, so no field observers are registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.div2 = div2;
    this.invoiceRoot = invoiceRoot;
    this.placeCap = placeCap;
    this.scroll = scroll;
    this.shadowTop = shadowTop;
    this.textView137 = textView137;
    this.textView146 = textView146;
    this.textView147 = textView147;
    this.textView148 = textView148;
    this.textView149 = textView149;
    this.textView150 = textView150;
    this.textView151 = textView151;
    this.textView152 = textView152;
    this.textView153 = textView153;
    this.textView154 = textView154;
    this.textView155 = textView155;
    this.textView156 = textView156;
    this.textView157 = textView157;
    this.textView158 = textView158;
    this.textView159 = textView159;
    this.textView160 = textView160;
    this.textView161 = textView161;
    this.textView162 = textView162;
    this.textView163 = textView163;
    this.textView164 = textView164;
    this.textView165 = textView165;
    this.textView166 = textView166;
    this.textView167 = textView167;
    this.textView168 = textView168;
    this.textView169 = textView169;
    this.textView170 = textView170;
    this.textView171 = textView171;
    this.textView172 = textView172;
    this.textView173 = textView173;
    this.textView176 = textView176;
    this.textView177 = textView177;
    this.textView178 = textView178;
    this.textView179 = textView179;
    this.textView180 = textView180;
    this.textView181 = textView181;
    this.textView182 = textView182;
    this.textView183 = textView183;
  }

  /**
   * Implementations must store the model, mark bindings dirty and request a rebind; this class
   * only keeps the field.
   */
  public abstract void setModel(@Nullable InvoiceDetailsViewState model);

  @Nullable
  public InvoiceDetailsViewState getModel() {
    return mModel;
  }

  /**
   * Passes no parent, so the returned binding's root is not attached to any view group.
   */
  @NonNull
  public static BottomSheetRequesitesPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is passed on.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetRequesitesPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so custom binding adapters supplied through a component
    // are not used on this path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetRequesitesPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; when attachToRoot is true the inflated views
    // are added to root.
    return ViewDataBinding.<BottomSheetRequesitesPaymentBinding>inflateInternal(inflater, R.layout.bottom_sheet_requesites_payment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BottomSheetRequesitesPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach flag give a detached view tree, so the caller must add the root
    // view to a hierarchy.
    return ViewDataBinding.<BottomSheetRequesitesPaymentBinding>inflateInternal(inflater, R.layout.bottom_sheet_requesites_payment, null, false, component);
  }

  /**
   * The view must be the root of a bottom_sheet_requesites_payment layout, because the layout id
   * passed on selects which binding is built.
   */
  public static BottomSheetRequesitesPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetRequesitesPaymentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, and this narrows it to the type built for
    // this layout.
    return (BottomSheetRequesitesPaymentBinding)bind(component, view, R.layout.bottom_sheet_requesites_payment);
  }
}
