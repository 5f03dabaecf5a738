/*
 * Copies a domain SubmitRequest into the Gson data class, passing a null isLimitOrderForced
 * through unchanged.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import ru.calrerel.dbosme.currencyexchange.api.domain.model.SubmitRequest as ApiSubmitRequest

fun ApiSubmitRequest.toData() =
    SubmitRequest(
        orgId = orgId,
        applId = applId,
        isLimitOrderForced = isLimitOrderForced
    )
