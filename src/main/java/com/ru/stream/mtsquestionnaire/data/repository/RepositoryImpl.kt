/*
 * Holds the current AppData in memory and routes requests through it. Config and poll lookups go
 * to the network services only when AppData is set. Poll caching, reading and removal pass
 * straight to local storage. setAppData must be called before getConfig or getReadyToShowPoll;
 * otherwise each reports EmptyAppData through its error callback.
 */
package com.ru.stream.mtsquestionnaire.data.repository

import com.ru.stream.mtsquestionnaire.data.local.PollsLocalStorage
import com.ru.stream.mtsquestionnaire.data.models.Poll
import com.ru.stream.mtsquestionnaire.data.models.PollToShow
import com.ru.stream.mtsquestionnaire.data.models.mapper.toData
import com.ru.stream.mtsquestionnaire.data.models.mapper.toDomain
import com.ru.stream.mtsquestionnaire.data.network.services.PollService
import com.ru.stream.mtsquestionnaire.data.network.services.SettingsService
import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.domain.entity.ConfigEntity
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError
import com.ru.stream.mtsquestionnaire.domain.repository.Repository

internal class RepositoryImpl(
    private val cacheManager: PollsLocalStorage,
    private val settingsService: SettingsService,
    private val pollService: PollService

) : Repository {

    /**
     * This stays null until setAppData is called. It is the only state the two network calls
     * share, and each call converts it with toData.
     */
    private var appData: AppData? = null


    override fun getAppData(): AppData? {
        return appData
    }

    override fun getConfig(
        doOnSuccess: (configData: ConfigEntity) -> Unit,
        doOnError: (error: TnpsError) -> Unit
    ) {
        val appData = getAppData()
        if (appData != null) {
            settingsService.getConfig(
                appData = appData.toData(),
                doOnSuccess = {
                    doOnSuccess.invoke(it.toDomain())
                },
                doOnError = doOnError
            )
        } else {
            doOnError.invoke(TnpsError.EmptyAppData())
        }
    }

    override fun cachePolls(polls: List<Poll>) {
        cacheManager.cachePolls(polls)
    }

    override fun getPolls(): List<Poll> {
        return cacheManager.getPolls()
    }

    /**
     * The success callback receives the poll the server offers for these events.
     */
    override fun getReadyToShowPoll(
        events: List<String>,
        params: Map<String, Any?>,
        timeout: Long,
        doOnSuccess: (poll: PollToShow) -> Unit,
        doOnError: (error: TnpsError) -> Unit
    ) {
        val appData = getAppData()
        if (appData != null) {
            // Unlike getConfig, both callbacks go to the service as they are. The timeout is
            // forwarded as timeoutSec.
            pollService.getPoll(
                appData = appData.toData(),
                events = events,
                params = params,
                timeoutSec = timeout,
                doOnSuccess = doOnSuccess,
                doOnError = doOnError
            )
        } else {
            doOnError.invoke(TnpsError.EmptyAppData())
        }
    }

    override fun removePolls() {
        cacheManager.removePolls()
    }

    /**
     * Passing null clears the stored data, so later network calls fail with EmptyAppData.
     */
    override fun setAppData(appData: AppData?) {
        this.appData = appData
    }
}
