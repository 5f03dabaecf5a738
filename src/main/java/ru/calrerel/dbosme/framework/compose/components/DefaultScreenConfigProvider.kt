package ru.calrerel.dbosme.framework.compose.components

private object DefaultScreenConfigProvider : () -> PaymentsListScreenConfig {
    /**
     * Supplies PaymentsListScreenConfig.default on every call.
     */
    override fun invoke() = PaymentsListScreenConfig.default
}
