package ru.calrerel.dbosme.smsconfirm.presentation

/**
 * Launcher and confirm screen must both use these same values.
 */
object SmsConfirmContract {
    //Код запуска активити
    const val INTENT_REQUEST_CODE = 1050
    //Флаг в интенте для списка документов с ошибкой
    const val INTENT_EXTRA_FLAG_DOCS_ERROR_LIST = "error_docs_list"
}
