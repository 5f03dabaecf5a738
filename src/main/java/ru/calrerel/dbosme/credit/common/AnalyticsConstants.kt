/*
 * Builds string names for credit analytics events by joining fixed fragments with a product id or
 * a mapped enum label, and maps offer ids and inquiry statuses to event or display strings.
 * Private fragments such as PRODUCT_CREDIT, SHOW_EVENT and CLICK_EVENT are shared across the
 * builders, so editing one changes every event name that uses it. The object holds no state, and
 * each function only composes and returns a string.
 */
package ru.calrerel.dbosme.credit.common

import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct

@Suppress("MagicNumber", "MoreThanThreeConsecutiveEmptyLines")
object AnalyticsConstants {

    const val EVENT_PRODUCT_CATEGORY_CREDITS = "kredity"
    /**
     * Common prefix of the product-request events built below; it ends with an underscore, so the
     * next fragment is appended directly after it.
     */
    private const val PRODUCT_CREDIT = "Кредит_Заявка на продукт_"
    private const val CLICK_EVENT = "_клик"
    /**
     * Suffix for display events; it is also written out literally inside
     * CREDIT_DETAILED_INFORMATION_SHOW and CREDIT_LIMIT_SHOW, which do not reference this
     * constant.
     */
    private const val SHOW_EVENT = "_-_показ"
    private const val PRODUCT_CONDITIONS = ". Условия"
    private const val PRODUCT_SEND_REQUEST = "_Отправить заявку"
    private const val PRODUCT_SCREEN_SUCCESS = ". Заявка отправлена"
    private const val PRODUCT_SCREEN_FAIL = ". Заявка не отправлена"
    private const val REQUEST_CANCEL = "Отмена заявки. "
    private const val SIGNING_CONTRACT = "Подписание договора. "
    private const val CONTRACT = "Договор. "
    const val EVENT_CONTEXT_PHANTOM_CREDITS = "fantom"
    const val EVENT_LABEL_SELECT = "vybrat"
    const val EVENT_LABEL_RETRY = "povtorit"
    const val EVENT_LABEL_CLOSE = "krestik"
    const val EVENT_LABEL_SEND_APPLICATION = "otpravit_zayavku"
    const val EVENT_LABEL_SIGN = "oformit"
    /**
     * Fallback name returned by getEventProductName for any id not matched by the six offer
     * products.
     */
    private const val EVENT_PRODUCT_NAME_EXPRESS_CREDIT = "ekspresskredit"
    private const val EVENT_PRODUCT_NAME_FA_CREDIT = "kredit_full"
    private const val EVENT_PRODUCT_NAME_FA_VKL = "vkl_full"
    private const val EVENT_PRODUCT_NAME_FA_OVERDRAFT = "overdraft_full"
    private const val EVENT_PRODUCT_NAME_PRE_CREDIT = "kredit_pre"
    private const val EVENT_PRODUCT_NAME_PRE_VKL = "vkl_pre"
    private const val EVENT_PRODUCT_NAME_PRE_OVERDRAFT = "overdraft_pre"

    /**
     * Fixed event names with no contract type, unlike getPagerElementSelectedEvent, which inserts
     * the mapped ContractClass label.
     */
    const val CREDIT_DETAILED_INFORMATION_SHOW = "Кредит_Отображение_Информация_-_показ"
    const val CREDIT_LIMIT_SHOW = "Кредит_Отображение_График_-_показ"

    const val CREDIT_MONTHS = "Срок"
    const val CREDIT_SUM = "Сумма"
    const val CREDIT_STATUS = "Статус"

    const val CREDIT_METRICS_PRODUCT_NAME = "fa_kredit"
    const val CREDIT_VKL_METRICS_PRODUCT_NAME = "vkl"
    const val CREDIT_OVERDRAFT_METRICS_PRODUCT_NAME = "overdraft"

    const val CREDIT_AGREEMENT_INFO_METRICS_PRODUCT_NAME = "credit"

    /**
     * Example: productId "X" yields "Кредит_Заявка на продукт_X. Условия_Отправить заявку_клик".
     */
    fun getRequestSend(productId: String): String {
        return "${PRODUCT_CREDIT}$productId$PRODUCT_CONDITIONS$PRODUCT_SEND_REQUEST$CLICK_EVENT"
    }

    /**
     * Shares the conditions segment with getRequestSend but ends with the display suffix instead
     * of the click suffix.
     */
    fun getRequestShow(productId: String): String {
        return "${PRODUCT_CREDIT}$productId$PRODUCT_CONDITIONS$SHOW_EVENT"
    }

    fun getRequestSuccess(productId: String): String {
        return "${PRODUCT_CREDIT}$productId$PRODUCT_SCREEN_SUCCESS$SHOW_EVENT"
    }

    fun getRequestFail(productId: String): String {
        return "${PRODUCT_CREDIT}$productId$PRODUCT_SCREEN_FAIL$SHOW_EVENT"
    }

    fun getRequestCancelClick(productId: String): String {
        return "${PRODUCT_CREDIT}${REQUEST_CANCEL}${productId}_Отменить заявку$CLICK_EVENT"
    }

    fun getCancelCreditRequestClick(productId: String): String {
        return "${PRODUCT_CREDIT}_Разводящая_Отменить заявку. ${productId}$CLICK_EVENT"
    }

    fun getRequestCancelShow(productId: String): String {
        return "${PRODUCT_CREDIT}${REQUEST_CANCEL}$productId$SHOW_EVENT"
    }

    fun getCancelScreenSuccessRequest(productId: String): String {
        return "${PRODUCT_CREDIT}Заявка отменена. $productId$SHOW_EVENT"
    }

    fun getCancelScreenFailedRequest(productId: String): String {
        return "${PRODUCT_CREDIT}Не удалось отменить заявку. $productId$SHOW_EVENT"
    }

    /**
     * productId is nullable here and in getSuccessOpenProduct; a null value is written into the
     * string template as the text null.
     */
    fun getCoudntOpenProduct(productId: String?): String {
        return "${PRODUCT_CREDIT}Не удалось открыть. $productId$SHOW_EVENT"
    }

    fun getSuccessOpenProduct(productId: String?): String {
        return "${PRODUCT_CREDIT}Открытие. $productId$SHOW_EVENT"
    }

    fun getConformation(productId: String): String {
        return "${PRODUCT_CREDIT}_Подтверждение. $productId$SHOW_EVENT"
    }

    fun getSignContract(productId: String): String {
        return "${PRODUCT_CREDIT}Разводящая_Подписать договор. ${productId}$CLICK_EVENT"
    }

    fun getContractScreenShowEvent(productId: String): String {
        return "${PRODUCT_CREDIT}$SIGNING_CONTRACT${productId}$SHOW_EVENT"
    }

    fun getContractDetailLearnButtonClick(productId: String): String {
        // The click suffix is spelled out here rather than taken from CLICK_EVENT, so changing
        // that constant does not change this name.
        return "${PRODUCT_CREDIT}$SIGNING_CONTRACT${productId}_Ознакомиться с договором_клик"
    }

    fun getContractPdfShow(productId: String): String {
        return "${PRODUCT_CREDIT}${CONTRACT}${productId}$SHOW_EVENT"
    }

    fun getSignContractClick(productId: String): String {
        return "${PRODUCT_CREDIT}${CONTRACT}${productId}_Подписать${CLICK_EVENT}"
    }

    fun getSignContractCancelClick(productId: String): String {
        return "${PRODUCT_CREDIT}${CONTRACT}${productId}_Отменить заявку${CLICK_EVENT}"
    }

    /**
     * Example with ContractClass.VKL: "Кредит_Отображение_Разводящая_ВКЛ_клик".
     */
    fun getCreditMainPageClickEvent(type: ContractClass): String {
        return "Кредит_Отображение_Разводящая_" + mapToString(type) + CLICK_EVENT
    }

    fun getPagerElementSelectedEvent(type: ContractClass): String {
        return "Кредит_Отображение_" + mapToString(type) + SHOW_EVENT
    }

    fun getCreditInformationClickEvent(type: ContractClass): String {
        return "Кредит_Отображение_" + mapToString(type) + "_Информация_клик"
    }

    fun getCreditLimitClickEvent(type: ContractClass): String {
        return "Кредит_Отображение_" + mapToString(type) + "_График_клик"
    }

    /**
     * The when compares productId with each OfferProduct id in order and returns the name of the
     * first match; any other id, including unknown ones, falls through to the express-credit name.
     */
    fun getEventProductName(productId: String): String {
        return when(productId) {
            OfferProduct.FullApproveOverdraft.id -> EVENT_PRODUCT_NAME_FA_OVERDRAFT
            OfferProduct.FullApproveVkl.id -> EVENT_PRODUCT_NAME_FA_VKL
            OfferProduct.FullApproveCredit.id -> EVENT_PRODUCT_NAME_FA_CREDIT
            OfferProduct.PreApproveOverdraft.id -> EVENT_PRODUCT_NAME_PRE_OVERDRAFT
            OfferProduct.PreApproveVkl.id -> EVENT_PRODUCT_NAME_PRE_VKL
            OfferProduct.PreApproveCredit.id -> EVENT_PRODUCT_NAME_PRE_CREDIT
            else -> EVENT_PRODUCT_NAME_EXPRESS_CREDIT
        }
    }

    /**
     * Private overload used by the four ContractClass event builders; since this is an exhaustive
     * when expression, adding a ContractClass value fails compilation until a label is added here.
     */
    private fun mapToString(contractClass: ContractClass): String {
        return when (contractClass) {
            ContractClass.VKL -> "ВКЛ"
            ContractClass.OVERDRAFT -> "овердрафт"
            ContractClass.CREDIT -> emptyString()
        }
    }

    /**
     * Public overload returning a status label; SENT and IN_WORK share one label, as do SIGNING
     * and SIGNING_PRE, so a label cannot be mapped back to a single status. A new InquiryStatus
     * value also needs a branch here to compile.
     */
    fun mapToString(inquiryStatus: InquiryStatus): String {
        return when(inquiryStatus) {
            InquiryStatus.IN_PROCESS -> "Отправлено в банк"
            InquiryStatus.SENT -> "На рассмотрении"
            InquiryStatus.PREPARATION -> "Подготовка к выдаче"
            InquiryStatus.SIGNING, InquiryStatus.SIGNING_PRE -> "Требуется подписание"
            InquiryStatus.SIGNING_OFFICE -> "Подписание в офисе банка"
            InquiryStatus.REJECTED -> "Отказ"
            InquiryStatus.EXPIRED -> "Истёк оффер"
            InquiryStatus.IN_WORK -> "На рассмотрении"
        }
    }
}
