/*
 * Holds a cards screen's view state as one data class: filter input, cards, statement items,
 * loading, empty and error flags, and which actions are visible. A default instance shows content,
 * with both errors at NONE and both lists null.
 */
package ru.calrerel.dbosme.corpcards.viewmodel

import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.corpcards.presentation.model.ICardItem
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * As a data class, equals and copy cover every constructor field, including the val ones.
 */
data class CorpState(
    var filterShow: Boolean = false,
    var filterValue: String = emptyString(),
    var progressStatement: Boolean = false,
    var cardsList: List<ICardItem>? = null,
    var emptyCards: Boolean = false,
    var contentShow: Boolean = true,
    var emptyTransaction: Boolean = false,
    var emptyFilteredTransactions: Boolean = false,
    var closeAndBlock: Boolean = false,
    var needToLoadStatements: Boolean = false,
    val statementsList: List<ItemElement>? = null,
    var showPagerIndicator: Boolean = false,
    var mainScreenError: ScreenError = ScreenError.NONE,
    var statementsScreenError: ScreenError = ScreenError.NONE,
    var isTariffPlanVisible: Boolean = false,
    val requisitesVisible: Boolean = false,
    val settingsVisible: Boolean = false,
    val closeCardVisible: Boolean = false,
    var requisitesStatusLoading: Boolean = false
) : BaseViewState
