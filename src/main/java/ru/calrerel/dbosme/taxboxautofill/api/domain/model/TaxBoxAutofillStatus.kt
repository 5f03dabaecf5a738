/*
 * Read-only status view; its percent is a String, unlike TaxBoxAutofillStatusData's Int?.
 */
package ru.calrerel.dbosme.taxboxautofill.api.domain.model

interface TaxBoxAutofillStatus {
    val orgId: String
    val accMb: String
    val percent: String
    val rkoAcc: List<String>
}
