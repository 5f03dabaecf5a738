package ru.calrerel.dbosme.appeal.presentation.inbox_list

/** The letters host hears the unread count of the inbox tab through this. */
interface OnUnreadMessagesListener {
    fun onUnreadMessagesReceived(count: Int)
}
