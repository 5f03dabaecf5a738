/*
 * Maps this module's layout resource ids to their data-binding classes. TAGS holds the expected
 * root tag for each of the eight layouts. getDataBinder checks the view's tag against that entry
 * before building the matching binding, and getLayoutId searches the same table in reverse.
 * convertBrIdToString turns this module's BR ids into variable names.
 */
package ru.calrerel.dbosme.corpcards;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.corpcards.databinding.*;

/**
 * Builds the bindings of this module's data-binding layouts; each root view carries the tag
 * "layout/<name>_0" that the binding class checks.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseArray<String> TAGS = new SparseArray<>(8);

  static {
    TAGS.put(R.layout.fragment_corp_cards, "layout/fragment_corp_cards_0");
    TAGS.put(R.layout.item_corp_card, "layout/item_corp_card_0");
    TAGS.put(R.layout.item_transaction, "layout/item_transaction_0");
    TAGS.put(R.layout.part_card_number, "layout/part_card_number_0");
    TAGS.put(R.layout.part_cards_circles_line, "layout/part_cards_circles_line_0");
    TAGS.put(R.layout.part_corp_cards_pager, "layout/part_corp_cards_pager_0");
    TAGS.put(R.layout.part_error_and_network_corp, "layout/part_error_and_network_corp_0");
    TAGS.put(R.layout.sheet_transaction_details, "layout/sheet_transaction_details_0");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id with no entry here yields null.
    String tag = TAGS.get(layoutId);
    if (tag == null) {
      return null;
    }
    // A root whose tag differs, such as a view from another layout, fails immediately instead of
    // binding the wrong views.
    if (!tag.equals(view.getTag())) {
      throw new IllegalArgumentException("The tag for " + tag + " is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.fragment_corp_cards) return new FragmentCorpCardsBindingImpl(component, view);
    if (layoutId == R.layout.item_corp_card) return new ItemCorpCardBindingImpl(component, view);
    if (layoutId == R.layout.item_transaction) return new ItemTransactionBindingImpl(component, view);
    if (layoutId == R.layout.part_card_number) return new PartCardNumberBindingImpl(component, view);
    if (layoutId == R.layout.part_cards_circles_line) return new PartCardsCirclesLineBindingImpl(component, view);
    if (layoutId == R.layout.part_corp_cards_pager) return new PartCorpCardsPagerBindingImpl(component, view);
    if (layoutId == R.layout.part_error_and_network_corp) return new PartErrorAndNetworkCorpBindingImpl(component, view);
    // Only sheet_transaction_details reaches this line, because ids outside TAGS have already
    // returned null above.
    return new SheetTransactionDetailsBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first root view is checked and bound. A null or empty array yields null.
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Scans all eight entries in turn. An unknown tag returns 0, which is never a valid resource
    // id.
    for (int i = 0; i < TAGS.size(); i++) {
      if (TAGS.valueAt(i).equals(tag)) return TAGS.keyAt(i);
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Any id other than the four BR constants maps to null.
    return id == BR._all ? "_all" : id == BR.card ? "card" : id == BR.cardsCirclesBackground ? "cardsCirclesBackground"
        : id == BR.transaction ? "transaction" : null;
  }
}
