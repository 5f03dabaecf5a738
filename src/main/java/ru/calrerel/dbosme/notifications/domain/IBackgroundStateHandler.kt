package ru.calrerel.dbosme.notifications.domain

/**
 * Receives notice of whether the application has moved to background.
 */
interface IBackgroundStateHandler {
    fun onApplicationInBackground(isInBackground: Boolean)
}
