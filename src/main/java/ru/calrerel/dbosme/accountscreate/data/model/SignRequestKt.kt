/*
 * Converts a domain sign request into the Gson request model, copying each field as is.
 */
@file:JvmName("SignRequestKt")

package ru.calrerel.dbosme.accountscreate.data.model

fun ru.calrerel.dbosme.accountscreate.api.domain.model.SignRequest.toData(): SignRequest = with(this) {
    // The unqualified SignRequest here is this package's data class, not the receiver's domain
    // type.
    SignRequest(
        orgId = orgId,
        nameEng = nameEng,
        name = name,
        inn = inn,
        currencyCodes = currencyCodes,
        relevance = relevance,
        crc = crc,
        otpId = otpId,
        pwd = pwd
    )
}
