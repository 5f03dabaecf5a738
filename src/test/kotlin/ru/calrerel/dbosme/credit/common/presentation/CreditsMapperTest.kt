/*
 * Checks how CreditsMapper turns one credit-list API element into the list and pager UI models. An
 * overdue amount selects the past-due badge and hides the pay date. Credit lines of the VKL class
 * show a limit, where other credits show the remaining balance. Every test builds its input with
 * element and varies only the contract class, the past-due total and the contract number.
 */
package ru.calrerel.dbosme.credit.common.presentation

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.common.data.model.CreditListElementApiModel
import ru.calrerel.dbosme.credit.mainscreen.model.PaymentBadge

@RunWith(RobolectricTestRunner::class)
class CreditsMapperTest {

    /**
     * Every other field is fixed, so each assertion depends only on the three parameters. The
     * contract class is passed through its value.
     */
    private fun element(contractClass: ContractClass, totalPastDue: BigDecimal?, contractNum: String = "11223/18") =
        CreditListElementApiModel(
            true, null, null, "c1", contractNum, "2022-10-10", "2025-10-10", "810", contractClass.value,
            "type", "Кредит", BigDecimal("450000"), BigDecimal("20000"), BigDecimal("40000"), "active",
            "2022-12-12", BigDecimal("10000"), totalPastDue, false, true, false, false
        )

    @Test
    fun pastDueTakesBadgeAndAmountAndHidesDate() {
        val ui = CreditsMapper.mapToListElement(element(ContractClass.CREDIT, BigDecimal("777")))
        assertEquals(PaymentBadge.PAST_DUE, ui.paymentBadge)
        assertNull(ui.payDate)
        // With a past-due total present, a plain CREDIT contract still shows the remaining
        // balance.
        assertEquals(BalanceType.REMAINING, ui.balanceType)
    }

    @Test
    fun creditLinesShowLimitAndPagerNumberGetsPrefixOnce() {
        val pager = CreditsMapper.mapToPagerElement(element(ContractClass.VKL, null))
        assertEquals(BalanceType.LIMIT, pager.balanceType)
        assertEquals("\u2116 11223/18", pager.contractNumber)
        // A plain number gets the prefix, and a number that already starts with it is left as it
        // is, so the prefix is never doubled.
        assertEquals("\u2116 1", CreditsMapper.mapToPagerElement(element(ContractClass.OVERDRAFT, null, "\u2116 1")).contractNumber)
    }
}
