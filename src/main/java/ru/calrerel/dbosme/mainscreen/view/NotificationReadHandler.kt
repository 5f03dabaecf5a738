/*
 * Function object that tells the view model a notification was read.
 */
package ru.calrerel.dbosme.mainscreen.view

private class NotificationReadHandler(private val receiver: MainScreenViewModel) : () -> Unit {

    override fun invoke() {
        receiver.onNotificationRead()
    }
}
