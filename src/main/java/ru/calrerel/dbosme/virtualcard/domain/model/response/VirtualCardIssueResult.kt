/*
 * Issue response that narrows the inherited result to VirtualCardIssueResultObject, which adds
 * issueId.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface VirtualCardIssueResult: IVirtualCardResult {
    override val result: VirtualCardIssueResultObject
}
