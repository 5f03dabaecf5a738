/*
 * Names the screens where onboarding can appear, each with a lowercase string id. The id may
 * differ from the name: ONE_S uses "1c". UNKNOWN serves as a catch-all value.
 */
package ru.calrerel.dbosme.products.api.domain.model

enum class OnboardPage(val id: String) {
    MAIN("main"),
    ACCOUNT_RUB("account_rub"),
    ACCOUNT_VED("account_ved"),
    CARD("card"),
    CARD_VIRT("card_virt"),
    DEPOSIT("deposit"),
    CREDIT("credit"),
    VITRINA("vitrina"),
    TARIF("tarif"),
    DSF("dsf"),
    PAYMENTS("payments"),
    CREATE("create"),
    DRAFTS("drafts"),
    ONE_S("1c"),
    INVOICE("invoice"),
    CREATE_INVOICE("create_invoice"),
    EXCHANGE("exchange"),
    SBP("sbp"),
    UNKNOWN("unknown"),
}
