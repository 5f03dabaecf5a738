package ru.calrerel.dbosme.payment.presentation.common.event

import androidx.compose.runtime.Stable
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.payment.presentation.common.PayerInputModel
import ru.calrerel.dbosme.payment.presentation.common.info.FieldInfoParams
import ru.calrerel.dbosme.paymentcreate.api.model.SaveResultModel
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

/**
 * Events are plain classes, not data classes, so two emissions with the same payload are still
 * unequal instances. A repeated event is not merged with the previous one.
 */
sealed interface CommonEvent : PaymentEvent {

    @Stable
    data object NavigateUp : CommonEvent

    @Stable
    class NavigateToFieldInfo(val infoParams: FieldInfoParams) : CommonEvent

    @Stable
    class NavigateToInn(val inn: String) : CommonEvent

    @Stable
    class NavigateToBik(val bik: String) : CommonEvent

    /** Открыть экран "Реквизиты плательщика" */
    @Stable
    class NavigateToPayerRequisites(val payerInputModel: PayerInputModel) : CommonEvent

    /**
     * Перейти на экран выбора счета списания.
     *
     * @param [accounts] счета для выбора
     * @param [selectedAccountIdx] индекс выбранного в [accounts] счета или null
     *
     * @see [AccountEntity]
     */
    @Stable
    class NavigateToSelectDebitAccount(
        val accounts: List<AccountEntity>,
        val selectedAccountIdx: Int?
    ) : CommonEvent
    /**
     * A data object, so every emission is the same instance and equal to the others.
     */
    data object ShowExitConfirmationDialog : CommonEvent

    /** Экран результата сохранения черновика */
    @Stable
    class ShowSaveScreenResult(val saveData: SaveResultModel) : CommonEvent

    @Stable
    class ShowCommissionDialog(val commission: String) : CommonEvent

    @Stable
    class ShowDialogError(val error: ErrorScreenType.GeneralError) : CommonEvent

    /** Ошибка некорректного номера платежного поручения */
    data object ShowDocNumberError : CommonEvent

    /** Ошибка при получении данных с бэка */
    @Stable
    class ShowUnrecognizedErrors(val errorsMessage: String) : CommonEvent

    /**
     * Has no payload, so it only signals that the save result should be set.
     */
    @Stable
    data object SetSavePaymentResult : CommonEvent

    /**
     * Has no payload, so it only signals that the send result should be set.
     */
    @Stable
    data object SetSendPaymentResult : CommonEvent

    data object NavigateUpToNavigationFragment : CommonEvent

    /** перейти на экран подтверждения смс с выбранными данными */
    @Stable
    class NavigateToSmsConfirm(val signData: SignData.SingleSignData) : CommonEvent
}
