/*
 * One call with no arguments that asks an implementation to notify its subscribers.
 */
package com.ru.stream.mtsquestionnaire.common.connections

internal interface NotifySubscribers {
    fun notifySubscribers()
}
