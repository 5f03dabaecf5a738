/*
 * Domain view of a credit agreement: its id and export result.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract.domain

interface CreditAgreement {
    val agreementId: String
    val exportResult: AgreementExportResult
}
