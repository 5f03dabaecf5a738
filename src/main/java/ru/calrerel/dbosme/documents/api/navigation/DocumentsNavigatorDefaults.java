package ru.calrerel.dbosme.documents.api.navigation;

import ru.calrerel.dbosme.core.domain.AccountTypeCode;
import ru.calrerel.dbosme.framework.base.CurrencyCode;

public abstract class DocumentsNavigatorDefaults {
    /**
     * Bit 8 of i nulls accountTypeCode and bit 16 nulls navigationSource; lower bits are ignored.
     * For example, i = 24 nulls both. A non-null obj always throws.
     */
    public static void navigateToPaymentDetailsWithDefaults(IBaseDocumentsNavigator iBaseDocumentsNavigator, String paymentId, boolean ingoing, CurrencyCode currencyCode, AccountTypeCode accountTypeCode, String navigationSource, int i, Object obj) {
        if (obj == null) {
            iBaseDocumentsNavigator.navigateToPaymentDetails(paymentId, ingoing, currencyCode, (i & 8) != 0 ? null : accountTypeCode, (i & 16) != 0 ? null : navigationSource);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToPaymentDetails");
    }

    /**
     * Bit 4 forces fetchUrlByUuid to true, bit 8 nulls fileName, bit 16 nulls toolbarText, and bit 32
     * forces isEdgeToEdge to false. For example, i = 12 sends fetchUrlByUuid = true and fileName = null.
     */
    public static void navigateToPdfViewWithDefaults(IBaseDocumentsNavigator iBaseDocumentsNavigator, String documentId, String navigationSource, boolean fetchUrlByUuid, String fileName, String toolbarText, boolean isEdgeToEdge, int i, Object obj) {
        if (obj == null) {
            iBaseDocumentsNavigator.navigateToPdfView(documentId, navigationSource, (i & 4) != 0 ? true : fetchUrlByUuid, (i & 8) != 0 ? null : fileName, (i & 16) != 0 ? null : toolbarText, (i & 32) != 0 ? false : isEdgeToEdge);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToPdfView");
    }
}
