/*
 * Fields for signing an application; nameEng, pwd and otpId are nullable, and the rest are
 * required.
 */
package ru.calrerel.dbosme.accountscreate.api.domain.model

interface SignRequest {
    val orgId: String
    val nameEng: String?
    val currencyCodes: List<String>
    val relevance: Boolean
    val inn: String
    val name: String
    val pwd: String?
    val otpId: String?
    val crc: String
}
