package ru.calrerel.dbosme.corpcards.api

/**
 * The kind of account a card list belongs to: a card account or a settlement (RKO) account. Passed
 * to the cards screen as a Serializable argument; it picks the card tariff plan shown.
 */
enum class CardAccountType {
    CARD_ACCOUNT,
    RKO_ACCOUNT
}
