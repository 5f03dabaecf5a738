package ru.calrerel.dbosme.credit.credits

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_13_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold

/**
 * Each card changes one thing so every branch shows on one screen: status id ALREADY_PAID, ALERT
 * or none; repayment PMT, FullAmount or Annuity; repaymentList present or absent; badge set or
 * not; defaultInfo as DefaultInfoUi() or null. A TransferredCredit comes last.
 */
@Preview
@Composable
private fun Preview() = PreviewAppThemeScaffold {
    // Copying ICreditsState.Default().sections keeps every field except list at its default.
    // AchievedPayments.value is given directly as 87f and is not computed from the two amount
    // strings, so the progress value and its text can disagree in previews.
    CreditsContent(
        state = CreditState(
            sections = ICreditsState.Default().sections.copy(
                list = listOf(
                    Credits.LiabilityGroupUi.CurrentCredit(
                        details = Credits.CreditDetailsUi(
                            type = Credits.LiabilityType.CREDIT,
                            repayment = Credits.RepaymentUi.PMT(
                                title = "2 555 550.00 ₽",
                                paymentInfo = "21.06.2022",
                                schedule = Dates(
                                    currentDate = "21.08.2022",
                                    prevDate = "13.06.2022",
                                    nextDate = "13.07.2022"
                                ),
                                loanNumber = "1293892389238",
                                achievedPayments = AchievedPayments(
                                    value = 87f,
                                    achievedPayments = "8 696 500.00 ₽",
                                    totalPayments = "10 000 000.00 ₽"
                                ),
                                status = Credits.StatusUi(
                                    isEnabled = false,
                                    title = "Вы можете погасить кредит",
                                    id = Credits.StatusUi.Id.ALREADY_PAID
                                ),
                                repaymentList = listOf(
                                    Credits.RepaymentUi.PMT.RepaymentAccountUi(
                                        id = "123",
                                        title = "На отдельном счете",
                                        subtitle = "2746 1234 5678 8722"
                                    )
                                ),
                            ),
                            actions = listOf(
                                Credits.ActionUi(Credits.ActionUi.Id.REPAY, "Погасить"),
                                Credits.ActionUi(Credits.ActionUi.Id.SCHEDULE, "График"),
                                Credits.ActionUi(Credits.ActionUi.Id.PARTIAL_REPAY, "Частично"),
                                Credits.ActionUi(Credits.ActionUi.Id.DETAILS, "Реквизиты"),
                            ),
                            defaultInfo = Credits.DefaultInfoUi(),
                            badge = Credits.BadgeUi.UnderDefaultWarning,
                        )
                    ),
                    Credits.LiabilityGroupUi.CurrentCredit(
                        details = Credits.CreditDetailsUi(
                            type = Credits.LiabilityType.CREDIT,
                            repayment = Credits.RepaymentUi.PMT(
                                title = "2 555 550.00 ₽",
                                paymentInfo = "21.06.2022",
                                schedule = Dates(
                                    currentDate = "21.08.2022",
                                    prevDate = "13.06.2022",
                                    nextDate = "13.07.2022"
                                ),
                                loanNumber = "1293892389238",
                                achievedPayments = AchievedPayments(
                                    value = 87f,
                                    achievedPayments = "8 696 500.00 ₽",
                                    totalPayments = "10 000 000.00 ₽"
                                ),
                                status = Credits.StatusUi(
                                    isEnabled = false,
                                    title = "Вы можете погасить кредит",
                                    id = Credits.StatusUi.Id.ALERT
                                ),
                                repaymentList = listOf(
                                    Credits.RepaymentUi.PMT.RepaymentAccountUi(
                                        id = "123",
                                        title = "На отдельном счете",
                                        subtitle = "2746 1234 5678 8722"
                                    )
                                ),
                            ),
                            actions = listOf(
                                Credits.ActionUi(Credits.ActionUi.Id.REPAY, "Погасить"),
                                Credits.ActionUi(Credits.ActionUi.Id.SCHEDULE, "График"),
                                Credits.ActionUi(Credits.ActionUi.Id.PARTIAL_REPAY, "Частично"),
                                Credits.ActionUi(Credits.ActionUi.Id.DETAILS, "Реквизиты"),
                            ),
                        )
                    ),
                    Credits.LiabilityGroupUi.CurrentCredit(
                        details = Credits.CreditDetailsUi(
                            type = Credits.LiabilityType.CREDIT,
                            repayment = Credits.RepaymentUi.PMT(
                                title = "2 555 550.00 ₽",
                                paymentInfo = "21.06.2022",
                                schedule = Dates(
                                    currentDate = "21.08.2022",
                                    prevDate = "13.06.2022",
                                    nextDate = "13.07.2022"
                                ),
                                loanNumber = "1293892389238",
                                achievedPayments = AchievedPayments(
                                    value = 87f,
                                    achievedPayments = "8 696 500.00 ₽",
                                    totalPayments = "10 000 000.00 ₽"
                                ),
                                repaymentList = listOf(
                                    Credits.RepaymentUi.PMT.RepaymentAccountUi(
                                        id = "123",
                                        title = "На отдельном счете",
                                        subtitle = "2746 1234 5678 8722"
                                    )
                                ),
                            ),
                            actions = listOf(
                                Credits.ActionUi(Credits.ActionUi.Id.REPAY, "Погасить"),
                                Credits.ActionUi(Credits.ActionUi.Id.SCHEDULE, "График"),
                                Credits.ActionUi(Credits.ActionUi.Id.PARTIAL_REPAY, "Частично"),
                                Credits.ActionUi(Credits.ActionUi.Id.DETAILS, "Реквизиты"),
                            ),
                        )
                    ),
                    Credits.LiabilityGroupUi.CurrentCredit(
                        details = Credits.CreditDetailsUi(
                            type = Credits.LiabilityType.CREDIT,
                            repayment = FullAmount(
                                title = "999 999 999.99 ₽",
                                paymentInfo = "08.04.2022"
                            ),
                            actions = listOf(
                                Credits.ActionUi(Credits.ActionUi.Id.REPAY, "Погасить"),
                                Credits.ActionUi(Credits.ActionUi.Id.SCHEDULE, "График"),
                                Credits.ActionUi(Credits.ActionUi.Id.PARTIAL_REPAY, "Частично"),
                                Credits.ActionUi(Credits.ActionUi.Id.DETAILS, "Реквизиты"),
                            )
                        )
                    ),
                    Credits.LiabilityGroupUi.CurrentCredit(
                        details = Credits.CreditDetailsUi(
                            type = Credits.LiabilityType.CREDIT,
                            repayment = Credits.RepaymentUi.Annuity(
                                title = "12 625.50 ₽",
                                paymentInfo = "до 18.09",
                                loanNumber = "1676537",
                                repaymentList = listOf(
                                    Credits.RepaymentUi.PMT.RepaymentAccountUi(
                                        id = "123",
                                        title = "На отдельном счете",
                                        subtitle = "2746 1234 5678 8722"
                                    )
                                ),
                                achievedPayments = AchievedPayments(
                                    value = 87f,
                                    achievedPayments = "3 больших платежа исполнено",
                                    totalPayments = "из 4 по 12 625.50 ₽"
                                )
                            ),
                            actions = listOf(
                                Credits.ActionUi(Credits.ActionUi.Id.REPAY, "Погасить"),
                                Credits.ActionUi(Credits.ActionUi.Id.SCHEDULE, "График"),
                                Credits.ActionUi(Credits.ActionUi.Id.PARTIAL_REPAY, "Частично"),
                                Credits.ActionUi(Credits.ActionUi.Id.DETAILS, "Реквизиты"),
                            ),
                            badge = Credits.BadgeUi.UnderDefaultWarning,
                        )
                    ),
                    Credits.LiabilityGroupUi.CurrentCredit(
                        details = Credits.CreditDetailsUi(
                            type = Credits.LiabilityType.CREDIT,
                            repayment = Credits.RepaymentUi.Annuity(
                                title = "12 625.50 ₽",
                                paymentInfo = "до 18.09",
                                loanNumber = "1676537",
                                achievedPayments = AchievedPayments(
                                    value = 87f,
                                    achievedPayments = "3 больших платежа исполнено",
                                    totalPayments = "из 4 по 12 625.50 ₽"
                                ),
                                status = Credits.StatusUi(
                                    isEnabled = false,
                                    title = "Вы можете погасить кредит",
                                    id = Credits.StatusUi.Id.ALERT
                                )
                            ),
                            actions = listOf(
                                Credits.ActionUi(Credits.ActionUi.Id.REPAY, "Погасить"),
                                Credits.ActionUi(Credits.ActionUi.Id.SCHEDULE, "График"),
                                Credits.ActionUi(Credits.ActionUi.Id.PARTIAL_REPAY, "Частично"),
                                Credits.ActionUi(Credits.ActionUi.Id.DETAILS, "Реквизиты"),
                            )
                        )
                    ),
                    Credits.LiabilityGroupUi.CurrentCredit(
                        details = Credits.CreditDetailsUi(
                            type = Credits.LiabilityType.CREDIT,
                            repayment = Credits.RepaymentUi.Annuity(
                                title = "12 625.50 ₽",
                                paymentInfo = "до 18.09",
                                loanNumber = "1676537",
                                repaymentList = listOf(
                                    Credits.RepaymentUi.PMT.RepaymentAccountUi(
                                        id = "123",
                                        title = "На отдельном счете",
                                        subtitle = "2746 1234 5678 8722"
                                    )
                                ),
                                achievedPayments = AchievedPayments(
                                    value = 87f,
                                    achievedPayments = "3 больших платежа исполнено",
                                    totalPayments = "из 4 по 12 625.50 ₽"
                                ),
                            ),
                            actions = listOf(
                                Credits.ActionUi(Credits.ActionUi.Id.REPAY, "Погасить"),
                                Credits.ActionUi(Credits.ActionUi.Id.SCHEDULE, "График"),
                                Credits.ActionUi(Credits.ActionUi.Id.PARTIAL_REPAY, "Частично"),
                                Credits.ActionUi(Credits.ActionUi.Id.DETAILS, "Реквизиты"),
                            )
                        )
                    ),
                    Credits.LiabilityGroupUi.CurrentCredit(
                        details = Credits.CreditDetailsUi(
                            type = Credits.LiabilityType.CREDIT,
                            repayment = Credits.RepaymentUi.Annuity(
                                title = "12 625.50 ₽",
                                paymentInfo = "до 18.09",
                                loanNumber = "1676537",
                                achievedPayments = AchievedPayments(
                                    value = 87f,
                                    achievedPayments = "3 больших платежа исполнено",
                                    totalPayments = "из 4 по 12 625.50 ₽"
                                )
                            ),
                            actions = listOf(
                                Credits.ActionUi(Credits.ActionUi.Id.REPAY, "Погасить"),
                                Credits.ActionUi(Credits.ActionUi.Id.SCHEDULE, "График"),
                                Credits.ActionUi(Credits.ActionUi.Id.PARTIAL_REPAY, "Частично"),
                                Credits.ActionUi(Credits.ActionUi.Id.DETAILS, "Реквизиты"),
                            ),
                            defaultInfo = null
                        )
                    ),
                    Credits.LiabilityGroupUi.TransferredCredit()
                )
            )
        ),
        interactor = Interactor()
    )
}

/**
 * A PastDue repayment built only from a drawable id is placed next to an Annuity card and a
 * TransferredCredit, so the three card kinds render side by side.
 */
@Preview
@Composable
private fun PreviewArchiveCards() = PreviewAppThemeScaffold {
    CreditsContent(
        state = CreditState(
            sections = ICreditsState.Default().sections.copy(
                list = listOf(
                    Credits.LiabilityGroupUi.CurrentCredit(
                        details = Credits.CreditDetailsUi(
                            type = Credits.LiabilityType.CREDIT,
                            repayment = Credits.RepaymentUi.PastDue(R.drawable.ic_12_sponsored),
                            actions = listOf(
                                Credits.ActionUi(Credits.ActionUi.Id.REPAY, "Погасить"),
                                Credits.ActionUi(Credits.ActionUi.Id.SCHEDULE, "График"),
                                Credits.ActionUi(Credits.ActionUi.Id.PARTIAL_REPAY, "Частично"),
                                Credits.ActionUi(Credits.ActionUi.Id.DETAILS, "Реквизиты"),
                            )
                        )
                    ),
                    Credits.LiabilityGroupUi.CurrentCredit(
                        details = Credits.CreditDetailsUi(
                            type = Credits.LiabilityType.CREDIT,
                            repayment = Credits.RepaymentUi.Annuity(
                                title = "12 625.50 ₽",
                                paymentInfo = "до 18.09",
                                loanNumber = "1676537",
                                achievedPayments = AchievedPayments(
                                    value = 87f,
                                    achievedPayments = "3 больших платежа исполнено",
                                    totalPayments = "из 4 по 12 625.50 ₽"
                                )
                            ),
                            actions = listOf(
                                Credits.ActionUi(Credits.ActionUi.Id.REPAY, "Погасить"),
                                Credits.ActionUi(Credits.ActionUi.Id.SCHEDULE, "График"),
                                Credits.ActionUi(Credits.ActionUi.Id.PARTIAL_REPAY, "Частично"),
                                Credits.ActionUi(Credits.ActionUi.Id.DETAILS, "Реквизиты"),
                            )
                        )
                    ),
                    Credits.LiabilityGroupUi.TransferredCredit()
                )
            )
        ),
        interactor = Interactor()
    )
}

/**
 * A TransferredCredit on its own shows the card without neighbouring credits around it.
 */
@Preview
@Composable
private fun PreviewTransferredCredit() = PreviewAppThemeScaffold {
    CreditsContent(
        state = CreditState(
            sections = ICreditsState.Default().sections.copy(
                list = listOf(
                    Credits.LiabilityGroupUi.TransferredCredit()
                )
            )
        ),
        interactor = Interactor()
    )
}

/**
 * Only the section state is changed to ERROR; the list stays at its default value.
 */
@Preview
@Composable
private fun PreviewError() = PreviewAppThemeScaffold {
    CreditsContent(
        state = CreditState(
            sections = ICreditsState.Default().sections.copy(
                state = ICreditsState.Sections.State.ERROR
            )
        ),
        interactor = Interactor()
    )
}

/**
 * Only the section state is changed to LOADING; the list stays at its default value.
 */
@Preview
@Composable
private fun PreviewLoading() = PreviewAppThemeScaffold {
    CreditsContent(
        state = CreditState(
            sections = ICreditsState.Default().sections.copy(
                state = ICreditsState.Sections.State.LOADING
            )
        ),
        interactor = Interactor()
    )
}

/**
 * The top padding of 32dp against a bottom of 12dp places the heading closer to the content below
 * it than to whatever sits above.
 */
@Composable
internal fun TitleCell(title: String) {
    Box(
        modifier = Modifier.padding(
            start = 20.dp,
            top = 32.dp,
            end = 20.dp,
            bottom = 12.dp
        )
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.title_S_20_Bold,
        )
    }
}

@Composable
internal fun PastDueCard(ui: Credits.PastDueDetailsUi) {
    // The 24dp spacer is placed before the card and outside it, so every past-due card gets this
    // gap above it without the caller adding one.
    Spacer(modifier = Modifier.height(24.dp))
    // The three lambdas and the two Modifier arguments are passed by position, so their order must
    // match ExpandableCard's parameter order: 20dp horizontal padding first, then 16dp horizontal
    // and 18dp vertical. The second lambda ignores its single argument, so that block renders the
    // same whatever value it receives.
    ExpandableCard(
        {
            // A null contentDescription leaves the warning icon unannounced by accessibility
            // services. Its orange tint is the same colour as the card's 1dp border below.
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                tint = MaterialTheme.colors.colorOrange100,
            )
        },
        { _ ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp)
            ) {
                // The divider and the 14dp spacer set the total apart from the content above it
                // inside the same block.
                Divider(color = MaterialTheme.colors.colorNeutral600)
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    text = stringResource(R.string.credits_past_due_total_label),
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = MaterialTheme.colors.colorNeutral300,
                )
                Spacer(modifier = Modifier.height(2.dp))
                // ui.total is shown exactly as given; no formatting or currency handling happens
                // here.
                Text(
                    text = ui.total,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = MaterialTheme.colors.colorNeutral100,
                )
            }
        },
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            ) {
                // The description is always shown, even when amount, interest and fee are all null
                // and no rows follow it.
                Text(
                    text = stringResource(R.string.credits_past_due_description),
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = MaterialTheme.colors.colorNeutral100,
                )
                // Each row is drawn only when its value is non-null, always in the order amount,
                // interest, fee. If amount is null, interest becomes the first row but still uses
                // a 10dp label gap rather than 16dp.
                ui.amount?.let {
                    PastDueAmount(stringResource(R.string.credits_past_due_amount_label), it, 16.dp)
                }
                ui.interest?.let {
                    PastDueAmount(stringResource(R.string.credits_past_due_interest_label), it, 10.dp)
                }
                ui.fee?.let {
                    PastDueAmount(stringResource(R.string.credits_past_due_fee_label), it, 10.dp)
                }
            }
        },
        Modifier.padding(horizontal = 20.dp),
        Modifier.padding(horizontal = 16.dp, vertical = 18.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        borderStroke = BorderStroke(1.dp, MaterialTheme.colors.colorOrange100),
    )
}

/**
 * The 16dp default is the same value the amount row passes explicitly; the interest and fee rows
 * pass 10dp.
 */
@Composable
private fun PastDueAmount(label: String, amount: String, space: Dp = 16.dp) {
    Column {
        Text(
            text = label,
            style = MaterialTheme.typography.text_S_13_Regular,
            color = MaterialTheme.colors.colorNeutral600,
        )
        // The space argument sets the gap between a row's label and its amount, not the gap above
        // the row. Rows in the enclosing Column have no spacing between them, so one row's amount
        // is followed directly by the next row's label.
        Spacer(modifier = Modifier.height(space))
        // Unlike the small label above it, the value goes through AmountContent with the bold 20
        // style and the lighter neutral100 colour.
        AmountContent(amount, MaterialTheme.typography.title_S_20_Bold, MaterialTheme.colors.colorNeutral100)
    }
}
