/*
 * Abstract binding base for the card-number part. It exposes the first and last number text views
 * and two included circle-row bindings, keeps the current CardItem, and offers static helpers that
 * inflate or bind R.layout.part_card_number. The subclass implements setCard and fills the views
 * from the card during its binding pass.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.corpcards.presentation.model.CardItem;

public abstract class PartCardNumberBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstSymbols;

  /**
   * Two separate bindings of the same circle-row layout; the subclass pushes the card's circle
   * background into each one.
   */
  @NonNull
  public final PartCardsCirclesLineBinding include6;

  @NonNull
  public final PartCardsCirclesLineBinding include7;

  @NonNull
  public final TextView lastSymbols;

  /**
   * Last card given to setCard; it is read in executeBindings and returned by getCard.
   */
  protected CardItem mCard;

  public PartCardNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstSymbols, PartCardsCirclesLineBinding include6,
      PartCardsCirclesLineBinding include7, TextView lastSymbols) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstSymbols = firstSymbols;
    this.include6 = include6;
    this.include7 = include7;
    this.lastSymbols = lastSymbols;
  }

  public abstract void setCard(@Nullable CardItem card);

  @Nullable
  public CardItem getCard() {
    return mCard;
  }

  @NonNull
  public static PartCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's value is discarded, and null is passed to the overload below.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PartCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PartCardNumberBinding>inflateInternal(inflater, R.layout.part_card_number, root, attachToRoot, component);
  }

  @NonNull
  public static PartCardNumberBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and attachToRoot false, through the two-argument overload.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PartCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PartCardNumberBinding>inflateInternal(inflater, R.layout.part_card_number, null, false, component);
  }

  public static PartCardNumberBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PartCardNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // bind associates the view with R.layout.part_card_number; the cast relies on the view having
    // been inflated from that layout.
    return (PartCardNumberBinding)bind(component, view, R.layout.part_card_number);
  }
}
