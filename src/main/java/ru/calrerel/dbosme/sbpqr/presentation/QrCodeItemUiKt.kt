/*
 * Maps domain QrCodeItems to QrCodeItemUi, copying fields in order and giving every item the same
 * account prefix; JvmName fixes the Java class name.
 */
@file:JvmName("QrCodeItemUiKt")

package ru.calrerel.dbosme.sbpqr.presentation

import ru.calrerel.dbosme.sbpqr.api.domain.model.QrCodeItem

fun List<QrCodeItem>.mapToUiModel(
    prefixForAccountNum: String
): List<QrCodeItemUi> =
    map {
        QrCodeItemUi(
            it.qrcId,
            it.name,
            it.accountNum,
            it.amount,
            it.payload,
            prefixForAccountNum
        )
    }
