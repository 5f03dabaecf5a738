package ru.calrerel.dbosme.select.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

/**
 * Interface for sending events to navigation.
 */
interface ISelectNavigator: IBaseNavigator {

    /**
     * Goes back and hands the chosen string to the previous destination.
     */
    fun navigateBackWithValue(
        value: String
    )
}
