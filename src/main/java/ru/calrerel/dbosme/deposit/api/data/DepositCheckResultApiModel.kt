/*
 * Gson model for deposit limits, exposed as DepositCheckResult: top-up and withdrawal sum bounds
 * with their currencies, date windows, free text and two account lists.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.deposit.api.domain.DepositCheckResult
import ru.calrerel.dbosme.framework.base.CurrencyCode

/**
 * Both lists name the concrete ApiModel classes as elements, not domain interfaces, because Gson
 * builds each element from the declared type and cannot instantiate an interface. Dates are kept
 * as the raw strings from the JSON and are not parsed here.
 */
class DepositCheckResultApiModel(
	@SerializedName("minSumAdd") override val minSumAdd: BigDecimal,
	@SerializedName("minSumAddCur") override val minSumAddCur: CurrencyCode,
	@SerializedName("maxSumAdd") override val maxSumAdd: BigDecimal,
	@SerializedName("maxSumAddCur") override val maxSumAddCur: CurrencyCode,
	@SerializedName("minDateAdd") override val minDateAdd: String,
	@SerializedName("maxDateAdd") override val maxDateAdd: String,
	@SerializedName("minDateRet") override val minDateRet: String,
	@SerializedName("maxDateRet") override val maxDateRet: String,
	@SerializedName("minSumRet") override val minSumRet: BigDecimal,
	@SerializedName("minSumRetCur") override val minSumRetCur: CurrencyCode,
	@SerializedName("maxSumRet") override val maxSumRet: BigDecimal,
	@SerializedName("maxSumRetCur") override val maxSumRetCur: CurrencyCode,
	@SerializedName("information") override val information: String,
	@SerializedName("availableAccounts") override val availableAccounts: List<AvailableAccountApiModel>,
	@SerializedName("depAccounts") override val depAccounts: List<DepositAccountApiModel>
) : DepositCheckResult
