package ru.calrerel.dbosme.balancepercent.api.domain.model

import ru.calrerel.dbosme.core.domain.ProcessingStatus

/**
 * Processing status of one change, identified by percrkoChangeId.
 */
interface BalancePercentStatusResultObject {

    val processingStatus: ProcessingStatus

    val percrkoChangeId: String
}
