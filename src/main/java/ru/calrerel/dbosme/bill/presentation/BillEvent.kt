package ru.calrerel.dbosme.bill.presentation

import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignData

/**
 * События для экрана формирования счета-фактуры
 */
sealed interface BillEvent {
    /**
     * Навигация назад
     */
    object NavigateUp : BillEvent

    /**
     * Переход на СМС
     */
    class NavigateToSms(val preSignData: BillPreSignData) : BillEvent

    /**
     * Прятать клавиатуру
     */
    object HideKeyBoard : BillEvent

    /**
     * Показать выход из экрана
     */
    object ShowExitAlert : BillEvent
}
