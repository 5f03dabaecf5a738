/*
 * Value passed to sign; its percent and rkoAcc may be null.
 */
package ru.calrerel.dbosme.taxboxautofill.api.domain.model

data class TaxBoxAutofillStatusData(
    val orgId: String,
    val accMb: String,
    val percent: Int?,
    val rkoAcc: List<String>?,
)
