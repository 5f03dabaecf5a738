/*
 * Results of the server calls come back through the success and error callbacks rather than as
 * return values, with failures given as TnpsError. The poll cache calls have the same signatures
 * as PollsLocalStorage.
 */
package com.ru.stream.mtsquestionnaire.domain.repository

import com.ru.stream.mtsquestionnaire.data.models.Poll
import com.ru.stream.mtsquestionnaire.data.models.PollToShow
import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.domain.entity.ConfigEntity
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError

/**
 * The host's app data, the poll server and the poll cache behind one front.
 */
internal interface Repository {
    fun getAppData(): AppData?
    fun setAppData(appData: AppData?)
    fun getConfig(doOnSuccess: (configData: ConfigEntity) -> Unit, doOnError: (error: TnpsError) -> Unit)
    /**
     * Asks the server for a poll matching the given events and parameters, with the timeout passed
     * along as given.
     */
    fun getReadyToShowPoll(
        events: List<String>,
        params: Map<String, Any?>,
        timeout: Long,
        doOnSuccess: (poll: PollToShow) -> Unit,
        doOnError: (error: TnpsError) -> Unit
    )
    fun cachePolls(polls: List<Poll>)
    fun getPolls(): List<Poll>
    fun removePolls()
}
