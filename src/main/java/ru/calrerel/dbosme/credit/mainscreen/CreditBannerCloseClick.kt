package ru.calrerel.dbosme.credit.mainscreen

/**
 * Клик по кнопке закрытия баннера с предложением оформить продукт
 */
@JvmInline
internal value class CreditBannerCloseClick(
    private val onCloseClick: () -> Unit,
) : () -> Unit {
    /**
     * Forwards the tap unchanged to onCloseClick, adding no checks.
     */
    override fun invoke() {
        onCloseClick()
    }
}
