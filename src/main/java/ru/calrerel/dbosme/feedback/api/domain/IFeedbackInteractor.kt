/*
 * Contract for sending a feedback request and reading the user's email.
 */
package ru.calrerel.dbosme.feedback.api.domain

import ru.calrerel.dbosme.feedback.api.model.FeedbackRequest

interface IFeedbackInteractor {
    val userEmail: String

    suspend fun sentFeedback(request: FeedbackRequest)
}
