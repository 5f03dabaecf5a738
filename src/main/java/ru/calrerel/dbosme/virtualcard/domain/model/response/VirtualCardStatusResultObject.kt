/*
 * Status result object that adds newCardStatus and statusChangeId to the inherited
 * processingStatus, all as strings.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface VirtualCardStatusResultObject: IVirtualCardResultObject {
    val newCardStatus: String
    override val processingStatus: String
    val statusChangeId: String
}
