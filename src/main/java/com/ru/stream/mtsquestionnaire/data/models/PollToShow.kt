package com.ru.stream.mtsquestionnaire.data.models

/**
 * A poll the server offers for the sent events: its page address and how long, in seconds, it may
 * be shown.
 */
class PollToShow(val url: String, val ttl: Long)
