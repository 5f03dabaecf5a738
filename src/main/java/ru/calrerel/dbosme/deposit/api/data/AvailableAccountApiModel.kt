package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.c
import java.math.BigDecimal
import ru.calrerel.dbosme.deposit.api.domain.AvailableAccount
import ru.calrerel.dbosme.framework.base.CurrencyCode

/**
 * Every field is nullable, so a missing key leaves the property null. Callers handle absent amount
 * or currency.
 */
class AvailableAccountApiModel(
	@c("accountNumber") override val accountNumber: String?,
	@c("typeTitle") override val typeTitle: String?,
	@c("amount") override val amount: BigDecimal?,
	@c("cur") override val cur: CurrencyCode?
) : AvailableAccount
