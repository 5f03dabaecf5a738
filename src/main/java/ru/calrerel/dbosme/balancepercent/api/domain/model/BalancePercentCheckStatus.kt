package ru.calrerel.dbosme.balancepercent.api.domain.model

/**
 * Every field is text; activationDate is kept unparsed. activationDate and acctnumb are null when the
 * server leaves them out, as it does for an organization that has not activated the service.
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
    val activationDate: String?

    /**
     * acctnumb — номер счета.
     */
    val acctnumb: String?
}
