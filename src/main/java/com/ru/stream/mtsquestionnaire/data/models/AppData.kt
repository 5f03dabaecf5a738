package com.ru.stream.mtsquestionnaire.data.models

/**
 * The request metadata is the host's own AppData.
 */
typealias AppData = com.ru.stream.mtsquestionnaire.data_models.AppData
