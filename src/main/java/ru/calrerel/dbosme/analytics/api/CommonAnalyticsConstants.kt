/*
 * Shared string constants for analytics: names of the common error screens and the parameter keys
 * that describe their error text and the method that was called.
 */
package ru.calrerel.dbosme.analytics.api

object CommonAnalyticsConstants {

    // Название экранов
    //общие ошибочные экраны
    const val NETWORK_ERROR_SCREEN = "-_Ошибка_-_Тарелка нет интернета_показ"
    const val OTHER_ERROR_SCREEN = "-_Ошибка_-_Грустный смайл с ошибкой загрузки_показ"
    const val BROKEN_ERROR_SCREEN = "-_Ошибка_-_Тарелка с ошибкой загрузки_показ"

    //Параметры экранов
    //параметры ошибочных экранов
    const val PARAM_ERROR_SCREEN_ERROR = "Текст и номер ошибки"
    const val PARAM_ERROR_SCREEN_METHOD = "Метод, который дергался"
}
