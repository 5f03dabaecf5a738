/*
 * Gson-mapped account entry whose four JSON keys match its property names, exposed to domain code
 * through the AvailableAccount interface.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.deposit.api.domain.AvailableAccount
import ru.calrerel.dbosme.framework.base.CurrencyCode

/**
 * DepositCheckResultApiModel lists this concrete class, which gives Gson a class it can build.
 */
class AvailableAccountApiModel(
	@SerializedName("accountNumber") override val accountNumber: String,
	@SerializedName("typeTitle") override val typeTitle: String,
	@SerializedName("amount") override val amount: BigDecimal,
	@SerializedName("cur") override val cur: CurrencyCode
) : AvailableAccount
