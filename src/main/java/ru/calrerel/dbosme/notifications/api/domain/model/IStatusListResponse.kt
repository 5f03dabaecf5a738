/*
 * Wraps the grouped statuses together with two counts and a last-page flag.
 */
package ru.calrerel.dbosme.notifications.api.domain.model

interface IStatusListResponse {
    val countAr: Int
    val countNotifications: Int
    val lastPageAr: Boolean
    val statuses: IStatusList
}
