package ru.calrerel.dbosme.credit.mainscreen

/**
 * Клик по блоку с заявкой
 *
 * @property onClick - лямбда, которая будет вызвана после клика
 */
@JvmInline
value class InquiryElementClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    /**
     * Calls the wrapped onClick once per invocation and does nothing else.
     */
    override fun invoke() {
        onClick()
    }
}
