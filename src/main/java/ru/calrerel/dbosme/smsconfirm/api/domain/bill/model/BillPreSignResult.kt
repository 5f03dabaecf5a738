/*
 * Result of IBillSmsConfirmRepository.preSign, exposing the SMS sign request it returned.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.bill.model

interface BillPreSignResult {
    val signRequest: BillPreSignResultSignRequest
}
