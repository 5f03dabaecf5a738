/*
 * Maps this module's three data-binding layouts to their binding classes. The static TAGS table
 * links each layout id to the tag its root view must carry. getDataBinder checks that tag before
 * it creates a binding, getLayoutId reads the table backwards, and convertBrIdToString turns BR
 * ids back into their names.
 */
package ru.calrerel.dbosme.invoice;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.calrerel.dbosme.invoice.databinding.*;

/**
 * Builds the bindings of this module's data-binding layouts; each root view carries the tag
 * "layout/<name>_0" that the binding class checks.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseArray<String> TAGS = new SparseArray<>(3);

  static {
    TAGS.put(R.layout.bottom_sheet_requesites_payment, "layout/bottom_sheet_requesites_payment_0");
    TAGS.put(R.layout.fragment_invoice_details, "layout/fragment_invoice_details_0");
    TAGS.put(R.layout.part_account_select, "layout/part_account_select_0");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String tag = TAGS.get(layoutId);
    // Layout ids outside this table give null, not an error.
    if (tag == null) {
      return null;
    }
    // A root view whose tag differs, including a null tag, throws, and the message shows both
    // values.
    if (!tag.equals(view.getTag())) {
      throw new IllegalArgumentException("The tag for " + tag + " is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.bottom_sheet_requesites_payment) return new BottomSheetRequesitesPaymentBindingImpl(component, view);
    if (layoutId == R.layout.fragment_invoice_details) return new FragmentInvoiceDetailsBindingImpl(component, view);
    // No check is needed here: the tag lookup above already limited layoutId to the three keys, so
    // this is the third layout.
    return new PartAccountSelectBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null. Otherwise only the first view is bound, under the same tag
    // check.
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < TAGS.size(); i++) {
      if (TAGS.valueAt(i).equals(tag)) return TAGS.keyAt(i);
    }
    // An unknown tag gives 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Any id not declared in BR gives null.
    return id == BR._all ? "_all" : id == BR.accountDetails ? "accountDetails" : id == BR.details ? "details"
        : id == BR.isClosedAccount ? "isClosedAccount" : id == BR.isSendEnabled ? "isSendEnabled"
        : id == BR.loadingState ? "loadingState" : id == BR.model ? "model" : id == BR.progress ? "progress" : null;
  }
}
