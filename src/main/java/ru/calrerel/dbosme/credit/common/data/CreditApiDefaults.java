/*
 * Static helpers that fill in default arguments for CreditApi calls and then forward to the
 * same-named CreditApi method. Each helper takes the CreditApi receiver, the call's arguments, a
 * Continuation, an int bit mask and a trailing Object, and throws if that Object is non-null.
 * Every helper swaps "android" in for the platform when bit 1 is set. The three credit-list
 * helpers also swap true in for mainContract on bit 4 and "active" in for status on bit 8. No
 * state is kept: the Continuation is handed on unchanged, and whatever the suspending CreditApi
 * method returns comes straight back.
 */
package ru.calrerel.dbosme.credit.common.data;

import kotlin.coroutines.Continuation;

import ru.calrerel.dbosme.credit.inquiry_cancel.data.CancelInquiryRequest;
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data.CreditPreSignRequest;
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data.CreditSignRequest;
import ru.calrerel.dbosme.credit.mainscreen.model.InquiryHideRequest;
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest;
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data.VklTranchePreSignRequest;
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data.VklTrancheSignRequest;

/*
 * Default-argument bridges for CreditApi: each set bit of the mask "i" replaces the
 * matching argument with its default value ("android" for the platform).
 */
public abstract class CreditApiDefaults {
    /**
     * Only bit 1 is tested, so organizationId, inquiryId and the cancel request body are always
     * forwarded as given. For example, mask 1 with platform "ios" sends "android", while mask 0
     * sends "ios".
     */
    public static Object cancelInquiry$default(CreditApi creditApi, String platform, String organizationId, String inquiryId, CancelInquiryRequest cancelInquiryRequest, Continuation continuation, int i, Object obj) {
        // The trailing Object must be null; any other value throws before CreditApi is touched, so
        // callers always pass null here.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelInquiry");
        }
        return creditApi.cancelInquiry((i & 1) != 0 ? "android" : platform, organizationId, inquiryId, cancelInquiryRequest, continuation);
    }

    /**
     * Only the platform has a default; organizationId and contractId go through untouched whatever
     * the mask holds.
     */
    public static Object getContractDetails$default(CreditApi creditApi, String platform, String organizationId, String contractId, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContractDetails");
        }
        return creditApi.getContractDetails((i & 1) != 0 ? "android" : platform, organizationId, contractId, continuation);
    }

    /**
     * Same scheme as getContractDetails, aimed at getContractDetailsNew; mask 0 forwards all three
     * strings exactly as passed.
     */
    public static Object getContractDetailsNew$default(CreditApi creditApi, String platform, String organizationId, String contractId, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContractDetailsNew");
        }
        return creditApi.getContractDetailsNew((i & 1) != 0 ? "android" : platform, organizationId, contractId, continuation);
    }

    /**
     * orgId and version are never replaced, so a mask of 1 only changes which platform string
     * reaches getCreditBanner.
     */
    public static Object getCreditBanner$default(CreditApi creditApi, String platform, String orgId, String version, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCreditBanner");
        }
        return creditApi.getCreditBanner((i & 1) != 0 ? "android" : platform, orgId, version, continuation);
    }

    /**
     * Bit 1 selects the platform default, bit 4 selects mainContract = true and bit 8 selects
     * status = "active". Bit 2 belongs to organizationId, which has no default, so setting it
     * changes nothing.
     */
    public static Object getCreditList$default(CreditApi creditApi, String platform, String organizationId, boolean mainContract, String status, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCreditList");
        }
        // For example, mask 13 (1 + 4 + 8) calls getCreditList("android", organizationId, true,
        // "active", continuation). Mask 4 keeps the passed platform and status but forces
        // mainContract to true even if false was passed.
        return creditApi.getCreditList((i & 1) != 0 ? "android" : platform, organizationId, (i & 4) != 0 ? true : mainContract, (i & 8) != 0 ? "active" : status, continuation);
    }

    /**
     * Uses the same bit layout as getCreditList. For example, mask 9 (1 + 8) sends "android" and
     * "active" but keeps the caller's mainContract, true or false.
     */
    public static Object getCreditListLegacy$default(CreditApi creditApi, String platform, String organizationId, boolean mainContract, String status, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCreditListLegacy");
        }
        return creditApi.getCreditListLegacy((i & 1) != 0 ? "android" : platform, organizationId, (i & 4) != 0 ? true : mainContract, (i & 8) != 0 ? "active" : status, continuation);
    }

    /**
     * Same bit layout again, this time calling getCreditListNew. Mask 0 forwards platform,
     * organizationId, mainContract and status unchanged.
     */
    public static Object getCreditListNew$default(CreditApi creditApi, String platform, String organizationId, boolean mainContract, String status, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCreditListNew");
        }
        return creditApi.getCreditListNew((i & 1) != 0 ? "android" : platform, organizationId, (i & 4) != 0 ? true : mainContract, (i & 8) != 0 ? "active" : status, continuation);
    }

    /**
     * The platform is the only argument with a default; inquiryId is passed on as received.
     */
    public static Object getInquiryAgreementInfo$default(CreditApi creditApi, String platform, String organizationId, String inquiryId, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInquiryAgreementInfo");
        }
        return creditApi.getInquiryAgreementInfo((i & 1) != 0 ? "android" : platform, organizationId, inquiryId, continuation);
    }

    /**
     * Takes no identifiers at all. Mask 1 therefore reduces to getInquiryCancelReasons("android",
     * continuation).
     */
    public static Object getInquiryCancelReasons$default(CreditApi creditApi, String platform, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInquiryCancelReasons");
        }
        return creditApi.getInquiryCancelReasons((i & 1) != 0 ? "android" : platform, continuation);
    }

    /**
     * Bit 1 alone picks the platform; organizationId and contractId are forwarded unchecked.
     */
    public static Object getLimitPeriodList$default(CreditApi creditApi, String platform, String organizationId, String contractId, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLimitPeriodList");
        }
        return creditApi.getLimitPeriodList((i & 1) != 0 ? "android" : platform, organizationId, contractId, continuation);
    }

    /**
     * offerId and product have no default branch here, so they reach getOfferInfo exactly as
     * passed, including null.
     */
    public static Object getOfferInfo$default(CreditApi creditApi, String platform, String organizationId, String offerId, String product, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOfferInfo");
        }
        return creditApi.getOfferInfo((i & 1) != 0 ? "android" : platform, organizationId, offerId, product, continuation);
    }

    /**
     * requestSum stays a String and is passed through without parsing; only the platform can be
     * replaced.
     */
    public static Object getOffersInfo$default(CreditApi creditApi, String platform, String organizationId, String offerId, String requestSum, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOffersInfo");
        }
        return creditApi.getOffersInfo((i & 1) != 0 ? "android" : platform, organizationId, offerId, requestSum, continuation);
    }

    /**
     * The platform default is the only substitution; the contract identifiers are forwarded
     * unchanged.
     */
    public static Object getPaymentList$default(CreditApi creditApi, String platform, String organizationId, String contractId, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPaymentList");
        }
        return creditApi.getPaymentList((i & 1) != 0 ? "android" : platform, organizationId, contractId, continuation);
    }

    /**
     * Unlike hideInquiry, this takes a bare orgId rather than a request object; only the platform
     * can be defaulted.
     */
    public static Object hideCreditBanner$default(CreditApi creditApi, String platform, String orgId, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hideCreditBanner");
        }
        return creditApi.hideCreditBanner((i & 1) != 0 ? "android" : platform, orgId, continuation);
    }

    /**
     * The InquiryHideRequest body is forwarded as the same reference; only the platform string may
     * change.
     */
    public static Object hideInquiry$default(CreditApi creditApi, String platform, InquiryHideRequest inquiryHideRequest, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hideInquiry");
        }
        return creditApi.hideInquiry((i & 1) != 0 ? "android" : platform, inquiryHideRequest, continuation);
    }

    /**
     * The pre-sign request is handed on untouched; setting bit 1 only replaces the platform.
     */
    public static Object preSignCredit$default(CreditApi creditApi, String platform, CreditPreSignRequest creditPreSignRequest, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: preSignCredit");
        }
        return creditApi.preSignCredit((i & 1) != 0 ? "android" : platform, creditPreSignRequest, continuation);
    }

    /**
     * The tranche pre-sign request is forwarded as given, with the same single platform bit.
     */
    public static Object preSignTranche$default(CreditApi creditApi, String platform, VklTranchePreSignRequest vklTranchePreSignRequest, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: preSignTranche");
        }
        return creditApi.preSignTranche((i & 1) != 0 ? "android" : platform, vklTranchePreSignRequest, continuation);
    }

    /**
     * The save request object passes through unchanged to saveInquiry.
     */
    public static Object saveInquiry$default(CreditApi creditApi, String platform, InquirySaveRequest inquirySaveRequest, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveInquiry");
        }
        return creditApi.saveInquiry((i & 1) != 0 ? "android" : platform, inquirySaveRequest, continuation);
    }

    /**
     * A VklTrancheSignRequest is forwarded to saveTranche, with the platform the only value that
     * can be defaulted.
     */
    public static Object saveTranche$default(CreditApi creditApi, String platform, VklTrancheSignRequest vklTrancheSignRequest, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveTranche");
        }
        return creditApi.saveTranche((i & 1) != 0 ? "android" : platform, vklTrancheSignRequest, continuation);
    }

    /**
     * The sign request is forwarded unchanged. Whatever signCredit returns for this continuation
     * is returned directly.
     */
    public static Object signCredit$default(CreditApi creditApi, String platform, CreditSignRequest creditSignRequest, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: signCredit");
        }
        return creditApi.signCredit((i & 1) != 0 ? "android" : platform, creditSignRequest, continuation);
    }
}
