/*
 * Builds PreSignData from the domain pre-sign response, copying otpId as is and turning a null
 * phone into an empty string.
 */
@file:JvmName("PreSignDataKt")

package ru.calrerel.dbosme.accountscreate.presentation.model

import ru.calrerel.dbosme.accountscreate.api.domain.model.PreSignResponse

internal fun PreSignResponse.toPresentation() = PreSignData(
    otpId = otpId,
    phone = phone.orEmpty()
)
