/*
 * Boolean result contract that the notifications history navigator uses when a notification is
 * read.
 */
package ru.calrerel.dbosme.navigation.notifications

import ru.calrerel.dbosme.navigation.ResultContract

object NotificationReadContract : ResultContract<Boolean>("notification.read.result.key")
