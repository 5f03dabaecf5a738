/*
 * Turns credit domain models into the UI models for the credits list, pager, details, tranche,
 * limit and schedule screens. The public methods each build one screen state from the private
 * helpers. mapAmount is the shared step: it formats a nullable amount with its currency and passes
 * null through, so most optional UI fields become null when their amount is missing. The object
 * keeps no state, so its calls can come in any order.
 */
package ru.calrerel.dbosme.credit.common.presentation

import java.math.BigDecimal
import java.util.Calendar

import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.api.domain.InquiryListElement
import ru.calrerel.dbosme.credit.common.domain.model.ContractDetails
import ru.calrerel.dbosme.credit.common.domain.model.CreditPayment
import ru.calrerel.dbosme.credit.common.domain.model.LimitPeriod
import ru.calrerel.dbosme.credit.common.domain.model.PaymentList
import ru.calrerel.dbosme.credit.credits.model.CreditPagerElementUiModel
import ru.calrerel.dbosme.credit.credits.model.Credits.BottomContentState
import ru.calrerel.dbosme.credit.credits.model.Credits.CommissionType
import ru.calrerel.dbosme.credit.credits.model.Credits.CommissionsDetailsUi
import ru.calrerel.dbosme.credit.credits.model.Credits.CreditPaymentUI
import ru.calrerel.dbosme.credit.credits.model.Credits.CreditPaymentUiModel
import ru.calrerel.dbosme.credit.credits.model.Credits.DebtDetailsUi
import ru.calrerel.dbosme.credit.credits.model.Credits.PastDueDetailsUi
import ru.calrerel.dbosme.credit.credits.model.Credits.TrancheUiModel
import ru.calrerel.dbosme.credit.details.presentation.CreditDetailsUiModel
import ru.calrerel.dbosme.credit.limit.presentation.LimitPeriodUiModel
import ru.calrerel.dbosme.credit.mainscreen.model.CreditListElementUiModel
import ru.calrerel.dbosme.credit.mainscreen.model.InquiryListElementUiModel
import ru.calrerel.dbosme.credit.mainscreen.model.PaymentBadge
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils.combineWithCurrency
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil

object CreditsMapper {

    /**
     * Added before contract numbers that do not yet contain it, in mapToPagerElement.
     */
    private const val CONTRACT_NUMBER_PREFIX = '\u2116'
    /**
     * Upper bound for maxTrancheDay. A contract whose term works out to 400 days still yields 180.
     */
    private const val MAX_DAY_TRANCHE = 180

    /**
     * Treats only the first payment in the list as the next one. The result is null when the list
     * is empty or that payment has no payAmount.
     */
    private fun findNextPayment(payments: List<CreditPayment>, currencyCode: String) =
        payments.firstOrNull()?.let { firstPayment ->
            mapAmount(firstPayment.payAmount, currencyCode)?.let { firstPaymentAmount ->
                CreditPaymentUI(
                    amount = firstPaymentAmount,
                    date = firstPayment.payDate?.let { DateUtil.formatDateWithZero(it) }
                )
            }
        }

    private fun mapAmount(amount: BigDecimal?, currencyCode: String): String? {
        return amount?.let {
            combineWithCurrency(currencyCode, amount)
        }
    }

    /**
     * Returns null as a whole when payAmount is missing. Otherwise every amount is formatted in
     * the contract currency.
     */
    private fun mapCommissionsDetails(
        details: ContractDetails,
        type: CommissionType
    ): CommissionsDetailsUi? {
        return mapAmount(details.payAmount, details.curContract)?.let { payAmount ->
            CommissionsDetailsUi(
                amount = payAmount,
                date = details.payDate?.let { DateUtil.formatDateWithZero(it) },
                percentAmount = mapAmount(details.perAmt, details.curContract),
                feeAmount = mapAmount(details.feeAmt, details.curContract),
                commissionType = type
            )
        }
    }

    private fun mapCreditPayment(details: ContractDetails): CreditPaymentUI? {
        return mapAmount(details.payAmount, details.curContract)?.let { creditPayAmount ->
            CreditPaymentUI(
                amount = creditPayAmount,
                date = details.payDate?.let { DateUtil.formatDateMonthLetterWithoutYear(it) }
            )
        }
    }

    /**
     * Null when paymentList is null. The elvis with return null exits this method, not only the
     * lambda, so the whole debt block is also dropped when no next payment can be built. Schedule
     * entries without an amount are silently skipped by mapNotNull.
     */
    private fun mapDebtDetails(details: ContractDetails, payments: List<CreditPayment>?): DebtDetailsUi? {
        return details.paymentList?.let { schedulePayments ->
            DebtDetailsUi(
                paymentList = schedulePayments.mapNotNull { mapToUi(it, details.curContract) },
                nextPayment = payments?.let { findNextPayment(it, details.curContract) }
                    ?: return null,
                totalDebt = mapAmount(details.debtBalance, details.curContract)
            )
        }
    }

    /**
     * Exists only when totalPastDue is set. The fee shows just the first entry of pastDueFeeList.
     */
    private fun mapPastDueDetails(details: ContractDetails): PastDueDetailsUi? {
        return details.totalPastDue?.let { totalPastDue ->
            PastDueDetailsUi(
                total = combineWithCurrency(codeCurrency = details.curContract, value = totalPastDue),
                amount = mapAmount(details.pastDueAmt, details.curContract),
                interest = mapAmount(details.pastDueInt, details.curContract),
                fee = mapAmount(details.pastDueFeeList?.firstOrNull()?.amount, details.curContract)
            )
        }

    }

    /**
     * A CREDIT shows its outstanding debt, while OVERDRAFT and VKL show their limit. The when has
     * no else, so a new ContractClass value must be added here and in mapToBalanceType, keeping
     * the two in step.
     */
    private fun mapToBalance(element: CreditListElement): String =
        when (element.contractClass) {
            ContractClass.CREDIT -> element.debtBalance
            ContractClass.OVERDRAFT, ContractClass.VKL -> element.debtLimit
        }.let { combineWithCurrency(element.curContract, it) }

    private fun mapToBalanceType(element: CreditListElement): BalanceType =
        when (element.contractClass) {
            ContractClass.CREDIT -> BalanceType.REMAINING
            ContractClass.OVERDRAFT, ContractClass.VKL -> BalanceType.LIMIT
        }

    private fun mapToTrancheDay(closeDate: String, contractDate: String) =
        DateUtil.parseDatesForTerm(
            DateUtil.formatDate(closeDate),
            DateUtil.formatDate(contractDate)
        ).let {
            // Caps the term. A term of 90 days stays 90, and 250 becomes 180.
            if (it > MAX_DAY_TRANCHE) {
                MAX_DAY_TRANCHE
            } else {
                it
            }
        }

    /**
     * Used for schedule rows in mapDebtDetails. It uses a different date formatter from
     * findNextPayment.
     */
    private fun mapToUi(payment: CreditPayment, currencyCode: String) =
        mapAmount(payment.payAmount, currencyCode)?.let { paymentAmount ->
            CreditPaymentUI(
                amount = paymentAmount,
                date = payment.payDate?.let {
                    DateUtil.formatDateMonthLetter(it)
                })
        }


    /**
     * Either field may be null: the payment needs payAmount, and the past-due block needs
     * totalPastDue.
     */
    fun mapToCreditDetails(details: ContractDetails): BottomContentState.LoadedCreditDetailsTab {
        return BottomContentState.LoadedCreditDetailsTab(
            creditPayment = mapCreditPayment(details),
            pastDueDetails = mapPastDueDetails(details)
        )
    }

    /**
     * The rate gets a comma decimal separator, so "12.5" becomes "12,5%". monthlyPaymentDate keeps
     * only the day of month from payDate.
     */
    fun mapToDetailsScreenModel(details: ContractDetails): CreditDetailsUiModel {
        return CreditDetailsUiModel(
            contractTypeName = details.contractTypeName,
            acctNum = details.acctNum,
            contractNum = details.contractNum,
            contractDate = DateUtil.formatDate(details.contractDate),
            closeDate = DateUtil.formatDate(details.closeDate),
            contractAmount = combineWithCurrency(details.curContract, details.contractAmount),
            rate = "${details.rate.replace('.', ',')}%",
            debtLimit = details.debtLimit?.let { debtLimit ->
                combineWithCurrency(details.curContract, debtLimit)
            },
            debtBalance = details.debtBalance?.let { debtBalance ->
                combineWithCurrency(details.curContract, debtBalance)
            },
            monthlyPaymentDate = details.payDate?.let { payDate ->
                Calendar.getInstance().let {
                    // Uses the default Calendar of the device, so the day comes from its time
                    // zone.
                    it.time = DateUtil.parseDate(payDate)
                    it.get(Calendar.DAY_OF_MONTH)
                }
            },
            payAmount = details.payAmount?.let { payAmount ->
                combineWithCurrency(details.curContract, payAmount)
            },
            term = details.term,
            contractClass = details.contractClass
        )
    }

    fun mapToLimitScreenModel(
        periods: List<LimitPeriod>,
        currencyCode: String
    ): List<LimitPeriodUiModel> {
        // Maps one to one. All limits use the currency passed in, not a currency per period.
        return periods.map { limitPeriod ->
            LimitPeriodUiModel(
                limit = combineWithCurrency(
                    currencyCode,
                    limitPeriod.limit
                ),
                startPeriodDate = DateUtil.formatDateMonthLetter(limitPeriod.startPeriodDate),
                endPeriodDate = DateUtil.formatDateMonthLetter(limitPeriod.endPeriodDate)
            )
        }
    }

    internal fun mapToListElement(element: CreditListElement): CreditListElementUiModel {
        // Past due takes priority. It shows the PAST_DUE badge, shows totalPastDue as the amount
        // and hides the date. Otherwise a present payAmount gives NEXT_PAYMENT with its date. With
        // neither, the badge, amount and date are all null.
        val isPastDue = element.totalPastDue != null
        return CreditListElementUiModel(
            name = element.contractTypeName,
            contractNumber = element.contractNum,
            paymentBadge = when {
                isPastDue -> PaymentBadge.PAST_DUE
                element.payAmount != null -> PaymentBadge.NEXT_PAYMENT
                else -> null
            },
            payDate = element.payDate.takeIf {
                // takeIf drops payDate when there is no payment amount or the contract is past
                // due.
                element.payAmount != null && isPastDue.not()
            }?.let { DateUtil.formatDate(it) },
            payAmount = mapAmount(
                if (isPastDue) {
                    element.totalPastDue
                } else {
                    element.payAmount
                }, element.curContract
            ),
            balance = mapToBalance(element),
            balanceType = mapToBalanceType(element),
            contractClass = element.contractClass
        )
    }

    /**
     * An overdraft has no tranche screen, so the tranche model stays null. debtDetails uses the
     * same paymentList both for the schedule and for the next payment.
     */
    fun mapToOverdraftDetails(details: ContractDetails): BottomContentState.LoadedDetails {
        return BottomContentState.LoadedDetails(
            pastDueDetails = mapPastDueDetails(details),
            debtDetails = mapDebtDetails(
                details = details,
                payments = details.paymentList
            ),
            commissionsDetails = mapCommissionsDetails(
                details = details, type = CommissionType.OVERDRAFT
            ),
            trancheUiModel = null
        )
    }

    /**
     * The prefix check looks for the character anywhere in the number. For example, "123" becomes
     * prefix, space, "123", while a number already containing it is left unchanged. A null
     * hasAppFlag is read as false.
     */
    fun mapToPagerElement(element: CreditListElement): CreditPagerElementUiModel {
        return CreditPagerElementUiModel(
            title = element.contractTypeName,
            contractNumber = element.contractNum.let { contractNum ->
                if (!contractNum.contains(CONTRACT_NUMBER_PREFIX)) {
                    "$CONTRACT_NUMBER_PREFIX ${element.contractNum}"
                } else {
                    element.contractNum
                }
            },
            balance = mapToBalance(element),
            balanceType = mapToBalanceType(element),
            hasAppFlag = element.hasAppFlag ?: false
        )
    }

    /**
     * A missing debtLimit gives an empty display string and a maxLimit of zero, but isZeroLimit
     * stays false. BigDecimal equals also compares scale, so only 0 and 0.00 count as zero limits.
     * minLimit and minTrancheDay are fixed, and debtBalance is a plain number without currency.
     * Nullable flags default to false.
     */
    fun mapToTrancheScreenModel(details: ContractDetails, userCanSign: Boolean): TrancheUiModel {
        return TrancheUiModel(
            contractId = details.contractId,
            contractNum = details.contractNum,
            contractDate = DateUtil.formatDate(details.contractDate),
            rate = "${details.rate.replace('.', ',')}%",
            debtLimit = details.debtLimit?.let { debtLimit ->
                combineWithCurrency(details.curContract, debtLimit)
            } ?: "",
            maxLimit = details.debtLimit ?: BigDecimal.ZERO,
            isZeroLimit = details.debtLimit != null
                    && (details.debtLimit == BigDecimal.ZERO || details.debtLimit == BigDecimal("0.00")),
            minLimit = 10,
            closeDate = DateUtil.formatDate(details.closeDate),
            minTrancheDay = 1,
            maxTrancheDay = mapToTrancheDay(details.closeDate, details.contractDate),
            debtBalance = details.debtBalance?.toString() ?: "",
            curContract = details.curContract,
            acctNum = details.acctNum,
            openRemote = details.openRemote ?: false,
            hasBankFiles = details.hasBankFiles ?: false,
            hasRestrictions = details.hasRestrictions ?: false,
            hasPastDue = details.hasPastDue ?: false,
            contractIbsoId = details.contractIbsoId ?: "",
            canSign = userCanSign
        )
    }

    fun mapToUiModel(
        model: PaymentList,
        currencyCode: String
    ): BottomContentState.LoadedCreditScheduleTab {
        // Every row must have a totalAmount, since it is formatted without a null check. Principal
        // and interest may be null.
        return model.paymentList.map {
            CreditPaymentUiModel(
                id = it.paymentId,
                year = DateUtil.formatDateOnlyYear(it.paymentDate),
                date = DateUtil.formatDateMonthLetterWithoutYear(it.paymentDate),
                totalAmount = combineWithCurrency(currencyCode, it.totalAmount),
                principalAmount = mapAmount(it.principalAmount, currencyCode),
                interestAmount = mapAmount(it.interestAmount, currencyCode)
            )

        }.groupBy {
            // groupBy keeps first-seen order for both years and rows, so the schedule stays in the
            // order the list gives it, grouped per year.
            it.year
        }.let {
            BottomContentState.LoadedCreditScheduleTab(yearToPaymentsMap = it)
        }
    }

    /**
     * Like mapToOverdraftDetails, but uses the VKL commission type and adds the tranche model,
     * which depends on whether the user can sign.
     */
    fun mapToVklDetails(
        details: ContractDetails,
        userCanSign: Boolean
    ): BottomContentState.LoadedDetails {
        return BottomContentState.LoadedDetails(
            pastDueDetails = mapPastDueDetails(details),
            debtDetails = mapDebtDetails(
                details = details,
                payments = details.paymentList
            ),
            commissionsDetails = mapCommissionsDetails(
                details = details, type = CommissionType.VKL
            ),
            trancheUiModel = mapToTrancheScreenModel(details, userCanSign)
        )
    }

    /**
     * The amount is always suffixed with the ruble symbol, whatever the inquiry's currency.
     */
    internal fun mapToListElement(element: InquiryListElement): InquiryListElementUiModel {
        return InquiryListElementUiModel(
            inquiryId = element.inquiryId,
            status = element.status,
            product = element.product,
            amount = DigitsUtil.formatMoney(element.amount) + " ${CurrencyCode.RUBLE.symbol}"
        )
    }
}
