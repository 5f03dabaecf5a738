/*
 * Runs each SMS signing flow against the server field inherited from NetworkTest, one test per
 * view model: payment cancellation, SBP refund and registration, VED product request, payments,
 * letters to the bank, bills and deposits. Each test builds its view model directly and waits
 * until presign has sent a code. It reads that code back from server.lastSmsCode before signing.
 * Most flows first submit "0000", which the tests expect to be rejected, then the right code.
 * Success is checked in server.store, whose keys join an operation prefix to the signed object's
 * id, and in the state or events the view model publishes.
 */
package ru.calrerel.dbosme.smsconfirm

import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.api.domain.TemporalFileCreator
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.DepositCreatePreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.repository.VedProductSmsConfirmRepositoryDefaultImpls
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState
import ru.calrerel.dbosme.smsconfirm.data.bill.repository.BillSmsConfirmRepository
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.repository.PaymentCancelSmsRepository
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.repository.SbpPaymentCancelSmsRepository
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.repository.SbpRegistrationSmsRepository
import ru.calrerel.dbosme.smsconfirm.data.ved.repository.VedProductSmsConfirmRepository
import ru.calrerel.dbosme.smsconfirm.domain.AppealSaveInteractor
import ru.calrerel.dbosme.smsconfirm.domain.DepositSmsInteractor
import ru.calrerel.dbosme.smsconfirm.domain.SmsConfirmInteractor
import ru.calrerel.dbosme.smsconfirm.model.AppealSendResult
import ru.calrerel.dbosme.smsconfirm.presentation.DepositCreateResult
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.AppealSmsConfirmViewModel
import ru.calrerel.dbosme.smsconfirm.presentation.bill.BillSmsConfirmViewModel
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.DepositSmsEvent
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.DepositSmsViewModel
import ru.calrerel.dbosme.smsconfirm.presentation.payment.NewSmsConfirmRequestError
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SignatureResult
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmRequestError
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmViewModel
import ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel.PaymentCancelSmsViewModel
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_payment_cancel.SbpPaymentCancelSmsViewModel
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_registration.SbpRegistrationSmsViewModel
import ru.calrerel.dbosme.smsconfirm.presentation.ved.VedProductSmsViewModel

/** Every SMS signing job against the bank's stand-in: presign sends a code, the code typed in signs. */
class SmsSigningTest : NetworkTest() {

    /**
     * Every reaction type sent, in call order; the deposit test compares the whole list, so order
     * and count both matter.
     */
    private val reactions = mutableListOf<ReactionType>()
    /**
     * Records only the type and ignores parametersIn, so a null parameter entity is accepted.
     */
    private val reactionInteractor = object : IReactionInteractor {
        override suspend fun sendIncomingReaction(parametersIn: ReactionIncomingEntity?, reactionType: ReactionType) { reactions += reactionType }
    }
    /**
     * Lazy, so storage and sha are built on first use inside a test rather than at construction.
     */
    private val storage by lazy { OrganizationStorage(context) }
    private val sha by lazy { ShaConverter(context) }
    private val api get() = get<MainAPI>()

    @Before
    fun signInAndPickOrganization() {
        // The phone "79990000000" written next is what signWith expects to find in
        // state.phoneNumber.
        signIn()
        storage.organizationId = "1"
        storage.userInfo = UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null,
            listOf(OrganizationData("1", "ООО Ромашка", "7700000000", true, null, null, null)))
    }

    /** The new code entry: presign, the code typed digit by digit, sign. */
    private fun SmsSignViewModel.signWith(code: () -> String) {
        // Presign starts by itself when the view model is created; tests read server.lastSmsCode
        // only after this point.
        idleUntil { state.screenState is ScreenState.AwaitingInput }
        assertEquals("79990000000", state.phoneNumber)
        // code is a lambda so it is evaluated only after presign, once the server has issued the
        // code.
        onViewEvent(SmsSignViewEvent.OnCodeChanged(code()))
        // SignResult covers both outcomes, so callers check success themselves, here or through
        // server.store.
        idleUntil { state.screenState is ScreenState.SignResult }
    }

    @Test
    fun smsCodeEntryFiltersInputAndAWrongCodeKeepsTheScreenWithTheBanksMessage() {
        val vm = PaymentCancelSmsViewModel(PaymentCancelPreSignData("doc-1", BigDecimal.TEN, "7", "RUB", "4070", "4080", "Оплата"),
            PaymentCancelSmsRepository(api), storage, sha, noAnalytics, contextStrings)
        idleUntil { vm.state.screenState is ScreenState.AwaitingInput }
        // "12-" is kept as "12": the view model drops the "-" from the input.
        vm.onViewEvent(SmsSignViewEvent.OnCodeChanged("12-"))
        assertEquals("12", vm.state.code)
        // A full code is submitted without any separate sign call; after the rejection the error
        // message is set and the field is emptied.
        vm.onViewEvent(SmsSignViewEvent.OnCodeChanged("0000"))
        idleUntil { (vm.state.screenState as? ScreenState.AwaitingInput)?.errorMessage != null }
        assertEquals("Неверный код", (vm.state.screenState as ScreenState.AwaitingInput).errorMessage)
        assertEquals("", vm.state.code)
        // No key with the "cancel:" prefix proves the rejected code signed nothing.
        assertTrue(server.store.none { it.key.startsWith("cancel:") })
    }

    @Test
    fun cancelPaymentBySms() {
        val vm = PaymentCancelSmsViewModel(PaymentCancelPreSignData("doc-1", BigDecimal.TEN, "7", "RUB", "4070", "4080", "Оплата"),
            PaymentCancelSmsRepository(api), storage, sha, noAnalytics, contextStrings)
        vm.signWith { server.lastSmsCode!! }
        assertTrue(vm.state.screenState is ScreenState.SignResult.SignSuccess)
        assertEquals("cancel-1", server.store["cancel:doc-1"])
    }

    @Test
    fun sbpRefundBySms() {
        // The refund is stored under the payment id "pay-9", not the merchant id.
        val vm = SbpPaymentCancelSmsViewModel(SbpPaymentCancelPreSignData("merchant-1", "pay-9"), SbpPaymentCancelSmsRepository(api), storage, sha, contextStrings)
        vm.signWith { server.lastSmsCode!! }
        assertEquals("refund-1", server.store["refund:pay-9"])
    }

    @Test
    fun sbpRegistrationBySms() {
        // Unlike the other repositories, SbpRegistrationSmsRepository takes storage itself.
        val vm = SbpRegistrationSmsViewModel(SbpRegistrationSignData("40702", "5411", 1, "Магазин", "Москва", "shop.example", null, "T1"),
            SbpRegistrationSmsRepository(api, storage), contextStrings)
        vm.signWith { server.lastSmsCode!! }
        // The registration is stored under the account "40702".
        assertEquals("order-1", server.store["sbpreg:40702"])
        assertTrue(vm.isFromProducts())
    }

    @Test
    fun vedProductRequestBySms() {
        // The currency list becomes part of the store key, joined by a comma: listOf("USD", "EUR")
        // gives "ved:USD,EUR".
        val vm = VedProductSmsViewModel(VedProductPreSignData("Иванов", "79990000000", "a@b.example", true, listOf("USD", "EUR")),
            VedProductSmsConfirmRepository(api), storage, sha, noAnalytics, null, contextStrings, reactionInteractor)
        vm.signWith { server.lastSmsCode!! }
        assertEquals("appl-1", server.store["ved:USD,EUR"])
    }

    /** The sign bridge's defaults (ogrn, ogrnip, currency) are sent as empty strings, as the request screen sends them. */
    @Test
    fun vedProductSignThroughTheDefaultsBridge() = runBlocking {
        // Calls the repository with no view model, so presign and sign are driven by hand.
        val repository = VedProductSmsConfirmRepository(api)
        // preSign makes the server issue a code; its otpId ties the sign call below to that code.
        val otpId = repository.preSign("1", "hash").otpId
        // suspendCoroutineUninterceptedOrReturn hands the current continuation to the bridge; its
        // return value becomes applId, or if the bridge suspends, the block waits for the value it
        // resumes with.
        val applId = suspendCoroutineUninterceptedOrReturn<Any?> {
            VedProductSmsConfirmRepositoryDefaultImpls.signWithDefaults(repository, "1", "ООО Ромашка", "7700000000", null, null,
                "Иванов", "79990000000", "a@b.example", true, null, "hash", otpId, server.lastSmsCode, it, 0x218, null)
        }
        assertEquals("appl-1", applId)
        // No currencies are passed here, so the key is "ved:" with nothing after the colon.
        assertEquals("appl-1", server.store["ved:"])
    }

    @Test
    fun paymentsSignedBySmsAfterAWrongCodeWithBothSigningVersions() {
        // Runs twice: first with the "android_async_payrudoc" toggle, then with the toggle set
        // cleared, so each signing path is used once.
        for (async in listOf(true, false)) {
            if (async) toggles += "android_async_payrudoc" else toggles.clear()
            val info = OperationInfo.SingleOperationInfo.Transfer("doc-$async", BigDecimal.TEN, 0, "4070", "4080", PaymentSourceTag.PAYMENT_CREATE)
            // Toggles() is created inside the pass, after the toggle set has been changed for it.
            val vm = SmsConfirmViewModel(SignData.SingleSignData("hash", info), SmsConfirmInteractor(api, storage), contextStrings, Toggles(), noAnalytics)
            val results = mutableListOf<SignatureResult>()
            // observeForever needs no lifecycle owner, so every event is recorded as it is posted.
            vm.event.observeForever { results += it }
            val errors = mutableListOf<NewSmsConfirmRequestError>()
            vm.errorEvent.observeForever { errors += it }
            // StartTimer is the signal used here that presign has finished and a code was issued.
            idleUntil { SignatureResult.TimerController.StartTimer in results }
            vm.code = "0000"
            vm.checkCode()
            idleUntil { errors.isNotEmpty() }
            // single() also checks that exactly one error arrived for the rejected code.
            assertEquals("Неверный код", (errors.single() as SmsConfirmRequestError.SmsCodeError).errorText)
            vm.code = server.lastSmsCode!!
            vm.checkCode()
            idleUntil { results.any { it is SignatureResult.ShowOperationResult } }
            // single() fails if the operation result is shown more than once.
            val result = results.filterIsInstance<SignatureResult.ShowOperationResult>().single().operationResult as OperationResultModel.SingleOperationResult
            assertEquals(DocumentSentStatus.Success, result.sentStatus)
        }
        // The async pass stores under a "payrudoc:group-" key; the other stores under
        // "payrudoc:doc-false", the document id of the second pass.
        assertTrue(server.store.keys.any { it.startsWith("payrudoc:group-") } && server.store.containsKey("payrudoc:doc-false"))
    }

    @Test
    fun letterToTheBankBySmsOnTheLegacyAndTheNewSaveCall() {
        val db = get<MainDataBase>()
        // One account is cached first; both AppealSaveInteractor and the view model are given
        // accountCacheDao.
        runBlocking { db.accountCacheDao.insertAccount(listOf(AccountEntity(number = "40702810000000000001", amount = "0", blockedAmount = "0",
            currency = "RUB", typeTitle = "Расчётный", status = "open", transfers = null))) }
        // First pass without "android_references", second with it; the flag is never removed
        // afterwards.
        for (references in listOf(false, true)) {
            if (references) toggles += "android_references"
            val vm = AppealSmsConfirmViewModel("1", AppealAttachFileToPresign("Вопрос", "Письмо $references", emptyList()),
                AppealSaveInteractor(api, db.accountCacheDao, TemporalFileCreator(context), Toggles(), storage), sha, Toggles(), db.accountCacheDao, storage)
            val events = mutableListOf<AppealSendResult>()
            vm.event.observeForever { events += it }
            idleUntil { AppealSendResult.TimerController.StartTimer in events }
            vm.code = "0000"
            vm.sendAppeal()
            idleUntil { events.any { it is AppealSendResult.SmsCodeError } }
            vm.code = server.lastSmsCode!!
            vm.sendAppeal()
            idleUntil { events.any { it is AppealSendResult.SaveAppealSuccess } }
            // The letter text carries the pass flag, so each pass's message is found separately
            // among the stored values.
            assertTrue(server.store.values.contains("Письмо $references"))
        }
        // distinct() keeps the save paths in call order, so this requires version 1.0 from the
        // first pass and 1.1 from the second.
        assertEquals(listOf("/entity-mail/message/1.0/DBOSME/save", "/entity-mail/message/1.1/DBOSME/save"),
            server.calls.map { it.path }.filter { it.endsWith("/save") }.distinct())
    }

    @Test
    fun billBySmsAfterAWrongCode() {
        val vm = BillSmsConfirmViewModel(BillPreSignData("1", "bill-5", "hash"), BillSmsConfirmRepository(api, storage), noAnalytics)
        val events = mutableListOf<BillSmsConfirmViewModel.BillSmsConfirmEvent>()
        vm.event.observeForever { events += it }
        // StartTimer marks the code as issued before the wrong one is tried.
        idleUntil { BillSmsConfirmViewModel.BillSmsConfirmEvent.TimerController.StartTimer in events }
        vm.code = "0000"
        vm.sign()
        idleUntil { events.any { it is BillSmsConfirmViewModel.BillSmsConfirmEvent.SmsCodeError } }
        vm.code = server.lastSmsCode!!
        vm.sign()
        idleUntil { BillSmsConfirmViewModel.BillSmsConfirmEvent.Success in events }
        // The bill is stored under its id "bill-5".
        assertEquals("bill-5", server.store["bill:bill-5"])
    }

    @Test
    fun depositOpeningBySmsAfterAWrongCode() {
        val vm = DepositSmsViewModel(DepositCreatePreSignData(1, "12", BigDecimal("100000.00"), "RUB", "DEP1", "7.5", "4070", "4080"),
            DepositSmsInteractor(api, sha), contextStrings, reactionInteractor, ReactionIncomingEntity(), noAnalytics)
        val events = mutableListOf<DepositSmsEvent>()
        vm.event.observeForever { events += it }
        // For deposits the code is known to be issued once PreSignSuccess arrives; there is no
        // timer event to wait for.
        idleUntil { DepositSmsEvent.PreSignSuccess in events }
        vm.code = "0000"
        vm.sign()
        idleUntil { events.any { it is DepositSmsEvent.SmsCodeError } }
        vm.code = server.lastSmsCode!!
        vm.sign()
        idleUntil { events.any { it is DepositSmsEvent.ShowResult } }
        // The final recorded event must be the ShowResult, and its result must be Success.
        assertTrue((events.last() as DepositSmsEvent.ShowResult).result is DepositCreateResult.Success)
        assertTrue(server.store.containsKey("deposit:DEP1"))
        // The rejected code sends APPLICATION_ERROR and the accepted one APPLICATION_SEND, each
        // exactly once and in that order.
        assertEquals(listOf(ReactionType.APPLICATION_ERROR, ReactionType.APPLICATION_SEND), reactions)
    }
}
