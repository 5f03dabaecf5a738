/*
 * Combines a previous tracking result, null before tracking starts, with new data; initialAccId is
 * read only when deciding whether tracking starts.
 */
package ru.calrerel.dbosme.payment.presentation.common

import kotlin.jvm.internal.Ref

import ru.calrerel.dbosme.payment.presentation.common.model.PaymentNumberTrackingData

class PaymentNumberTrackingMerger(
    private val model: BasePaymentViewModel,
    private val initialAccId: Ref.ObjectRef<Int?>,
) {
    fun merge(
        acc: PaymentNumberTrackingData?,
        data: PaymentNumberTrackingData,
    ): PaymentNumberTrackingData? = when {
        acc == null -> {
            // Отслеживание не начинается, если одновременно:
            //  1. Флоу редактирования платежа
            //  2. Дата нового платежа не изменена
            //  3. Номер платежа не пустой
            //  4. Счёт совпадает с исходным
            val shouldNotCollecting = model.isEditFlow() &&
                    !data.editFlowDocNewDateChanged &&
                    !data.isPaymentNumberEmpty &&
                    initialAccId.element == data.currentAccId
            // Returning null keeps tracking off, so passing it back as acc repeats this check.
            if (shouldNotCollecting) {
                null
            } else {
                data
            }
        }
        // Checked before the empty-number case, so a new account updates only currentAccId.
        acc.currentAccId != data.currentAccId -> {
            acc.copy(currentAccId = data.currentAccId)
        }
        // Each empty-number value flips the flag: false, then true, then false.
        data.isPaymentNumberEmpty -> {
            acc.copy(isPaymentNumberEmpty = !acc.isPaymentNumberEmpty)
        }
        else -> acc
    }
}
