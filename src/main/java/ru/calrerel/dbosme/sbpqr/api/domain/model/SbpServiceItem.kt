/*
 * One SBP service entry with a sort order, a name and its status.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

interface SbpServiceItem {
    val order: Int
    val name: String
    val status: SbpServiceStatus
}
