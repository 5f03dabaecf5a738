/*
 * Read-only status result pairing a processing status with a percrkoChangeId string.
 */
package ru.calrerel.dbosme.balancepercent.api.domain.model

import ru.calrerel.dbosme.virtualcard.domain.model.response.ProcessingStatus

interface BalancePercentStatusResultObject {

    val processingStatus: ProcessingStatus

    val percrkoChangeId: String
}
