/*
 * Gson-mapped deposit account exposed as DepositAccount; it matches AvailableAccountApiModel key
 * for key and adds depAccountType.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.deposit.api.domain.DepositAccount
import ru.calrerel.dbosme.deposit.api.domain.DepositAccountType
import ru.calrerel.dbosme.framework.base.CurrencyCode

/**
 * Gson can create it because DepositCheckResultApiModel names this concrete class as the element
 * type of depAccounts.
 */
class DepositAccountApiModel(
	@SerializedName("accountNumber") override val accountNumber: String,
	@SerializedName("typeTitle") override val typeTitle: String,
	@SerializedName("amount") override val amount: BigDecimal,
	@SerializedName("cur") override val cur: CurrencyCode,
	@SerializedName("depAccountType") override val depAccountType: DepositAccountType
) : DepositAccount
