/*
 * Data-binding base for item_corp_card. It holds the card's text and image views and a nested
 * card-number binding, plus a CardItem variable that getCard reads and the subclass sets. The
 * static factories follow the same pattern as the other bindings. Overloads without a component
 * call DataBindingUtil.getDefaultComponent() and then delegate with a null component, and every
 * path is keyed by R.layout.item_corp_card.
 */
package ru.calrerel.dbosme.corpcards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.corpcards.R;
import ru.calrerel.dbosme.corpcards.presentation.model.CardItem;

public abstract class ItemCorpCardBinding extends ViewDataBinding {

  public final TextView amount;

  public final ImageView cardImage;

  /**
   * Nested binding for the card-number part; its views are reached through it.
   */
  public final PartCardNumberBinding cardNumber;

  public final TextView date;

  public final TextView firstName;

  /**
   * Holds null until a subclass stores a value; getCard returns whatever is stored here.
   */
  protected CardItem mCard;

  public final CardView root;

  public final TextView secondName;

  public final TextView titleFail;

  public final TextView titleSuccess;

  public ItemCorpCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, ImageView cardImage, PartCardNumberBinding cardNumber, TextView date,
      TextView firstName, CardView root, TextView secondName, TextView titleFail, TextView titleSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.cardImage = cardImage;
    this.cardNumber = cardNumber;
    this.date = date;
    this.firstName = firstName;
    this.root = root;
    this.secondName = secondName;
    this.titleFail = titleFail;
    this.titleSuccess = titleSuccess;
  }

  public CardItem getCard() {
    return mCard;
  }

  /**
   * Because getCard reads mCard, an implementation must store the value there for getCard to
   * return it.
   */
  public abstract void setCard(CardItem Card);

  public static ItemCorpCardBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ItemCorpCardBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and no attachment, the returned root view must be added to a container by
    // the caller.
    return ViewDataBinding.<ItemCorpCardBinding>inflateInternal(inflater, R.layout.item_corp_card, null, false, component);
  }

  public static ItemCorpCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ItemCorpCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemCorpCardBinding>inflateInternal(inflater, R.layout.item_corp_card, root, attachToRoot, component);
  }

  public static ItemCorpCardBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemCorpCardBinding bind(View view, Object component) {
    // The view must be the root of an inflated item_corp_card layout, since the binding is
    // resolved by that layout id and then cast.
    return (ItemCorpCardBinding)bind(component, view, R.layout.item_corp_card);
  }
}
