package ru.calrerel.dbosme.accounts.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Модель счёта
 * @param number - номер счёта
 * @param balance - баланс счёта
 */
@Parcelize
open class Account(
    open val number: String? = null,
    open val balance: String? = null,
) : Parcelable
