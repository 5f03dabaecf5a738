/*
 * Domain contract that suspends while fetching the current PollPermissions.
 */
package ru.calrerel.dbosme.polls.api.domain

import ru.calrerel.dbosme.polls.api.data.model.PollPermissions

interface IPollsInteractor {

    suspend fun getPollPermissions(): PollPermissions
}
