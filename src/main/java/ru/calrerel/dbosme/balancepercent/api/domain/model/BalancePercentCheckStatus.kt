package ru.calrerel.dbosme.balancepercent.api.domain.model

/**
 * Every field is a plain String; activationDate is kept as unparsed text.
 */
interface BalancePercentCheckStatus {
    /**
     * orgId — идентификатор организации.
     */
    val orgId: String

    /**
     * status — статус заявки на изменение % КРКО.
     */
    val status: String

    /**
     * activationDate — дата активации.
     */
    val activationDate: String

    /**
     * acctnumb — номер счета.
     */
    val acctnumb: String
}
