/*
 * Sign outcome: an optional application id and a processing status.
 */
package ru.calrerel.dbosme.accountscreate.api.domain.model

import ru.calrerel.dbosme.virtualcard.domain.model.response.ProcessingStatus

interface ResultResponse {

    val applId: String?
    val processingStatus: ProcessingStatus

}
