/*
 * A closed set of two footer states that a when expression can match exhaustively.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract

sealed class FooterState {
    object AwaitingSign : FooterState()
    object LoadingSign : FooterState()
}
