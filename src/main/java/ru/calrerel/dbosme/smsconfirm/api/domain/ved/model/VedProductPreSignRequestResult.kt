/*
 * Otp id and phone returned by a VED product pre-sign request.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.ved.model

interface VedProductPreSignRequestResult {
    val otpId: String?
    val phone: String?
}
