/*
 * Selectable currency for account creation that implements the domain Currency and can be passed
 * through a Parcel.
 */
package ru.calrerel.dbosme.accountscreate.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.framework.base.CurrencyCode

/**
 * Представление валюты в напрвлении создания аккаунта
 */
@Parcelize
data class Currency(
    override val name: String,
    val currencyCode: CurrencyCode,
    val selected: Boolean
) : ru.calrerel.dbosme.accountscreate.api.domain.model.Currency, Parcelable {

    /**
     * Code and shortName are read from currencyCode on each access, so they always match it and
     * are not stored apart.
     */
    override val code
        get() = currencyCode.code

    override val shortName
        get() = currencyCode.shortName
}
