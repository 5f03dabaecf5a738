/*
 * Known processing states, each tied to the lowercase string held in value, for matching the raw
 * processingStatus strings.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

enum class ProcessingStatus(val value: String) {
    SENT("sent"),
    FINISHED("finished"),
}
