package ru.calrerel.dbosme.taxboxautofill.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * UI модель списка счетов в экране настройки автозаполнения налоговых коробок
 *
 * @param number номер счета
 * @param formattedNumber отформатированный номер счета для отображения
 * @param isActivated признак принадлежности счета списку счетов для автозаполнения
 * @param balance сумма счета с валютой
 */
@Parcelize
data class AccountUi(
    val number: String,
    val formattedNumber: String,
    var isActivated: Boolean,
    val balance: String,
) : Parcelable
