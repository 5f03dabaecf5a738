/*
 * Groups presentation statuses into active and archive lists.
 */
package ru.calrerel.dbosme.notifications.presentation.model

class Statuses
(
    val active: List<Status>,
    val archive: List<Status>
)
