/*
 * Holds tariff screen state: loading and error flags plus an optional TariffModel.
 */
package ru.calrerel.dbosme.more.presentation

data class TariffData(
    var progress: Boolean = false,
    var error: Boolean = false,
    val model: TariffModel? = null
)
