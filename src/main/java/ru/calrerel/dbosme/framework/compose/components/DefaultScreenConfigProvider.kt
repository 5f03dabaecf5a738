/*
 * Acts as a no-argument supplier that can be handed over wherever a screen config factory is
 * expected.
 */
package ru.calrerel.dbosme.framework.compose.components

private object DefaultScreenConfigProvider : () -> PaymentsListScreenConfig {
    /**
     * Supplies PaymentsListScreenConfig.Default on every call.
     */
    override fun invoke() = PaymentsListScreenConfig.Default
}
