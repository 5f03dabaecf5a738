/*
 * Domain view of an exported agreement: a url and its validTo string.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract.domain

interface AgreementExportResult {
    val url: String
    val validTo: String
}
