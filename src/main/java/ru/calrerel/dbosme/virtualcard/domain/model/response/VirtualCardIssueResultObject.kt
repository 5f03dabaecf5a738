/*
 * Issue result object that adds issueId to the inherited processingStatus string.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface VirtualCardIssueResultObject: IVirtualCardResultObject {
    val issueId: String

    override val processingStatus: String
}
