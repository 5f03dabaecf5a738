/*
 * Suspend extension that asks the backend for the commission on a payment. It runs the
 * payment-and-limit check, shows the commission with the currency, and turns off the progress
 * flag. Transfers are skipped entirely: neither the commission nor the progress flag is touched.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import androidx.lifecycle.MutableLiveData

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.paymentcreate.api.data.request.CheckPayLimitRequest

suspend fun PaymentViewModel.checkWithCommission(paymentType: Int, commission: MutableLiveData<String>) {
    /**
     * Запрос комиссии для всех типов платежа, кроме перевода
     */
    if (paymentType != ScriptType.TRANSFER.type) {
        /**
         * Проверка платежа и лимита, в ответе приходит комиссия
         */
        val request = obtainRequest(paymentType)
        // The limit request reuses five fields of the built payment request. If this call throws,
        // the two lines after it are skipped.
        val resultCheckPaymentAndLimit = interactor.checkPaymentAndLimit(
            request,
            CheckPayLimitRequest(
                request.organizationId,
                request.amount,
                request.payerAccountNumber,
                request.payeeAccountNumber,
                request.payeeBankBIC
            )
        )
        // postValue may be called from any thread, and the LiveData delivers the value later on
        // the main thread.
        commission.postValue(CurrencyUtils.combineWithCurrency(currency, resultCheckPaymentAndLimit.comission))
        loadingStatus.progress.value = false
    }
}
