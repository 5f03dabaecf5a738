/*
 * Sign response pairing an information string with a result that carries issueId.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface VirtualCardSign {
    val information: String
    val signResult: VirtualCardSignResult
}
