package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.c
import java.math.BigDecimal
import ru.calrerel.dbosme.deposit.api.domain.DepositAccount
import ru.calrerel.dbosme.deposit.api.domain.DepositAccountType
import ru.calrerel.dbosme.framework.base.CurrencyCode

/**
 * This has the same four fields as AvailableAccountApiModel, plus depAccountType, which may also
 * be null.
 */
class DepositAccountApiModel(
	@c("accountNumber") override val accountNumber: String?,
	@c("typeTitle") override val typeTitle: String?,
	@c("amount") override val amount: BigDecimal?,
	@c("cur") override val cur: CurrencyCode?,
	@c("depAccountType") override val depAccountType: DepositAccountType?
) : DepositAccount
