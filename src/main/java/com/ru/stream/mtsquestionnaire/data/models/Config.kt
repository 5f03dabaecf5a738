package com.ru.stream.mtsquestionnaire.data.models

/**
 * Poll server settings, both in seconds.
 */
class Config(val eventRegistrationTimeout: Long, val requestInterval: Long)
