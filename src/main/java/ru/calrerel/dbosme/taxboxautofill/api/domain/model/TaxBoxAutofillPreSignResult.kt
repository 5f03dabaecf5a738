/*
 * Read-only pair returned by pre-signing; its otpId feeds the sign step.
 */
package ru.calrerel.dbosme.taxboxautofill.api.domain.model

interface TaxBoxAutofillPreSignResult {
    val otpId: String
    val phone: String
}
