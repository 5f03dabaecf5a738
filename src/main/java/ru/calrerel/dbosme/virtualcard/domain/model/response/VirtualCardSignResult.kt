/*
 * Sign result that exposes only the issueId string.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface VirtualCardSignResult {
    val issueId: String
}
