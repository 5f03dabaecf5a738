package ru.calrerel.dbosme.mainscreen.analytics

/**
 * Константы для аналитики.
 */
object AnalyticsConstants {

    // region Preview

    /**
     * Показ ошибки "Ошибка загрузки блока продукта".
     */
    const val MAIN_SCREEN_WARNING_SNACKBAR_ERROR = "-_-_Ошибка загрузки блока продукта_-_показ"

    // endregion

    // region Продуктовые блоки

    // Общие наименования
    /**
     * Отображение разводящей.
     */
    const val MAIN_SCREEN_SHOW_SUCCESS = "-_-_Разводящая_-_показ"

    /**
     * Показ ошибки "Ошибка загрузки разводящей".
     */
    const val MAIN_SCREEN_SHOW_ERROR = "-_-_Ошибка загрузки разводящей_-_показ"

    // endregion

    // region Счета

    /**
     * Счет > Картотека > Разводящая - показ.
     */
    const val MAIN_SCREEN_HAS_PAYMENTS_ACCOUNT_SHOW = "Счет_Картотека_Разводящая_-_показ"

    /**
     * Счет > Действия со счетом > Разводящая > Карточный счет_клик.
     */
    const val MAIN_SCREEN_CARD_ACCOUNT_CLICK = "Счет_Действия со счетом_Разводящая_Карточный счет_клик"

    /**
     * Счет > Действия со счетом > Разводящая > Расчетный счет_клик.
     */
    const val MAIN_SCREEN_RKO_ACCOUNT_CLICK = "Счет_Действия со счетом_Разводящая_Расчетный счет_клик"

    /**
     * Смена организации > Разводящая > Организация_клик.
     */
    const val MAIN_SCREEN_ORG_CHANGE_CLICK = "-_Смена организации_Разводящая_Организация_клик"

    /**
     * Смена организации > Организация > Организация_клик. Differs from
     * MAIN_SCREEN_ORG_CHANGE_CLICK only in the third segment, "Организация" instead of
     * "Разводящая".
     */
    const val MAIN_SCREEN_ORG_CHANGE_ITEM_CLICK = "-_Смена организации_Организация_Организация_клик"

    /**
     * Счет > Закрытые счета > Действия со счетом > Разводящая_клик.
     */
    const val MAIN_SCREEN_CLOSED_ACCOUNT_CLICK = "Счет_Закрытые счета_Действия со счетом_Разводящая_клик"

    /**
     * ВЭД_Действия со счетом > Разводящая > Валютный_клик.
     */
    const val MAIN_SCREEN_RKO_CUR_CLICK = "ВЭД_Действия со счетом_Разводящая_Валютный_клик"

    /**
     * ВЭД_Действия со счетом > Разводящая > Транзитный_клик.
     */
    const val MAIN_SCREEN_RKO_CUR_LOCK_CLICK = "ВЭД_Действия со счетом_Разводящая_Транзитный_клик"

    /**
     * Счет_Действия со счетом > Разводящая > Показать еще > клик.
     */
    const val MAIN_SCREEN_ACCOUNTS_MORE_CLICKED = "Счет_Действия со счетом_Разводящая_Показать еще_клик"

    /**
     * Карты_Действия с картами > Разводящая > Иконка карты > клик.
     */
    const val MAIN_SCREEN_ACCOUNT_CARDS_EXPAND = "Карты_Действия с картами_Разводящая_Иконка карты_клик"

    /**
     * Карты_Действия с картами > Разводящая > Карта в списке карт > клик.
     */
    const val MAIN_SCREEN_ACCOUNT_CARD_CLICK = "Карты_Действия с картами_Разводящая_Карта в списке карт_клик"

    /**
     * Карты_Действия с картами > Разводящая > Ошибка загрузки карт_показ.
     */
    const val MAIN_SCREEN_ACCOUNT_CARDS_LOAD_ERROR = "Карты_Действия с картами_Разводящая_Ошибка загрузки карт_показ"

    /**
     * СБП_QR_C2B_Вход в ЛК СБП_Главная_Точка входа_клик.
     */
    const val MAIN_SCREEN_SBP_SERVICE_CLICK = "СБП_QR_C2B_Вход в ЛК СБП_Главная_Точка входа_клик"

    /**
     * Счет > Ограничения > Разводящая - показ.
     */
    const val MAIN_SCREEN_RESTRICTED_ACCOUNT_SHOW = "Счет_Ограничения_Разводящая_-_показ"

    // endregion

    // region Депозиты

    /**
     * Депозит_Действия с депозитом > Разводящая > Депозит_клик.
     */
    const val MAIN_SCREEN_DEPOSIT_CLICK = "Депозит_Действия с депозитом_Разводящая_Депозит_клик"

    /**
     * Заявка на продукт > Разводящая > Все продукты_клик.
     */
    const val MAIN_SCREE_SHOW_ALL_PRODUCTS_CLICK = "-_Заявка на продукт_Разводящая_Все продукты_клик"

    /**
     * Депозит_Действия с депозитом > Разводящая > Показать еще_клик. Deposit counterpart of
     * MAIN_SCREEN_ACCOUNTS_MORE_CLICKED.
     */
    const val MAIN_SCREEN_DEPOSITS_MORE_CLICK = "Депозит_Действия с депозитом_Разводящая_Показать еще_клик"

    // endregion
    fun getProductMainClickEvent(productCode: String) =
        "-_Заявка на продукт_Разводящая_${productCode}_клик"

    /**
     * Counterpart of getProductMainClickEvent for the "Перспредложение" group. productCode is
     * inserted verbatim, so "X" gives "-_Перспредложение_Разводящая_X_клик", and an empty code
     * leaves "__" before "клик".
     */
    fun getOfferMainClickEvent(productCode: String) =
        "-_Перспредложение_Разводящая_${productCode}_клик"

    /**
     * Bare fragments rather than complete event names: unlike the constants above, they carry no
     * "_" segment separators.
     */
    const val ACCOUNT = "Счет"
    const val ERROR = "Ошибка"
    const val ERROR_TITLE = "Ошибка загрузки продукта"

    /**
     * Latin-script value, unlike the Cyrillic event names in this object.
     */
    const val MAIN_SCREEN_EVENT_CONTEXT_PERSONAL_OFFER = "perspredlozhenie"
}
