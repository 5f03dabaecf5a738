/*
 * Renders an account's formatted number as one styled text for the fee-account field, using the
 * neutral colour and 14 regular typography from the current MaterialTheme.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.components.StartEllipsisText
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.swift.presentation.model.Account

/**
 * Отображение номера счёта в поле «Счёт списания комиссии».
 */
private object FeeAccountNumber {

    /**
     * Because invoke is an operator, callers write FeeAccountNumber(account) like a composable
     * function. It reads only formattedAccountNumber from the account.
     */
    @Composable
    operator fun invoke(account: Account) {
        // The text is full width and at least 20 dp tall. Text shorter than 20 dp is centred
        // vertically within that height.
        StartEllipsisText(
            text = account.formattedAccountNumber,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 20.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Regular,
        )
    }
}
