/*
 * Result of IBillSmsConfirmRepository.sign, wrapping the signed document's status.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.bill.model

interface BillSignResult {
    val statusResult: BillSignStatusResult
}
