/*
 * Exposes the registry id, crc, otpId and phone of a pre-sign result.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface RegistryPreSignResult {
    val registryId: String
    val crc: String
    val otpId: String
    val phone: String
}
