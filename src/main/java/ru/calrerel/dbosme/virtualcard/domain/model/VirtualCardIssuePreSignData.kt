/*
 * Carries the organisation, card type, method, account and card system for an issue pre-sign
 * request.
 */
package ru.calrerel.dbosme.virtualcard.domain.model

data class VirtualCardIssuePreSignData(
    val orgId: String,
    val cardType: String,
    val method: String,
    val cardAccountNumber: String,
    val cardSystem: String
)
