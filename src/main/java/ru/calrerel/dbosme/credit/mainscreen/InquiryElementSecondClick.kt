package ru.calrerel.dbosme.credit.mainscreen

/**
 * Клик по второму кликабельному участку блока с заявкой
 *
 * @property onClick - лямбда, которая будет вызвана после клика
 */
@JvmInline
value class InquiryElementSecondClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    /**
     * Calls the wrapped onClick once per invocation and does nothing else.
     */
    override fun invoke() {
        onClick()
    }
}
