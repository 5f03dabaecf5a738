/*
 * Result of a modify pre-sign: an otpId plus a phone string.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface IModifyPreSignResult {
    val otpId: String

    val phone: String
}
