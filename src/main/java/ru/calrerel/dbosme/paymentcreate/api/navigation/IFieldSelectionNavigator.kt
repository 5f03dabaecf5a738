package ru.calrerel.dbosme.paymentcreate.api.navigation

import java.util.ArrayList

import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableType

interface IFieldSelectionNavigator : IBaseNavigator {
    /**
     * Defaulted parameters sit between required ones. A caller that skips title or searchFieldHint
     * must pass selectableType and paymentSource by name.
     */
    fun navigateToSelection(
        selectionType: SelectionType,
        data: ArrayList<Selectable>,
        title: String? = null,
        searchFieldHint: String? = null,
        selectableType: SelectableType,
        paymentSource: PaymentSourceTag,
        paymentRequired: Boolean = false,
        dataType: String? = null,
        selectedItemId: String? = null,
    )

    fun checkAccountSelectionResult(callback: (Account) -> Unit)
    /**
     * The callback receives a String value, the SelectionType it came from and a Boolean.
     */
    fun checkValueSelectionResult(callback: (String, SelectionType, Boolean) -> Unit)
}
