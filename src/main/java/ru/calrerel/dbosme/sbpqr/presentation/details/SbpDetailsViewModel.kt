/*
 * Builds the display state for an SBP operation details screen from the SbpDetailsModel given at
 * construction. Construction starts the mapping at once in viewModelScope: for incoming or untyped
 * operations it finds the receiving account in the account cache and formats its balance with its
 * currency, then the mapper builds the field lists. The result is sent as ShowData, and
 * onUpdateState turns it into Data, replacing the initial Loading state. Errors handed to
 * onInitLoadingError end in the Error state.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.sbpqr.presentation.SbpOperType

class SbpDetailsViewModel(
  inputData: SbpDetailsModel,
  private val mapper: ISbpDetailsMapper,
  private val accountCacheHelper: AccountCacheHelper,
) : BaseStateViewModel<SbpDetailsViewModel.ViewState, SbpDetailsViewModel.Action>(
  SbpDetailsViewModel.ViewState.Loading
) {
  init {
    // Mapping runs once per instance, and nothing here reloads the details afterwards.
    mapAndShowData(inputData)
  }

  private fun mapAndShowData(model: SbpDetailsModel) {
    viewModelScope.launch(handlerException(::onInitLoadingError)) {
      // The receiving account balance is shown only for incoming or untyped operations
      val amount = if (model.sbpOperType == null || model.sbpOperType == SbpOperType.INCOME) {
        // When no cached account has rcvAccountNumber, the details are shown without a balance.
        val account = accountCacheHelper.getAllAccounts().firstOrNull {
          it.number == model.rcvAccountNumber
        }
        account?.let {
          CurrencyUtils.combineWithCurrency(
            codeCurrency = it.currency,
            value = BigDecimal(it.amount),
          )
        }
      } else {
        null
      }

      val details = DetailsState(
        brandName = model.brandName,
        accountField = amount?.let {
          mapper.buildAccountField(
            accountNumber = model.rcvAccountNumber,
            accountAmount = amount,
          )
        },
        payment = mapper.buildPaymentFields(model),
        payer = mapper.buildPayerFields(model),
        payerTitle = mapper.getPayerTitle(model.sbpOperType),
      )

      sendAction(Action.ShowData(details))
    }
  }

  /**
   * The error value is ignored, so every failure shows the same Error state.
   */
  fun onInitLoadingError(e: BaseStateViewModel.Error) {
    sendAction(Action.ShowError)
  }

  override fun onUpdateState(viewAction: Action): ViewState {
    // The when is exhaustive over the sealed Action, so a new Action subtype needs a branch here.
    return when (viewAction) {
      is Action.ShowData -> ViewState.Data(viewAction.data)
      Action.ShowError -> ViewState.Error
    }
  }

  sealed interface ViewState : BaseViewState {
    object Loading : ViewState
    class Data(val data: DetailsState) : ViewState
    object Error : ViewState
  }

  sealed interface Action : BaseAction {
    class ShowData(val data: DetailsState) : Action
    object ShowError : Action
  }

  /**
   * payerTitle holds the resource id returned by mapper.getPayerTitle.
   */
  data class DetailsState(
    val brandName: String,
    val payerTitle: Int,
    val accountField: AccountField?,
    val payment: List<DetailsField>,
    val payer: List<DetailsField>,
  )

  data class AccountField(
    val titleAccountNumber: String,
    val amount: String,
  )

  data class DetailsField(
    val value: String,
    @StringRes val title: Int,
  )
}
