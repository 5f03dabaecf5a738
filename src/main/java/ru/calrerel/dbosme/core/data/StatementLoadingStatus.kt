/*
 * Adds an observable flag for statement progress, initially false, to LoadingStatus.
 */
package ru.calrerel.dbosme.core.data

import androidx.databinding.ObservableBoolean

class StatementLoadingStatus : LoadingStatus() {
    var progressStatement = ObservableBoolean(false)
}
