/*
 * Holds only the checkId string of a check.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface VirtualCardCheckRequisites {
    val checkId: String
}
