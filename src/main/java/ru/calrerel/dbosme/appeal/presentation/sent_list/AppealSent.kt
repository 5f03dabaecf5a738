/*
 * Contract for a screen whose sent-appeal list can be reloaded on request.
 */
package ru.calrerel.dbosme.appeal.presentation.sent_list

interface AppealSent {
    fun updateSentAppealList()
}
