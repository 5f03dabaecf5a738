package com.ru.stream.mtsquestionnaire.common.connections

/**
 * Told when a network is obtained; with autoRemove it is told once.
 */
interface ObtainNetworkListener {
    val autoRemove: Boolean
    fun onObtain()
}
