/*
 * Converts raw values into app types. An error description string becomes a TnpsError by matching
 * substrings. An AppData from the data_models package is copied field by field into the data-layer
 * AppData, and a Config becomes a domain ConfigEntity.
 */
package com.ru.stream.mtsquestionnaire.data.models.mapper

import com.ru.stream.mtsquestionnaire.data.models.AppData
import com.ru.stream.mtsquestionnaire.data.models.Config
import com.ru.stream.mtsquestionnaire.domain.entity.ConfigEntity
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError

/**
 * Checks run top to bottom and the first match wins. Matching is case-sensitive, so "failed to
 * connect" in lower case falls through to Unknown.
 */
fun getErrorBy(description: String?): TnpsError = when {
    description.isNullOrBlank() -> {
        TnpsError.Unknown()
    }
    description.contains("Failed to connect") -> {
        TnpsError.NotConnected()
    }
    description.contains("Unable to resolve host") -> {
        TnpsError.UnknownHost()
    }
    description.contains("connect timed out") -> {
        TnpsError.Timeout()
    }
    else -> {
        TnpsError.Unknown()
    }
}

fun com.ru.stream.mtsquestionnaire.data_models.AppData.toData() = AppData(
    applicationId = applicationId,
    token = token,
    msisdnMain = msisdnMain,
    msisdnSlave = msisdnSlave,
    operationSystem = operationSystem,
    operationSystemVersion = operationSystemVersion,
    releaseVersion = releaseVersion,
    isDarkMode = isDarkMode
)

internal fun Config.toDomain() = ConfigEntity(
    eventRegistrationTimeout = eventRegistrationTimeout,
    requestInterval = requestInterval
)
