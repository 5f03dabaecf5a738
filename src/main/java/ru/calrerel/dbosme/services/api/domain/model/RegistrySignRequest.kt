/*
 * Holds the inputs for signing a registry, all required, including crc, otpId and pwd.
 */
package ru.calrerel.dbosme.services.api.domain.model

class RegistrySignRequest(
    val registryId: String,
    val crc: String,
    val otpId: String,
    val pwd: String,
    val withPayDoc: Boolean,
    val regNum: String
)
