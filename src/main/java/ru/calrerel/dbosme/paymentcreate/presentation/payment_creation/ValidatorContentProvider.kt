package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

/**
 * интерфейс базового поставщика настроечных данных для валидатора контента
 */
interface ValidatorContentProvider {

    /**
     * Максимальное значение для валидации
     */
    val maxValue: Float
}
