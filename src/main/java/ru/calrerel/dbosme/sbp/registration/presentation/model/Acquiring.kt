/*
 * Acquiring kinds with integer codes; NONE is declared last yet coded 1, so the code is not the
 * ordinal.
 */
package ru.calrerel.dbosme.sbp.registration.presentation.model

enum class Acquiring(val value: Int) {
    INTERNET(2),
    TRADE(3),
    NONE(1)
}
