/*
 * Domain view of pre-sign data, in which all four fields are non-null strings.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.domain

interface CreditPreSign {
    val agreementId: String
    val otpId: String
    val crc: String
    val phone: String
}
