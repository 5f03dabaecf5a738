/*
 * The three kinds of card a CardSheetModel can carry.
 */
package ru.calrerel.dbosme.bankfile.sheet

enum class CardType {
    ACCEPT,
    RESTRICTED,
    NO_FUNDS
}
