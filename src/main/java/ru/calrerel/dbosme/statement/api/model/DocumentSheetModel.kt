/*
 * Holds the display values for one document sheet entry as constructor-set read-only properties.
 * Of these, errorMessage and showErrorMessage are the only members typed as data-binding
 * observables, so the error text and its visibility can change after construction.
 */
package ru.calrerel.dbosme.statement.api.model

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import ru.calrerel.dbosme.framework.utils.ImageUrlBinding

/**
 * Both observable properties are nullable, so callers must handle an entry that has no error state
 * at all.
 */
class DocumentSheetModel(
    val number: String,
    val documentId: String,
    val account: String,
    val currency: String,
    val payerAccount: String?,
    val title: String,
    val subtitle: String?,
    val sum: String,
    val hasRepeat: Boolean,
    val iconLink: ImageUrlBinding,
    val date: String?,
    val styleMain: Int,
    val styleSecondary: Int,
    val isRejected: Boolean,
    val errorMessage: ObservableField<String>?,
    val showErrorMessage: ObservableInt?,
    val isPrepared: Boolean,
    val hasEdit: Boolean,
    val isOperationAfterClosed: Boolean,
    val isTransitAndIncome: Boolean,
    val isTemplate: Boolean,
    val isShareAvailable: Boolean,
    val isCancelAvailable: Boolean,
    val isCancelEnabled: Boolean
)
