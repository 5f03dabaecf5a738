package com.ru.stream.mtsquestionnaire.domain.manager.polls

import com.ru.stream.mtsquestionnaire.LaunchPoll
import com.ru.stream.mtsquestionnaire.data.models.PollToShow

internal interface PollManager {
    /**
     * Expiry time of the next cached poll, in epoch milliseconds; 0 when none is cached.
     */
    val expired: Long
    fun hasPoll(): Boolean
    /**
     * Caches the poll and launches it at once when launchPoll is given.
     */
    fun registeredPoll(poll: PollToShow, launchPoll: LaunchPoll?)
    /**
     * Launches the next unexpired cached poll and drops it from the cache.
     */
    fun showPoll(launchPoll: LaunchPoll?)
    fun removeExpiredPolls()
}
