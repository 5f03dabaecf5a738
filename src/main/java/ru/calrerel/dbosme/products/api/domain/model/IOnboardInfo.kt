package ru.calrerel.dbosme.products.api.domain.model

interface IOnboardInfo {
    /**
     * Only id and blocks are nullable; every other property is non-null, so implementations must
     * supply a value for each.
     */
    val id: String?

    val blocks: List<Block>?

    val title: String

    val stepNum: Int

    val onboardType: String

    /**
     * Текст наименования кнопки
     */
    val button: String

    /**
     * Ссылка
     */
    val urlButton: String

    /**
     * Urltype для отправки во фронт
     */
    val urlType: String

    /**
     * Тайтл для поля ввода данных
     */
    val copyTitle: String

    /**
     * Для того, чтобы поделиться - ссылкой или полем для ввода текста
     */
    val copyText: String

    val imageUrl: String

    /**
     * Наименование картинки для мобильной графики
     */
    val mobileImage: String

    /**
     * Наименование картинки для веб графики
     */
    val webImage: String
}
