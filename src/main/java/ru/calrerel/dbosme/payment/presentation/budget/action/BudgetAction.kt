package ru.calrerel.dbosme.payment.presentation.budget.action

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.payment.api.domain.model.BudgetPaymentDocument
import ru.calrerel.dbosme.payment.presentation.common.action.PaymentAction

/**
 * Действие, которое можно выполнить с экраном бюджетного платежа.
 */
sealed interface BudgetAction : PaymentAction {

    /**
     * Отобразить данные в экране с платежом.
     *
     * @property paymentDocument платежный документ.
     * @property debitAccounts список счетов списания.
     * @property selectedDebitAccountIdx индекс счета списания, выбранный пользователем.
     */
    class ShowData(
        val paymentDocument: BudgetPaymentDocument,
        val debitAccounts: List<AccountEntity>,
        val selectedDebitAccountIdx: Int?,
    ) : BudgetAction
}
