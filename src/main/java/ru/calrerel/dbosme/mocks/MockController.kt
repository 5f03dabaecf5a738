/*
 * Global switches for API mocking: the proxy treats mocks as enabled when any flag is true, and
 * uses the delay for mocked suspend results.
 */
package ru.calrerel.dbosme.mocks

object MockController : MockProxyController {
	var useCustomAppUpdateMocks = false
	var useVedProductMocks = false
	var useInvoiceMocks = false
	var useBillMocks = false
	var useCardsMocks = false
	var useInnMocks = false
	var usePaymentCancelMocks = false
	var useTaxBoxMocks = false
	var useGisGmpMocks = false
	var orgInfoMocks = false
	var sbpMocks = false
	var useCurrencyExchangeMocks = false
	var useAccountsMocks = false
	var useSwiftMocks = true
	var useFxControlMocks = true
	var useCountriesMocks = true
	var useTnVedMocks = true
	var useTariffMocks = false

	/**
	 * Milliseconds to wait before resuming a suspend call answered by the mock.
	 */
	override var suspendFunctionsDelay = 3000L

	/**
	 * Four flags default to true, so this is true unless they are cleared.
	 */
	override val areMocksEnabled: Boolean
		get() = useInvoiceMocks || useBillMocks || useVedProductMocks || useCardsMocks || useInnMocks || usePaymentCancelMocks ||
				useCustomAppUpdateMocks || useTaxBoxMocks || useGisGmpMocks || orgInfoMocks || sbpMocks || useCurrencyExchangeMocks ||
				useAccountsMocks || useSwiftMocks || useFxControlMocks || useCountriesMocks || useTnVedMocks || useTariffMocks
}
