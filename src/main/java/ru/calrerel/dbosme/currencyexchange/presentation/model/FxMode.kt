package ru.calrerel.dbosme.currencyexchange.presentation.model

/**
 * How an exchange is submitted: at the market rate, as a limit order, or as a limit order forced
 * when the market one is not available.
 */
enum class FxMode {
    MARKET,
    LIMIT_ORDER,
    FORCED_LIMIT_ORDER,
}
