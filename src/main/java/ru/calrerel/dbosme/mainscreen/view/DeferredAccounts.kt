/*
 * Builds the main screen's account list from one of two sources: the cash interactor's accounts
 * when updating, or a fresh fetch for the current organization otherwise. Both paths pair the tax
 * RKO account number with the autofill percent and pass that pair to the mapper.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel

internal suspend fun MainScreenViewModel.deferredAccounts(isUpdate: Boolean): List<AccountUiModel> {
  return if (isUpdate) {
    val nalogRko = accountsCashInteractor.getAccount()
      .find { it.typeCode == AccountTypeCode.NALOG_RKO.value }
    val nalogRkoNumber = nalogRko?.number
    // The autofill percent is only refreshed when a tax account exists
    if (nalogRkoNumber != null) {
      autofillPercent = getAutofillStatus(nalogRkoNumber)?.percent
    }
    // When no tax account is found, the previously stored autofillPercent is still passed, next to
    // a null number.
    val accountAutofillInfo = Pair(nalogRkoNumber, autofillPercent)
    mainScreenMapper.mapAccountsEntityToUi(
      accountsCashInteractor.getAccount(),
      accountAutofillInfo
    )
  } else {
    val accounts = accountsInteractor.getAccounts(organizationStorage.organizationId)
    // Archived accounts are skipped when choosing the tax account.
    val nalogRko = accounts.firstOrNull { it.typeCode == AccountTypeCode.NALOG_RKO.value && !it.isInArchive }
    val nalogRkoNumber = nalogRko?.accountNumber
    if (nalogRkoNumber != null) {
      autofillPercent = getAutofillStatus(nalogRkoNumber)?.percent
    }
    val accountAutofillInfo = Pair(nalogRkoNumber, autofillPercent)
    // Only this branch refreshes accountsForDetailList.
    accountsForDetailList = accountMapper.mapAccountList(accounts)
    mainScreenMapper.mapAccountUiList(accounts, accountAutofillInfo)
  }
}
