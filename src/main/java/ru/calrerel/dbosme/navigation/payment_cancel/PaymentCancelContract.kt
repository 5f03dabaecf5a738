package ru.calrerel.dbosme.navigation.payment_cancel

import ru.calrerel.dbosme.navigation.ResultContract

/**
 * Контракт для возврата результата создания заявки на отмену платежа.
 */
object PaymentCancelContract : ResultContract<Boolean>("payment.cancel.result.key")
