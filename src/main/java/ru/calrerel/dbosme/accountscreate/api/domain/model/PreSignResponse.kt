/*
 * Pre-sign result: an otp id and an optional phone.
 */
package ru.calrerel.dbosme.accountscreate.api.domain.model

interface PreSignResponse {
    val otpId: String
    val phone: String?
}
