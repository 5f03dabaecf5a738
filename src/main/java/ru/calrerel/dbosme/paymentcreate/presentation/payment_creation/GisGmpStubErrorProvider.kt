/*
 * Satisfies the budget payee validator's error-message contract with one fixed literal for every
 * message. A validator given this provider can still report that a check failed, but every failure
 * produces identical text. That makes it usable where only pass or fail matters, not the wording.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

/**
 * Специальная реализация, возвращающая все ошибки в виде "error"
 */
class GisGmpStubErrorProvider: BudgetParticipantPayeeValidator.OnBudgetPayeeErrorProvider {
    /**
     * One shared value that each getter below returns. Changing it changes every message at once.
     */
    private val stubErrorString = "error"

    /**
     * Each override is a computed getter, so the shared value is read on every access rather than
     * copied into the property.
     */
    override val errorInn: String get() = stubErrorString
    override val errorInnInCorrect: String get() = stubErrorString
    override val errorKpp: String get() = stubErrorString
    override val errorKppForIndividual: String get() = stubErrorString
    override val errorKppNotSetForIndividual: String get() = stubErrorString
    override val errorKppInCorrect: String get() = stubErrorString
    override val errorUinFourZeros: String get() = stubErrorString
    override val errorUinNotCorrect: String get() = stubErrorString
    override val errorUinNotCorrectAlternative: String get() = stubErrorString
    override val errorUinValue: String get() = stubErrorString
    override val errorBik: String get() = stubErrorString
    override val errorBikNotCorrect: String get() = stubErrorString
    override val errorAccountNotCorrect: String get() = stubErrorString
    override val errorUinIsNull: String get() = stubErrorString
    override val errorName: String get() = stubErrorString
    override val errorAccountNumberIsNull: String get() = stubErrorString
    override val errorNamePayeeNotCorrect: String get() = stubErrorString
}
