/*
 * Contract for initializing polls, registering and removing the fragment used for the general
 * poll, and resolving an event to a nullable poll address.
 */
package ru.calrerel.dbosme.polls.api.domain

import android.content.Context

import androidx.fragment.app.Fragment

interface IPollManager {
    fun initialize(context: Context, showPoll: Boolean)
    fun setGeneralPollCallingFragment(fragment: Fragment)
    fun removeGeneralPollCallingFragment(fragment: Fragment)
    fun onGeneralError()
    suspend fun getPollAddress(event: PollEvent): String?
}
