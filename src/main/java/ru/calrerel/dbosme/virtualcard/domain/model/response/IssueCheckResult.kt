/*
 * Outcome of an issue check: lists of available accounts and card systems, the card type code and
 * name, and the issue name split into first, last and middle parts plus a short form.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface IssueCheckResult {
    val availableAccounts: List<AvailableAccount>
    val cardSystems: List<CardSystem>
    val cardTypeCode: String
    val cardTypeName: String
    val issueFirstName: String
    val issueLastName: String
    val issueMiddleName: String
    val shortIssueFIO: String
}
