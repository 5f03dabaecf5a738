/*
 * Builds the analytics event names for the product showcase, the product application screens and
 * the personal offer screens by joining fixed text fragments with a product code. The private
 * fragments supply the shared endings, so each public builder returns a plain string and keeps no
 * state.
 */
package ru.calrerel.dbosme.products.analytics

internal object AnalyticsConstants {

    const val SBP_METRICS_PRODUCT_NAME = "sbpdlyabisnesa"
    const val PRODUCT_LIST_METRICS_PRODUCT_NAME = "vitrina_produktov"

    /**
     * Default button label that getProductSendClickEvent uses when the caller passes no text.
     */
    private const val PRODUCTS_INFO_SEND_BUTTON = "Отправить заявку"
    private const val SHOW_EVENT = "-_показ"
    private const val CLICK_EVENT = "_клик"
    private const val OFFER_SCRIPT = "_Перспредложение"
    private const val OFFER_SCREEN_INFO = "_Информационная. "
    private const val ELEMENT_BUTTON = "_Кнопка"
    private const val ELEMENT_COPY = "_Копировать"

    const val PRODUCTS_LIST_SHOW = "-_Заявка на продукт_Витрина_-_показ"

    fun getProductClickEvent(productCode: String) =
        "-_Заявка на продукт_Витрина_${productCode}${CLICK_EVENT}"

    fun getProductCopyClickEvent(productCode: String) =
        "-_Заявка на продукт_${productCode}_Скопировать$CLICK_EVENT"

    fun getProductSendClickEvent(
        productCode: String,
        buttonText: String = PRODUCTS_INFO_SEND_BUTTON
    ) = "-_Заявка на продукт_${productCode}_${buttonText}$CLICK_EVENT"

    fun getProductsFailShowEvent(productCode: String) =
        "-_Заявка на продукт_${productCode}. Заявка не отправлена$SHOW_EVENT"

    fun getProductSuccessShowEvent(productCode: String) =
        "-_Заявка на продукт_${productCode}. Заявка отправлена$SHOW_EVENT"

    /**
     * With code "sbp" this yields "-_Заявка на продукт_sbp_-_показ", because SHOW_EVENT already
     * begins with "-_".
     */
    fun getProductShowEvent(productCode: String) = "-_Заявка на продукт_${productCode}_$SHOW_EVENT"

    /**
     * OFFER_SCREEN_INFO ends in a period and a space, so code "sbp" gives
     * "-_Перспредложение_Информационная. sbp-_показ".
     */
    fun getOfferShowEvent(productCode: String) = "-${OFFER_SCRIPT}${OFFER_SCREEN_INFO}$productCode$SHOW_EVENT"
    fun getOfferButtonClick(productCode: String) =
        "-${OFFER_SCRIPT}${OFFER_SCREEN_INFO}$productCode$ELEMENT_BUTTON$CLICK_EVENT"

    fun getOfferCopyClick(productCode: String) =
        "-${OFFER_SCRIPT}${OFFER_SCREEN_INFO}$productCode${ELEMENT_COPY}$CLICK_EVENT"

}
