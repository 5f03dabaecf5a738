/*
 * Defines the fixed set of one-off events for accounts: error and network dialogs to show, bottom
 * sheets to open, a keyboard-hide request, and navigation targets that each carry the data their
 * destination needs. Events without data are singleton objects. Events with data are classes
 * holding values such as account number, currency and account type.
 */
package ru.calrerel.dbosme.accounts.data

import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedData
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

/**
 * Because the class is sealed, a when expression over an event can be exhaustive without an else
 * branch, and adding a subtype breaks such expressions until they handle it.
 */
sealed class AccountsEvent {

    object ShowNetworkDialog : AccountsEvent()

    object ShowRepeatGeneralErrorDialog : AccountsEvent()

    object ShowRepeatNetworkErrorDialog : AccountsEvent()

    object ShowTemplateGeneralErrorDialog : AccountsEvent()

    class NavigateToTemplateCreate(
        val templateModel: TemplateTransportModel
    ) : AccountsEvent()

    object ShowChooseReplenishmentMethodSheet : AccountsEvent()

    object NavigateToFilter : AccountsEvent()

    class NavigateToPdfNews(val url: String) : AccountsEvent()

    class NavigateToWebNews(val url: String) : AccountsEvent()

    /**
     * Carries both the stored onboarding data and the list of onboarding items, so the receiver
     * gets both in one event.
     */
    class ShowOnboarding(
        val data: OnboardData,
        val list: List<OnboardInfo>
    ) : AccountsEvent()

    class NavigateToDeposit(
        val accountNumber: String,
        val currency: CurrencyCode,
        val accountType: AccountTypeCode
    ) : AccountsEvent()

    class NavigateToCorpCards(
        val accountNumber: String,
        val cardAccountType: CardAccountType
    ) : AccountsEvent()

    /**
     * Has the same four values as NavigateToRequisites, but here the currency field is named
     * currencyCode rather than currency.
     */
    class NavigateToStatement(
        val accountNumber: String,
        val isAccountClosed: Boolean,
        val currencyCode: CurrencyCode,
        val accountType: AccountTypeCode
    ) : AccountsEvent()

    class NavigateToPaymentDetails(
        val paymentId: String,
        val hasIngoing: Boolean,
        val currency: CurrencyCode,
        val accountType: AccountTypeCode
    ) : AccountsEvent()

    class ShowOperationDetailsSheet(val operationElement: OperationElement) : AccountsEvent()

    class NavigateToBankFileList(val accountNumber: String) : AccountsEvent()

    class NavigateToOperationPdf(val documentId: String) : AccountsEvent()

    class NavigateToRepeatedDocument(val repeatedData: RepeatedData) : AccountsEvent()

    class NavigateToReplenishByCard(val accountNumber: String) : AccountsEvent()

    class NavigateToCardProductsList(val accountNumber: String) : AccountsEvent()

    /**
     * preSignData is nullable, so any handler of this event must cope with a missing value.
     */
    class NavigateToCancelPaymentSms(val preSignData: PaymentCancelPreSignData?) : AccountsEvent()

    class NavigateToRequisites(
        val accountNumber: String,
        val isAccountClosed: Boolean,
        val currency: CurrencyCode,
        val accountType: AccountTypeCode
    ) : AccountsEvent()

    /**
     * All four values are plain strings, including the currency and balance, unlike the other
     * events that type their currency as CurrencyCode.
     */
    class NavigateToRestrictions(
        val typeNumber: String,
        val currencyType: String,
        val accountNumber: String,
        val accountBalance: String
    ) : AccountsEvent()

    object HideKeyboard: AccountsEvent()
}
