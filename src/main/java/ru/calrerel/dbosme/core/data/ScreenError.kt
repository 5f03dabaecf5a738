/*
 * Enumerates a screen's error state: none, a general failure or a network failure.
 */
package ru.calrerel.dbosme.core.data

enum class ScreenError { NONE, GENERAL, NETWORK }
