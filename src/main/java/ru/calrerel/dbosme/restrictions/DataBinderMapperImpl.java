/*
 * Maps the restriction card layouts to their binding classes for the data-binding library. A
 * layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a local constant.
 * The root view's tag is then checked against the expected "layout/<name>_0" string, and only then
 * is the matching binding constructed. getLayoutId runs the reverse direction, from tag string to
 * resource id, while collectDependencies lists the other mappers consulted for layouts outside
 * this set.
 */
package ru.calrerel.dbosme.restrictions;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.calrerel.dbosme.restrictions.databinding.CardHeaderRestrictionsBindingImpl;
import ru.calrerel.dbosme.restrictions.databinding.CardRestrictionsBindingImpl;
import ru.calrerel.dbosme.restrictions.databinding.CardSpecialRestrictionBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get yields 0 for an absent key, so 0 means the
     * layout does not belong to this mapper.
     */
    private static final int LAYOUT_CARDHEADERRESTRICTIONS = 1;

    private static final int LAYOUT_CARDRESTRICTIONS = 2;

    private static final int LAYOUT_CARDSPECIALRESTRICTION = 3;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(ru.calrerel.dbosme.restrictions.R.layout.card_header_restrictions, LAYOUT_CARDHEADERRESTRICTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ru.calrerel.dbosme.restrictions.R.layout.card_restrictions, LAYOUT_CARDRESTRICTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ru.calrerel.dbosme.restrictions.R.layout.card_special_restriction, LAYOUT_CARDSPECIALRESTRICTION);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // Each listed mapper handles its own layouts; this one answers only for the three
        // restriction cards.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.calrerel.dbosme.core.DataBinderMapperImpl());
        result.add(new ru.calrerel.dbosme.framework.DataBinderMapperImpl());
        return result;
    }

    public String convertBrIdToString(int id) {
        // Returns null for an id with no entry; only ids 0 to 5 are registered.
        return InnerBrLookup.sKeys.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // A layout id from another module maps to 0, which skips the switch and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // A missing tag fails for any layout this mapper owns, before the tag value is
                // compared.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_CARDHEADERRESTRICTIONS: {
                    // The tag must match exactly; for example, a root tagged
                    // "layout/card_header_restrictions_1" reaches the IllegalArgumentException
                    // below.
                    if ("layout/card_header_restrictions_0".equals(tag)) {
                        return new CardHeaderRestrictionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for card_header_restrictions is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDRESTRICTIONS: {
                    if ("layout/card_restrictions_0".equals(tag)) {
                        return new CardRestrictionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for card_restrictions is invalid. Received: " + tag);
                }
                case  LAYOUT_CARDSPECIALRESTRICTION: {
                    if ("layout/card_special_restriction_0".equals(tag)) {
                        return new CardSpecialRestrictionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for card_special_restriction is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper has no binding for the layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // 0 doubles as not-found, the same answer as for an unknown tag.
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // A null or empty array has no root view to read a tag from, so nothing is bound.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // None of the three layouts is bound from several root views, so even a correctly tagged
        // first view yields null.
        return null;
    }

    public static class InnerBrLookup {
        /**
         * Keyed by BR id; the values are the variable names returned by convertBrIdToString.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "account");
            sKeys.put(2, "amount");
            sKeys.put(3, "gravityCenter");
            sKeys.put(4, "progress");
            sKeys.put(5, "restriction");
        }

        private InnerBrLookup() {}
    }

    public static class InnerLayoutIdLookup {
        /**
         * Keys are the root tag strings checked in getDataBinder; values are the layout resource
         * ids.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/card_header_restrictions_0", R.layout.card_header_restrictions);
            sKeys.put("layout/card_restrictions_0", R.layout.card_restrictions);
            sKeys.put("layout/card_special_restriction_0", R.layout.card_special_restriction);
        }

        private InnerLayoutIdLookup() {}
    }
}
