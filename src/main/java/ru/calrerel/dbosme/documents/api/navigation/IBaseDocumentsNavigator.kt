package ru.calrerel.dbosme.documents.api.navigation

import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IBaseDocumentsNavigator: IBaseNavigator{
    /**
     * accountId is required here, but it is nullable in navigateToPdfView.
     */
    fun navigateToPaymentDetails(
        documentId: String,
        isEditable: Boolean,
        currency: CurrencyCode,
        type: AccountTypeCode,
        accountId: String)
    /**
     * A non-null errorText does not set success, so both must be passed consistently.
     */
    fun navigateToPdfView(
        documentId: String,
        number: String,
        success: Boolean,
        errorText: String?,
        accountId: String?,
        isAdvancedFlow: Boolean)

    fun navigateToDocumentRepeat(scriptType: ScriptType, document: RepeatedDocument)
}
