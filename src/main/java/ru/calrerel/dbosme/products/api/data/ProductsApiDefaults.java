/*
 * Fills in omitted arguments for the four ProductsApi calls. Each static helper receives the
 * caller's arguments, a bit mask marking which ones were left out, and a trailing marker. It then
 * forwards to the matching ProductsApi method with the same Continuation and returns whatever that
 * method returns. Only bit 1 (platform, replaced by "android") is honoured in every helper, plus
 * bit 16 in the groups helper; other set bits leave their arguments as passed.
 */
package ru.calrerel.dbosme.products.api.data;

import kotlin.coroutines.Continuation;

import ru.calrerel.dbosme.products.api.data.model.SendProductRequest;

public abstract class ProductsApiDefaults {
    public static Object getProductDuplicateWithDefaults(ProductsApi productsApi, String platform, String organizationId, String applCode, Continuation continuation, int mask, Object marker) {
        // A non-null marker means a super call was requested, which these helpers refuse by
        // throwing.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProductDuplicate");
        }
        // Bit value 1 stands for platform. With mask 1 and a null platform, the call goes out with
        // "android"; with mask 0, the passed platform is kept even if it is null.
        return productsApi.getProductDuplicate((mask & 1) != 0 ? "android" : platform, organizationId, applCode, continuation);
    }

    public static Object getProductGroupsWithDefaults(ProductsApi productsApi, String platform, String organizationId, String status, boolean flag, Boolean optionalFlag, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProductGroups");
        }
        // Bit 16 marks optionalFlag, the fifth argument after the receiver, so mask 17 sends
        // "android" and a null optionalFlag. Bits 2, 4 and 8 change nothing.
        return productsApi.getProductGroups((mask & 1) != 0 ? "android" : platform, organizationId, status, flag, (mask & 16) != 0 ? null : optionalFlag, continuation);
    }

    public static Object getProductInfoWithDefaults(ProductsApi productsApi, String platform, String organizationId, String productId, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProductInfo");
        }
        return productsApi.getProductInfo((mask & 1) != 0 ? "android" : platform, organizationId, productId, continuation);
    }

    public static Object sendProductWithDefaults(ProductsApi productsApi, String platform, SendProductRequest sendProductRequest, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendProduct");
        }
        return productsApi.sendProduct((mask & 1) != 0 ? "android" : platform, sendProductRequest, continuation);
    }
}
