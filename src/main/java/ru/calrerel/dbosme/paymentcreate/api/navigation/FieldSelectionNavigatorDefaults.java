package ru.calrerel.dbosme.paymentcreate.api.navigation;

import java.util.ArrayList;

import ru.calrerel.dbosme.analytics.common.PaymentSourceTag;
import ru.calrerel.dbosme.select.api.domain.SelectableType;

public abstract class FieldSelectionNavigatorDefaults {
    /**
     * Each set bit of i swaps the matching argument for its default: 2 arrayList, 4 str, 8 str2,
     * 16 selectableType, 32 paymentSourceTag, 64 z (false), 128 str3, 256 str4. For example, i = 6
     * nulls arrayList and str. Bit 1 is never read, so selectionType always passes through.
     */
    public static void navigateToSelection$default(IFieldSelectionNavigator iFieldSelectionNavigator, SelectionType selectionType, ArrayList arrayList, String str, String str2, SelectableType selectableType, PaymentSourceTag paymentSourceTag, boolean z, String str3, String str4, int i, Object obj) {
        if (obj == null) {
            iFieldSelectionNavigator.navigateToSelection(selectionType, (i & 2) != 0 ? null : arrayList, (i & 4) != 0 ? null : str, (i & 8) != 0 ? null : str2, (i & 16) != 0 ? null : selectableType, (i & 32) != 0 ? null : paymentSourceTag, (i & 64) != 0 ? false : z, (i & 128) != 0 ? null : str3, (i & 256) != 0 ? null : str4);
            return;
        }
        // A non-null obj always ends here, and no navigation happens.
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToSelection");
    }
}
