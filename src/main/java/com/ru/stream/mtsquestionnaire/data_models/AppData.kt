/*
 * Client identity and device details that the repository converts and sends with config and poll
 * requests.
 */
package com.ru.stream.mtsquestionnaire.data_models

public data class AppData(
    var applicationId: String,
    var token: String?,
    var msisdnMain: String?,
    var msisdnSlave: String?,
    var operationSystem: String,
    var operationSystemVersion: String,
    var releaseVersion: String,
    var isDarkMode: Boolean = false
)
