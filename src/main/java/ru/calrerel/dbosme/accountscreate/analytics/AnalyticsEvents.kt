/*
 * Builds analytics event name strings by inserting a product code into fixed text templates; the
 * two constants give a product name and a label for account-opening events.
 */
package ru.calrerel.dbosme.accountscreate.analytics

object AnalyticsEvents {

    const val EVENT_PRODUCT_NAME = "schet"
    const val EVENT_LABEL_ACCOUNT_OPEN = "otkryt_schet"

    fun getProductShowEvent(productCode: String) =
        "-_Заявка на продукт_${productCode}_-_показ"

    fun getApplSentSuccessfullyEvent(productCode: String) =
        "-_Заявка на продукт_${productCode}. Заявка отправлена_-_показ"

    fun getApplSentUnsuccessfullyEvent(productCode: String) =
        "-_Заявка на продукт_${productCode}. Заявка не отправлена_-_показ"

    fun getProductsApplSentEvent(productCode: String) =
        "-_Заявка на продукт_${productCode}_Отправить заявку_клик"

}
