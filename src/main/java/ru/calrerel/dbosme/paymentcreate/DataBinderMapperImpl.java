/*
 * Maps Android layout resource ids and view tags to data-binding classes for twelve payment
 * layouts. getDataBinder turns a resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the expected string, and constructs the matching BindingImpl.
 * getLayoutId runs the reverse path, from a tag string to a resource id, through
 * InnerLayoutIdLookup. convertBrIdToString reads names from InnerBrLookup. All tables are static,
 * filled once in static initializers and only read afterwards.
 */
package ru.calrerel.dbosme.paymentcreate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.calrerel.dbosme.paymentcreate.databinding.ContractorCheckingDetailsBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentCreatePaymentBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentDetailsBudgetBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentDetailsCompanyBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentPayeeBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentPayerBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentTransferPrimaryBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentZkhDetailsInputBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.FragmentZkhTypeSelectBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.ItemZkhTypeBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentDestinationBindingImpl;
import ru.calrerel.dbosme.paymentcreate.databinding.PartPaymentInputBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, and
     * getDataBinder treats 0 as a layout it does not handle.
     */
    private static final int LAYOUT_CONTRACTORCHECKINGDETAILS = 1;
    private static final int LAYOUT_FRAGMENTCREATEPAYMENT = 2;
    private static final int LAYOUT_FRAGMENTPAYMENTDETAILSBUDGET = 3;
    private static final int LAYOUT_FRAGMENTPAYMENTDETAILSCOMPANY = 4;
    private static final int LAYOUT_FRAGMENTPAYMENTPAYEE = 5;
    private static final int LAYOUT_FRAGMENTPAYMENTPAYER = 6;
    private static final int LAYOUT_FRAGMENTPAYMENTTRANSFERPRIMARY = 7;
    private static final int LAYOUT_FRAGMENTZKHDETAILSINPUT = 8;
    private static final int LAYOUT_FRAGMENTZKHTYPESELECT = 9;
    private static final int LAYOUT_ITEMZKHTYPE = 10;
    private static final int LAYOUT_PARTPAYMENTDESTINATION = 11;
    private static final int LAYOUT_PARTPAYMENTINPUT = 12;
    /**
     * Keyed by R.layout resource id and valued by the local codes above. The capacity of 12
     * matches the twelve entries put in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contractor_checking_details, LAYOUT_CONTRACTORCHECKINGDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_payment, LAYOUT_FRAGMENTCREATEPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_details_budget, LAYOUT_FRAGMENTPAYMENTDETAILSBUDGET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_details_company, LAYOUT_FRAGMENTPAYMENTDETAILSCOMPANY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_payee, LAYOUT_FRAGMENTPAYMENTPAYEE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_payer, LAYOUT_FRAGMENTPAYMENTPAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_transfer_primary, LAYOUT_FRAGMENTPAYMENTTRANSFERPRIMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zkh_details_input, LAYOUT_FRAGMENTZKHDETAILSINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zkh_type_select, LAYOUT_FRAGMENTZKHTYPESELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zkh_type, LAYOUT_ITEMZKHTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.part_payment_destination, LAYOUT_PARTPAYMENTDESTINATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.part_payment_input, LAYOUT_PARTPAYMENTINPUT);
    }

    /**
     * Reverse table used by getLayoutId, from tag string to R.layout id. As a static nested class,
     * its map is built on first use rather than when the outer class loads.
     */
    public static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(12);

        private InnerLayoutIdLookup() {
        }

        static {
            // Each key is "layout/", then the layout name, then "_0". This is the same string
            // getDataBinder requires as the root view's tag for that layout.
            sKeys.put("layout/contractor_checking_details_0", R.layout.contractor_checking_details);
            sKeys.put("layout/fragment_create_payment_0", R.layout.fragment_create_payment);
            sKeys.put("layout/fragment_payment_details_budget_0", R.layout.fragment_payment_details_budget);
            sKeys.put("layout/fragment_payment_details_company_0", R.layout.fragment_payment_details_company);
            sKeys.put("layout/fragment_payment_payee_0", R.layout.fragment_payment_payee);
            sKeys.put("layout/fragment_payment_payer_0", R.layout.fragment_payment_payer);
            sKeys.put("layout/fragment_payment_transfer_primary_0", R.layout.fragment_payment_transfer_primary);
            sKeys.put("layout/fragment_zkh_details_input_0", R.layout.fragment_zkh_details_input);
            sKeys.put("layout/fragment_zkh_type_select_0", R.layout.fragment_zkh_type_select);
            sKeys.put("layout/item_zkh_type_0", R.layout.item_zkh_type);
            sKeys.put("layout/part_payment_destination_0", R.layout.part_payment_destination);
            sKeys.put("layout/part_payment_input_0", R.layout.part_payment_input);
        }
    }

    /**
     * Returns the name stored under localId in InnerBrLookup, or null when the id is absent, since
     * SparseArray.get yields null for a missing key. For example, 10 gives "model" and 30 gives
     * null.
     */
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Id-to-name table read only by convertBrIdToString. Its nineteen entries use keys 0 to 18
     * with no gaps.
     */
    public static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(19);

        private InnerBrLookup() {
        }

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "additionalZkhInfoTooLongError");
            sKeys.put(2, "contractorState");
            sKeys.put(3, "formatType");
            sKeys.put(4, "gisGmpState");
            sKeys.put(5, "gravityCenter");
            sKeys.put(6, "help");
            sKeys.put(7, "individual");
            sKeys.put(8, "isTaxBoxFlags");
            sKeys.put(9, "loading");
            sKeys.put(10, "model");
            sKeys.put(11, "modelDetails");
            sKeys.put(12, "modelPayee");
            sKeys.put(13, "modelPayer");
            sKeys.put(14, "pdfFile");
            sKeys.put(15, "progress");
            sKeys.put(16, "showSteps");
            sKeys.put(17, "taxBoxFlags");
            sKeys.put(18, "viewState");
        }
    }

    /**
     * Single-root path. It returns null when layoutId is not one of the twelve layouts. Otherwise
     * the view must carry a tag equal to that layout's expected string, or an exception is thrown.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.fragment_payment_payer maps to 6, while any id not put in the
        // static block maps to 0 and falls through to the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A missing tag gets its own RuntimeException before the switch, rather than the
            // invalid-tag message used below.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_CONTRACTORCHECKINGDETAILS:
                    // The literal is the receiver of equals, so any tag of another type or any
                    // other string fails here. An example is "layout/fragment_create_payment_0"
                    // set on a contractor_checking_details view.
                    if (!"layout/contractor_checking_details_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for contractor_checking_details is invalid. Received: " + tag);
                    }
                    return new ContractorCheckingDetailsBindingImpl(bindingComponent, view);
                case LAYOUT_FRAGMENTCREATEPAYMENT:
                    if (!"layout/fragment_create_payment_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_create_payment is invalid. Received: " + tag);
                    }
                    return new FragmentCreatePaymentBindingImpl(bindingComponent, view);
                case LAYOUT_FRAGMENTPAYMENTDETAILSBUDGET:
                    if (!"layout/fragment_payment_details_budget_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_payment_details_budget is invalid. Received: " + tag);
                    }
                    return new FragmentPaymentDetailsBudgetBindingImpl(bindingComponent, view);
                case LAYOUT_FRAGMENTPAYMENTDETAILSCOMPANY:
                    if (!"layout/fragment_payment_details_company_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_payment_details_company is invalid. Received: " + tag);
                    }
                    return new FragmentPaymentDetailsCompanyBindingImpl(bindingComponent, view);
                case LAYOUT_FRAGMENTPAYMENTPAYEE:
                    if (!"layout/fragment_payment_payee_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_payment_payee is invalid. Received: " + tag);
                    }
                    return new FragmentPaymentPayeeBindingImpl(bindingComponent, view);
                case LAYOUT_FRAGMENTPAYMENTPAYER:
                    if (!"layout/fragment_payment_payer_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_payment_payer is invalid. Received: " + tag);
                    }
                    return new FragmentPaymentPayerBindingImpl(bindingComponent, view);
                case LAYOUT_FRAGMENTPAYMENTTRANSFERPRIMARY:
                    if (!"layout/fragment_payment_transfer_primary_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_payment_transfer_primary is invalid. Received: " + tag);
                    }
                    return new FragmentPaymentTransferPrimaryBindingImpl(bindingComponent, view);
                case LAYOUT_FRAGMENTZKHDETAILSINPUT:
                    if (!"layout/fragment_zkh_details_input_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_zkh_details_input is invalid. Received: " + tag);
                    }
                    return new FragmentZkhDetailsInputBindingImpl(bindingComponent, view);
                case LAYOUT_FRAGMENTZKHTYPESELECT:
                    if (!"layout/fragment_zkh_type_select_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_zkh_type_select is invalid. Received: " + tag);
                    }
                    return new FragmentZkhTypeSelectBindingImpl(bindingComponent, view);
                case LAYOUT_ITEMZKHTYPE:
                    if (!"layout/item_zkh_type_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_zkh_type is invalid. Received: " + tag);
                    }
                    return new ItemZkhTypeBindingImpl(bindingComponent, view);
                case LAYOUT_PARTPAYMENTDESTINATION:
                    if (!"layout/part_payment_destination_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for part_payment_destination is invalid. Received: " + tag);
                    }
                    return new PartPaymentDestinationBindingImpl(bindingComponent, view);
                case LAYOUT_PARTPAYMENTINPUT:
                    if (!"layout/part_payment_input_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for part_payment_input is invalid. Received: " + tag);
                    }
                    return new PartPaymentInputBindingImpl(bindingComponent, view);
                // Only a positive code without a case would land here. The lookup table holds only
                // codes 1 to 12, and each of those returns or throws above.
                default:
                    break;
            }
        }
        // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * Multi-root path. For a known layoutId it still requires a tag on the first view, but it
     * constructs no binding. The method returns null for a null or empty array, for an unknown id,
     * and for a tagged view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] viewArray, int layoutId) {
        if (viewArray != null && viewArray.length != 0) {
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            if (localizedLayoutId > 0) {
                // Only element 0 is inspected; the tags of the other views are not read.
                Object tag = viewArray[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 for a null tag or a tag missing from the table. A known tag such as
     * "layout/item_zkh_type_0" returns R.layout.item_zkh_type.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing happens only after the null check, which avoids a NullPointerException for tags
        // that have no entry.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Builds a new list on every call, holding one new mapper for the androidx base adapters and
     * one for each of four project packages. The initial capacity of 5 fits exactly.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.calrerel.dbosme.core.DataBinderMapperImpl());
        result.add(new ru.calrerel.dbosme.framework.DataBinderMapperImpl());
        result.add(new ru.calrerel.dbosme.operationresult.DataBinderMapperImpl());
        result.add(new ru.calrerel.dbosme.select.DataBinderMapperImpl());
        return result;
    }
}
