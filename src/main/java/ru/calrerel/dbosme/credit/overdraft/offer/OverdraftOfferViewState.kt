package ru.calrerel.dbosme.credit.overdraft.offer

import okhttp3.internal.toLongOrDefault
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.credit.common.data.model.OfferInfo
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

/**
 * Стейты "Кредитование юр.лиц" для отображения на экране.
 */
sealed class OverdraftOfferViewState : BaseViewState {
    /**
     * Индикатор загрузки основной информации по офферу.
     */
    object Loading : OverdraftOfferViewState()

    /**
     * Состояние ошибки загрузки основной информации.
     */
    class LoadError(
        val type: ErrorScreenType
    ) : OverdraftOfferViewState()

    /**
     * Информация по офферу этой организации загружена,
     * и пользователь может ее смотреть или отправить заявку.
     */
    data class Loaded(
        val info: OfferInfo,
        val selectedMonthIndex: Int = info.months.lastIndex,
        val textAmount: String = info.maxAmount.toString(),
        val showAmountError: Boolean = false,
        val sliderRange: ClosedFloatingPointRange<Float> =
            info.minAmount.toFloat()..info.maxAmount.toFloat(),

        /**
         * Флаг, показывающий может ли текущий сотрудник оформлять операции на текущую организацию.
         */
        val userCanSign: Boolean,
        val productId: String
    ) : OverdraftOfferViewState() {
        /**
         * Text that is empty or not a number counts as 0, and the value is then clamped to the
         * slider range. For example, "10" with a range of 100000..1000000 puts the slider at
         * 100000.
         */
        val sliderValue = (textAmount.toFloatOrNull() ?: 0f).coerceIn(sliderRange)

        /**
         * Empty or non-numeric text becomes -1, which falls outside any range starting at zero or
         * above.
         */
        val isAmountValid = textAmount.toLongOrDefault(-1L) in info.minAmount..info.maxAmount

        /**
         * Доступна ли кнопка "Оформить".
         */
        val isSendButtonEnabled = !showAmountError
    }
}
