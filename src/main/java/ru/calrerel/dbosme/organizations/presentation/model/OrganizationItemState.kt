package ru.calrerel.dbosme.organizations.presentation.model

/**
 * Each list item holds exactly one of these states; being sealed, a when over them can be
 * exhaustive.
 */
sealed interface OrganizationItemState {
    /**
     * Стандартное состояние элемента списка
     */
    object Normal : OrganizationItemState

    /**
     * Состояние загрузки
     */
    object Loading : OrganizationItemState

    /**
     * Состояние для выбранной в данный момент организации
     */
    object Selected : OrganizationItemState
}
