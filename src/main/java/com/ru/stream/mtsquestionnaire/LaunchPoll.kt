package com.ru.stream.mtsquestionnaire

/**
 * Called with the address of the poll to show.
 */
typealias LaunchPoll = (Any?) -> Unit
