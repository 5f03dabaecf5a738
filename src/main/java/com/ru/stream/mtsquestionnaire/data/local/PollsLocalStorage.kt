package com.ru.stream.mtsquestionnaire.data.local

import com.ru.stream.mtsquestionnaire.data.models.Poll

interface PollsLocalStorage {
    /**
     * Replaces the cached polls with the given ones.
     */
    fun cachePolls(polls: List<Poll>)
    fun getPolls(): List<Poll>
    fun removePolls()
}
