package ru.calrerel.dbosme.credit.mainscreen

/**
 * Клик по кнопке баннера с предложением оформить продукт
 */
@JvmInline
internal value class CreditBannerButtonClick(
    private val onSignClick: () -> Unit,
) : () -> Unit {
    /**
     * Forwards the tap unchanged to onSignClick, adding no checks.
     */
    override fun invoke() {
        onSignClick()
    }
}
