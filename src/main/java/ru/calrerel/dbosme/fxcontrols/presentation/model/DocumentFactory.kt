package ru.calrerel.dbosme.fxcontrols.presentation.model

import android.net.Uri

/**
 * Фабрика для обертки данных документа из Uri.
 * Возвращает null, если не удалось определить MIME-тип.
 */
interface DocumentFactory {
    /**
     * Callers must handle null when the MIME type is unknown.
     */
    fun create(uri: Uri): Document?
}
