package ru.calrerel.dbosme.fxcontrols.presentation.model

/**
 * Режим работы экрана контракта
 * Просмотр всех полей
 * Редактирование контрактов - редактируемый список полей
 * Создание нового контракта
 * [SHOW_CONTRACT], [NEW_CONTRACT], [EDIT_CONTRACT]
 */
enum class ContractScreenMode {
    SHOW_CONTRACT,
    EDIT_CONTRACT,
    NEW_CONTRACT
}
