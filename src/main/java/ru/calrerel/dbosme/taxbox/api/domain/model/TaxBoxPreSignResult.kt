/*
 * Result of both preSign methods, holding an otpId and a phone string.
 */
package ru.calrerel.dbosme.taxbox.api.domain.model

interface TaxBoxPreSignResult {

    val otpId: String

    val phone: String
}
