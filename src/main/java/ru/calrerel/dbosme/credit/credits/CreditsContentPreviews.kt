/*
 * Builds Compose previews of the credits screen, each wrapping one CreditsContent call in
 * PreviewAppThemeScaffold. Every preview starts from ICreditsState.Default().sections and copies
 * it with one field changed. The first three previews replace the list of liability groups. The
 * last two replace only the section state. Each call gets a new CreditState and a new
 * Interactor(), so no data or handler is shared between previews, and every preview can be
 * rendered alone in any order.
 */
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
    // The PastDue entry gets a single argument, R.drawable.ic_12_sponsored. The Annuity entry
    // beside it carries title, paymentInfo, loanNumber and achievedPayments. Both CurrentCredit
    // entries pass the same four actions: REPAY, SCHEDULE, PARTIAL_REPAY and DETAILS. The cards
    // therefore differ only in their repayment type. TransferredCredit is last in the list,
    // matching its position in the larger preview above.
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
    // The list holds exactly one TransferredCredit() built with no arguments. Every other field of
    // the sections object keeps the value returned by ICreditsState.Default().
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
    // State is the only field passed to copy, so the list and every other field come from
    // ICreditsState.Default(). How the error shows depends on CreditsContent reading
    // ICreditsState.Sections.State.ERROR, since this preview supplies no error text of its own.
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
    // The inputs match PreviewError except for the state value, LOADING instead of ERROR.
    // Comparing the two renders therefore shows only what that single enum value changes.
    CreditsContent(
        state = CreditState(
            sections = ICreditsState.Default().sections.copy(
                state = ICreditsState.Sections.State.LOADING
            )
        ),
        interactor = Interactor()
    )
}
