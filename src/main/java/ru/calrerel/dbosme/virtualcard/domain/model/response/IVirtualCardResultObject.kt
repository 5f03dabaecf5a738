/*
 * Base result object holding only the processing status, kept as a raw string rather than an enum.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface IVirtualCardResultObject {
    val processingStatus: String
}
