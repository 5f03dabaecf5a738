package ru.calrerel.dbosme.paymentcreate.api.navigation

import java.util.ArrayList

import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableType

interface IFieldSelectionNavigator : IBaseNavigator {
    /**
     * Every parameter but selectionType has a default, matching FieldSelectionNavigatorDefaults.
     */
    fun navigateToSelection(
        selectionType: SelectionType,
        selectableList: ArrayList<Selectable>? = null,
        title: String? = null,
        selectedItemId: String? = null,
        selectableType: SelectableType? = null,
        paymentSource: PaymentSourceTag? = null,
        notSkipIfZero: Boolean = false,
        hintText: String? = null,
        searchQuery: String? = null,
    )

    fun checkAccountSelectionResult(callback: (Int) -> Unit)
    /**
     * The callback receives the SelectionType the value came from and the value.
     */
    fun checkValueSelectionResult(callback: (SelectionType, String) -> Unit)
}
