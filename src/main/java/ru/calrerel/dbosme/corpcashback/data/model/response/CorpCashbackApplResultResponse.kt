package ru.calrerel.dbosme.corpcashback.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackResult

/**
 * Результат кеш-бэк карт
 *
 * @param issueId ID запроса на выпуск
 * @param processingStatus Статус в процессинге
 */
class CorpCashbackApplResultResponse(
    @SerializedName("issueId")
    override val issueId: String,

    @SerializedName("processingStatus")
    override val processingStatus: String,
) : CorpCashbackResult {

    /**
     * Only an exact, case-sensitive "finished" counts. Any other status means not finished.
     */
    override val isFinished: Boolean
        get() = processingStatus == "finished"

}
