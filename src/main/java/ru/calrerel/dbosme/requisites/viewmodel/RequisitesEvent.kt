/*
 * Sealed events for an analytics signal, a file to share, or one of two file-loading errors.
 */
package ru.calrerel.dbosme.requisites.viewmodel

import java.io.File

sealed class RequisitesEvent {
    object AnalyticsRequisitesShown: RequisitesEvent()
    class ShareFile(val file: File): RequisitesEvent()
    /**
     * This nested sealed type lets a `when` expression treat both loading failures as one case.
     */
    sealed class LoadingFile: RequisitesEvent() {
        object NetworkError: LoadingFile()
        object GeneralError: LoadingFile()
    }
}
