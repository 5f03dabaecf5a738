package ru.calrerel.dbosme.credit.mainscreen

/**
 * Клик по кнопке кредита
 *
 * @property click - функция, которая будет вызвана после клика
 */
@JvmInline
value class CreditButtonClick(
    private val click: () -> Unit,
) : () -> Unit {
    /**
     * Calls the wrapped click once per invocation and does nothing else.
     */
    override fun invoke() {
        click()
    }
}
