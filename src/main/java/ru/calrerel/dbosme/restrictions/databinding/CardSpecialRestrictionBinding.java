/*
 * Abstract base for the special-restriction card binding: it holds seven bound views and the
 * Restriction shown in them. The static inflate and bind methods work on
 * R.layout.card_special_restriction, and the data binding library returns the concrete binding for
 * that layout. Subclasses implement setRestriction to store the value and schedule a rebind.
 */
package ru.calrerel.dbosme.restrictions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.restrictions.R;
import ru.calrerel.dbosme.restrictions.model.Restriction;

public abstract class CardSpecialRestrictionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Written only by the subclass setter. Marking it Bindable gives it a property id that
   * setRestriction passes to notifyPropertyChanged.
   */
  @Bindable
  protected Restriction mRestriction;

  /**
   * Views are stored exactly as passed; the subclass decides which mapped slot feeds each
   * parameter.
   */
  public CardSpecialRestrictionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView2, TextView textView2, TextView textView4, TextView textView5,
      TextView textView6, TextView textView7, TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView2 = imageView2;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  /**
   * Implementations must store the value in mRestriction and mark the binding dirty, so the next
   * pass reads it.
   */
  public abstract void setRestriction(@Nullable Restriction restriction);

  /**
   * Returns null until a restriction is set, or when null was set.
   */
  @Nullable
  public Restriction getRestriction() {
    return mRestriction;
  }

  @NonNull
  public static CardSpecialRestrictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component, so the library falls back to its default component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static CardSpecialRestrictionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The two-argument call resolves to the overload taking a component, here null, which inflates
    // without a parent and without attaching.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static CardSpecialRestrictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding registered for it. The cast
    // target must match the layout's binding type.
    return ViewDataBinding.<CardSpecialRestrictionBinding>inflateInternal(inflater, R.layout.card_special_restriction, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CardSpecialRestrictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardSpecialRestrictionBinding>inflateInternal(inflater, R.layout.card_special_restriction, null, false, component);
  }

  public static CardSpecialRestrictionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static CardSpecialRestrictionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast fails if the view does not come from
    // card_special_restriction.
    return (CardSpecialRestrictionBinding)ViewDataBinding.bind(component, view, R.layout.card_special_restriction);
  }
}
