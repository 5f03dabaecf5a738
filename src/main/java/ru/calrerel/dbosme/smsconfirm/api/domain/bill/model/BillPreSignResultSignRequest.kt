/*
 * Holds the otpId and crc that IBillSmsConfirmRepository.sign takes, plus a phone.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.bill.model

interface BillPreSignResultSignRequest {
    val otpId: String
    val phone: String
    val crc: String
}
