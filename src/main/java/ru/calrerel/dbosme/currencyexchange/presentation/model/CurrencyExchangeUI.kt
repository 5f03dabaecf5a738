/*
 * Holds the immutable state of a currency exchange screen: the accounts, the chosen sell and buy
 * sides with their amounts, the quote and error flags. Its properties and methods derive answers
 * from that state, picking a side by TransactionType and deciding when submit may run.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

data class CurrencyExchangeUI(
    val accounts: List<Account> = emptyList(),
    val accountSell: Account? = null,
    val accountBuy: Account? = null,
    val amountSell: Amount = Amount(),
    val amountBuy: Amount = Amount(),
    val businessError: BusinessError? = null,
    val quote: Quote? = null,
    val applId: String? = null,
    val notEnoughMoney: Boolean = false,
    val amountLessThanMin: TransactionType? = null,
    val lastQuoteRequestTransactionType: TransactionType? = null,
    val performingSubmit: FxMode? = null,
    val isQuoteHidden: Boolean = false
) {
    /**
     * Computed once at construction, so copy() gives a fresh value for the new accounts.
     */
    val areAccountsSelected = accountBuy != null && accountSell != null
    val limitOrderMode: Boolean get() = quote != null && quote.info == null

    fun getAccountByTransactionType(transactionType: TransactionType): Account? =
        when (transactionType) {
            TransactionType.SELL -> accountSell
            TransactionType.BUY -> accountBuy
        }

    fun getAmountByTransactionType(transactionType: TransactionType): Amount =
        when (transactionType) {
            TransactionType.SELL -> amountSell
            TransactionType.BUY -> amountBuy
        }

    fun isLimitOrderForcingAvailable() = quote?.isLimitOrderForcingAvailable == true

    /**
     * Submit needs both a quote and an applId, and the notEnoughMoney check applies only when the
     * quote has info; hasRestrictions must be null on both accounts, so an explicit false also
     * blocks submit.
     */
    fun isSubmitPerformingAvailable() = quote != null && applId != null
            && (quote.info == null || !notEnoughMoney)
            && accountSell?.hasRestrictions == null
            && accountBuy?.hasRestrictions == null
}
