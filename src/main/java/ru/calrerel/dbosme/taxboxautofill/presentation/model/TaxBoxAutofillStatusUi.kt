package ru.calrerel.dbosme.taxboxautofill.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus

/**
 * UI модель для передачи статуса автозаполения налоговой коробки
 *
 * @param orgId код организации
 * @param accMb номер счета МБ
 * @param percent процент налоговой ставки (1..20)
 * @param rkoAcc список счетов РКО
 * @param taxBoxStatus статус налоговой коробки
 * @param currentRate текущий процент налоговой ставки
 */
@Parcelize
data class TaxBoxAutofillStatusUi(
    val orgId: String,
    val accMb: String,
    val percent: String?,
    val rkoAcc: List<String>,
    val taxBoxStatus: TaxBoxStatus,
    val currentRate: String?,
) : Parcelable
