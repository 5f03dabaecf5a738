/*
 * Maps a PaymentValidationException onto a payment form held by a BasePaymentViewModel.
 * getUnrecognizedErrors returns entries whose typeField is NONE as plain message strings, for the
 * caller to show elsewhere. setErrorValidation takes all other entries, picks a field class for
 * each PaymentField value and hands the message to showFieldError. That helper searches the
 * state's steps in order and calls showError on the first field of the requested class, so each
 * reported type needs a matching field somewhere in the current steps.
 */
package ru.calrerel.dbosme.payment.presentation.common

import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.budget.field.CompilerStatusField
import ru.calrerel.dbosme.payment.presentation.budget.field.KbkField
import ru.calrerel.dbosme.payment.presentation.budget.field.OktmoField
import ru.calrerel.dbosme.payment.presentation.budget.field.PayeeUinField
import ru.calrerel.dbosme.payment.presentation.budget.field.PriorityField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxBaseField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxDocNumberField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxDocumentDateField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxPeriodField
import ru.calrerel.dbosme.payment.presentation.common.analytics.IPaymentScreen
import ru.calrerel.dbosme.payment.presentation.common.field.AmountField
import ru.calrerel.dbosme.payment.presentation.common.field.ErrorPresentablePaymentField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeAccountNumberField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeBikField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeInnField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeKppField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeNameField
import ru.calrerel.dbosme.payment.presentation.common.field.PayerInnField
import ru.calrerel.dbosme.payment.presentation.common.field.PayerKppField
import ru.calrerel.dbosme.payment.presentation.common.field.PayerNameField
import ru.calrerel.dbosme.payment.presentation.common.field.PaymentNumberField
import ru.calrerel.dbosme.payment.presentation.common.field.PurposeOfPaymentField
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentField
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationException

/**
 * Keeps the exception's order and any duplicates, and returns an empty list when every entry names
 * a field; for example, entries typed AMOUNT and NONE yield only the NONE message.
 */
public fun <ViewState : BasePaymentViewModel.PaymentViewState, PaymentScreen : IPaymentScreen> BasePaymentViewModel<ViewState, PaymentScreen>.getUnrecognizedErrors(throwable: PaymentValidationException): List<String> {
  // Errors not bound to any field
  return throwable.list
    .filter { it.typeField == PaymentField.NONE }
    .map { it.message }
}

/**
 * Установить ошибку полям по соответствию иерархии полей
 * @param e исключение с ошибками валидации
 */
public fun <ViewState : BasePaymentViewModel.PaymentViewState, PaymentScreen : IPaymentScreen> BasePaymentViewModel<ViewState, PaymentScreen>.setErrorValidation(
  e: PaymentValidationException,
  provider: ResourceProvider,
) {
  // The state is read once into a local, so every error in this pass is routed into the same view
  // state object.
  val state = state
  // NONE entries are left to getUnrecognizedErrors, and the rest are handled in list order; any
  // PaymentField value without a branch below falls into else and is dropped without showing
  // anything.
  e.list.filterNot { it.typeField == PaymentField.NONE }.forEach { error ->
    when (error.typeField) {
      // Each branch needs a field of the named class in state.steps: firstNotNullOf throws
      // NoSuchElementException when no step has one, and the cast cannot fail because the match
      // was found with an is check.
      PaymentField.DOCUMENT_NUM -> showFieldError<PaymentNumberField>(state, error.message)
      PaymentField.PAYER_NAME -> showFieldError<PayerNameField>(state, error.message)
      PaymentField.PAYER_INN -> showFieldError<PayerInnField>(state, error.message)
      PaymentField.PAYER_KPP -> showFieldError<PayerKppField>(state, error.message)
      PaymentField.PAYEE_NAME -> showFieldError<PayeeNameField>(state, error.message)
      PaymentField.PAYEE_INN -> showFieldError<PayeeInnField>(state, error.message)
      PaymentField.PAYEE_KPP -> showFieldError<PayeeKppField>(state, error.message)
      PaymentField.UIP -> showFieldError<PayeeUinField>(state, error.message)
      PaymentField.PAYEE_ACCOUNT -> showFieldError<PayeeAccountNumberField>(state, error.message)
      PaymentField.PAYEE_BANK_BIK -> showFieldError<PayeeBikField>(state, error.message)
      PaymentField.AMOUNT -> showFieldError<AmountField>(state, error.message)
      PaymentField.PAYMENT_DESC -> showFieldError<PurposeOfPaymentField>(state, error.message)
      // The budget fields from here on are looked up the same way, so these types can only be
      // routed when the state's steps contain those fields.
      PaymentField.TAX_STATUS -> showFieldError<CompilerStatusField>(state, error.message)
      PaymentField.OKTMO -> showFieldError<OktmoField>(state, error.message)
      PaymentField.TAX_DOCUMENT_NUMBER -> showFieldError<TaxDocNumberField>(state, error.message)
      PaymentField.TAX_DOC_DT -> showFieldError<TaxDocumentDateField>(state, error.message)
      PaymentField.TAX_PERIOD -> showFieldError<TaxPeriodField>(state, error.message)
      PaymentField.PMT_BASIS_CODE -> showFieldError<TaxBaseField>(state, error.message)
      PaymentField.BCC -> showFieldError<KbkField>(state, error.message)
      PaymentField.PAYMENT_PRIORITY -> showFieldError<PriorityField>(state, error.message)
      // DETAILS_AMOUNT goes to AmountField, as AMOUNT does, but the raw message is passed as the
      // format argument of payment_error_field_amount_limit, so the field shows the resource text
      // built around it; this is the only branch that uses provider.
      PaymentField.DETAILS_AMOUNT -> showFieldError<AmountField>(
        state,
        provider.getString(R.string.payment_error_field_amount_limit, error.message)
      )
      else -> Unit
    }
  }
}

// Shows the message on the first field of type T found across the steps
public inline fun <reified T : ErrorPresentablePaymentField<*>> showFieldError(state: BasePaymentViewModel.PaymentViewState, message: String) {
  (state.steps.firstNotNullOf { step -> step.fields.firstOrNull { it is T } } as T).showError(message)
}
