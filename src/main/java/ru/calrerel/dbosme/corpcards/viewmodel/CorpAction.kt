/*
 * Defines the closed set of screen-state actions for the corporate cards view, each a BaseAction
 * subtype, grouped into cards list, statements list, action-menu visibility, filter, tariff plan,
 * requisites check and transaction empty states. Because the hierarchy is sealed, a `when` used as
 * an expression without `else` must cover every subtype, so adding one surfaces each place that
 * needs updating.
 */
package ru.calrerel.dbosme.corpcards.viewmodel

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.corpcards.presentation.model.ICardItem
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.utils.emptyString

sealed class CorpAction : BaseAction {
    /**
     * Unlike its siblings the list is a var, so it can be reassigned after construction; null is
     * the default.
     */
    class ShowCardsList(var list: List<ICardItem>? = null) : CorpAction()
    object LoadingCardsList : CorpAction()
    object ShowCardsNetworkError : CorpAction()
    object ShowCardsGeneralError : CorpAction()

    class ShowStatementsList(val list: List<ItemElement>? = null) : CorpAction()
    /**
     * Statements loading is a flag rather than an object like LoadingCardsList, so one class both
     * shows and hides the loader.
     */
    class LoadingStatementsList(val loading: Boolean = false) : CorpAction()
    object ShowStatementsNetworkError : CorpAction()
    object ShowStatementsGeneralError : CorpAction()

    class ShowActions(
        val requisitesVisible: Boolean,
        val settingsVisible: Boolean,
        val closeCardVisible: Boolean
    ) : CorpAction()

    class ShowFilterValue(val value: String = emptyString()) : CorpAction()
    class ShowTariffPlan(val visible: Boolean = false) : CorpAction()
    class ShowRequisitesCheck(val loading: Boolean) : CorpAction()

    object ShowEmptyTransactions: CorpAction()
    object ShowFilteredEmptyTransactions : CorpAction()
    object HideAllTransactionContent : CorpAction()
    object FilterShowOnly : CorpAction()
}
