/*
 * List extensions that narrow cached accounts by status and by type title.
 */
@file:JvmName("AccountCacheInteractorKt")

package ru.calrerel.dbosme.core.domain.account_cache

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

fun List<AccountEntity>.filterOpenAccounts() =
    this.filter { it.status == "open" }

/**
 * The excluded title is the same text as the RKO_MSB_CC description in AccountTypeCode.
 */
fun List<AccountEntity>.filterWithoutCardsAccounts() =
    this.filter { it.typeTitle != AccountCacheInteractor.CARD_TYPE_TITLE }
