/*
 * Holds the request ids that StatusesRepository.readStatus sends to the API.
 */
package ru.calrerel.dbosme.notifications.api.domain.model

interface IStatusReadRequest {
    val requestIds: List<String>
}
