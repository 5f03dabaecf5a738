package com.ru.stream.mtsquestionnaire

import com.ru.stream.mtsquestionnaire.data_models.AppData

/**
 * Both optional callbacks, onUpdate in start and onExpire in showPoll, default to null, so either
 * call may omit them.
 */
interface TnpsSdk {

    /**
     * Nullable and reassignable, so callers must check for null before invoking it.
     */
    var launchPoll: ((Any?) -> Unit)?

    /**
     * Запустить SDK
     * @param onUpdate - callback
     */
    fun start(data: AppData, onUpdate: ((Any?) -> Unit)? = null)

    /**
     * Останавливает SDK
     * */
    fun stop()

    /**
     *  Срок истечения опроса
     */
    fun getExpired(): Long

    /**
     * Показать опрос пользователю
     */
    fun showPoll(onExpire: ((Any?) -> Unit)? = null)

    /**
     * Проверяет наличие опроса
     */
    fun hasPoll(): Boolean

    /**
     * Поменять текущую тему sdk
     * */
    fun changeTheme(isDark: Boolean)

    /**
     * Зарегистрировать событие
     * @param eventName - событие
     */
    fun registerEvent(eventName: String)

    /**
     * Зарегистрировать событие
     * @param eventName - событие
     * @param params - дополнительные параметры события
     */
    fun registerEvent(eventName: String, params: Map<String, Any>)

    /**
     * Установить основной msisdn
     * @param msisdn - мобильный номер
     */
    fun setCurrentMsisdnMain(msisdn: String?)

    /**
     * Установить дополнительный msisdn
     * @param msisdn - мобильный номер
     */
    fun setCurrentMsisdnSlave(msisdn: String?)

    /**
     * Поставить SDK на паузу
     */
    fun pause()

    /**
     * Возобновить работу SDK
     */
    fun resume()
}
