package ru.calrerel.dbosme.taxboxautofill.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource

/**
 * UI модель для экрана настройки автозаполенения налоговой коробки
 *
 * @param accountsList список счетов для выбора
 * @param newAccountList текущий список выбранных в состоянии UI счетов
 * @param taxBoxNumber номер налоговой коробки для отображения в title
 * @param taxBoxSource источник сохранения налоговой коробки
 * @param status статус автозаполнения (содержит счета, процент налога)
 * @param rateError ошибка rate при режиме ребалансировки
 * @param isEditMode true - режим редактирования ранее сохраненного состояния, false - активация
 * @property buttonChangeActivate активность кнопки сохранения в состоянии активации или ребалансировка
 */
@Parcelize
data class TaxBoxAutofillUiModel(
    val accountsList: List<AccountUi>,
    val newAccountList: List<AccountUi>,
    val taxBoxNumber: String,
    val taxBoxSource: TaxBoxSource,
    val status: TaxBoxAutofillStatusUi,
    val rateError: RateError? = null,
    val isEditMode: Boolean = false,
) : Parcelable {
    // кнопка активна при корректном проценте (1..20), наличии изменений и непустом списке счетов
    @IgnoredOnParcel
    var buttonChangeActivate: Boolean =
        !status.percent.isNullOrBlank() && status.percent.toLongOrNull()?.let { it in 1L..20L } == true &&
                (accountsList != newAccountList || status.percent != status.currentRate) &&
                status.rkoAcc.isNotEmpty()
    // если в списке RKO пустой список, нужно показать кнопку, чтобы деактивировать коробку
    @IgnoredOnParcel
    var isNeedDeactivate: Boolean =
        status.rkoAcc.isEmpty()
}
