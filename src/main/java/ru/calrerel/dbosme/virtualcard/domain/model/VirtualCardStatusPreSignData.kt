/*
 * Carries the organisation, card id and method for a status pre-sign request.
 */
package ru.calrerel.dbosme.virtualcard.domain.model

data class VirtualCardStatusPreSignData(
    val orgId: String,
    val cardId: String,
    val method: String
)
