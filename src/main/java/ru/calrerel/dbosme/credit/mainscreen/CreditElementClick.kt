package ru.calrerel.dbosme.credit.mainscreen

/**
 * Клик по элементу кредита
 * @property onClick - лямбда, которая будет вызвана после клика
 */
@JvmInline
value class CreditElementClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    /**
     * Equality follows the wrapped lambda, since this is a value class.
     */
    override fun invoke() {
        onClick()
    }
}
