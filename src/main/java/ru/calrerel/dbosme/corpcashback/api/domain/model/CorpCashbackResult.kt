/*
 * Exposes the processing status, finished flag and issue id from result.
 */
package ru.calrerel.dbosme.corpcashback.api.domain.model

interface CorpCashbackResult {
    val processingStatus: String
    val isFinished: Boolean
    val issueId: String
}
