package ru.calrerel.dbosme.accountscreate.api.domain.model

interface ResultResponse {

    /**
     * applId is nullable while processingStatus is always set.
     */
    val applId: String?
    val processingStatus: ProcessingStatus

}
