/*
 * Model of a merchant outlet with its id, brand name, address, MCC, attached QR codes and an
 * optional trade discount.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

/**
 * Торговая точка бизнеса - юр.лицо
 */
interface MerchantItem {
    val merchantId: String
    val brandName: String
    val address: String
    val mcc: String
    val qrCodes: List<QrCodeItem>
    val tradeDiscount: Float?
}
