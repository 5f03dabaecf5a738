/*
 * Holds pieces of the credit details UI as composable lambdas stored once as vals in an object.
 * Callers therefore get the same lambda instances every time instead of new ones. Text comes from
 * the credit module's resources, and the back icon comes from the framework module's drawables.
 */
package ru.calrerel.dbosme.credit.details.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.R as FrameworkR

// Composable content shared by the credit details screen: toolbar title, back icon and preview content.
object CreditDetailsScreenComposableSingletons {
    /**
     * Uses the credit module's string resource with the shared text_L_17_Medium style.
     */
    internal val toolbarTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.credits_details_toolbar_title),
            style = MaterialTheme.typography.text_L_17_Medium,
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = FrameworkR.drawable.ic_back),
            contentDescription = null,
        )
    }

    /**
     * Feeds Details a fixed sample model. Amounts, dates and rate are preformatted strings, while
     * monthlyPaymentDate and term are plain integers.
     */
    internal val detailsPreview: @Composable () -> Unit = {
        Details(
            model = CreditDetailsUiModel(
                contractTypeName = "Кредит на пополнение оборотных средств ВКЛ",
                acctNum = "408173483752923492834",
                contractNum = "11223/4511/18/2 ",
                contractDate = "25.12.2020",
                closeDate = "25.12.2025",
                contractAmount = "500 000,00 ₽",
                rate = "12,4%",
                debtLimit = "15 000 000,00 ₽",
                debtBalance = "5 000 000,00 ₽",
                monthlyPaymentDate = 31,
                payAmount = "3500,00 ₽",
                term = 60,
                contractClass = ContractClass.OVERDRAFT,
            ),
        )
    }
}
