/*
 * Status response that narrows the inherited result to VirtualCardStatusResultObject.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface VirtualCardStatusResult: IVirtualCardResult {
    override val result: VirtualCardStatusResultObject
}
