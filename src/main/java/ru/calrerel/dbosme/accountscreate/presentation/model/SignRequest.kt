/*
 * Internal implementation of the domain SignRequest that bundles organisation details, chosen
 * currency codes and confirmation fields into one immutable value.
 */
package ru.calrerel.dbosme.accountscreate.presentation.model

internal data class SignRequest(
    override val orgId: String,
    override val nameEng: String?,
    override val name: String,
    override val inn: String,
    override val currencyCodes: List<String>,
    override val relevance: Boolean,
    override val crc: String,
    override val otpId: String,
    override val pwd: String
) : ru.calrerel.dbosme.accountscreate.api.domain.model.SignRequest
