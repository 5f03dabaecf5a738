/*
 * Builds the autofill settings screen model, taking orgId, accMb, percent and the chosen account
 * numbers from an earlier UI status first, then from the loaded status, then an empty value. The
 * chosen numbers set each account's activated flag. Both account lists start equal, and edit mode
 * is on exactly when an earlier UI status is passed.
 */
package ru.calrerel.dbosme.taxboxautofill.presentation.model

import java.math.BigDecimal

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatus

class TaxBoxAutofillMapperUi : ITaxBoxAutofillMapperUi {

    override fun mapToAutofillUiModel(
        previousStatusUi: TaxBoxAutofillStatusUi?,
        status: TaxBoxAutofillStatus?,
        accountList: List<AccountEntity>,
        taxBoxSource: TaxBoxSource,
        taxBoxStatus: TaxBoxStatus,
    ): TaxBoxAutofillUiModel {
        // list of account for autofill tax boxes
        val accNums: List<String> = previousStatusUi?.rkoAcc
            ?: status?.rkoAcc
            ?: emptyList()

        // Only the loaded status supplies this, so it is empty whenever status is null, even in
        // edit mode.
        val taxBoxNumber: String = status?.accMb ?: ""
        // rkoAcc keeps only chosen numbers still present in accountList, in accountList order:
        // chosen [A, C] with accounts [A, B] gives [A]. currentRate equals percent here, so the
        // model's save button stays off until the rate or the account selection changes.
        val statusUi = TaxBoxAutofillStatusUi(
            orgId = previousStatusUi?.orgId ?: status?.orgId ?: "",
            accMb = previousStatusUi?.accMb ?: status?.accMb ?: "",
            percent = previousStatusUi?.percent ?: status?.percent ?: "",
            rkoAcc = accountList
                // фильтруем счета, которые были добавлены в предыдущем сохраненном состоянии
                .filter { it.number in accNums }
                .map { it.number },
            taxBoxStatus = taxBoxStatus,
            currentRate = previousStatusUi?.percent ?: status?.percent,
        )

        return TaxBoxAutofillUiModel(
            accountsList = mapToAccountList(
                accountList = accountList,
                accNums = accNums,
            ),
            newAccountList = mapToAccountList(
                accountList = accountList,
                accNums = accNums,
            ),
            taxBoxNumber = taxBoxNumber,
            taxBoxSource = taxBoxSource,
            status = statusUi,
            isEditMode = previousStatusUi != null,
        )
    }

    /**
     * Marks an account activated when its number is among the chosen ones. formattedNumber is the
     * type title, a space, then the shortened number.
     */
    private fun mapToAccountList(
        accountList: List<AccountEntity>,
        accNums: List<String>,
    ): List<AccountUi> =
        accountList.map {
            AccountUi(
                number = it.number,
                isActivated = it.number in accNums,
                formattedNumber = "${it.typeTitle} ${
                    DigitsUtil.formatAndCutAccountNumber(it.number)
                }",
                balance = CurrencyUtils.combineWithCurrency(it.currency, BigDecimal(it.amount)),
            )
        }

}
