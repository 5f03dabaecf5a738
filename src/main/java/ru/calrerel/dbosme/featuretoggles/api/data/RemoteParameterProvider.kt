/*
 * Read-only access to remotely supplied tariff and conditions URLs and to the numeric amount and
 * term ranges for deposits and tranches.
 */
package ru.calrerel.dbosme.featuretoggles.api.data

interface RemoteParameterProvider {
    val cardAccountTariffUrl: String
    val depositAmountRange: LongRange
    val depositTermRange: IntRange
    val percentConditionsPdfUrl: String
    val rkoCardTariffUrl: String
    val trancheAmountRange: LongRange
    val trancheTermRange: IntRange
}
