/*
 * Holds the analytics event names for the DSF document-sending screens. Most values follow the
 * pattern "-_ДСФ_<screen>_<element>_<action>", where the action is показ, клик or Ошибка.
 */
package ru.calrerel.dbosme.appeal.analytics

object AnalyticsConstants {
    /**
     * Grouped by screen: sent documents first, then the send screen, then the new-appeal
     * attachment screen.
     */
    object DSF {
        const val SENT_DOCUMENTS_SHOW = "-_ДСФ_Отправленные_-_показ"
        const val SENT_DOCUMENTS_CLICK = "-_ДСФ_Отправить документы_Отправленные_клик"

        const val SEND_DOCUMENTS_SHOW = "-_ДСФ_Отправить документы_-_показ"
        const val ATTACH_DOCUMENTS_CLICK = "-_ДСФ_Отправить новое обращение_Приложить документы_клик"
        const val ATTACH_DOCUMENTS_SCREEN_CANCEL = "-_ДСФ_Отправить новое обращение_Отменить_клик"

        const val ATTACH_DOCUMENT_SHOW = "-_ДСФ_Отправить новое обращение_-_показ"
        const val ATTACH_DOCUMENT_SEND_CLICK = "-_ДСФ_Отправить новое обращение_Отправить_клик"

        const val FORMAT_AND_SIZE_CLICK = "-_ДСФ_Отправить новое обращение_Форматы и размер_клик"
        const val ATTACH_FILE_ERROR = "-_ДСФ_Отправить новое обращение_Загруженный файл_Ошибка"
        /**
         * Does not follow the -_ДСФ_ event-name pattern used by the other constants.
         */
        const val ATTACH_FILE_ERROR_MESSAGE = "Текст ошибки"
        const val OPERATION_REQUEST_CLICK = "-_ДСФ_Отправить новое обращение_Запросы по операциям_клик"
        const val UPDATE_DATA_CLICK = "-_ДСФ_Отправить новое обращение_Обновление данных_клик"
    }
}
