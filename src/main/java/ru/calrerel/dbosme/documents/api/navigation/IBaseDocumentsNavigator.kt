package ru.calrerel.dbosme.documents.api.navigation

import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IBaseDocumentsNavigator: IBaseNavigator{
    /**
     * accountType and navigationSource may be absent; the receiver then finds null under their
     * keys.
     */
    fun navigateToPaymentDetails(
        paymentId: String,
        ingoing: Boolean,
        currency: CurrencyCode,
        accountType: AccountTypeCode?,
        navigationSource: String?)
    /**
     * By default the print form url is fetched by the document's uuid, under the default title.
     */
    fun navigateToPdfView(
        documentId: String,
        navigationSource: String?,
        fetchUrlByUuid: Boolean = true,
        fileName: String? = null,
        toolbarText: String? = null,
        isEdgeToEdge: Boolean = false)

    fun navigateToDocumentRepeat(scriptType: ScriptType, document: RepeatedDocument)
}
