/*
 * Check response wrapping a single IssueCheckResult with its accounts, card systems and names.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface VirtualCardCheck {
    val issueCheckResult: IssueCheckResult
}
