/*
 * Maps this module's data-binding layouts to their binding classes. A static block fills LAYOUTS
 * with a 1-based index per layout id and TAGS with the root tag each layout expects. getDataBinder
 * first rejects unknown ids, then checks the view's tag, then picks the binding class by id.
 * getLayoutId does the reverse lookup from a tag. collectDependencies lists the base adapters
 * mapper alongside this one.
 */
package ru.calrerel.dbosme.framework;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ru.calrerel.dbosme.framework.databinding.*;

/**
 * Builds the bindings of this module's data-binding layouts; each root view carries the tag
 * "layout/<name>_0" that the binding class checks.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The capacity of 14 matches the fourteen put calls in the static block.
   */
  private static final SparseIntArray LAYOUTS = new SparseIntArray(14);
  private static final SparseArray<String> TAGS = new SparseArray<>(14);

  private static void put(int layoutId, String name) {
    // The stored value is size()+1 at insertion, so entries run from 1 to 14 and the first layout
    // gets 1; this keeps 0 free to mean "not registered".
    LAYOUTS.put(layoutId, LAYOUTS.size() + 1);
    // item_header, for example, gets the tag "layout/item_header_0".
    TAGS.put(layoutId, "layout/" + name + "_0");
  }

  static {
    put(R.layout.fragment_base_bottom_sheet, "fragment_base_bottom_sheet");
    put(R.layout.item_header, "item_header");
    put(R.layout.item_pagination_error, "item_pagination_error");
    put(R.layout.item_pagination_last_page_message, "item_pagination_last_page_message");
    put(R.layout.item_pagination_progress, "item_pagination_progress");
    put(R.layout.item_pagination_progress_dots, "item_pagination_progress_dots");
    put(R.layout.layout_toolbar_overlay, "layout_toolbar_overlay");
    put(R.layout.layout_toolbar_overlay_unfixed_height, "layout_toolbar_overlay_unfixed_height");
    put(R.layout.part_documents_empty, "part_documents_empty");
    put(R.layout.part_empty_open_accounts, "part_empty_open_accounts");
    put(R.layout.part_error_and_network, "part_error_and_network");
    put(R.layout.part_error_and_network_operations_state, "part_error_and_network_operations_state");
    put(R.layout.part_error_and_network_state, "part_error_and_network_state");
    put(R.layout.part_open_account, "part_open_account");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout outside this module yields
    // null here.
    if (LAYOUTS.get(layoutId) == 0) {
      return null;
    }
    // Compares with equals on the expected string, so a null view tag counts as a mismatch and
    // raises this exception rather than a NullPointerException.
    if (!TAGS.get(layoutId).equals(view.getTag())) {
      throw new IllegalArgumentException("The tag for " + TAGS.get(layoutId) + " is invalid. Received: " + view.getTag());
    }
    // Each id matches at most one branch, so the order of these checks does not matter.
    if (layoutId == R.layout.fragment_base_bottom_sheet) return new FragmentBaseBottomSheetBindingImpl(component, view);
    if (layoutId == R.layout.item_header) return new ItemHeaderBindingImpl(component, view);
    if (layoutId == R.layout.item_pagination_error) return new ItemPaginationErrorBindingImpl(component, view);
    if (layoutId == R.layout.item_pagination_last_page_message) return new ItemPaginationLastPageMessageBindingImpl(component, view);
    if (layoutId == R.layout.item_pagination_progress) return new ItemPaginationProgressBindingImpl(component, view);
    if (layoutId == R.layout.item_pagination_progress_dots) return new ItemPaginationProgressDotsBindingImpl(component, view);
    if (layoutId == R.layout.layout_toolbar_overlay) return new LayoutToolbarOverlayBindingImpl(component, view);
    if (layoutId == R.layout.layout_toolbar_overlay_unfixed_height) return new LayoutToolbarOverlayUnfixedHeightBindingImpl(component, view);
    if (layoutId == R.layout.part_documents_empty) return new PartDocumentsEmptyBindingImpl(component, view);
    if (layoutId == R.layout.part_empty_open_accounts) return new PartEmptyOpenAccountsBindingImpl(component, view);
    if (layoutId == R.layout.part_error_and_network) return new PartErrorAndNetworkBindingImpl(component, view);
    if (layoutId == R.layout.part_error_and_network_operations_state) return new PartErrorAndNetworkOperationsStateBindingImpl(component, view);
    if (layoutId == R.layout.part_error_and_network_state) return new PartErrorAndNetworkStateBindingImpl(component, view);
    // Only part_open_account can reach this line, because unknown ids were rejected above and
    // every other registered id has its own branch.
    return new PartOpenAccountBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A multi-root layout is bound through its first view only; a null or empty array yields null.
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Linear scan over the 14 tags; "layout/item_header_0" returns R.layout.item_header, and a
    // null tag matches nothing.
    for (int i = 0; i < TAGS.size(); i++) {
      if (TAGS.valueAt(i).equals(tag)) return TAGS.keyAt(i);
    }
    // 0 means the tag belongs to no layout of this module.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only the three BR ids have names; any other id gives null.
    return id == BR._all ? "_all" : id == BR.gravityCenter ? "gravityCenter" : id == BR.progress ? "progress" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    // Fully qualified because it has the same simple name as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
