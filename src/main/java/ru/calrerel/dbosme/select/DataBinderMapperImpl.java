/*
 * Maps layout resource ids and view tags to the binding classes of this module's three selectable
 * item layouts. getDataBinder first turns a layout resource id into a local number from 1 to 3
 * through a private table. It then checks the root view's tag against the expected tag string
 * before building the matching binding. getLayoutId goes the other way, from tag to resource id.
 * Lookups the tables cannot answer give null or 0, and collectDependencies supplies three further
 * mappers.
 */
package ru.calrerel.dbosme.select;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.calrerel.dbosme.select.databinding.ItemAccountSelectableBindingImpl;
import ru.calrerel.dbosme.select.databinding.ItemInnSelectableBindingImpl;
import ru.calrerel.dbosme.select.databinding.ItemSelectableBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMACCOUNTSELECTABLE = 1;

  private static final int LAYOUT_ITEMINNSELECTABLE = 2;

  private static final int LAYOUT_ITEMSELECTABLE = 3;

  /**
   * Keys are generated layout resource ids and values are the local LAYOUT_ constants. An absent
   * key reads back as 0, so the constants start at 1, and a 0 result means the layout is not one
   * of this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_selectable, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inn_selectable, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selectable, 3);
  }

  /**
   * Builds a new list on each call, holding the base adapters mapper and the core and framework
   * module mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.calrerel.dbosme.core.DataBinderMapperImpl());
    result.add(new ru.calrerel.dbosme.framework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Consults only InnerBrLookup, so ids outside 0 to 4 give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_inn_selectable reads back 2 and selects the inn case. An unknown
    // layout reads back 0, skips the block and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal the "layout/<name>_0" string for the matched layout. A null tag throws
      // RuntimeException, and a different tag throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMACCOUNTSELECTABLE: {
          if("layout/item_account_selectable_0".equals(tag)) {
            return new ItemAccountSelectableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_account_selectable is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINNSELECTABLE: {
          if("layout/item_inn_selectable_0".equals(tag)) {
            return new ItemInnSelectableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inn_selectable is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTABLE: {
          if("layout/item_selectable_0".equals(tag)) {
            return new ItemSelectableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_selectable is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same value a null tag gets.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * For multiple root views, a null or empty array gives null. Otherwise the first view must carry
   * a tag. The switch has no cases, so even a known layout ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Property names keyed by id for convertBrIdToString, with five entries from 0 to 4.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "formatType");
      sKeys.put(2, "gravityCenter");
      sKeys.put(3, "model");
      sKeys.put(4, "progress");
    }

    private InnerBrLookup() {}
  }

  /**
   * Tag-to-resource-id table for getLayoutId. Each tag is the same string that getDataBinder
   * checks for that layout.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/item_account_selectable_0", R.layout.item_account_selectable);
      sKeys.put("layout/item_inn_selectable_0", R.layout.item_inn_selectable);
      sKeys.put("layout/item_selectable_0", R.layout.item_selectable);
    }

    private InnerLayoutIdLookup() {}
  }
}
