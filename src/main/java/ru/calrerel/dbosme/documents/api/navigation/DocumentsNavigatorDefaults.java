package ru.calrerel.dbosme.documents.api.navigation;

import ru.calrerel.dbosme.core.domain.AccountTypeCode;
import ru.calrerel.dbosme.framework.base.CurrencyCode;

public abstract class DocumentsNavigatorDefaults {
    /**
     * Bit 8 of i nulls accountTypeCode and bit 16 nulls str2; lower bits are ignored. For example,
     * i = 24 nulls both. A non-null obj always throws.
     */
    public static void navigateToPaymentDetailsWithDefaults(IBaseDocumentsNavigator iBaseDocumentsNavigator, String str, boolean z, CurrencyCode currencyCode, AccountTypeCode accountTypeCode, String str2, int i, Object obj) {
        if (obj == null) {
            iBaseDocumentsNavigator.navigateToPaymentDetails(str, z, currencyCode, (i & 8) != 0 ? null : accountTypeCode, (i & 16) != 0 ? null : str2);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToPaymentDetails");
    }

    /**
     * Bit 4 forces z to true, bit 8 nulls str3, bit 16 nulls str4, and bit 32 forces z2 to false.
     * For example, i = 12 sends z = true and str3 = null.
     */
    public static void navigateToPdfViewWithDefaults(IBaseDocumentsNavigator iBaseDocumentsNavigator, String str, String str2, boolean z, String str3, String str4, boolean z2, int i, Object obj) {
        if (obj == null) {
            iBaseDocumentsNavigator.navigateToPdfView(str, str2, (i & 4) != 0 ? true : z, (i & 8) != 0 ? null : str3, (i & 16) != 0 ? null : str4, (i & 32) != 0 ? false : z2);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToPdfView");
    }
}
