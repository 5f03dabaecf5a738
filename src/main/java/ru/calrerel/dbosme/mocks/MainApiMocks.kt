/*
 * Answers MainAPI calls from local fixture functions, with one override per endpoint and a
 * MockController flag read on each call to choose between a fixture and the real call. Each
 * override hands its flag and a fixture lambda to mock, which either runs the lambda or throws
 * MockDisabledException. Any MainAPI method not overridden here falls through the class delegation
 * to noFixtures and throws the same exception. One flag often gates a whole feature, so turning on
 * useBillMocks switches all seven bill calls together. Most fixtures ignore the call's arguments,
 * and only a few get the request or the search text.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountListResponse
import ru.calrerel.dbosme.appupdate.custom.data.response.CustomAppUpdateInfoResponse
import ru.calrerel.dbosme.bill.data.request.BillCheckRequest
import ru.calrerel.dbosme.bill.data.request.BillListRequest
import ru.calrerel.dbosme.bill.data.request.BillSetStatusRequest
import ru.calrerel.dbosme.bill.data.response.BillCheckResponse
import ru.calrerel.dbosme.bill.data.response.BillExportResponse
import ru.calrerel.dbosme.bill.data.response.BillListResponse
import ru.calrerel.dbosme.bill.data.response.BillNumberResponse
import ru.calrerel.dbosme.bill.data.response.BillSetStatusResponse
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse
import ru.calrerel.dbosme.corpcashback.data.model.request.CorpCashbackPreSignRequest
import ru.calrerel.dbosme.corpcashback.data.model.request.CorpCashbackSignRequest
import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackPreSignResponse
import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackResultResponse
import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackSignResponse
import ru.calrerel.dbosme.corpcashback.data.model.response.InfoTextResponse
import ru.calrerel.dbosme.countriessheet.data.model.FetchCountriesResponse
import ru.calrerel.dbosme.currencyexchange.data.model.HistoryRequest
import ru.calrerel.dbosme.currencyexchange.data.model.HistoryResponse
import ru.calrerel.dbosme.currencyexchange.data.model.InfoResponse
import ru.calrerel.dbosme.currencyexchange.data.model.OrderPrintRequest
import ru.calrerel.dbosme.currencyexchange.data.model.OrderPrintResponse
import ru.calrerel.dbosme.currencyexchange.data.model.QuoteRequest
import ru.calrerel.dbosme.currencyexchange.data.model.QuoteResponse
import ru.calrerel.dbosme.currencyexchange.data.model.ResultResponse
import ru.calrerel.dbosme.currencyexchange.data.model.SubmitRequest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractCurrenciesResponse
import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractsRequest
import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractsResponse
import ru.calrerel.dbosme.fxcontrols.data.model.FetchOperationCodesResponse
import ru.calrerel.dbosme.invoice.api.data.InvoiceChargesRequest
import ru.calrerel.dbosme.invoice.api.data.InvoiceChargesResponse
import ru.calrerel.dbosme.invoice.api.data.InvoiceListRequest
import ru.calrerel.dbosme.invoice.api.data.InvoiceListResponse
import ru.calrerel.dbosme.organizations.api.data.OrganizationInfoResponse
import ru.calrerel.dbosme.paymentcreate.api.data.request.GisGmpRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.GisGmpResponse
import ru.calrerel.dbosme.products.api.data.model.CurrencyListResponse
import ru.calrerel.dbosme.sbpqr.b2b.data.model.request.SbpB2BOutPaymentListRequest
import ru.calrerel.dbosme.sbpqr.b2b.data.model.response.SbpB2BOutPaymentListResponse
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpNewQrRequest
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpPaymentListRequest
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpQrDeleteRequest
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpNewQrResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpOrganizationResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpPaymentListResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrDeleteResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrListResponse
import ru.calrerel.dbosme.select.api.data.model.request.FindReceiverRequest
import ru.calrerel.dbosme.select.api.data.model.response.FindReceiverResponse
import ru.calrerel.dbosme.services.data.model.SbpStatusResponse
import ru.calrerel.dbosme.smsconfirm.data.bill.model.request.BillPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.bill.model.request.BillSignRequest
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillSignResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.request.PaymentCancelPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.request.PaymentCancelSignRequest
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelResultResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelSignResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.request.SbpPaymentCancelPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.request.SbpPaymentCancelSignRequest
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelDetailsResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelSignResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.request.VedProductPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.ved.model.request.VedProductSignRequest
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductResultResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductSignResponse
import ru.calrerel.dbosme.swift.data.model.FetchBanksResponse
import ru.calrerel.dbosme.swift.data.model.FetchPaymentCodesResponse
import ru.calrerel.dbosme.swift.data.model.FetchSenderRequest
import ru.calrerel.dbosme.swift.data.model.FetchSenderResponse
import ru.calrerel.dbosme.swift.data.model.FetchTnVedItemsResponse
import ru.calrerel.dbosme.tariff.api.model.TariffResponse
import ru.calrerel.dbosme.taxbox.data.request.TaxBoxPreSignRequest
import ru.calrerel.dbosme.taxbox.data.request.TaxBoxSignRequest
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxInfoResponse
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxPreSignResponse
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxSignResponse
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxStatusResponse

/** Every MainAPI call, throwing MockDisabledException (the proxy wraps it; MockProxy unwraps it). */
private val noFixtures = java.lang.reflect.Proxy.newProxyInstance(
    MainAPI::class.java.classLoader, arrayOf(MainAPI::class.java)
) { _, _, _ -> throw MockDisabledException } as MainAPI

/**
 * The mock side of MockProxy: while an endpoint's MockController flag is on it answers from the
 * local fixtures, otherwise it throws MockDisabledException and MockProxy makes the real call.
 * Endpoints without fixtures throw it too: a real answer reached through the mock would be held
 * back as a mock's (suspendFunctionsDelay) whenever it came before the call suspended.
 */
class MainApiMocks(actual: MainAPI) : MainAPI by noFixtures {

    /**
     * Inline, so the flag check and the throw run in the calling override's own frame. No answer
     * is computed while the flag is off. The flag is read again on every call, so flipping it in
     * MockController affects the next request without a new instance.
     */
    private inline fun <T> mock(enabled: Boolean, answer: () -> T): T =
        if (enabled) answer() else throw MockDisabledException

    /**
     * A null searchString becomes an empty string, so the fixture always gets a non-null String.
     * clientSystemId is not used.
     */
    override suspend fun fetchTnVedItems(clientSystemId: String, searchString: String?): FetchTnVedItemsResponse =
        mock(MockController.useTnVedMocks) { fetchTnVedItemsMock(searchString.orEmpty()) }

    /**
     * The request is not passed to the fixture, so the mocked answer cannot depend on what was
     * searched for.
     */
    override suspend fun findReceiver(clientSystemId: String, request: FindReceiverRequest): FindReceiverResponse =
        mock(MockController.useInnMocks) { findReceiverMock(InnMocks) }

    /**
     * status, type, isArchive and version are not passed on, so they cannot narrow the mocked
     * account list.
     */
    override suspend fun getAccounts(clientSystemId: String, organizationId: String, status: String?, type: String?, isArchive: String?, version: String): OrganizationAccountListResponse =
        mock(MockController.useAccountsMocks) { getAccountsMock(AccounsMocks) }

    /**
     * This is the first of seven calls gated by useBillMocks. Of those seven, only this list and
     * the status, pre-sign and sign fixtures receive the request.
     */
    override suspend fun getBillList(clientSystemId: String, request: BillListRequest): BillListResponse =
        mock(MockController.useBillMocks) { getBillListMock(request) }

    override suspend fun getNumber(clientSystemId: String, orgId: String, classType: String): BillNumberResponse =
        mock(MockController.useBillMocks) { getNumberMock(BillMocks) }

    /**
     * None of orgId, classType or docId reaches the fixtures here or in getNumber above.
     */
    override suspend fun billExport(clientSystemId: String, orgId: String, docId: String): BillExportResponse =
        mock(MockController.useBillMocks) { billExport() }

    /**
     * This calls a one-argument check that takes BillMocks. It cannot resolve to this override,
     * which takes two arguments.
     */
    override suspend fun check(clientSystemId: String, request: BillCheckRequest): BillCheckResponse =
        mock(MockController.useBillMocks) { check(BillMocks) }

    /**
     * The package qualifier makes this name the package-level setBillStatus that takes the
     * request, not this override of the same name.
     */
    override suspend fun setBillStatus(clientSystemId: String, request: BillSetStatusRequest): BillSetStatusResponse =
        mock(MockController.useBillMocks) { ru.calrerel.dbosme.mocks.setBillStatus(request) }

    /**
     * The pre-sign and sign calls below use the same package qualification, and both fixtures
     * receive the request.
     */
    override suspend fun preSignOutInvoice(clientSystemId: String, request: BillPreSignRequest): BillPreSignResponse =
        mock(MockController.useBillMocks) { ru.calrerel.dbosme.mocks.preSignOutInvoice(request) }

    override suspend fun signOutInvoice(clientSystemId: String, request: BillSignRequest): BillSignResponse =
        mock(MockController.useBillMocks) { ru.calrerel.dbosme.mocks.signOutInvoice(request) }

    /**
     * The invoice fixtures take no arguments. The nullable clientSystemId and the request are
     * never read here.
     */
    override suspend fun invoiceListAsync(clientSystemId: String?, request: InvoiceListRequest): InvoiceListResponse =
        mock(MockController.useInvoiceMocks) { InvoiceMocks.getInvoiceList() }

    override suspend fun invoiceRequestAsync(clientSystemId: String?, request: InvoiceChargesRequest): InvoiceChargesResponse =
        mock(MockController.useInvoiceMocks) { InvoiceMocks.getInvoiceRequest() }

    /**
     * useCardsMocks gates this card list and the four calls below, including the three corp
     * cashback steps, so cards and cashback switch between fixture and real together.
     */
    override suspend fun getCardsListNew(clientSystemId: String, organizationId: String, accountNumber: String, cardId: String?, status: String?): CardsListResponse =
        mock(MockController.useCardsMocks) { getCardsListNewMock(CorpCardsMocks) }

    override suspend fun getInfoText(clientSystemId: String, orgId: String): InfoTextResponse =
        mock(MockController.useCardsMocks) { getInfoTextMock(CorpCardsMocks) }

    override suspend fun corpCashbackPreSign(clientSystemId: String, request: CorpCashbackPreSignRequest): CorpCashbackPreSignResponse =
        mock(MockController.useCardsMocks) { corpCashbackPreSign(CorpCardsMocks) }

    override suspend fun corpCashbackResult(clientSystemId: String, orgId: String, applId: String): CorpCashbackResultResponse =
        mock(MockController.useCardsMocks) { corpCashbackResult(CorpCardsMocks) }

    override suspend fun corpCashbackSign(clientSystemId: String, request: CorpCashbackSignRequest): CorpCashbackSignResponse =
        mock(MockController.useCardsMocks) { corpCashbackSign(CorpCardsMocks) }

    override suspend fun getCustomAppUpdateInfo(clientSystemId: String?): CustomAppUpdateInfoResponse =
        mock(MockController.useCustomAppUpdateMocks) { getCustomAppUpdateInfoMock(CustomAppUpdateMocks) }

    override suspend fun getOrganizationInfo(clientSystemId: String): OrganizationInfoResponse =
        mock(MockController.orgInfoMocks) { getOrganizationInfoMock() }

    override suspend fun checkGisGmp(clientSystemId: String, request: GisGmpRequest): GisGmpResponse =
        mock(MockController.useGisGmpMocks) { checkGisGmp() }

    /**
     * usePaymentCancelMocks covers pre-sign, result and sign. A cancel flow started on fixtures
     * stays on them unless the flag changes partway through, because each step reads the flag
     * afresh.
     */
    override suspend fun preSignPaymentCancel(clientSystemId: String, request: PaymentCancelPreSignRequest): PaymentCancelPreSignResponse =
        mock(MockController.usePaymentCancelMocks) { PaymentCancelMocks.getPreSignPaymentCancel() }

    override suspend fun resultPaymentCancel(clientSystemId: String, orgId: Long, id: String): PaymentCancelResultResponse =
        mock(MockController.usePaymentCancelMocks) { PaymentCancelMocks.getResultPaymentCancel() }

    override suspend fun signPaymentCancel(clientSystemId: String, request: PaymentCancelSignRequest): PaymentCancelSignResponse =
        mock(MockController.usePaymentCancelMocks) { PaymentCancelMocks.getSignPaymentCancel() }

    /**
     * useTaxBoxMocks gates info, status and the preSign and sign pair below. Those two are told
     * apart from other signing calls only by their request types.
     */
    override suspend fun getTaxBoxInfo(clientSystemId: String?, orgId: String): TaxBoxInfoResponse =
        mock(MockController.useTaxBoxMocks) { getTaxBoxInfoMock(TaxBoxMocks) }

    override suspend fun getTaxBoxStatus(clientSystemId: String?, orgId: String): TaxBoxStatusResponse =
        mock(MockController.useTaxBoxMocks) { getTaxBoxStatusMock(TaxBoxMocks) }

    override suspend fun preSign(clientSystemId: String?, request: TaxBoxPreSignRequest): TaxBoxPreSignResponse =
        mock(MockController.useTaxBoxMocks) { TaxBoxMocks.taxBoxPreSign() }

    override suspend fun sign(clientSystemId: String?, request: TaxBoxSignRequest): TaxBoxSignResponse =
        mock(MockController.useTaxBoxMocks) { TaxBoxMocks.taxBoxSign() }

    override suspend fun getVedCurrencyList(clientSystemId: String): CurrencyListResponse =
        mock(MockController.useVedProductMocks) { getVedCurrencyListMock(VedProductMocks) }

    /**
     * The !! turns a null pre-sign fixture into a NullPointerException here, not
     * MockDisabledException.
     */
    override suspend fun preSignVedProduct(clientSystemId: String, request: VedProductPreSignRequest): VedProductPreSignResponse =
        mock(MockController.useVedProductMocks) { VedProductMocks.getPreSignVedProduct()!! }

    override suspend fun resultVedProduct(clientSystemId: String, orgId: Long, applId: String): VedProductResultResponse =
        mock(MockController.useVedProductMocks) { VedProductMocks.getResultVedProduct() }

    override suspend fun signVedProduct(clientSystemId: String, request: VedProductSignRequest): VedProductSignResponse =
        mock(MockController.useVedProductMocks) { VedProductMocks.getSignVedProduct() }

    /**
     * sbpMocks gates all ten SBP calls from here down to signSbpPaymentCancel. These cover QR
     * lists, payments, status and payment cancellation alike. merchantId and qrType are not passed
     * on.
     */
    override suspend fun getQrList(clientSystemId: String, orgId: String, merchantId: String, qrType: String): SbpQrListResponse =
        mock(MockController.sbpMocks) { getQrListMock() }

    override suspend fun getSbpOrganizations(clientSystemId: String, orgId: String): SbpOrganizationResponse =
        mock(MockController.sbpMocks) { getSbpOrganizationsMock() }

    /**
     * This refund list and the B2B outgoing list below are the only SBP fixtures that get the
     * request.
     */
    override suspend fun getSbpPaymentRefundList(clientSystemId: String, sbpPaymentListRequest: SbpPaymentListRequest): SbpPaymentListResponse =
        mock(MockController.sbpMocks) { getSbpPaymentRefundListMock(sbpPaymentListRequest) }

    override suspend fun addSbpNewQr(clientSystemId: String, addNewQrRequest: SbpNewQrRequest): SbpNewQrResponse =
        mock(MockController.sbpMocks) { addSbpNewQr() }

    /**
     * QR creation and deletion both answer from argument-free fixtures, so the request contents do
     * not change the result.
     */
    override suspend fun deleteQr(clientSystemId: String, sbpQrDeleteRequest: SbpQrDeleteRequest): SbpQrDeleteResponse =
        mock(MockController.sbpMocks) { deleteQr() }

    override suspend fun getSbpB2BOutgoingPaymentsList(clientSystemId: String?, request: SbpB2BOutPaymentListRequest): SbpB2BOutPaymentListResponse =
        mock(MockController.sbpMocks) { getSbpB2BOutgoingPaymentsListMock(request) }

    /**
     * As in preSignVedProduct, a null status fixture becomes a NullPointerException through !!.
     */
    override suspend fun getSbpStatus(clientSystemId: String, orgId: String): SbpStatusResponse =
        mock(MockController.sbpMocks) { getSbpStatusMock()!! }

    override suspend fun detailsSbpPaymentCancel(clientSystemId: String, orgId: Long, merchantId: String, id: String, operType: String): SbpPaymentCancelDetailsResponse =
        mock(MockController.sbpMocks) { detailsSbpPaymentCancel() }

    /**
     * The package qualifier reaches the package-level pre-sign function rather than this override.
     * sign below does the same, while detailsSbpPaymentCancel above calls its fixture unqualified.
     */
    override suspend fun preSignSbpPaymentCancel(clientSystemId: String, request: SbpPaymentCancelPreSignRequest): SbpPaymentCancelPreSignResponse =
        mock(MockController.sbpMocks) { ru.calrerel.dbosme.mocks.preSignSbpPaymentCancel() }

    override suspend fun signSbpPaymentCancel(clientSystemId: String, request: SbpPaymentCancelSignRequest): SbpPaymentCancelSignResponse =
        mock(MockController.sbpMocks) { ru.calrerel.dbosme.mocks.signSbpPaymentCancel() }

    /**
     * useCurrencyExchangeMocks gates eight calls from here to orderPrint. This availability check
     * and submit both return a plain BusinessModel.
     */
    override suspend fun checkCurrencyExchangeAvailability(clientSystemId: String): BusinessModel =
        mock(MockController.useCurrencyExchangeMocks) { checkCurrencyExchangeAvailability(CurrencyExchangeMocks) }

    override suspend fun requestQuote(clientSystemId: String, request: QuoteRequest): QuoteResponse =
        mock(MockController.useCurrencyExchangeMocks) { CurrencyExchangeMocks.requestQuote() }

    /**
     * This returns the same fixture as requestQuote, so both quote endpoints answer alike while
     * mocks are on.
     */
    override suspend fun requestQuote11(clientSystemId: String, request: QuoteRequest): QuoteResponse =
        mock(MockController.useCurrencyExchangeMocks) { CurrencyExchangeMocks.requestQuote() }

    override suspend fun result(clientSystemId: String, orgId: Long, applId: String): ResultResponse =
        mock(MockController.useCurrencyExchangeMocks) { CurrencyExchangeMocks.result() }

    override suspend fun submit(clientSystemId: String, request: SubmitRequest): BusinessModel =
        mock(MockController.useCurrencyExchangeMocks) { CurrencyExchangeMocks.submit() }

    override suspend fun fetchHistory(clientSystemId: String, request: HistoryRequest): HistoryResponse =
        mock(MockController.useCurrencyExchangeMocks) { fetchHistory(CurrencyExchangeMocks) }

    /**
     * infoMock gets only CurrencyExchangeMocks. orgId, applId and applNum are not passed on.
     */
    override suspend fun info(clientSystemId: String, orgId: String, applId: String, applNum: String): InfoResponse =
        mock(MockController.useCurrencyExchangeMocks) { infoMock(CurrencyExchangeMocks) }

    override suspend fun orderPrint(clientSystemId: String, request: OrderPrintRequest): OrderPrintResponse =
        mock(MockController.useCurrencyExchangeMocks) { CurrencyExchangeMocks.orderPrint() }

    /**
     * current is not passed on, so requests for the current tariff and for other tariffs get the
     * same fixture.
     */
    override suspend fun getTariff(clientSystemId: String, organizationId: String, current: Boolean): TariffResponse =
        mock(MockController.useTariffMocks) { getTariffMock(TariffMocks) }

    /**
     * limit is dropped, so the fixture alone decides how many banks come back. A null search
     * becomes an empty string, as in fetchTnVedItems.
     */
    override suspend fun fetchBanks(clientSystemId: String, search: String?, limit: Int?): FetchBanksResponse =
        mock(MockController.useSwiftMocks) { fetchBanks(search.orEmpty()) }

    override suspend fun fetchPaymentCodes(clientSystemId: String, searchString: String?): FetchPaymentCodesResponse =
        mock(MockController.useSwiftMocks) { fetchPaymentCodes(searchString.orEmpty()) }

    /**
     * The three swift calls share useSwiftMocks. Of them, only the sender lookup gets neither its
     * request nor any search text.
     */
    override suspend fun fetchSender(clientSystemId: String, request: FetchSenderRequest): FetchSenderResponse =
        mock(MockController.useSwiftMocks) { fetchSender(SwiftMocks) }

    /**
     * useFxControlMocks gates contract currencies, contracts and operation codes. The nullable
     * clientSystemId is not read.
     */
    override suspend fun fetchContractCurrencies(clientSystemId: String?): FetchContractCurrenciesResponse =
        mock(MockController.useFxControlMocks) { fetchContractCurrencies(FxControlMocks) }

    override suspend fun fetchContracts(clientSystemId: String?, request: FetchContractsRequest): FetchContractsResponse =
        mock(MockController.useFxControlMocks) { fetchContracts(FxControlMocks) }

    /**
     * searchString is non-null in this signature, so it reaches the fixture as is, with no orEmpty
     * step.
     */
    override suspend fun fetchOperationCodes(clientSystemId: String?, searchString: String): FetchOperationCodesResponse =
        mock(MockController.useFxControlMocks) { fetchOperationCodes(searchString) }

    /**
     * Countries have their own flag, useCountriesMocks, and the search text passes through
     * unchanged.
     */
    override suspend fun fetchCountries(clientSystemId: String, searchString: String): FetchCountriesResponse =
        mock(MockController.useCountriesMocks) { fetchCountries(searchString) }
}
