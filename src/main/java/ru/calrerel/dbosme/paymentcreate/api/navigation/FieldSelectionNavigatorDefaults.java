package ru.calrerel.dbosme.paymentcreate.api.navigation;

import java.util.ArrayList;

import ru.calrerel.dbosme.analytics.common.PaymentSourceTag;
import ru.calrerel.dbosme.select.api.domain.SelectableType;

public abstract class FieldSelectionNavigatorDefaults {
    /**
     * Each set bit of defaultsMask swaps the matching argument for its default: 2 selectableList,
     * 4 title, 8 selectedItemId, 16 selectableType, 32 paymentSource, 64 notSkipIfZero (false),
     * 128 hintText, 256 searchQuery. For example, defaultsMask = 6 nulls selectableList and title.
     * Bit 1 is never read, so selectionType always passes through.
     */
    public static void navigateToSelection$default(IFieldSelectionNavigator iFieldSelectionNavigator, SelectionType selectionType, ArrayList selectableList, String title, String selectedItemId, SelectableType selectableType, PaymentSourceTag paymentSource, boolean notSkipIfZero, String hintText, String searchQuery, int defaultsMask, Object marker) {
        if (marker == null) {
            iFieldSelectionNavigator.navigateToSelection(selectionType, (defaultsMask & 2) != 0 ? null : selectableList, (defaultsMask & 4) != 0 ? null : title, (defaultsMask & 8) != 0 ? null : selectedItemId, (defaultsMask & 16) != 0 ? null : selectableType, (defaultsMask & 32) != 0 ? null : paymentSource, (defaultsMask & 64) != 0 ? false : notSkipIfZero, (defaultsMask & 128) != 0 ? null : hintText, (defaultsMask & 256) != 0 ? null : searchQuery);
            return;
        }
        // A non-null marker always ends here, and no navigation happens.
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToSelection");
    }
}
