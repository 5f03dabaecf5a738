/*
 * Works on the poll cache through the repository, reading it afresh on each call and writing whole
 * lists back. A poll's expiry is the current time plus its ttl. Expired polls are filtered out
 * before one is shown, and the first poll in the list is the one shown next.
 */
package com.ru.stream.mtsquestionnaire.domain.manager.polls

import com.ru.stream.mtsquestionnaire.LaunchPoll
import com.ru.stream.mtsquestionnaire.data.models.Poll
import com.ru.stream.mtsquestionnaire.data.models.PollToShow
import com.ru.stream.mtsquestionnaire.domain.repository.Repository
import java.util.concurrent.TimeUnit

internal class PollManagerImpl(private val repository: Repository) : PollManager {

    /**
     * The first cached poll is not filtered here, so its time may already be past.
     */
    override val expired: Long
        get() = repository.getPolls().firstOrNull()?.expired ?: 0L

    override fun hasPoll(): Boolean = repository.getPolls().any { it.expired > System.currentTimeMillis() }

    override fun registeredPoll(poll: PollToShow, launchPoll: LaunchPoll?) {
        // A ttl of 60 seconds gives an expiry 60000 ms after now.
        val expired = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(poll.ttl)
        // With a launcher, the poll is shown at once and never cached.
        if (launchPoll == null) repository.cachePolls(repository.getPolls() + Poll(poll.url, expired))
        else { removeExpiredPolls(); launchPoll(poll.url) }
    }

    override fun showPoll(launchPoll: LaunchPoll?) {
        removeExpiredPolls()
        val poll = repository.getPolls().firstOrNull() ?: return
        if (launchPoll == null) return
        // Minus drops only the first equal element, so a duplicate with the same url and expiry
        // stays cached.
        repository.cachePolls(repository.getPolls() - poll)
        launchPoll(poll.url)
    }

    override fun removeExpiredPolls() {
        repository.cachePolls(repository.getPolls().filter { it.expired > System.currentTimeMillis() })
    }
}
