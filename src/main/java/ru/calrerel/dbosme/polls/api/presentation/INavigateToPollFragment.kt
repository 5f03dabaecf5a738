/*
 * Callback contract for opening the poll screen at a given address.
 */
package ru.calrerel.dbosme.polls.api.presentation

interface INavigateToPollFragment {
    fun navigateToPoll(pollAddress: String)
}
