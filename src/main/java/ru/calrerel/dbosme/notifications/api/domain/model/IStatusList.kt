/*
 * Groups status entries into separate active and archive lists.
 */
package ru.calrerel.dbosme.notifications.api.domain.model

interface IStatusList {
    val active: List<IStatus>
    val archive: List<IStatus>
}
