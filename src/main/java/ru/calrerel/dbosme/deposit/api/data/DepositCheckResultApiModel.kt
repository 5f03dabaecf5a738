package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.c
import java.math.BigDecimal
import ru.calrerel.dbosme.deposit.api.domain.DepositCheckResult
import ru.calrerel.dbosme.framework.base.CurrencyCode

/**
 * The limit currencies are typed CurrencyCode here, while DepositInfo keeps the same limits'
 * currencies as String. Both list fields may be null as well as empty.
 */
class DepositCheckResultApiModel(
	@c("minSumAdd") override val minSumAdd: BigDecimal?,
	@c("minSumAddCur") override val minSumAddCur: CurrencyCode?,
	@c("maxSumAdd") override val maxSumAdd: BigDecimal?,
	@c("maxSumAddCur") override val maxSumAddCur: CurrencyCode?,
	@c("minDateAdd") override val minDateAdd: String?,
	@c("maxDateAdd") override val maxDateAdd: String?,
	@c("minDateRet") override val minDateRet: String?,
	@c("maxDateRet") override val maxDateRet: String?,
	@c("minSumRet") override val minSumRet: BigDecimal?,
	@c("minSumRetCur") override val minSumRetCur: CurrencyCode?,
	@c("maxSumRet") override val maxSumRet: BigDecimal?,
	@c("maxSumRetCur") override val maxSumRetCur: CurrencyCode?,
	@c("information") override val information: String?,
	@c("availableAccounts") override val availableAccounts: List<AvailableAccountApiModel>?,
	@c("depAccounts") override val depAccounts: List<DepositAccountApiModel>?
) : DepositCheckResult
