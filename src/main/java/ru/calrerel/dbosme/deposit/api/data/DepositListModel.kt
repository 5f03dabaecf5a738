package ru.calrerel.dbosme.deposit.api.data

/**
 * Ответ на запрос списка депозитов
 */
interface DepositListModel {

    /**
     * список депозитов
     */
    val depositList: List<DepositListInfo>
}
