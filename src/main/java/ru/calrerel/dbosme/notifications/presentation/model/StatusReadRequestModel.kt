/*
 * Carries the ids of the requests to mark as read to the domain layer.
 */
package ru.calrerel.dbosme.notifications.presentation.model

import ru.calrerel.dbosme.notifications.api.domain.model.IStatusReadRequest

data class StatusReadRequestModel
(
    override val requestIds: List<String>
) : IStatusReadRequest
