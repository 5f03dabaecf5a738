/*
 * Domain form of the settings result that getConfig delivers to its success callback.
 */
package com.ru.stream.mtsquestionnaire.domain.entity

internal data class ConfigEntity(
    var eventRegistrationTimeout: Long,
    var requestInterval: Long

)
