/*
 * Maps account entities to AccountModel items, one per entity in order, and throws if number,
 * currency or typeTitle is null.
 */
@file:JvmName("AccountModelKt")

package ru.calrerel.dbosme.accounts.presentation.model

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

fun List<AccountEntity>.toPresentationModel(): List<AccountModel> {
    return this.map {
        AccountModel(
            number = it.number!!,
            amount = it.amount.toDouble(),
            it.currency!!,
            typeTitle = it.typeTitle!!
        )
    }
}
