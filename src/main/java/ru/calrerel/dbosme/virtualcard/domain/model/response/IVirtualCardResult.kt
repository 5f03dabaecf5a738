/*
 * Common wrapper whose result object exposes a processing status; the issue and status results
 * narrow its type.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface IVirtualCardResult {
    val result: IVirtualCardResultObject
}
