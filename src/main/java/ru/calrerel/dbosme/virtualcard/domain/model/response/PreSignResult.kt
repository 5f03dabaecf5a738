/*
 * Pre-sign response pairing an otpId with a phone string.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface PreSignResult {
    val otpId: String
    val phone: String
}
