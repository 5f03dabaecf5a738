/*
 * Lets a parent react when the user asks for another tariff.
 */
package ru.calrerel.dbosme.tariff.presentation

interface ITariffAnotherSelectListener {
    fun selectAnotherTariff()
}
